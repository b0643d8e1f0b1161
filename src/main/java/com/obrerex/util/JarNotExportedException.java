/*
 * A subtype of EHRuntimeException whose constructors pass message and cause straight through,
 * letting callers catch this case apart.
 */
package com.obrerex.util;

import com.obrerex.exception.EHRuntimeException;

public class JarNotExportedException extends EHRuntimeException {
    private static final long serialVersionUID = 343253245L;

    public JarNotExportedException() {
    }

    public JarNotExportedException(String message) {
	super(message);
    }

    public JarNotExportedException(String message, Throwable cause) {
	super(message, cause);
    }

    public JarNotExportedException(Throwable cause) {
	super(cause);
    }
}

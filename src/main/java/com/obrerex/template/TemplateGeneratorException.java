/*
 * Checked exception for template generation, thrown directly when the builder is missing or
 * wrapping the underlying failure with the template or output path in its message.
 */
package com.obrerex.template;

public class TemplateGeneratorException extends Exception {

    private static final long serialVersionUID = 6295781232280046030L;

    public TemplateGeneratorException() {
        super();
    }

    public TemplateGeneratorException(String message) {
        super(message);
    }

    public TemplateGeneratorException(Throwable cause) {
        super(cause);
    }

    public TemplateGeneratorException(String message, Throwable cause) {
        super(message, cause);
    }

}

package com.obrerex.template;

/**
 * Checked exception for a failure while reading, filling or writing a template.
 */
public class TemplateGeneratorException extends Exception {

    private static final long serialVersionUID = 6295781232280046030L;

    public TemplateGeneratorException() {
        super();
    }

    public TemplateGeneratorException(String arg0) {
        super(arg0);
    }

    public TemplateGeneratorException(Throwable arg0) {
        super(arg0);
    }

    public TemplateGeneratorException(String arg0, Throwable arg1) {
        super(arg0, arg1);
    }

}

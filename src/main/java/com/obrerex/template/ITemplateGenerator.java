/*
 * Contract for producing text from a template path, using a template builder that supplies the tag
 * values.
 */
package com.obrerex.template;

public interface ITemplateGenerator {

    public String generate() throws TemplateGeneratorException;

    public void setTemplateBuilder(ITemplateBuilder templateBuilder);

    public ITemplateBuilder getTemplateBuilder();

    public void setTemplatePath(String templatePath);
    
    public String getTemplatePath();
}

/*
 * Template generator contract that adds a path for the output file.
 */
package com.obrerex.template;

public interface IFileTemplateGenerator extends ITemplateGenerator {

    public void setGeneratedFilePath(String generatedFilePath);

    public String getGeneratedFilePath();

}

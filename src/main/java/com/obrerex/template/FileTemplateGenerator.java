/*
 * Writes generated template text to a file: generate builds the text through TemplateGenerator,
 * replaces any existing file at the generated-file path, and returns the same text.
 */
package com.obrerex.template;

import com.obrerex.util.FileUtils;

public class FileTemplateGenerator extends TemplateGenerator implements IFileTemplateGenerator {

    private String generatedFilePath;

    public FileTemplateGenerator(String templateName, String generatedFilePath) {
        // The template name becomes the template path that the base class reads.
        super(templateName);
        this.generatedFilePath = generatedFilePath;
    }

    public String generate() throws TemplateGeneratorException {
        try {
            String generatedText = super.generate();

            if (FileUtils.exists(generatedFilePath)) {
                FileUtils.delete(generatedFilePath);
            }
            FileUtils.writeToFile(generatedFilePath, generatedText);

            return generatedText;
        } catch (Exception e) {
            if (e instanceof TemplateGeneratorException) {
                throw (TemplateGeneratorException) e;
            }
            throw new TemplateGeneratorException("Error [" + e.getLocalizedMessage()
                    + "] occurred while generating the template for [" + this.generatedFilePath + "]", e);
        }
    }

    public void setGeneratedFilePath(String generatedFilePath) {
        this.generatedFilePath = generatedFilePath;
    }

    public String getGeneratedFilePath() {
        return this.generatedFilePath;
    }

    public static void main(String[] args) throws Exception{
    	new FileTemplateGenerator("C:/Magma/workspace/com.obrerex.magma.server/WEB-INF/src/templates/ecojavamodel.tpl", "C:/temp/Generated.java").generate();
    }
}

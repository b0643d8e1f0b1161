/*
 * Fills a template with values from an ITemplateBuilder. generate reads the template text once and
 * lets TemplateTags parse it into plain tags and loop blocks. It then asks the builder for each
 * tag's value and for each loop's rows, and has TemplateTags assemble the output.
 */
package com.obrerex.template;

import com.obrerex.util.FileUtils;
import com.obrerex.util.StringUtils;

/**
 * Class Generate the templated text. To use this, <br>
 * 1 = Create a implementation of the ITemplateBuilder <br>
 * 2 = Set it using setTemplateBuilder. <br>
 * 
 */
public class TemplateGenerator implements ITemplateGenerator {

    private String templatePath;

    private ITemplateBuilder templateBuilder;

    /**
     * Cached template text; once it is loaded, later generate calls reuse it even if the template
     * path changes.
     */
    private String templateContent = null;

    /**
     * Passed on to TemplateTags, which puts a newline before each non-empty generated piece.
     */
    private boolean addNewLine = true;

    public TemplateGenerator() {
    }

    public TemplateGenerator(String templatePath) {
        this.templatePath = templatePath;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
      this.templateContent = templateContent;
    }

    public boolean isAddNewLine(){
        return this.addNewLine;
    }

    public void setAddNewLine(boolean addNewLine){
        this.addNewLine = addNewLine;
    }
    public String generate() throws TemplateGeneratorException {
        if (getTemplateBuilder() == null) {
            // Checked before the try block, so this exception reaches the caller unwrapped.
            throw new TemplateGeneratorException("Template builder is null");
        }
        try {
            if(StringUtils.isNull(this.templateContent)) {
                // The second argument is true when no file exists at the template path.
                this.templateContent = FileUtils.getContent(getTemplatePath(), !FileUtils.exists(getTemplatePath()));
            }
            TemplateTags tags = new TemplateTags(this.templateContent, isAddNewLine());

            // The tags come from a HashSet, so the builder is asked for them in no fixed order.
            String[] templateTags = tags.getTags();
            int tagLength = templateTags == null ? 0 : templateTags.length;

            String tagValue = null;
            for (int iPos = 0; iPos < tagLength; iPos++) {
                tagValue =  this.templateBuilder.getTagValue(templateTags[iPos]);
                tags.setTagValue(templateTags[iPos],tagValue);
            }

            String loopName[] = tags.getLoopNames();
            int loopCount = loopName == null ? 0 : loopName.length;

            TemplateTags template = null;
            String loopTags[] = null;
            String[][] loopTagValues = null;
            int totalValue = 0;
            int singleElementCount=0;
            for (int iPos = 0; iPos < loopCount; iPos++) {
                template = tags.getLoopTag(loopName[iPos]);
                loopTags = template.getTags();
                singleElementCount = loopTags== null ? 0 : loopTags.length;
                // Each returned row must hold its values in the order of loopTags. Tags [a, b]
                // with rows {{1,2},{3,4}} give row 0 a=1, b=2 and row 1 a=3, b=4, so the loop body
                // is emitted twice. A row shorter than the tag list throws, and the error is
                // wrapped below.
                loopTagValues = this.templateBuilder.getLoopTagValues(loopName[iPos], loopTags);
                totalValue = loopTagValues == null ? 0 : loopTagValues.length;
                for (int iValPos = 0; iValPos < totalValue; iValPos++) {
                    for(int t=0;t<singleElementCount;t++){
                        template.setTagValue(loopTags[t], loopTagValues[iValPos][t], iValPos);
                    }
                }
            }

            String content = tags.buildContent();
            if(content!=null){
            	// Trimming drops the newline that TemplateTags puts in front of the first
            	// generated piece.
            	content = content.trim();
            }
            return content;
        } catch (Exception e) {
            throw new TemplateGeneratorException("Error [" + e.getLocalizedMessage()
                    + "] occurred while generating the template for [" + getTemplatePath() + "]", e);
        }
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    public ITemplateBuilder getTemplateBuilder() {
        return this.templateBuilder;
    }

    public String getTemplatePath() {
        return this.templatePath;
    }

    public void setTemplateBuilder(ITemplateBuilder templateBuilder) {
        this.templateBuilder = templateBuilder;
    }
}

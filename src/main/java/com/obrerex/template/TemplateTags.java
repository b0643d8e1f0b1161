/*
 * Parses template text into plain tags written as <TAG_name> and loop blocks between
 * <LOOP_TAG_name> and </LOOP_TAG_name>, holding each loop body as a nested instance keyed by name.
 * Callers record values with setTagValue, one Hashtable per row index, and then call buildContent.
 * It substitutes each row's values into its template text and splices each loop's generated text
 * over its marker pair in the outer text. Loop blocks that reuse a name are chained so they share
 * tags and values.
 */
package com.obrerex.template;

import com.obrerex.util.ArrayUtils;
import com.obrerex.util.StringUtils;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Class holds the hierarchical tags. The tags and the values for the tags are
 * maintained in this object. LOOP tags are held as nested TemplateTags, keyed
 * by the loop name.
 */
public class TemplateTags {

    private static final String TAG_START = "<TAG_";

    private static final String TAG_END = ">";

    private static final String LOOP_TAG_START = "<LOOP_TAG_";

    private static final String LOOP_TAG_END = "</LOOP_TAG_";

    private static final int TAG_START_LENGTH = TAG_START.length();
    
    private static final int TAG_END_LENGTH = TAG_END.length();
    
    private static final int TAG_LOOP_START_LENGTH = LOOP_TAG_START.length();
    
    private String templateString = null;

    private StringBuffer generatedStringBuffer = new StringBuffer();

    private HashSet<String> tags = new HashSet<String>();

    /**
     * One Hashtable of tag name to value per row, with row 0 holding a plain template's values; it
     * starts with a single null slot, and a null slot produces no output.
     */
    private Hashtable[] arrTagValues = new Hashtable[1];

    /**
     * Nested templates keyed by loop name; a repeated loop name chains its later blocks to the
     * first one through sameNameBlock.
     */
    private Hashtable<String, TemplateTags> loopTags = new Hashtable<String, TemplateTags>();

    /**
     * The next block with the same loop name. It gets the same values, and its tags are listed
     * with this block's.
     */
    private TemplateTags sameNameBlock = null;

    private boolean isLoop = false;

    private boolean addNewLine = true;

    public TemplateTags(String templateString, boolean addNewLine) {
        this(templateString, false, addNewLine);
    }

    public TemplateTags(String templateString, boolean isLoop, boolean addNewLine) {
        this.templateString = templateString;
        this.isLoop = isLoop;
        this.addNewLine = addNewLine;
        initialize(templateString);
    }

    public boolean isAddNewLine(){
        return this.addNewLine;
    }

    public void setAddNewLine(boolean addNewLine){
        this.addNewLine = addNewLine;
    }
    
    private void initialize(String templateText) {
    	if(StringUtils.isNull(templateText)){
    		return;
    	}
        int currentIndex = 0;
        int lengthOfText = templateText.length();
        int findStartIndex = -1;
        int findEndIndex = -1;
        String out = null;
        
        int tagStart = 0;
        
        while ((currentIndex < lengthOfText) && (currentIndex != -1) && tagStart != -1) {
            findStartIndex = templateText.indexOf(LOOP_TAG_START, tagStart);

            tagStart = templateText.indexOf(TAG_START, tagStart);
            
            if(tagStart == -1 && findStartIndex == -1){
            	break;
            }
            
            // A loop block is taken when its opening marker comes before the next plain tag or no
            // plain tag remains; its body runs to the first closing loop marker after it, whatever
            // that marker's name.
            if ((tagStart > findStartIndex || tagStart == -1) && (findStartIndex != -1)) { // LOOP_TAG tag
                findEndIndex = templateText.indexOf(LOOP_TAG_END, findStartIndex);
                
                int startClose = templateText.indexOf(TAG_END, findStartIndex);
                
                String tagName = templateText.substring(findStartIndex + TAG_LOOP_START_LENGTH, startClose);
                out = templateText.substring(startClose+TAG_END_LENGTH, findEndIndex);
    
                // Scanning resumes just past the start of the closing marker, which holds neither
                // opening pattern, so tags inside the body are skipped here and collected by the
                // nested instance.
                currentIndex = findEndIndex + tagName.length() + 1;
                tagStart = currentIndex;

        		TemplateTags block = new TemplateTags(out, true, isAddNewLine());
        		// A later block with a name already seen is chained to the first one rather than
        		// replacing it.
        		if (this.loopTags.containsKey(tagName)) {
        			this.loopTags.get(tagName).addSameNameBlock(block);
        		} else {
        			this.loopTags.put(tagName, block);
        		}
            } else if (tagStart >= 0) { // Normal tag
                // The tag name runs from just after <TAG_ to the next '>'; duplicate names
                // collapse in the HashSet.
                findEndIndex = templateText.indexOf(TAG_END, tagStart);
    
                out = templateText.substring(tagStart + TAG_START_LENGTH, findEndIndex);
                this.tags.add(out);
                currentIndex = findEndIndex;
                tagStart = currentIndex;
            }
        }
    }

    public String buildContent(){
    	TemplateTags target = null;
    	// Every block in every chain is rendered first, so loop text is ready for splicing below.
    	for(Iterator<TemplateTags> it = this.loopTags.values().iterator(); it.hasNext();){
    		for(target = it.next(); target != null; target = target.sameNameBlock){
    			buildContent(target);
    		}
    	}
    	buildContent(this);
    	
    	String [] tags = getLoopNames();
    	int countOfTags = tags == null ? 0 : tags.length;
    	
    	TemplateTags tempValue = null;
    	
    	int startTagIdx = 0;
    	int endTagIdx = 0;
    	
    	String generatedText = null;
    	
    	// An empty buffer means no values were set at row 0, so the raw template text becomes the
    	// base.
    	if(this.generatedStringBuffer.length() == 0){
    		this.generatedStringBuffer.append(this.templateString);
    	}
    	
    	StringBuilder openingNode = new StringBuilder();
    	StringBuilder closingNode = new StringBuilder();
    	
    	for(int iPos =0; iPos < countOfTags; iPos++){
    		tempValue = getLoopTag(tags[iPos]);
    		
    		openingNode.append(LOOP_TAG_START);
    		openingNode.append(tags[iPos]);
    		openingNode.append(TAG_END);

    		closingNode.append(LOOP_TAG_END);
    		closingNode.append(tags[iPos]);
    		closingNode.append(TAG_END);

    		// Each marker pair, in order, takes the text of the next block with this name.
    		for(; tempValue != null; tempValue = tempValue.sameNameBlock){
    		// Each replacement removes the first remaining marker pair with this name, so the next
    		// chained block lands on the next pair; two blocks named row fill the first and second
    		// occurrences in template order.
    		startTagIdx = this.generatedStringBuffer.indexOf(openingNode.toString());
    		
    		endTagIdx = this.generatedStringBuffer.indexOf(closingNode.toString());
    		
    		// replace the whole loop block, including its markers, with the loop's generated text
    		generatedText = tempValue.getGeneratedString();
    		// A loop with no rows has generated nothing, so its whole block, markers included,
    		// disappears.
    		this.generatedStringBuffer.replace(startTagIdx, endTagIdx + closingNode.length(), generatedText);
    		}
    		
    		closingNode.setLength(0);
    		openingNode.setLength(0);
    	}
    	return getGeneratedString();
    }

    public boolean isLoop(){
    	return this.isLoop;
    }
    
    private void buildContent(TemplateTags target){
    	Hashtable [] values = target.getTagValues();
    	
    	int countOfValues = values == null ? 0 : values.length;
    	
    	String content = null;
    	Hashtable value = null;

    	
    	Enumeration enu = null;
    	
    	String key = null;
    	String valueString = null;
    	
    	StringBuilder tagValue = new StringBuilder();
    	
    	for(int iPos = 0; iPos < countOfValues ; iPos++){
    		
    		content = target.getTemplateString(); 
    		    		
    		value = values[iPos];

    		// A null row, such as the initial slot when no value was set, adds nothing.
    		if(value != null){
    			enu = value.keys();

    			while(enu.hasMoreElements()){
    				key = (String) enu.nextElement();
    				valueString = (String) value.get(key);

    				tagValue.append(TAG_START);
    				tagValue.append(key);
    				tagValue.append(TAG_END);
    				// Every occurrence of <TAG_key> is replaced; a tag with no value in this row
    				// stays in the text as written.
    				content = content.replace(tagValue.toString(), valueString);

    				tagValue.setLength(0);
    			}
    			target.addGeneratedContent(content);  
    		}
    	}
    }
    
    public Hashtable[] getTagValues(){
    	return this.arrTagValues;
    }
    
    public void setTagValue(String key, String value){
    	setTagValue(key, value, 0);
    }
    @SuppressWarnings("unchecked")
	public void setTagValue(String key, String value, int pos){
    	// Hashtable rejects null values, so null is stored as an empty string, which erases the
    	// tag from the output.
    	if(value == null){
    		value = "";
    	}
    	Hashtable newValue = null;
    	int size = this.arrTagValues == null ? 0 : this.arrTagValues.length;
    	// ArrayUtils.add is asked to append (pos+1)-size empty slots so index pos can be read;
    	// length 1 and pos 3 append 3 slots.
    	if(size < pos+1){
    		this.arrTagValues = (Hashtable[]) ArrayUtils.add(this.arrTagValues, new Hashtable[(pos+1) - size]);
    	}
    	newValue = this.arrTagValues[pos];
    	if(newValue == null){
    		newValue = new Hashtable();
    		this.arrTagValues[pos] = newValue;
    	}
    	newValue.put(key, value);
    	// Values are copied down the chain so every block sharing this loop name renders the same
    	// rows.
    	if(this.sameNameBlock != null){
    		this.sameNameBlock.setTagValue(key, value, pos);
    	}
    }

    private void addSameNameBlock(TemplateTags block){
    	// The head's tag set becomes the union of all chained blocks' tags, so the builder is
    	// asked for each of them once.
    	this.tags.addAll(block.tags);
    	if(this.sameNameBlock == null){
    		this.sameNameBlock = block;
    	} else {
    		this.sameNameBlock.addSameNameBlock(block);
    	}
    }
    
    private void addGeneratedContent(String content){
    	// The newline goes before each non-empty piece, so rows land on separate lines and the
    	// first piece starts with one.
    	if(content.length() > 0 && isAddNewLine()){
    		this.generatedStringBuffer.append('\n');
    	}
    	this.generatedStringBuffer.append(content);
    }
    
    public String[] getTags() {
        return this.tags.toArray(new String[tags.size()]);
    }

    public String[] getLoopNames() {
        // Names come in Hashtable key order, not template order.
        return this.loopTags.keySet().toArray(new String[loopTags.size()]);
    }

    public TemplateTags getLoopTag(String tag) {
        return this.loopTags.get(tag);
    }

    public String[] getLoopTags(String tag) {
    	TemplateTags temp = getLoopTag(tag);
    	if(temp != null){
    		return temp.getTags();
    	}
    	return null;
    }

    public String getTemplateString(){
    	return this.templateString;
    }
    
    public String getGeneratedString(){
    	return this.generatedStringBuffer.toString();
    }
}

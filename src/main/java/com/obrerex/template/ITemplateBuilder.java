/*
 * Supplies values for plain tags and rows of values for loop tags.
 */
package com.obrerex.template;

public interface ITemplateBuilder {

	public String getTagValue(String tagName);

	public String[][] getLoopTagValues(String loopName, String[] tagNames);

}

/*
 * Checks that TemplateGenerator fills TAG_ placeholders from an ITemplateBuilder and repeats each
 * LOOP_TAG_ block once per row the builder returns. It also checks that FileTemplateGenerator
 * writes the result to a file.
 */
package com.obrerex.template;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import com.obrerex.util.FileUtils;

public class TemplateGeneratorTest {

	/** A caller's builder: plain tags by name, and two rows for every loop. */
	private static class Builder implements ITemplateBuilder {
		/**
		 * Tag names arrive without the TAG_ prefix, as "Dear name" from <TAG_NAME> shows.
		 */
		public String getTagValue(String tagName) {
			return tagName.toLowerCase();
		}

		/**
		 * Each loop yields two rows, and each value is the tag name plus the row number, so tag A
		 * becomes A1, then A2.
		 */
		public String[][] getLoopTagValues(String loopName, String[] tagNames) {
			String[][] rows = new String[2][tagNames.length];
			for (int row = 0; row < 2; row++) {
				for (int tag = 0; tag < tagNames.length; tag++) {
					rows[row][tag] = tagNames[tag] + (row + 1);
				}
			}
			return rows;
		}
	}

	private static String generate(String template) throws Exception {
		TemplateGenerator generator = new TemplateGenerator();
		generator.setTemplateContent(template);
		// Without an added new line, the output can be compared exactly.
		generator.setAddNewLine(false);
		generator.setTemplateBuilder(new Builder());
		return generator.generate();
	}

	// J59
	@Test
	public void textTemplates() throws Exception {
		assertEquals("Dear name: [A1][A2] end", generate("Dear <TAG_NAME>: <LOOP_TAG_R>[<TAG_A>]</LOOP_TAG_R> end"));

		File target = new File("template-generated.txt");
		try {
			// The file is written relative to the working directory and deleted in the finally
			// block.
			FileTemplateGenerator generator = new FileTemplateGenerator(null, target.getName());
			generator.setTemplateContent("Hi <TAG_WHO>");
			generator.setTemplateBuilder(new Builder());
			assertEquals("Hi who", generator.generate());
			assertEquals("Hi who", FileUtils.getContent(target.getName()));
		} finally {
			target.delete();
		}
	}

	@Test
	public void loopBlocksWithoutTagsAndRepeatedNames() throws Exception {
		// A loop body with no tags disappears, leaving only the two spaces around it.
		assertEquals("head  tail", generate("head <LOOP_TAG_R>fixed</LOOP_TAG_R> tail"));
		// Two loops with the same name are each expanded from their own body.
		assertEquals("[A1][A2] and (A1)(A2)", generate("<LOOP_TAG_R>[<TAG_A>]</LOOP_TAG_R> and <LOOP_TAG_R>(<TAG_A>)</LOOP_TAG_R>"));
	}
}

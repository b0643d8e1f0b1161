/*
 * Covers string helpers for testing, splitting, replacing, case conversion and parsing with
 * fallback values, plus some number and array converters. Each test calls static methods and
 * compares against literals, so edge cases such as empty fields, trailing delimiters and
 * unparseable input are fixed by these expected values.
 */
package com.obrerex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

	// J1
	@Test
	public void testAndSearchStrings() {
		assertTrue(StringUtils.isNull(""));
		assertFalse(StringUtils.isNull("x"));
		assertTrue(StringUtils.contains("hello", 'l'));
		assertTrue(StringUtils.containsAny("hello", "xyo"));
		assertFalse(StringUtils.containsAny("hello", "xyz"));
		assertTrue(StringUtils.containsOnly("aab", "ab"));
		assertFalse(StringUtils.containsOnly("abc", "ab"));
		// Overlapping matches count: aa is found starting at positions 0 and 1 of aaa.
		assertEquals(2, StringUtils.countStr("aaa", "aa"));
		assertEquals(3, StringUtils.countChar("banana", 'a'));
		assertTrue(StringUtils.isUpperCase("ABC"));
		assertFalse(StringUtils.isUpperCase("AbC"));
		assertTrue(StringUtils.isLowerCase("abc"));
		// An asterisk matches any run of characters, as in a file glob.
		assertTrue(StringUtils.matchPattern("report.csv", "*.csv"));
		assertFalse(StringUtils.matchPattern("report.txt", "*.csv"));
	}

	// J2
	@Test
	public void splitAndJoinStrings() {
		assertArrayEquals(new String[] { "a", "b" }, StringUtils.split("a,b"));
		// Empty fields between adjacent delimiters are kept; the char form also keeps a trailing
		// empty field.
		assertArrayEquals(new String[] { "a", "", "b" }, StringUtils.splitAtString("a,,b", ","));
		assertArrayEquals(new String[] { "a", "", "b", "" }, StringUtils.splitAt("a,,b,", ','));
		assertEquals("1;2", StringUtils.tokenize(new Object[] { 1, 2 }, ';'));
		assertArrayEquals(new Long[] { 1L, 2L }, StringUtils.getLongObjects("1,2", ","));
		assertEquals("2", StringUtils.getPropertyValue("b", ";", "a=1;b=2"));
	}

	@Test
	public void propertyValuesAndChunksKeepTheirWholeText() {
		// Only the first equals sign splits key from value, so equals signs and query text inside
		// the value survive.
		assertEquals("http://h/x?a=b", StringUtils.getPropertyValue("url", ";", "user=bob;url=http://h/x?a=b"));
		assertEquals("abc==", StringUtils.getPropertyValue("token", ";", "token=abc=="));
		// Splits into fixed chunks of three, and a shorter last chunk holds the remainder.
		assertArrayEquals(new String[] { "abc", "def" }, StringUtils.split("abcdef", 3));
		assertArrayEquals(new String[] { "abc", "def", "g" }, StringUtils.split("abcdefg", 3));
	}

	// J3
	@Test
	public void replaceAndCleanText() {
		// The dot is matched literally here, unlike replaceRegex, which treats its pattern as a
		// regular expression.
		assertEquals("a-b-c", StringUtils.replaceAll("a.b.c", ".", "-"));
		assertEquals("a#b#", StringUtils.replaceRegex("a1b22", "[0-9]+", "#"));
		// With a delimiter only whole words equal to the target are replaced; replaceStringAtStart
		// covers a word that merely starts with it.
		assertEquals("a c a", StringUtils.replaceString("a b a", "b", "c", " "));
		assertEquals("a b", StringUtils.replaceSplChar("a_b", '_', ' '));
		assertEquals("ab", StringUtils.replaceNullChars("a\0b"));
		assertEquals("ab", StringUtils.condense("a b"));
		// Only leading zeros go; the trailing zero of 120 stays.
		assertEquals("120", StringUtils.trimZeros("000120"));
		assertEquals("xbbxbb", StringBufferUtils.replaceAll(new StringBuffer("xaxa"), "a", "bb").toString());
	}

	// J4
	@Test
	public void nameAndCaseForms() {
		// Underscore-separated names become camel case, lower-case first for fields and upper-case
		// first for classes.
		assertEquals("customerOrder", StringUtils.toStdJavaFieldFormat("CUSTOMER_ORDER"));
		assertEquals("CustomerOrder", StringUtils.toJavaClassFormat("customer_order"));
		assertEquals("Hello world", StringUtils.toSentenceCase("hello world"));
		assertEquals("first Name", StringUtils.toAttributeCase("First Name"));
		assertEquals("Hello Big World", StringUtils.toWordCase("hello big world"));
		assertEquals("First_Name", StringUtils.toXMLAttribute("First Name"));
	}

	// J5
	@Test
	public void parseWithFallbacks() {
		assertEquals(12, StringUtils.getInt("12"));
		// Unparseable text gives -1 from getInt, but 0 from getDouble and getLongValue, and a null
		// array item also becomes 0.
		assertEquals(-1, StringUtils.getInt("x"));
		assertEquals(7L, StringUtils.getLong("7"));
		assertEquals(0.0, StringUtils.getDouble("bad"), 0);
		assertEquals(1.5f, StringUtils.getFloat("1.5"), 0);
		assertTrue(StringUtils.getBoolean("true"));
		assertFalse(StringUtils.getBoolean("no"));
		assertEquals(3.5, NumberUtils.getDoubleValue("3.5"), 0);
		assertEquals(0L, NumberUtils.getLongValue("q"));
		assertArrayEquals(new double[] { 1, 2, 0 }, NumberUtils.convertToDoubleArray(new Object[] { "1", 2, null }), 0);
		// Unparseable entries become -1, and null objects become empty strings.
		assertArrayEquals(new int[] { 1, -1 }, ArrayUtils.getIntArray(new String[] { "1", "x" }));
		assertArrayEquals(new String[] { "1", "a", "" }, ArrayUtils.getStringArray(new Object[] { 1, "a", null }));
	}

	@Test
	public void splitAtStringDelimiterRules() {
		assertArrayEquals(new String[] { "a", "b", "" }, StringUtils.splitAtString("a,b,", ","));
		// Delimiters match left to right: the first two colons split and the third starts the
		// second field.
		assertArrayEquals(new String[] { "a", ":b" }, StringUtils.splitAtString("a:::b", "::"));
		// With a null delimiter and true, the text comes back trimmed as a single element.
		assertArrayEquals(new String[] { "ab" }, StringUtils.splitAtString(" ab ", null, true));
	}

	@Test
	public void condenseDropsNullChars() {
		// Both the null character and the space are removed.
		assertEquals("abc", StringUtils.condense("a\0b c"));
	}

	@Test
	public void containsCharInString() {
		// Character-first overload, the reverse argument order of contains(String, char).
		assertTrue(StringUtils.contains('a', "abc"));
		assertFalse(StringUtils.contains('z', "abc"));
	}

	@Test
	public void replaceStringAtStart() {
		assertEquals("c b c", StringUtils.replaceString("a b a", "a", "c", " "));
		assertEquals("ab b", StringUtils.replaceString("ab b", "a", "c", " "));
	}
}

/*
 * Exercises reflection helpers that create objects, call methods and read or write fields by name,
 * mostly from string arguments that must be converted to the target type. Bean mixes public fields
 * with private fields behind getters and setters, and the wrapper section repeats the calls
 * through a shared instance.
 */
package com.obrerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ReflectionUtilsTest {

	/**
	 * Public title and code, private count and letter with accessors; the field-name tests depend
	 * on this split and on declaration order.
	 */
	public static class Bean {
		public String title;
		public byte code;
		private int count;
		private char letter;

		public Bean() {
		}

		public Bean(String title) {
			this.title = title;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public char getLetter() {
			return letter;
		}

		public void setLetter(char letter) {
			this.letter = letter;
		}

		public String join(String a, int[] b) {
			return a + b.length;
		}
	}

	// J27
	@Test
	public void reflectionFromStrings() throws Exception {
		// The extra string argument selects the one-string constructor, so title is set.
		Bean bean = (Bean) ReflectionUtils.getInstance(Bean.class.getName(), "t1");
		assertEquals("t1", bean.title);
		// The text 42 must be converted to the int the setter takes, and the getter result comes
		// back boxed.
		ReflectionUtils.executeSetterMethod(bean, "count", "42");
		assertEquals(42, ReflectionUtils.executeGetterMethod(bean, "count"));
		assertEquals("x2", ReflectionUtils.executeMethod(bean, "join", new Object[] { "x", new int[2] }));
		assertTrue(ReflectionUtils.updateFieldValue("title", bean, "t2"));
		assertEquals("t2", ReflectionUtils.getFieldValue(bean, "title"));
		// getFieldValue also reaches the private count field.
		assertEquals(42, ReflectionUtils.getFieldValue(bean, "count"));
		// Collections.EMPTY_LIST is declared as a List, so an ArrayList fits it, while a plain
		// Object does not fit the String title field.
		assertTrue(ReflectionUtils.areCompatible(java.util.Collections.class.getField("EMPTY_LIST"), new java.util.ArrayList()));
		assertFalse(ReflectionUtils.areCompatible(Bean.class.getField("title"), new Object()));
		// Without a flag only the public fields are listed, in declaration order.
		assertEquals(Arrays.asList("title", "code"), Arrays.asList(ReflectionUtils.getFieldNames(bean)));

		ReflectionUtilsWrapper wrapper = ReflectionUtilsWrapper.getInstance();
		Bean other = (Bean) wrapper.getInstance(Bean.class.getName());
		wrapper.executeSetterMethod(other, "count", "7", true);
		assertEquals(7, wrapper.executeGetterMethod(other, "count"));
		assertEquals("y1", wrapper.executeMethod(other, "join", new Object[] { "y", new int[1] }));
	}

	@Test
	public void parameterSignatureNamesTheParameterTypes() throws Exception {
		Method join = Bean.class.getMethod("join", String.class, int[].class);
		String signature = ReflectionUtils.getParametersSignature(join);
		// The signature is expected in lower case, naming each parameter type, with array types
		// marked by brackets.
		assertTrue(signature, signature.contains("java.lang.string"));
		assertTrue(signature, signature.contains("[]"));
		assertFalse(signature, signature.contains("java.lang.class"));
		assertFalse(signature, signature.contains("\0"));
	}

	@Test
	public void fieldNamesHonourPublicOnly() {
		List<String> all = Arrays.asList(ReflectionUtils.getFieldNames(new Bean(), false));
		assertTrue(all.contains("count"));
		// True keeps the two public fields; the typed form with false covers all four.
		assertEquals(2, ReflectionUtils.getFieldNames(new Bean(), true).length);
		assertEquals(4, ReflectionUtils.getFieldNamesWithTypes(new Bean(), false).length);
	}

	@Test
	public void charAndByteValuesFromStrings() {
		Bean bean = new Bean();
		assertTrue(ReflectionUtils.updateFieldValue("code", bean, "12"));
		assertEquals(12, bean.code);
		// A one-character string fills the char field, both directly and through the setter.
		assertTrue(ReflectionUtils.updateFieldValue("letter", bean, "x"));
		assertEquals('x', bean.getLetter());
		ReflectionUtils.executeSetterMethod(bean, "letter", "q");
		assertEquals('q', bean.getLetter());
	}
}

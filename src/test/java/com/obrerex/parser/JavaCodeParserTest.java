/*
 * Checks that JavaCodeParser splits loose Java source into imports, fields and methods and reports
 * method names and whether each returns void. It also rebuilds a body and the full code, passing
 * the body through the formatter given to getInstance. Methods declared without a modifier come
 * back public. Static blocks and array initializers between members must not be taken for methods.
 */
package com.obrerex.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JavaCodeParserTest {

	private static final String SOURCE = "import java.util.List;\nint count = 0;\nvoid run() { count++; }\n"
		+ "static{x=2;}\nint size(int a) { if (a > 0) { return a; } return 0; }\nint trailing = 5;";

	// J60
	@Test
	public void splitAndRebuildJavaSource() throws Exception {
		// Records what the formatter receives, so the test can check that getBody returns the
		// formatted text.
		final StringBuilder formatted = new StringBuilder();
		JavaCodeParser parser = JavaCodeParser.getInstance(new IJavaCodeFormatter() {
			public String format(String source) {
				formatted.append(source);
				return source.trim();
			}
		});
		parser.initialize("import java.util.List;\nint count = 0;\nvoid run() { count++; }\nint size(int a) { return a; }");
		assertArrayEquals(new String[] { "import java.util.List;" }, parser.getImportStatements());
		assertArrayEquals(new String[] { "run", "size" }, parser.getMethodNames());
		// With true, only methods without parameters are listed, with their parentheses, so
		// size(int a) is left out.
		assertArrayEquals(new String[] { "run()" }, parser.getMethodNames(true));
		assertTrue(parser.isVoidMethod("run"));
		assertFalse(parser.isVoidMethod("size"));
		// The parser puts public in front of a method declared without a modifier.
		assertEquals("public int size(int a) { return a; }", parser.getMethod("size"));
		String body = parser.getBody();
		assertTrue(body, body.contains("int count = 0;"));
		assertTrue(body, body.contains("public void run() { count++; }"));
		assertEquals(body, formatted.toString().trim());
		String code = parser.getCode();
		// The full code is the imports, a blank line, then the body.
		assertTrue(code, code.startsWith("import java.util.List;\n\nint count = 0;"));
	}

	@Test
	public void voidMethodsCanBeLeftOut() throws Exception {
		JavaCodeParser parser = JavaCodeParser.getInstance(null);
		parser.initialize("void run() { }\nint size() { return 1; }");
		// The second flag, false, also leaves out void methods, so only size() remains.
		assertArrayEquals(new String[] { "size()" }, parser.getMethodNames(true, false));

		// Modifiers before void, such as static, synchronized or final, must not hide a void
		// method.
		parser.initialize("public static void reset() { }\nprivate synchronized void sync() { }\nfinal void f() { }\nstatic int g() { return 1; }");
		assertTrue(parser.isVoidMethod("reset"));
		assertTrue(parser.isVoidMethod("sync"));
		assertTrue(parser.isVoidMethod("f"));
		assertArrayEquals(new String[] { "g()" }, parser.getMethodNames(true, false));
	}

	@Test
	public void blocksWithoutParametersAndTrailingDeclarations() throws Exception {
		JavaCodeParser parser = JavaCodeParser.getInstance(null);
		// SOURCE holds a static block with no parameter list and a field after the last method.
		parser.initialize(SOURCE);
		assertArrayEquals(new String[] { "run", "size" }, parser.getMethodNames());
		assertEquals("public void run() { count++; }", parser.getMethod("run"));
		assertTrue(parser.getBody(), parser.getBody().contains("int trailing = 5;"));

		parser.initialize("static{x=2;}\nvoid go() { }");
		assertArrayEquals(new String[] { "go" }, parser.getMethodNames());

		// The braces of an array initializer between methods must neither end nor start a method.
		parser.initialize("void run() { }\nint[] codes = {1, 2};\nint size() { return 1; }");
		assertArrayEquals(new String[] { "run", "size" }, parser.getMethodNames());
		assertTrue(parser.getBody(), parser.getBody().contains("int[] codes = {1, 2};"));
	}
}

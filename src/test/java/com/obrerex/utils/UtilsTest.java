/*
 * Tests reflection over private fields, string helpers, id generation, link markup, image
 * transforms, console printing and a resource tree. Reflection tests use Person and the nested
 * Base and Item classes; names() turns field arrays into name=value strings so whole results
 * compare in order. Image tests draw a solid rectangle and count opaque pixels to check that
 * transforms keep the picture.
 */
package com.obrerex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.obrerex.objects.ResourceItem;

public class UtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Joins each field's name and value with an equals sign, so a field with no value reads
	 * name=null.
	 */
	private static List<String> names(ClassField[] fields) {
		List<String> names = new ArrayList<String>();
		for (ClassField field : fields) {
			names.add(field.getName() + "=" + field.getValue());
		}
		return names;
	}

	// J61
	@Test
	public void privateFieldsWithValues() {
		Person person = new Person();
		// By default only the class's own private fields come back, in declaration order,
		// including the null nickname but not the parent's age.
		assertEquals(List.of("name=Ann", "nickname=null"), names(ReflectionUtilities.getPrivateFields(person)));
		assertArrayEquals(new String[] { "name", "nickname" }, ReflectionUtilities.getPrivateFieldNames(person));
		assertEquals(List.of("Ann"), Arrays.asList(ReflectionUtilities.getPrivateFieldValues(person)).subList(0, 1));
	}

	public static class Base {
		/**
		 * Item redeclares code, so both classes hold a private field of that name.
		 */
		private String code = "base";
	}

	public static class Item extends Base {
		private String code = "item";
		private int size = 2;

		public String getCode() {
			return code;
		}

		public int getSize() {
			return size;
		}
	}

	@Test
	public void aNameDeclaredTwiceFillsOneFilterSlot() {
		// Filtered by name, each name gets one value: code yields Item's item rather than Base's
		// base.
		assertArrayEquals(new Object[] { "item", 2 }, ReflectionUtilities.getPrivateFieldValues(new Item(), true, new String[] { "code", "size" }));
	}

	@Test
	public void classAndNameFormsPassTheirFlagsInPlace() {
		assertEquals(List.of("name=Ann", "nickname=null"), names(ReflectionUtilities.getPrivateFields(Person.class)));
		assertEquals(List.of("name=Ann", "nickname=null"), names(ReflectionUtilities.getPrivateFields(Person.class.getName())));
		// With false then true the null nickname is left out and the parent's age follows the
		// class's own field; true, true keeps all three.
		assertEquals(List.of("name=Ann", "age=40"), names(ReflectionUtilities.getPrivateFields(Person.class, false, true)));
		assertEquals(List.of("name=Ann", "nickname=null", "age=40"),
			names(ReflectionUtilities.getPrivateFields(Person.class.getName(), true, true)));
	}

	// J62
	@Test
	public void stringFunctions() {
		assertTrue(StringFunctions.contains("abc", "bc"));
		assertTrue(StringFunctions.containsOnly("aab", "ab"));
		assertEquals(3, StringFunctions.countChar("banana", 'a'));
		// Without a delimiter every occurrence is replaced; with a space delimiter only whole
		// words are.
		assertEquals("a-c", StringFunctions.replacestring("abc", "b", "-"));
		assertEquals("a X c", StringFunctions.replacestring("a b c", "b", "X", " "));
		assertArrayEquals(new String[] { "a", "b" }, StringFunctions.splitAtString("a--b", "--"));
		assertEquals("abc", StringFunctions.condense("a b c"));
		assertEquals("a b c", StringFunctions.replaceWhitespace("a\tb\nc"));
	}

	@Test
	public void replaceStringMatchRules() {
		assertEquals("xx", StringFunctions.replacestring("aa", "a", "x"));
		assertEquals("x b x", StringFunctions.replacestring("a b a", "a", "x", " "));
		// Replacement still works when the delimiter is the same text as the target.
		assertEquals("xx", StringFunctions.replacestring("aa", "a", "x", "a"));
	}

	@Test
	public void splitAndCondenseEdgeCases() {
		// The delimiter matches the first two dashes, and the third stays with b.
		assertArrayEquals(new String[] { "a", "-b" }, StringFunctions.splitAtString("a---b", "--"));
		assertEquals("abc", StringFunctions.condense("a b\0c"));
	}

	// J63
	@Test
	public void ids() {
		String id = GUIDCreate.create();
		// 36 characters, the length of hyphenated UUID text.
		assertEquals(36, id.length());
		assertNotEquals(id, GUIDCreate.create());
		java.util.Set<String> ids = new java.util.HashSet<String>();
		// 3000 calls to the 16 form must all differ, since Set.add returns false on a repeat.
		for (int i = 0; i < 3000; i++) {
			assertTrue(ids.add(GUIDCreate.create(GUIDCreate.EV_GUID_16)));
		}
	}

	// J64
	@Test
	public void linkMarkup() {
		assertEquals("<a href=\"http://x/y\" target=\"_blank\" >Launch</a>", ScriptUtils.getOpenWindowLink("http://x/y"));
		String link = ScriptUtils.getInfoFrameLink("http://x/?a='1'", "Info <b>", null, true);
		assertTrue(link, link.startsWith("<a href=\"javascript:void(openInfoframe('"));
		// Quotes in the URL and the tag in the title must not appear raw in the generated link.
		assertTrue(link, !link.contains("'1'") && !link.contains("<b>"));
	}

	private static int opaquePixels(BufferedImage image) {
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// The unsigned shift leaves only the alpha byte, and above 200 counts as almost
				// opaque.
				if ((image.getRGB(x, y) >>> 24) > 200) {
					count++;
				}
			}
		}
		return count;
	}

	private static BufferedImage square() {
		// A 20 by 10 ARGB image filled with fully opaque red, giving 200 opaque pixels.
		BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 10; y++) {
				image.setRGB(x, y, 0xFFFF0000);
			}
		}
		return image;
	}

	// J65
	@Test
	public void images() throws Exception {
		// A quarter turn swaps width and height.
		BufferedImage rotated = ImageUtils.rotate(square(), 90);
		assertEquals(10, rotated.getWidth());
		assertEquals(20, rotated.getHeight());
		BufferedImage resized = ImageUtils.resizeImage(square(), 40, 20);
		assertEquals(40, resized.getWidth());
		File file = new File(tmp.getRoot(), "sq.png");
		ImageIO.write(square(), "png", file);
		assertEquals(20, ImageUtils.read(file.getPath()).getWidth());
		assertTrue(ImageUtils.getDefaultConfiguration().getBounds().width > 0);
	}

	@Test
	public void rotate1KeepsTheWholeImage() {
		for (double angle : new double[] { 30, 90, 180 }) {
			// Each angle, 30 degrees included, must keep over 700 opaque pixels, so no corner of
			// the rectangle may be cropped.
			BufferedImage rotated = ImageUtils.rotate1(square(), angle);
			// scaled by two, the 200 pixels become about 800
			assertTrue(angle + ": " + opaquePixels(rotated), opaquePixels(rotated) > 700);
		}
	}

	// J66
	@Test
	public void consoleDump() {
		// System.out is swapped to capture printing and put back in finally before the assertion,
		// so a failure still reports normally.
		PrintStream before = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			PrintUtils.print(new Object[][] { { "a", 1 }, { "b", 2 } });
		} finally {
			System.setOut(before);
		}
		// Each row prints with its index in brackets, followed by the row's values.
		assertTrue(out.toString(), out.toString().contains("[1] = [b, 2]"));
	}

	// J68
	@Test
	public void resourceTree() {
		// Root holds folder f, which holds b, and then the plain item a.
		ResourceItem root = new ResourceItem("root", "/r");
		root.setDirectory(true);
		ResourceItem folder = new ResourceItem("f", "/r/f");
		folder.setDirectory(true);
		folder.addChild(new ResourceItem("b", "/r/f/b"));
		root.addChild(folder);
		root.addChild(new ResourceItem("a", "/r/a"));
		// Only the leaf items are collected, not the directories, depth-first in the order they
		// were added, each printing as its path.
		assertEquals("[/r/f/b, /r/a]", ResourceItem.getRecursiveChildren(new ResourceItem[] { root }, new ArrayList()).toString());
	}
}

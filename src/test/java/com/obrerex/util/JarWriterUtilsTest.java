/*
 * Builds jars and jar streams with JarWriterUtils from files in a temporary folder and reads the
 * entries back. It covers appending versus replacing, entry names relative to a base folder, and
 * failures that leave existing files intact, plus ClassLoaderUtils and PackageUtils reading the
 * jars. entries() returns a jar's entry names sorted, so the order of writing does not matter.
 */
package com.obrerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarWriterUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String file(String name, String content) throws Exception {
		String path = new File(tmp.getRoot(), name).getPath();
		FileUtils.writeToFile(path, content);
		return path;
	}

	private List<String> entries(String jar) throws Exception {
		List<String> names = new ArrayList<String>();
		JarFile jarFile = new JarFile(jar);
		for (JarEntry entry : Collections.list(jarFile.entries())) {
			names.add(entry.getName());
		}
		jarFile.close();
		Collections.sort(names);
		return names;
	}

	// J24
	@Test
	public void writeJarsToFilesAndStreams() throws Exception {
		String base = tmp.getRoot().getPath();
		String jar = new File(tmp.getRoot(), "out/t.jar").getPath();
		// Entry names are file paths relative to base, such as d/a.txt. A second write in the
		// short form adds to the existing jar rather than replacing it.
		assertTrue(JarWriterUtils.writeJar(base, jar, new String[] { file("d/a.txt", "A") }));
		assertTrue(JarWriterUtils.writeJar(base, jar, new String[] { file("d/b.txt", "B") }));
		assertEquals(List.of("d/a.txt", "d/b.txt"), entries(jar));
		// With both flags false the jar is rewritten and holds only the new entry.
		assertTrue(JarWriterUtils.writeJar(base, jar, new String[] { file("d/c.txt", "C") }, false, false));
		assertEquals(List.of("d/c.txt"), entries(jar));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// After a write with the last flag true, the input file is gone from disk.
		assertTrue(JarWriterUtils.writeJar(base, out, new String[] { file("s/y.xml", "<y/>") }, true));
		JarInputStream in = new JarInputStream(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("s/y.xml", in.getNextJarEntry().getName());
		assertFalse(new File(base, "s/y.xml").exists());
	}

	@Test
	public void relativeJarNameAndEntryNames() throws Exception {
		String relative = "target/jarwriter-relative.jar";
		new File(relative).delete();
		// Without a base folder the entry is the bare file name, and the jar path may be relative
		// to the working directory.
		assertTrue(JarWriterUtils.writeJar(relative, new String[] { file("r.txt", "R") }));
		assertEquals(List.of("r.txt"), entries(relative));
		new File(relative).delete();

		String base = new File(tmp.getRoot(), "d").getPath();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A base ending in a slash still yields y.xml, with no leading separator.
		assertTrue(JarWriterUtils.writeJar(base + "/", out, new String[] { file("d/y.xml", "Y") }, false));
		assertEquals("y.xml", new JarInputStream(new ByteArrayInputStream(out.toByteArray())).getNextJarEntry().getName());

		String jar = new File(tmp.getRoot(), "b.jar").getPath();
		// dX only starts with the base name d and is not inside it, so the file is stored under
		// its bare name k.txt rather than X/k.txt.
		assertTrue(JarWriterUtils.writeJar(base, jar, new String[] { file("dX/k.txt", "K") }));
		assertEquals(List.of("k.txt"), entries(jar));
	}

	@Test
	public void failedWriteKeepsTheOldJarAndTheInputs() throws Exception {
		String base = tmp.getRoot().getPath();
		String jar = new File(tmp.getRoot(), "keep.jar").getPath();
		assertTrue(JarWriterUtils.writeJar(base, jar, new String[] { file("old.txt", "O") }));
		String input = file("new.txt", "N");
		File folder = tmp.newFolder("folder");
		// A folder among the inputs makes the write fail. The old jar keeps its single entry, the
		// input file stays, and no other file starting with keep.jar is left beside it.
		assertFalse(JarWriterUtils.writeJar(base, jar, new String[] { input, folder.getPath() }, true, true));
		assertEquals(List.of("old.txt"), entries(jar));
		assertTrue(new File(input).exists());
		assertEquals(1, tmp.getRoot().list((dir, name) -> name.startsWith("keep.jar")).length);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream form fails the same way and also keeps the input file.
		assertFalse(JarWriterUtils.writeJar(base, out, new String[] { input, folder.getPath() }, true));
		assertTrue(new File(input).exists());
	}

	// J25
	@Test
	public void dynamicClassLoader() throws Exception {
		String base = tmp.getRoot().getPath();
		String jar = new File(tmp.getRoot(), "res.jar").getPath();
		JarWriterUtils.writeJar(base, jar, new String[] { file("dyn/hello.txt", "hi") });
		URL url = new File(jar).toURI().toURL();
		// The system class loader cannot see the resource, so finding it proves that the dynamic
		// loader reads the jar.
		assertNull(ClassLoader.getSystemClassLoader().getResource("dyn/hello.txt"));
		URLClassLoader loader = ClassLoaderUtils.getDynamicClassLoader(url, null);
		assertNotNull(loader.getResource("dyn/hello.txt"));
		// Passing a loader that already covers the URL returns that same loader, while a different
		// URL produces a new one.
		assertSame(loader, ClassLoaderUtils.getDynamicClassLoader(url, loader));
		assertNotSame(loader, ClassLoaderUtils.getDynamicClassLoader(new File(base).toURI().toURL(), loader));
	}

	// J26
	@Test
	public void classNamesInAPackage() throws Exception {
		// The compiled classes folder, found from the code source of ReflectionUtilsTest, serves
		// as base, so entries carry their package paths.
		File classes = new File(ReflectionUtilsTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		String jar = new File(tmp.getRoot(), "classes.jar").getPath();
		JarWriterUtils.writeJar(classes.getPath(), jar, new String[] {
			new File(classes, "com/obrerex/util/ReflectionUtilsTest.class").getPath(),
			new File(classes, "com/obrerex/util/ReflectionUtilsTest$Bean.class").getPath(),
			new File(classes, "messages.properties").getPath() });
		// Only class files of the package are listed, as dotted names with .class kept, and
		// messages.properties at the root is left out.
		List names = PackageUtils.getClasseNamesInPackage(jar, "com.obrerex.util");
		Collections.sort(names);
		assertEquals(List.of("com.obrerex.util.ReflectionUtilsTest$Bean.class", "com.obrerex.util.ReflectionUtilsTest.class"), names);
	}

	@Test
	public void packageListsSubpackagesButNotSiblingsWithLongerNames() throws Exception {
		String jar = new File(tmp.getRoot(), "pkg.jar").getPath();
		// The entries hold only the text x, so the listing goes by entry names alone.
		JarWriterUtils.writeJar(tmp.getRoot().getPath(), jar, new String[] { file("dyn/pkg/Hello.class", "x"),
			file("dyn/pkg/sub/Inner.class", "x"), file("dyn/pkg2/Other.class", "x") });
		List names = PackageUtils.getClasseNamesInPackage(jar, "dyn.pkg");
		Collections.sort(names);
		// Sub-packages such as dyn.pkg.sub are included, but dyn.pkg2 is not, although its name
		// starts with dyn.pkg.
		assertEquals(List.of("dyn.pkg.Hello.class", "dyn.pkg.sub.Inner.class"), names);
	}
}

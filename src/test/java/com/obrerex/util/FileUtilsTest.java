/*
 * Exercises FileUtils on temporary files: text reading and writing, line and byte counts,
 * classpath resources, folder listing and filters, and path helpers. It also covers HTTP fetching
 * and attachment download against a local server, and zip reading and extraction. path() places
 * each name under the per-test temporary folder, so most tests start empty; two tests deliberately
 * use the working directory.
 */
package com.obrerex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class FileUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String path(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	// J18
	@Test
	public void readAndWriteTextFiles() throws Exception {
		String file = path("sub/a.txt");
		FileUtils.writeToFile(file, "x,y\n1,2\n", "UTF-8");
		assertEquals(8, new File(file).length());
		// The 8 bytes are x , y \n 1 , 2 \n. getContent drops the final newline, getNumberOfLines
		// counts 2, and getContents splits each line at commas into a 2 by 2 table.
		assertEquals("x,y\n1,2", FileUtils.getContent(file, "UTF-8"));
		assertEquals(8, FileUtils.getNumberOfBytes(file));
		assertEquals(2, FileUtils.getNumberOfLines(file));
		assertArrayEquals(new Object[][] { { "x", "y" }, { "1", "2" } }, FileUtils.getContents(file));
		assertTrue(FileUtils.readContent(file).startsWith("x,y"));

		String props = path("p.properties");
		FileUtils.writeToFileWithoutEncoding(props, "k=v\n");
		assertEquals("v", FileUtils.loadProperties(props).getProperty("k"));
	}

	@Test
	public void writeToABareFileName() throws Exception {
		// A name with no folder part has no parent directory, so the file lands in the working
		// directory and is removed in finally.
		File file = new File("filetils-bare-name.txt");
		try {
			FileUtils.writeToFile(file.getName(), "bare");
			assertEquals("bare", FileUtils.getContent(file.getName()));
			FileUtils.writeToFileWithoutEncoding(file.getName(), "plain");
			assertEquals("plain", FileUtils.getContent(file.getName()));
		} finally {
			file.delete();
		}
	}

	@Test
	public void numberOfLinesCountsALastLineWithoutNewline() throws Exception {
		// "a\nb\nc" has two newlines but three lines, since the last line counts without one, and
		// an empty file has none.
		FileUtils.writeToFile(path("n.txt"), "a\nb\nc");
		assertEquals(3, FileUtils.getNumberOfLines(path("n.txt")));
		FileUtils.writeToFile(path("e.txt"), "");
		assertEquals(0, FileUtils.getNumberOfLines(path("e.txt")));
	}

	// J19
	@Test
	public void classpathResources() throws Exception {
		assertNotNull(FileUtils.getResourceURL("sample-resource.properties"));
		// getResource must return a file system path, so the resource is expected as a plain file
		// on the classpath.
		assertTrue(new File(FileUtils.getResource("sample-resource.properties")).exists());
		InputStream in = FileUtils.getResourceStream("sample-resource.properties");
		assertTrue(FileUtils.getContent(in, "UTF-8").contains("res value"));
	}

	// J20
	@Test
	public void listAndFilterFolders() throws Exception {
		// The folder d holds a.csv, b.txt and the subfolder s with c.csv.
		FileUtils.writeToFile(path("d/a.csv"), "1");
		FileUtils.writeToFile(path("d/b.txt"), "2");
		FileUtils.writeToFile(path("d/s/c.csv"), "3");
		String dir = path("d");
		assertEquals(1, FileUtils.filter(dir, "txt").length);
		// Without the recursive flag only a.csv in d itself matches csv. With it the search
		// descends into s, and after sorting the path through s comes second.
		assertArrayEquals(new String[] { "a.csv" }, FileUtils.getFileNames(dir, "csv"));
		String[] deep = FileUtils.getFilePaths(dir, new String[] { "csv" }, true);
		Arrays.sort(deep);
		assertEquals(2, deep.length);
		assertTrue(deep[1].endsWith("c.csv"));
		assertTrue(FileUtils.getFilesByName(dir, "b.txt").length == 1);
		assertEquals(1, FileUtils.getFileURLs(dir, "txt").length);
		assertTrue(FileUtils.hasFiles(dir, new String[] { "csv" }));
		assertFalse(FileUtils.hasFiles(dir, new String[] { "xml" }));
		assertEquals(2, new File(dir).listFiles(new FileStartWithFilter("b")).length); // b.txt and the folder s
		assertEquals(2, new File(dir).listFiles(new FileNameFilter("a.csv")).length);
	}

	@Test
	public void emptyExtensionListsRejectEverything() throws Exception {
		FileUtils.writeToFile(path("d/a.csv"), "1");
		// An empty extension array and a null one must both match nothing. The result may be null
		// or empty, so both count as zero.
		String[] paths = FileUtils.getFilePaths(path("d"), new String[0]);
		assertEquals(0, paths == null ? 0 : paths.length);
		URL[] urls = FileUtils.getFileURLs(path("d"), (String[]) null);
		assertEquals(0, urls == null ? 0 : urls.length);
	}

	// J21
	@Test
	public void paths() throws Exception {
		String dir = path("x/y");
		assertTrue(FileUtils.createDirectory(dir));
		assertTrue(FileUtils.exists(dir));
		assertEquals(new File(path("x")).getPath(), new File(FileUtils.getParentDirectory(dir)).getPath());
		assertTrue(new File(FileUtils.getTempDirectory()).isDirectory());
		assertTrue(FileUtils.isValidPath(dir));
		// Only the bare name remains: the folder and the extension both go.
		assertEquals("report", FileUtils.trimFileExtension("/tmp/report.csv"));
		// Backslashes become the platform separator and a trailing separator is added, and the
		// replace lets the check hold on any platform.
		assertEquals("a/b/c/", FileUtils.converToFilePath("a\\b\\c").replace(OsUtils.getFileSeparator(), "/"));
		assertTrue(FileUtils.delete(dir));
		assertFalse(FileUtils.exists(dir));
		assertEquals(File.separator, OsUtils.getFileSeparator());
		assertEquals(System.getProperty("user.dir"), OsUtils.getUserDirectory());
	}

	@Test
	public void trimFileExtensionWithADotInAFolder() {
		// A dot inside a folder name is not an extension, so "/a.b/c" gives "c". With true the
		// folders stay and only a real extension such as .txt is cut.
		assertEquals("c", FileUtils.trimFileExtension("/a.b/c"));
		assertEquals("/a.b/c", FileUtils.trimFileExtension("/a.b/c", true));
		assertEquals("/a.b/c", FileUtils.trimFileExtension("/a.b/c.txt", true));
	}

	// J22
	@Test
	public void fetchAndDownloadUrls() throws Exception {
		// Port 0 lets the system pick a free port. The handler answers every path with the
		// Authorization header it received, or null, and names the body report.csv through
		// Content-Disposition.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			byte[] body = ("auth=" + auth).getBytes("UTF-8");
			exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"report.csv\"");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			// getURLContent may end in a line break, hence the trim.
			assertEquals("auth=null", FileUtils.getURLContent(base + "page").trim());
			assertEquals("auth=null", new String(FileUtils.readBytes(new URL(base + "page")), "UTF-8"));
			assertEquals("auth=null", FileUtils.readStream(new URL(base + "page").openStream()).toString("UTF-8"));

			// downloadFile saves under the name from Content-Disposition rather than the URL, and
			// the saved body shows the Basic credentials built from user and secret.
			String saved = FileUtils.downloadFile(base + "dl/", "user", "secret", tmp.getRoot().getPath(), true);
			assertEquals(new File(tmp.getRoot(), "report.csv").getPath(), saved);
			assertEquals("auth=Basic dXNlcjpzZWNyZXQ=", FileUtils.getContent(saved));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void attachmentNameIsTheBareFileName() {
		// The name is found quoted or unquoted, without later parameters, and stripped of any
		// folder part.
		assertEquals("report.csv", FileUtils.getFileAttachmentName("attachment; filename=\"report.csv\""));
		assertEquals("plain.txt", FileUtils.getFileAttachmentName("attachment; filename=plain.txt"));
		assertEquals("report.csv", FileUtils.getFileAttachmentName("attachment; filename=\"report.csv\"; size=42"));
		assertEquals("q1.csv", FileUtils.getFileAttachmentName("attachment; filename=\"reports/q1.csv\""));
	}

	/**
	 * Writes a zip with one entry per name, each holding "content of " plus its name, and returns
	 * the zip's path.
	 */
	private String zip(String name, String... entries) throws Exception {
		String zip = path(name);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (String entry : entries) {
			out.putNextEntry(new ZipEntry(entry));
			out.write(("content of " + entry).getBytes("UTF-8"));
			out.closeEntry();
		}
		out.close();
		return zip;
	}

	// J23
	@Test
	public void zipFiles() throws Exception {
		String zip = zip("z.zip", "a.txt", "sub/z.xml");
		assertTrue(FileUtils.isZipFile(zip));
		assertFalse(FileUtils.isZipFile(path("nothing.zip")));
		assertEquals("content of a.txt", FileUtils.getContent(FileUtils.getZipInputStream(zip, "a.txt"), "UTF-8").trim());
		String out = path("out");
		// Extraction recreates entry folders such as sub under the output folder.
		FileUtils.extractZipfile(zip, out);
		assertEquals("content of sub/z.xml", FileUtils.getContent(out + "/sub/z.xml"));
		assertEquals("content of a.txt", FileUtils.getContent(out + "/a.txt"));
	}

	@Test
	public void extractIgnoresFoldersOfTheWorkingDirectory() throws Exception {
		// The entry's top folder target also exists in the working directory, yet extraction must
		// still put the file under out2.
		File workingDirFolder = new File("target");
		assertTrue(workingDirFolder.isDirectory());
		String zip = zip("t.zip", "target/a.txt");
		String out = path("out2");
		FileUtils.extractZipfileKMZ(zip, out);
		assertEquals("content of target/a.txt", FileUtils.getContent(out + "/target/a.txt"));
	}
}

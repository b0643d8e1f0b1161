/*
 * Round-trips a CastorNote through CastorUtils by string, file path, stream and an external
 * mapping. It checks escaping, the declared charset and CDATA output. Each test builds its note
 * afresh with note(), whose accented title and '<' in the content make escaping and encoding
 * errors visible.
 */
package com.obrerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CastorUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static CastorNote note() {
		CastorNote note = new CastorNote();
		note.setTitle("Tést");
		note.setContent("a < b");
		return note;
	}

	// J33
	@Test
	public void objectsToXmlAndBack() throws Exception {
		// The '<' in the content must be written as &lt;, and reading the text back must restore
		// the plain character.
		String xml = CastorUtils.marshal(note());
		assertTrue(xml, xml.contains("<content>a &lt; b</content>"));
		CastorNote back = (CastorNote) CastorUtils.unmarshalString(xml, CastorNote.class);
		assertEquals("Tést", back.getTitle());
		assertEquals("a < b", back.getContent());

		File file = new File(tmp.getRoot(), "n.xml");
		CastorUtils.marshal(file.getPath(), note());
		assertEquals("a < b", ((CastorNote) CastorUtils.unmarshal(file.getPath(), CastorNote.class)).getContent());

		// The mapping resource reads the name attribute into the title and the element text into
		// the content, so XML without the default element names still unmarshals.
		File mapped = new File(tmp.getRoot(), "mapped.xml");
		FileUtils.writeToFile(mapped.getPath(), "<note name=\"mapped\">text body</note>");
		String mapping = FileUtils.getResource("castor-note-mapping.xml");
		CastorNote fromMapping = (CastorNote) CastorUtils.unmarshal(mapped.getPath(), mapping, CastorNote.class);
		assertEquals("mapped", fromMapping.getTitle());
		assertEquals("text body", fromMapping.getContent());
	}

	@Test
	public void charsetIsDeclaredAsWritten() throws Exception {
		File file = new File(tmp.getRoot(), "latin.xml");
		// In ISO-8859-1 the é is one Latin-1 byte, so reading the file from a plain stream only
		// gives back "Tést" if the encoding is declared in the XML header.
		CastorUtils.marshal(file.getPath(), note(), "ISO-8859-1");
		assertEquals("Tést", ((CastorNote) CastorUtils.unmarshal(new FileInputStream(file), CastorNote.class)).getTitle());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		CastorUtils.marshal(out, note(), "ISO-8859-1");
		assertTrue(out.toString("ISO-8859-1").contains("encoding=\"ISO-8859-1\""));
		assertTrue(out.toString("ISO-8859-1").contains("Tést"));

		CastorUtils.marshal(file.getPath(), note(), new String[0], "ISO-8859-1", false);
		assertTrue(FileUtils.getContent(file.getPath()).contains("encoding=\"ISO-8859-1\""));
	}

	@Test
	public void cdataElementsByPlainName() {
		StringWriter writer = new StringWriter();
		// Naming the element "content" puts its text in a CDATA section, so the '<' stays
		// unescaped.
		CastorUtils.marshal(writer, note(), new String[] { "content" });
		assertTrue(writer.toString(), writer.toString().contains("<content><![CDATA[a < b]]></content>"));
	}
}

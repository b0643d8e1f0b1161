/*
 * Tests XML parsing, XPath queries and in-place edits on JDOM trees, writing trees out, and
 * building XML text with three builders. Most tests parse text or a file into a root Element,
 * query it with XPath and check text or attribute values, while the writing tests parse their
 * output again to confirm it.
 */
package com.obrerex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.util.Base64;

import org.jdom.Attribute;
import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jamesmurty.utils.XMLBuilder;

public class XMLUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Two waypoint elements, each with a lat attribute and a name child, shared by several tests.
	 */
	private static final String GPX = "<gpx><wpt lat=\"1.5\"><name>A</name></wpt><wpt lat=\"2\"><name>B</name></wpt></gpx>";

	// J30
	@Test
	public void parseAndQueryXml() throws Exception {
		Element root = XMLUtils.getRootNode(GPX, true);
		assertEquals(2, XMLUtils.evaluate(root, "/gpx/wpt").size());
		// Two nodes match, and getTextValue returns the first one's text.
		assertEquals("A", XMLUtils.getTextValue(root, "/gpx/wpt/name"));
		// The descendant axis finds names at any depth, in document order.
		assertArrayEquals(new String[] { "A", "B" }, XMLUtils.getTextValues(root, "//name"));
		assertEquals("1.5", XMLUtils.getAttributeValue(root, "/gpx/wpt", "lat"));
		Element name = (Element) XMLUtils.evaluateSingleNode(root, "/gpx/wpt/name");
		// setTextValue edits the tree in place, so the next query sees Z.
		XMLUtils.setTextValue(name, "Z");
		assertEquals("Z", XMLUtils.getTextValue(root, "/gpx/wpt/name"));

		File file = tmp.newFile("g.xml");
		FileUtils.writeToFile(file.getPath(), GPX);
		// The one-argument form reads the file written just before.
		assertEquals("B", XMLUtils.getTextValues(XMLUtils.getRootNode(file.getPath()), "//name")[1]);
	}

	@Test
	public void fromAUrlWithCredentialsHeadersAndPayload() throws Exception {
		RecordingHttpServer server = new RecordingHttpServer();
		server.response = GPX.getBytes("UTF-8");
		try {
			// Headers come as Name: value lines separated by newlines; a payload makes the request
			// a POST with that text as its body.
			Element root = XMLUtils.getRootNode(server.url("/gpx"), false, null, "user", "secret",
				"X-One: 1\nX-Two: two", "<query/>", null);
			assertEquals("A", XMLUtils.getTextValue(root, "/gpx/wpt/name"));
			assertEquals("POST", server.method);
			assertEquals("<query/>", new String(server.body, "UTF-8"));
			assertEquals("1", server.headers.getFirst("X-One"));
			assertEquals("two", server.headers.getFirst("X-Two"));
			assertEquals("Basic " + Base64.getEncoder().encodeToString("user:secret".getBytes()),
				server.headers.getFirst("Authorization"));

			// With a null payload the same call sends a GET, still carrying the header and Basic
			// credentials.
			XMLUtils.getRootNode(server.url("/gpx"), false, null, "user", "secret", "X-One: 1", null, null);
			assertEquals("GET", server.method);
			assertEquals("1", server.headers.getFirst("X-One"));
			assertTrue(server.headers.getFirst("Authorization").startsWith("Basic "));
		} finally {
			server.stop();
		}
	}

	@Test
	public void relativePathsInADefaultNamespace() {
		Element root = XMLUtils.getRootNode("<gpx xmlns=\"http://example.org/gpx\"><wpt lat=\"1.5\"><name>A</name></wpt></gpx>", true);
		// Under a default namespace, unprefixed path steps still match, both relative to the root
		// and absolute.
		assertArrayEquals(new String[] { "A" }, XMLUtils.getTextValues(root, "wpt/name"));
		assertArrayEquals(new String[] { "A" }, XMLUtils.getTextValues(root, "/gpx/wpt/name"));
		assertEquals("1.5", ((Attribute) XMLUtils.evaluate(root, "/gpx/wpt/@lat").get(0)).getValue());
		// An attribute step relative to the child element returns an Attribute node.
		assertEquals("1.5", ((Attribute) XMLUtils.evaluate((Element) root.getChildren().get(0), "@lat").get(0)).getValue());
	}

	// J31
	@Test
	public void writeJdom() throws Exception {
		Element root = XMLUtils.getRootNode(GPX, true);
		StringWriter writer = new StringWriter();
		XMLUtils.write(root, writer);
		assertTrue(writer.toString().contains("<name>A</name>"));
		File file = new File(tmp.getRoot(), "out.xml");
		XMLUtils.setTextValue((Element) XMLUtils.evaluateSingleNode(root, "/gpx/wpt/name"), "Café");
		XMLUtils.write(root, file.getPath());
		// A non-ASCII value must survive writing to a file and parsing back.
		assertEquals("Café", XMLUtils.getTextValues(XMLUtils.getRootNode(file.getPath()), "//name")[0]);
	}

	// J32
	@Test
	public void buildXmlText() throws Exception {
		XmlTag tag = new XmlTag("item");
		tag.addAttribute("id", "7");
		XmlTag child = new XmlTag("label");
		child.setValue("seven");
		tag.addChild(child);
		// The tag's text must be well-formed XML that parses back with its attribute and child.
		Element parsed = XMLUtils.getRootNode(tag.toString(), true);
		assertEquals("7", parsed.getAttributeValue("id"));
		assertEquals("seven", parsed.getChildText("label"));

		XMLStringBuilder builder = new XMLStringBuilder("root");
		builder.addElement("a", "1", false);
		// The true flag wraps the value in CDATA, so the angle brackets stay unescaped.
		builder.addElement("b", "<x>", true);
		builder.addElement("c", new String[] { "title" }, new Object[] { "Tom & \"Jerry\" <1>" });
		String text = builder.toXMLString();
		assertTrue(text, text.contains("<a>1</a>"));
		assertTrue(text, text.contains("<![CDATA[<x>]]>"));
		// Ampersand, quotes and angle brackets in an attribute must be escaped so the parser
		// returns the original value.
		assertEquals("Tom & \"Jerry\" <1>", XMLUtils.getRootNode(text, true).getChild("c").getAttributeValue("title"));

		// XMLBuilderUtils turns a fluent XMLBuilder document into text.
		String built = XMLBuilderUtils.toString(XMLBuilder.create("doc").e("p").t("hi"));
		assertTrue(built, built.contains("<p>hi</p>"));
	}
}

package com.obrerex.util;

import com.obrerex.exception.EHRuntimeException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.xerces.parsers.DOMParser;
import org.jdom.Attribute;
import org.jdom.Content;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.input.DOMBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public final class XMLUtils {
	private static final String JDOM_DOM_PARSER = DOMParser.class.getName();
	/**
	 * DEFAULT_SCHEMA_PREFIX_REPLACE_STR and the prefix bound in evaluate and evaluateSingleNode
	 * must stay in step with this value. The rewritten XPath and the namespace binding both fall
	 * back to "sti", and if they disagree the prefix in the expression is left unbound.
	 */
	private static final String DEFAULT_SCHEMA_PREFIX = "sti";
	private static final String DEFAULT_SCHEMA_PREFIX_REPLACE_STR = "/sti:";
	public static final String ATTRIBUTE_XPATH_PREFIX = "@";
	
	/**
	 * Method to get the DOM representation of the document.
	 * @param baseURI The URI of the XML file
	 * @return The Document corresponding to the XML file
	 * @throws Exception in case of any exception
	 */
	public static final Document getDocument(String baseURI) throws Exception {
		return getDocument(baseURI, false);
	}
	
	/**
	 * Method to get the DOM representation of the document.
	 * @param baseURI The URI of the XML file
	 * @param isXML Specify whether the baseURI is to be considered as XML content or not. For instance
	 *        if this method is called for a case wherein the baseURI in fact contains XML content and
	 *        not a URI, then this method should be called with this value set to <code>true</code>; 
	 *        if the baseURI specifies a URI of the XML file then the value should be set to <code>false</code>
	 * @return The Document corresponding to the XML file
	 * @throws Exception in case of any exception
	 */
	public static final Document getDocument(String baseURI, boolean isXML) throws Exception {
		return getDocument(baseURI, isXML, null);
	}
	
	/**
	 * Method to get the DOM representation of the document.
	 * @param baseURI The URI of the XML file
	 * @param isXML Specify whether the baseURI is to be considered as XML content or not. For instance
	 *        if this method is called for a case wherein the baseURI in fact contains XML content and
	 *        not a URI, then this method should be called with this value set to <code>true</code>; 
	 *        if the baseURI specifies a URI of the XML file then the value should be set to <code>false</code>
	 * @param encoding The encoding that should be used to read specified baseURI
	 * @return The Document corresponding to the XML file
	 * @throws Exception in case of any exception
	 */
	public static final Document getDocument(String baseURI, boolean isXML, String encoding) throws Exception {
		return getDocument(baseURI, isXML, encoding, null, null, null, null, null);
	}
	
	/**
	 * Method to get the DOM representation of the document.
	 * @param baseURI The URI of the XML file
	 * @param isXML Specify whether the baseURI is to be considered as XML content or not. For instance
	 *        if this method is called for a case wherein the baseURI in fact contains XML content and
	 *        not a URI, then this method should be called with this value set to <code>true</code>; 
	 *        if the baseURI specifies a URI of the XML file then the value should be set to <code>false</code>
	 * @param encoding The encoding that should be used to read specified baseURI
	 * @param user The user id of the to be used credentials to read from the baseURI
	 * @param password The password to be used in conjunction with the user id to read from the baseURI
	 * @param payload The payload that should be posted to the baseURI
	 * @return The Document corresponding to the XML file
	 * @throws Exception in case of any exception
	 */
	public static final Document getDocument(String baseURI, boolean isXML, String encoding, String user, 
			                                 String password, String payload) throws Exception {
		return getDocument(baseURI, isXML, encoding, user, password, null, payload, null);
	}
	
	/**
	 * Method to get the DOM representation of the document.
	 * @param baseURI The URI of the XML file
	 * @param isXML Specify whether the baseURI is to be considered as XML content or not. For instance
	 *        if this method is called for a case wherein the baseURI in fact contains XML content and
	 *        not a URI, then this method should be called with this value set to <code>true</code>; 
	 *        if the baseURI specifies a URI of the XML file then the value should be set to <code>false</code>
	 * @param encoding The encoding that should be used to read specified baseURI
	 * @param user The user id of the to be used credentials to read from the baseURI
	 * @param password The password to be used in conjunction with the user id to read from the baseURI
	 * @param headers The headers that should be posted with the HTTP request
	 * @param payload The payload that should be posted to the baseURI
	 * @param proxySettings The instance of the proxy settings
	 * @return The Document corresponding to the XML file
	 * @throws Exception in case of any exception
	 */
	public static final Document getDocument(String baseURI, boolean isXML, String encoding, String user, 
                                             String password, String headers, String payload, 
                                             ProxySettings proxySettings) throws Exception {
		// When StringUtils.isNull accepts baseURI, no source is opened and null is returned
		// instead of a Document.
		if(!StringUtils.isNull(baseURI)) {
			InputSource is = null;
			// With isXML the string itself is parsed as XML content, and the other arguments are
			// ignored. Otherwise, a value not recognised as an http or https URL is opened as a
			// local file path. A URL is fetched with the given credentials, headers, payload and
			// proxy settings. Both non-XML branches decode with encoding, or UTF-8 when it is
			// empty, so the parser gets characters and an encoding named in the XML declaration
			// has no effect.
			if(isXML) {
				is = new InputSource(new StringReader(baseURI));
			} else if(!URLUtils.isHTTP(baseURI) && !URLUtils.isHTTPS(baseURI)) {
				is = new InputSource(new InputStreamReader(
					    new FileInputStream(baseURI), StringUtils.isNull(encoding) ? "UTF-8" : encoding));
			} else {
				HttpURLConnection connection = URLConnectionUtils.getHTTPURLConnection(baseURI, user, password,
						StringUtils.isNull(payload) ? null : URLConnectionUtils.HTTP_REQUEST_TYPE_POST, null, proxySettings);
				// Headers come one a line, as "Name: value".
				for (String header : StringUtils.isNull(headers) ? new String[0] : headers.split("\r?\n")) {
					int colon = header.indexOf(':');
					if (colon > 0) {
						connection.setRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
					}
				}
				if (!StringUtils.isNull(payload)) {
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					out.write(payload.getBytes(StringUtils.isNull(encoding) ? "UTF-8" : encoding));
					out.close();
				}
				is = new InputSource(new InputStreamReader(connection.getInputStream(), 
						             StringUtils.isNull(encoding) ? "UTF-8" : encoding));
			}
			// A new parser is made for each call, so calls share no parser state.
			DOMParser parser = new DOMParser();
			// do not resolve external entities or load external DTDs
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.parse(is);
			return parser.getDocument();
		} else {
			return null;
		}
	}
	
	/**
	 * Method to get the JDOM representation of the document.
	 * @param baseURI The URI of the XML file
	 * @return The root Element corresponding to the XML file
	 */
	public final static Element getRootNode(String baseURI) {
		return getRootNode(baseURI, false);
	}
	
	/**
	 * Method to get the JDOM representation of the document.
	 * @param baseURI The URI of the XML file
	 * @param isXML Specify whether the baseURI is to be considered as XML content or not. For instance
	 *        if this method is called for a case wherein the baseURI in fact contains XML content and
	 *        not a URI, then this method should be called with this value set to <code>true</code>; 
	 *        if the baseURI specifies a URI of the XML file then the value should be set to <code>false</code>
	 * @param encoding The encoding that should be used to read specified baseURI
	 * @param user The user id of the to be used credentials to read from the baseURI
	 * @param password The password to be used in conjunction with the user id to read from the baseURI
	 * @param headers The headers that should be posted with the HTTP request
	 * @param payload The payload that should be posted to the baseURI
	 * @param proxySettings The instance of the proxy settings
	 * @return The root Element corresponding to the XML file
	 */
	public final static Element getRootNode(String baseURI, boolean isXML, String encoding, String user, 
                                            String password, String headers, String payload, 
                                            ProxySettings proxySettings) {
		try {
			return getRootNode(getDocument(baseURI, isXML, encoding, user, password, headers,
					                       payload, proxySettings));
		} catch(Exception e) {
			// Checked exceptions from reading, fetching or parsing are rethrown wrapped in
			// EHRuntimeException, so these overloads declare no throws clause.
			throw new EHRuntimeException(e);
		}
	}
	
	/**
	 * Method to get the JDOM representation of the document.
	 * @param baseURI The URI of the XML file
	 * @param isXML Specify whether the baseURI is to be considered as XML content or not. For instance
	 *        if this method is called for a case wherein the baseURI in fact contains XML content and
	 *        not a URI, then this method should be called with this value set to <code>true</code>; 
	 *        if the baseURI specifies a URI of the XML file then the value should be set to <code>false</code>
	 * @param encoding The encoding that should be used to read specified baseURI
	 * @param user The user id of the to be used credentials to read from the baseURI
	 * @param password The password to be used in conjunction with the user id to read from the baseURI
	 * @param payload The payload that should be posted to the baseURI
	 * @return The root Element corresponding to the XML file
	 */
	public final static Element getRootNode(String baseURI, boolean isXML, String encoding, String user, 
			                                String password, String payload) {
		try {
			return getRootNode(getDocument(baseURI, isXML, encoding, user, password, payload));
		} catch(Exception e) {
			throw new EHRuntimeException(e);
		}
	}
	
	/**
	 * Method to get the JDOM representation of the document.
	 * @param baseURI The URI of the XML file
	 * @param isXML Specify whether the baseURI is to be considered as XML content or not. For instance
	 *        if this method is called for a case wherein the baseURI in fact contains XML content and
	 *        not a URI, then this method should be called with this value set to <code>true</code>; 
	 *        if the baseURI specifies a URI of the XML file then the value should be set to <code>false</code>
	 * @return The root Element corresponding to the XML file
	 */
	public final static Element getRootNode(String baseURI, boolean isXML) {
		try {
			return getRootNode(getDocument(baseURI, isXML));
		} catch(Exception e) {
			throw new EHRuntimeException(e);
		}
	}
	
	/**
	 * Method to get the JDOM representation of the document.
	 * @param d The DOM document whose JDOM representation is to be obtained
	 * @return The JDOM of the specified DOM document
	 */
	public final static Element getRootNode(Document d) {
		// d must not be null. The getRootNode(String...) overloads pass a null Document for an
		// empty baseURI, so that call fails here and reaches the caller as EHRuntimeException.
		// Only the document element is converted, so comments or processing instructions outside
		// the root are not carried over.
		return new DOMBuilder(JDOM_DOM_PARSER).build(d.getDocumentElement());
	}
	
	/**
	 * Method to get evaluate the specified xpath statement and get the matching elements.
	 * @param root The instance of the Element corresponding to the element from which this xpath has to be evaluated
	 * @param xpath The XPath statement to be evaluated
	 * @return The instance of the List corresponding to the list of mathcing nodes
	 */
	public static List evaluate(Element root, String xpath) {
		return evaluate(root, xpath, true);
	}
	
	/**
	 * Method to get evaluate the specified xpath statement and get the matching elements.
	 * @param root The instance of the Element corresponding to the element from which this xpath has to be evaluated
	 * @param xpath The XPath statement to be evaluated
	 * @param namespace Specify whether the XPath contains the namespace ( done when specified as <code>true</code>) or not
	 * @return The instance of the List corresponding to the list of mathcing nodes
	 */
	public static List evaluate(Element root, String xpath, boolean namespace) {
		// The result stays null, not an empty list, when root is null, xpath is empty, or
		// evaluation fails. Failures are logged, not thrown.
		List list = null;
		if(root != null && !StringUtils.isNull(xpath)) {
			try {
				// The rewrite happens only when the context element has a namespace URI and
				// namespace is true. Every step gets a prefix, so an xpath that already carries
				// prefixes would get a second one; pass namespace false for it.
				if(!StringUtils.isNull(root.getNamespaceURI()) && namespace) {
					xpath = replaceNameSpace(root.getNamespacePrefix(), xpath);
					if(Logger.isDebugEnabled(XMLUtils.class)) {
						Logger.debug("Executing the xpath expression = [" + xpath + "]", XMLUtils.class);
					}
					XPath path = XPath.newInstance(xpath);
					String ns = root.getNamespacePrefix();
					if(StringUtils.isNull(ns)) {
						ns = DEFAULT_SCHEMA_PREFIX;
					}
					// Binds the same prefix that replaceNameSpace inserted to the element's
					// namespace URI. Without this binding the prefixed steps cannot be resolved.
					path.addNamespace(ns, root.getNamespaceURI());
					list = path.selectNodes(root);
				} else {
					if(Logger.isDebugEnabled(XMLUtils.class)) {
						Logger.debug("Executing the xpath expression = [" + xpath + "]", XMLUtils.class);
					}
					// The xpath is used verbatim. Under XPath 1.0 an unprefixed step matches only
					// elements in no namespace.
					list = XPath.selectNodes(root, xpath);
				}
			} catch(Exception e) {
		    	Logger.error("Unable to execute the xpath expression = [" + xpath + "]", XMLUtils.class, e);
			}
		}
		return list;
	}
	
	/**
	 * Prefixes every location step with the element's namespace prefix, or with "sti" when that
	 * prefix is empty. Example: "/gpx/wpt" becomes "/sti:gpx/sti:wpt". "//name" first becomes
	 * "/sti:/sti:name", and the second replace turns it back into "//sti:name". A relative path
	 * gets its first step prefixed too: "wpt" becomes "sti:wpt" and "wpt/name" "sti:wpt/sti:name".
	 * Attribute steps stay unprefixed: "/gpx/wpt/@lat" becomes "/sti:gpx/sti:wpt/@lat".
	 * A null namespace leaves xpath unchanged.
	 */
	private static final String replaceNameSpace(String namespace, String xpath) {
		if(namespace != null) {
			String str = StringUtils.isNull(namespace) 
			                     ? DEFAULT_SCHEMA_PREFIX_REPLACE_STR : "/" + namespace + ":";
			if(xpath.indexOf("/") >= 0) {
				xpath = xpath.replace("/", str).replace(str + str, "/" + str)
				             .replace(str + ATTRIBUTE_XPATH_PREFIX, "/" + ATTRIBUTE_XPATH_PREFIX);
			}
			if(!xpath.startsWith("/") && !xpath.startsWith(ATTRIBUTE_XPATH_PREFIX)) {
				xpath = (StringUtils.isNull(namespace) ? DEFAULT_SCHEMA_PREFIX : namespace) + ":" + xpath;
			}
		}
		return xpath;
	}
	
	/**
	 * Method to evaluate an XPath and get the instance of the matching object.
	 * @param element The instance of the element from which the XPath has to be evaluated
	 * @param xpath The XPath statement to be evaluated
	 * @return The object obtained as a result of the XPath evaluation
	 */
	public static Object evaluateSingleNode(Element element, String xpath) {
		return evaluateSingleNode(element, xpath, true);
	}
	
	/**
	 * Method to evaluate an XPath and get the instance of the matching object.
	 * @param element The instance of the element from which the XPath has to be evaluated
	 * @param xpath The XPath statement to be evaluated
	 * @param namespace Specify whether the XPath contains the namespace ( done when specified as <code>true</code>) or not
	 * @return The object obtained as a result of the XPath evaluation
	 */
	public static Object evaluateSingleNode(Element element, String xpath, boolean namespace) {
		// Uses the same namespace handling as evaluate. The result is the first match in document
		// order. Null is returned for no match, for a null element or empty xpath, or after a
		// logged failure.
		if(element != null && !StringUtils.isNull(xpath)) {
			try {
				if(!StringUtils.isNull(element.getNamespaceURI()) && namespace) {
					xpath = replaceNameSpace(element.getNamespacePrefix(), xpath);
					if(Logger.isDebugEnabled(XMLUtils.class)) {
						Logger.debug("Executing the xpath expression = [" + xpath + "]", XMLUtils.class);
					}
					XPath path = XPath.newInstance(xpath);
					String ns = element.getNamespacePrefix();
					if(StringUtils.isNull(ns)) {
						ns = DEFAULT_SCHEMA_PREFIX;
					}
					path.addNamespace(ns, element.getNamespaceURI());
			        return path.selectSingleNode(element);
				} else {
					if(Logger.isDebugEnabled(XMLUtils.class)) {
						Logger.debug("Executing the xpath expression = [" + xpath + "]", XMLUtils.class);
					}
					return XPath.selectSingleNode(element, xpath);
				}
			} catch(Exception e) {
				Logger.error("Unable to execute the xpath expression = [" + xpath + "]", XMLUtils.class, e);
			}
		}
		return null;
	}
	
	/**
	 * Method to evaluate an XPath and get instance of the text value.
	 * @param root The instance of the element from which the XPath has to be evaluated
	 * @param xpath The XPath statement to be evaluated
	 * @return The text value as a result of the XPath evaluation
	 */
	public static String getTextValue(Element root, String xpath) {
		return getTextValue(root, xpath, true);
	}

	public static String getAttributeValue(Element root, String xpath, String attrName) {
		// xpath must select an Element; any other result type throws ClassCastException, which is
		// not caught here. No match gives null.
		Element e = (Element) evaluateSingleNode(root, xpath);
		if (e != null) {
			return getAttributeValue(e, attrName);
		}
		return null;
	}
	
	public static String getAttributeValue(Element e, String attrName) {
		// A null element, a null attribute name or an absent attribute all give null.
		if (e != null && attrName != null) {
			Attribute attr = e.getAttribute(attrName);
			return attr != null ? attr.getValue() : null;
		}
		return null;
	}
	
	/**
	 * Method to evaluate an XPath and get instance of the text value.
	 * @param root The instance of the element from which the XPath has to be evaluated
	 * @param xpath The XPath statement to be evaluated
	 * @param namespace Specify whether the XPath contains the namespace ( done when specified as <code>true</code>) or not
	 * @return The text value as a result of the XPath evaluation
	 */
	public static String getTextValue(Element root, String xpath, boolean namespace) {
		Object object = evaluateSingleNode(root, xpath, namespace);
		// Only Content results give text. In JDOM an Attribute is not Content, and neither are
		// XPath string or number results, so those come back as null.
		return (object instanceof Content) ? getTextValue((Content) object) : null; 
	}
	
	/**
	 * Method to execute the specified xpath expression and get the values of all the matching elements
	 * @param root The Root element from which the xpath expression is to be executed
	 * @param xpath The XPath expression to be executed
	 * @return The String array corresponding to the values of all the matching elements
	 */
	public static String[] getTextValues(Element root, String xpath) {
		return getTextValues(root, xpath, true);
	}
	
	/**
	 * Method to execute the specified xpath expression and get the values of all the matching elements
	 * @param root The Root element from which the xpath expression is to be executed
	 * @param xpath The XPath expression to be executed
	 * @param namespace Specify whether the XPath contains the namespace ( done when specified as <code>true</code>) or not
	 * @return The String array corresponding to the values of all the matching elements
	 */
	public static String[] getTextValues(Element root, String xpath, boolean namespace) {
		return getTextValues(evaluate(root, xpath, namespace));
	}
	
	/**
	 * Method to get the text values of the specified list of contents.
	 * @param list The list of objects from which the text values are to be obtained
	 * @return The String array corresponding to the list of objects specified
	 */
	public static String[] getTextValues(List list) {
		String[] values = null;
		// A null list, which is what evaluate returns on failure, gives an empty array, never
		// null. Each item is cast to Content, so an xpath selecting attributes throws
		// ClassCastException.
		int size = (list == null) ? 0 : list.size();
		values = new String[size];
		for(int i = 0; i < size; i++) {
			values[i] = getTextValue((Content) list.get(i));
		}
		return values;
	}
	
	/**
	 * Method to get the trimmed text value of the specified Content.
	 * @param c The instance of the Content for which the text value has to be obtained
	 * @return The String instance corresponding to the text content of the specified Content
	 */
	public static String getTextValue(Content c) {
		// A Text gives its own text, while other Content uses getValue, which for an Element joins
		// all descendant text. c must not be null. Because the result is trimmed, whitespace-only
		// content gives an empty string.
		String value =  (c instanceof Text) ? ((Text) c).getText() : c.getValue();
		if(value != null) {
			value = value.trim();
		}
		return value;
	}
	
	/**
	 * Method to set the text value for the specified node. This methods scans the first level of child elements
	 *         and if a child node is Text then it sets the text value
	 * @param root The Element for which the text value has to be set
	 * @param value The text value to be set
	 */
	public static void setTextValue(Element root, String value) {
		// Every direct Text child receives the full value, so an element whose text is split by
		// child elements ends up with the value repeated. An element with no Text child is left
		// unchanged, because no Text is created. Nested elements are not visited.
		List content = root.getContent();
		int size = (content == null) ? 0 : content.size();
		for(int i = 0; i < size; i++) {
			if(content.get(i) instanceof Text) {
				setTextValue((Text) content.get(i), value);
			}
		}
	}
	
	/**
	 * Method to set the text value for the specified node.
	 * @param c The instance of the Content
	 * @param value The value to be set
	 */
	public static void setTextValue(Content c, String value) {
		if(c instanceof Text) {
			setTextValue((Text) c, value);
		}
	}
	
	/**
	 * Method to set the text value to the specified Text instance
	 * @param t The Text instance for which the text has to be set
	 * @param value The value to be set
	 */
	public static void setTextValue(Text t, String value) {
		if(t != null) {
			// A null value is stored as an empty string.
			if(value == null) {
				value = "";
			}
			t.setText(value);
		}
	}
	
	/**
	 * Method to write the content of the JDOM document into specified file location.
	 * @param document The JDOM document to be written
	 * @param file The path to the file where the content of the file is to be written to
	 * @throws IOException in case of any exception
	 */
	public final static void write(org.jdom.Document document, String file) throws IOException {
		Writer fw = null;
		try {
			// The file is written in UTF-8, the encoding the default format declares. An existing
			// file is truncated. It is closed in finally, so the file is released even when output fails.
			fw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			write(document, fw);
		} finally {
			if(fw != null) {
				fw.close();
			}
		}
	}
	
	/**
	 * Method to write the content of the JDOM document using specified writer.
	 * @param document The JDOM document to be written
	 * @param writer The instance of the Writer using which the content has to be written
	 * @throws IOException in case of any exception
	 */
	public final static void write(org.jdom.Document document, Writer writer) throws IOException {
		write(document, writer, (Format) null);
	}
	
	/**
	 * Method to write the content of the JDOM document using specified writer.
	 * @param document The JDOM document to be written
	 * @param writer The instance of the Writer using which the content has to be written
	 * @param encoding The encoding to be used to write
	 * @throws IOException in case of any exception
	 */
	public final static void write(org.jdom.Document document, Writer writer, String encoding) throws IOException {
		// An empty encoding keeps the outputter's default format; otherwise the raw format is used
		// with that encoding set. With a Writer, the encoding only changes the XML declaration and
		// which characters are escaped, while the Writer decides the bytes.
		write(document, writer, StringUtils.isNull(encoding) 
				                ? (Format) null : Format.getRawFormat().setEncoding(encoding));
	}
	
	/**
	 * Method to write the content of the JDOM document using specified writer.
	 * @param document The JDOM document to be written
	 * @param writer The instance of the Writer using which the content has to be written
	 * @param format The format instance using which the content is to be formatted for writing into specified writer instance.
	 * @throws IOException in case of any exception
	 */
	public final static void write(org.jdom.Document document, Writer writer, Format format) throws IOException {
		XMLOutputter outputter = null;
		if(format == null) {
			// The no-argument outputter uses JDOM's default raw format, so from the encoding
			// overloads the two branches differ only in encoding.
			outputter = new XMLOutputter();
		} else {
			outputter = new XMLOutputter(format);
		}
		outputter.output(document, writer);
	}
	
	/**
	 * Method to write the content of the specified JDOM element into specified file location.
	 * @param element The JDOM element to be written
	 * @param file The path to the file where the content of the file is to be written to
	 * @throws IOException in case of any exception
	 */
	public final static void write(Element element, String file) throws IOException {
		// File handling is the same as in the Document overload above: UTF-8, existing content is
		// truncated and the writer is closed in finally.
		Writer fw = null;
		try {
			fw = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			write(element, fw);
		} finally {
			if(fw != null) {
				fw.close();
			}
		}
	}
	
	/**
	 * Method to write the content of the specified JDOM element using the specified writer.
	 * @param element The JDOM element to be written
	 * @param writer The instance of the Writer using which the content has to be written
	 * @throws IOException in case of any exception
	 */
	public final static void write(Element element, Writer writer) throws IOException {
		write(element, writer, (Format) null);
	}
	
	/**
	 * Method to write the content of the specified JDOM element using the specified writer.
	 * @param element The JDOM element to be written
	 * @param writer The instance of the Writer using which the content has to be written
	 * @param encoding The encoding to be used for writing content using the specified writer instance.
	 * @throws IOException in case of any exception
	 */
	public final static void write(Element element, Writer writer, String encoding) throws IOException {
		write(element, writer, StringUtils.isNull(encoding) 
				                ? (Format) null : Format.getRawFormat().setEncoding(encoding));
	}
	
	/**
	 * Method to write the content of the specified JDOM element using the specified writer.
	 * @param element The JDOM element to be written
	 * @param writer The instance of the Writer using which the content has to be written
	 * @param format The format instance to be used to format the content while writing to the writer
	 * @throws IOException in case of any exception
	 */
	public final static void write(Element element, Writer writer, Format format) throws IOException {
		XMLOutputter outputter = null;
		if(format == null) {
			outputter = new XMLOutputter();
		} else {
			outputter = new XMLOutputter(format);
		}
		outputter.output(element, writer);
	}
	
	/**
	 * Method to write the content of the specified JDOM element using the specified output stream.
	 * @param element The JDOM element to be written
	 * @param stream The instance of the OutputStream using which the content has to be written
	 * @throws IOException in case of any exception
	 */
	public final static void write(Element element, OutputStream stream) throws IOException {
		write(element, stream, (Format) null);
	}
	
	/**
	 * Method to write the content of the specified JDOM element using the specified output stream.
	 * @param element The JDOM element to be written
	 * @param stream The instance of the OutputStream using which the content has to be written
	 * @param encoding The encoding to be used for writing content using the specified stream instance.
	 * @throws IOException in case of any exception
	 */
	public final static void write(Element element, OutputStream stream, String encoding) throws IOException {
		write(element, stream, StringUtils.isNull(encoding) 
				                ? (Format) null : Format.getRawFormat().setEncoding(encoding));
	}
	
	/**
	 * Method to write the content of the specified JDOM element using the specified ouput stream.
	 * @param element The JDOM element to be written
	 * @param stream The instance of the OutputStream using which the content has to be written
	 * @param format The format instance to be used to format the content while writing to the stream
	 * @throws IOException in case of any exception
	 */
	public final static void write(Element element, OutputStream stream, Format format) throws IOException {
		XMLOutputter outputter = null;
		if(format == null) {
			outputter = new XMLOutputter();
		} else {
			outputter = new XMLOutputter(format);
		}
		// Here the outputter encodes the bytes itself, using the format's encoding, or UTF-8 when
		// no format is given.
		outputter.output(element, stream);
	}
	
	/**
	 * Method to write the content of the specified JDOM document using the specified output stream.
	 * @param document The JDOM document to be written
	 * @param stream The instance of the OutputStream using which the content has to be written
	 * @throws IOException in case of any exception
	 */
	public final static void write(org.jdom.Document document, OutputStream stream) throws IOException {
		write(document, stream, (Format) null);
	}
	
	/**
	 * Method to write the content of the specified JDOM document using the specified output stream
	 * @param document The JDOM document to be written
	 * @param stream  The instance of the OutputStream using which the content has to be written
	 * @param encoding The encoding to be used for writing content using the specified stream instance.
	 * @throws IOException in case of any exception
	 */
	public final static void write(org.jdom.Document document, OutputStream stream, String encoding) throws IOException {
		write(document, stream, StringUtils.isNull(encoding) 
				                 ? (Format) null : Format.getRawFormat().setEncoding(encoding));
	}
	
	/**
	 * Method to write the content of the specified JDOM document using specified output stream.
	 * @param document The JDOM document to be written
	 * @param stream The instance of the OutputStream using which the content has to be written
	 * @param format The format instance to be used to format the content while writing to the stream
	 * @throws IOException in case of any exception
	 */
	public final static void write(org.jdom.Document document, OutputStream stream, Format format) throws IOException {
		XMLOutputter outputter = null;
		if(format == null) {
			outputter = new XMLOutputter();
		} else {
			outputter = new XMLOutputter(format);
		}
		// As with the Element stream overload, the bytes are encoded with the format's encoding,
		// or UTF-8 when no format is given.
		outputter.output(document, stream);
	}
	
	public static void main(String[] args) throws Exception {
		// Manual check that fetches a GPX file over HTTP and lists its waypoints. If the root
		// element is in a namespace, "/gpx/wpt" is rewritten with that prefix before evaluation.
		List list = XMLUtils.evaluate(XMLUtils.getRootNode(XMLUtils.getDocument("http://localhost:8080/stas/test.xml")), 
                    "/gpx/wpt");
		System.out.println(list.size());
		for(int i = 0; i < list.size(); i++) {
			Element element = (Element) list.get(i);
			System.out.println(XMLUtils.getTextValue(element, "//name"));
			// With an Element argument this call resolves to the two-argument overload, a plain
			// attribute lookup rather than an XPath.
			System.out.println(XMLUtils.getAttributeValue(element, "lat"));
		}
	}
}

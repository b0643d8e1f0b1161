/*
 * Wraps Castor XML marshalling and unmarshalling behind static helpers that turn checked failures
 * into EHRuntimeException. Marshal overloads open a writer on a file name or output stream and
 * funnel into one of two writer-based workers. The plain worker drives a Castor Marshaller
 * directly. The CDATA worker sends the Marshaller's SAX events through a Xerces XMLSerializer so
 * that listed elements are written as CDATA. A charset for which StringUtils.isNull holds falls
 * back to UTF-8 at each level, and unmarshal overloads read from a file, reader, string or stream,
 * optionally with validation set or a mapping file loaded first.
 */
package com.obrerex.util;

import com.obrerex.exception.EHRuntimeException;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.mapping.MappingException;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;

public class CastorUtils
{
static final org.apache.log4j.Logger logger = org.apache.log4j.Logger
	.getLogger(CastorUtils.class);

/**
 * This method creates a given destination file with the given xml object, encoded in UTF-8
 *
 * @param destFileName destination file name
 * @param xmlObject xml object to write to the destination
 */
public static void marshal(String destFileName, Object xmlObject)
{
  marshal(destFileName, xmlObject, "UTF-8");
}

/**
 * This method creates a given destination file with the given xml object
 *
 * @param destFileName destination file name
 * @param xmlObject xml object to write to the destination
 * @param charSet the character set to use
 */
public static void marshal(String destFileName, Object xmlObject, String charSet)
{
  try
  {
    // The five-argument worker closes the file writer because autoClose is true, and validation is
    // off for file output. The raw charSet, which may be null, is passed on and resolved to UTF-8
    // again there.
    marshal(new OutputStreamWriter(new FileOutputStream(destFileName),
	StringUtils.isNull(charSet) ? "UTF-8" : charSet), xmlObject, charSet, true, false);
  } catch (IOException exp)
  {
      // An unknown charset name also arrives here, since UnsupportedEncodingException is an
      // IOException.
      throw new EHRuntimeException(exp);
  }
}

/**
 * This method marshals a given xml object into a string, utf-8
 *
 * @param xmlObject Object to marshal
 * @return String value of the xmlObject
 */
public static String marshal(Object xmlObject)
{
  try
  {
		// Closing a StringWriter has no effect, so the buffer can still be read after the worker
		// closes it.
		StringWriter writer = new StringWriter();
		marshal(writer, xmlObject);
		return writer.getBuffer().toString();

	}
  catch (Exception ex)
  {
	  throw new EHRuntimeException(ex);
  }
}

/**
 * This method marshal a give xml object into an output stream as utf-8
 *
 * @param out the output stream to write, it will be closed after writing
 * @param xmlObject Object to marshal
 */
public static void marshal(OutputStream out, Object xmlObject){
	marshal(out, xmlObject, "UTF-8");
}


public static void marshal(OutputStream out, Object xmlObject, String charSet)
{
  try
  {
	  // The worker closes this BufferedWriter, which also closes out, so the stream cannot be
	  // written to afterwards.
	  BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, StringUtils
		  .isNull(charSet) ? "UTF-8" : charSet));
	  marshal(writer, xmlObject, charSet, true, false);

  } catch (Exception ex)
  {
		// An EHRuntimeException from the worker is rethrown as is rather than wrapped twice.
		// Anything else, such as an unsupported charset name from OutputStreamWriter, is wrapped.
		if(ex instanceof EHRuntimeException)
			throw (EHRuntimeException)ex;
		else throw new EHRuntimeException(ex.getMessage(),ex);
	}
}
  public static void marshal(Writer writer, Object obj)
{
	  // Validation defaults differ between overloads: this one and the file and stream ones skip
	  // it, while the Writer-plus-charSet overload below turns it on.
	  marshal(writer, obj, "UTF-8", true, false);
}

  public static void marshal(Writer writer, Object obj, boolean validate)
{
	  marshal(writer, obj, "UTF-8", true, validate);
}
  public static void marshal(Writer writer, Object obj, boolean autoClose, boolean validate)
{
	  marshal(writer, obj, "UTF-8", autoClose, validate);
}

  public static void marshal(Writer writer, Object obj, String charSet)
{
	// Unlike its siblings, this overload validates by default.
	marshal(writer, obj, charSet, true, true);
}

  public static void marshal(Writer writer, Object obj, String charSet, boolean autoClose, boolean validate)
{

	try
	{
	  // A new Marshaller per call writes straight to the caller's writer. The encoding set on it
	  // only names the encoding in the output, while the writer's own charset decides the bytes,
	  // so callers derive both from the same charSet.
	  Marshaller marshaller = new Marshaller(writer);
		marshaller.setValidation(validate);
		marshaller.setEncoding(StringUtils.isNull(charSet) ? "UTF-8" : charSet);
		marshaller.marshal(obj);
	} catch (Exception ex)
	{
		throw new EHRuntimeException(ex.getMessage(),ex);
	}
	finally{
		// The writer is closed in finally so that a failed marshal still releases it. An error
		// from close is dropped so it cannot replace the marshal exception or a successful result.
		if(autoClose && null != writer){
			try {
				writer.close();
			} catch (IOException e) {
			}
		}
	}
}
public static void marshal(String destFileName, Object xmlObject, String[] cdataElements){
	marshal(destFileName, xmlObject, cdataElements, null, false);
}

public static void marshal(String destFileName, Object xmlObject, String[] cdataElements, boolean validate){
	marshal(destFileName, xmlObject, cdataElements, null, validate);
}


public static void marshal(String destFileName, Object xmlObject, String[] cdataElements, String charSet, boolean validate)
{
  try
  {
    // The CDATA worker always closes this writer, so the file is closed on success or failure.
    Writer out = new OutputStreamWriter(new FileOutputStream(destFileName),
	StringUtils.isNull(charSet) ? "UTF-8" : charSet);

    marshal(out, xmlObject, cdataElements, charSet, validate);
  } catch (IOException exp)
  {
      throw new EHRuntimeException(exp);
  }
}

public static void marshal(OutputStream out, Object xmlObject, String[] cdataElements, boolean validate){
	marshal(out,xmlObject,cdataElements,"UTF-8",validate);
}

public static void marshal(OutputStream out, Object xmlObject, String[] cdataElements, String charSet, boolean validate){
	try
	  {
		  BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, StringUtils
			  .isNull(charSet) ? "UTF-8" : charSet));
		  // The same rethrow rule as the plain stream overload applies: EHRuntimeException passes
		  // through unwrapped.
		  marshal(writer, xmlObject,cdataElements,charSet,validate);

	  } catch (Exception ex)
	  {
			if(ex instanceof EHRuntimeException)
				throw (EHRuntimeException)ex;
			else throw new EHRuntimeException(ex.getMessage(),ex);
		}
}

public static void marshal(Writer writer, Object xmlObject, String[] cdataElements)
{
  marshal(writer, xmlObject, cdataElements, "UTF-8",false);

}

public static void marshal(Writer writer, Object xmlObject, String[] cdataElements, boolean validate)
{
  marshal(writer, xmlObject, cdataElements, "UTF-8", validate);
}

public static void marshal(Writer writer, Object xmlObject, String[] cdataElements, String charSet, boolean validate)
{
	// Without CDATA elements the call falls back to the plain overload, with the same charSet and
	// validate, and the writer closed afterwards.
	if(null == cdataElements || cdataElements.length == 0){
		marshal(writer, xmlObject, charSet, true, validate);
		return;
	}

    try
      {
    		// The third argument turns on indentation, and the encoding name follows the same
    		// UTF-8 fallback as the writers.
    		OutputFormat of = new OutputFormat("xml", StringUtils.isNull(charSet)?"UTF-8":charSet, true);
        // The serializer matches names as "namespace^name", so a plain name gets the "^" of no namespace.
        String[] names = new String[cdataElements.length];
        for (int i = 0; i < names.length; i++) {
          // For example "body" becomes "^body", while "ns^body" already carries a namespace part
          // and is kept.
          names[i] = cdataElements[i].indexOf('^') < 0 ? "^" + cdataElements[i] : cdataElements[i];
        }
        of.setCDataElements(names);
        // The same names are also written without escaping, so their text is emitted as is.
        of.setNonEscapingElements(names);
    		XMLSerializer serializer = new XMLSerializer(writer, of);

        // Castor emits SAX events into the serializer's handler, which writes XML text to writer.
        // The serializer must exist with its format set before marshalling starts.
        ContentHandler handler = serializer.asContentHandler();
        Marshaller marshaller = new Marshaller(handler);
  		marshaller.setValidation(validate);
  		marshaller.marshal(xmlObject);
  		// The writer is flushed so that buffered output reaches it before it is closed below.
  		writer.flush();

      } catch (Exception exp)
      {
        throw new EHRuntimeException(exp.getMessage(),exp);

      }finally{
    	  // This path has no autoClose flag: the writer is closed whenever it runs, including on
    	  // failure.
    	  if(null != writer){
  			try {
  				writer.close();
  			} catch (IOException e) {
  			}
  		}
      }
}

public static Object unmarshal(String xmlFileOrURI, Class xmlObjectClass)
{
  Object xmlObject = null;

  // FileReader decodes with the platform default charset, whatever encoding the XML itself
  // declares. It is closed once read.
  try (Reader reader =  new FileReader(FileUtils.getResource(xmlFileOrURI)))
  {
    xmlObject = unmarshal(reader, xmlObjectClass);
  } catch (IOException exp)
  {
      throw new EHRuntimeException(exp);
  }

  return xmlObject;
}

  /**
   * This works like the overload above, but passes the validation choice to a configured
   * Unmarshaller.
   */
  public static Object unmarshal(String xmlFileOrURI, Class xmlObjectClass, boolean validate){
	  Object xmlObject = null;

	  try (Reader reader =  new FileReader(FileUtils.getResource(xmlFileOrURI)))
	  {
	    xmlObject = unmarshal(reader, xmlObjectClass, validate);
	  } catch (IOException exp)
	  {
	      throw new EHRuntimeException(exp);
	  }

	  return xmlObject;
  }

public static Object unmarshal(Reader reader, Class xmlObjectClass)
{
  Object xmlObject  = null;
  try
  {
	// The static form uses Castor's own default validation setting.
	xmlObject = Unmarshaller.unmarshal(xmlObjectClass, reader);

  }
	catch (Exception ex)
	{
		throw new EHRuntimeException(ex.getMessage(),ex);
	}
  return xmlObject;
}

  public static Object unmarshal(Reader reader, Class xmlObjectClass, boolean validate){
	  Object xmlObject  = null;
	  try
	  {
		// An Unmarshaller instance is needed so that validation can be set before reading.
		Unmarshaller unmarshaller = new Unmarshaller(xmlObjectClass);
		unmarshaller.setValidation(validate);
		xmlObject = unmarshaller.unmarshal(reader);
	  }
		catch (Exception ex)
		{
			throw new EHRuntimeException(ex.getMessage(),ex);
		}
	  return xmlObject;
  }

public static Object unmarshalString(String xmlInString, Class xmlObjectClass)
{
  Object xmlObject  = null;
  try
  {
	// The text is read as characters through a StringReader, so an encoding named in its XML
	// declaration does not change how it is read.
	xmlObject = Unmarshaller.unmarshal(xmlObjectClass, new StringReader(xmlInString));
  }
  catch (Exception ex)
  {
		throw new EHRuntimeException(ex.getMessage(),ex);
  }
  return xmlObject;
}

public static Object unmarshalString(String xmlInString, Class xmlObjectClass, boolean validate)
{
  Object xmlObject  = null;
  try
  {
	Unmarshaller unmarshaller = new Unmarshaller(xmlObjectClass);
	unmarshaller.setValidation(validate);
	xmlObject =  unmarshaller.unmarshal(new StringReader(xmlInString));
  }
  catch (Exception ex)
  {
		throw new EHRuntimeException(ex.getMessage(),ex);
  }
  return xmlObject;
}

public static Object unmarshal(InputStream in, Class xmlObjectClass)
{
  Object xmlObject = null;

  try
  {
	// Wrapping the stream in an InputSource lets the parser work out the encoding from the bytes.
	// The stream is never closed here, so the caller keeps ownership of it.
	xmlObject =Unmarshaller.unmarshal(xmlObjectClass, new InputSource(in));
  } catch (ValidationException exp)
  {
      throw new EHRuntimeException(exp.getMessage(),exp);
  }catch (MarshalException exp)
  {
	  throw new EHRuntimeException(exp.getMessage(),exp);
  }

  return xmlObject;
}

  public static Object unmarshal(InputStream in, Class xmlObjectClass, boolean validate){
	  Object xmlObject = null;

	  try
	  {
		Unmarshaller unmarshaller = new Unmarshaller(xmlObjectClass);
		unmarshaller.setValidation(validate);
		xmlObject =unmarshaller.unmarshal(new InputSource(in));
	  } catch (ValidationException exp)
	  {
	      throw new EHRuntimeException(exp.getMessage(),exp);
	  }catch (MarshalException exp)
	  {
		  throw new EHRuntimeException(exp.getMessage(),exp);
	  }

	  return xmlObject;
  }

public static Object unmarshal(String xmlFileOrURI, String mappingFile,
			  Class xmlObjectClass)
{
	// Validation is on by default for mapped unmarshalling.
	return unmarshal(xmlFileOrURI, mappingFile, xmlObjectClass, true);
}


public static Object unmarshal(String xmlFileOrURI, String mappingFile,
			  Class xmlObjectClass, boolean validate)
{
  Object xmlObject = null;

  try
  {
    // The mapping is built with this class's class loader, and mappingFile goes to loadMapping as
    // given.
    Mapping mapping = new Mapping(CastorUtils.class.getClassLoader());
    mapping.loadMapping(mappingFile);
    // Unlike the other file overloads, this path goes straight to FileReader, not through
    // FileUtils.getResource, so it must be a file-system path. It is closed once read.
    try (FileReader fileReader =  new FileReader(xmlFileOrURI)) {
    Unmarshaller unmarshaller = new Unmarshaller(xmlObjectClass);
    // The mapping must be set before unmarshal is called so that it applies to this read.
    unmarshaller.setMapping(mapping);
  	unmarshaller.setValidation(validate);
   xmlObject =  unmarshaller.unmarshal(fileReader);
    }

  } catch (IOException exp)
  {
      throw new EHRuntimeException(exp.getMessage(), exp);
  } catch (ValidationException e)
  {
    throw new EHRuntimeException(e.getMessage(), e);
  }catch (MarshalException e)
  {
	  throw new EHRuntimeException(e.getMessage(), e);
  }catch (MappingException e)
  {
	  throw new EHRuntimeException(e.getMessage(), e);
  }

  return xmlObject;
}
}

/*
 * Enumerates the lines of a file, or of a string when isContent is set, as arrays of fields. Each
 * hasMoreElements call reads and splits one line and nextElement returns that result. Skipping
 * nextElement therefore drops a record, and calling hasMoreElements twice skips one. Positions are
 * the LineNumberReader's count of lines read, and the reader is closed as soon as a read finds no
 * more lines.
 */
package com.obrerex.excel;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.ArrayUtils;
import com.obrerex.util.StringUtils;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Enumeration;

public class CSVRecordsEnumerator implements Enumeration<String[]> {
	private String fieldSeparator = null;
	private String textQualifier = null;
	private boolean hasQualifier = false;
	
	private LineNumberReader reader = null;
	private String[] currentRecord = null;
	
	
	public CSVRecordsEnumerator(String source, String fieldSeparator, String textQualifier, boolean isContent)  {
		try {
			this.fieldSeparator = fieldSeparator;
			this.textQualifier = textQualifier;
			hasQualifier = textQualifier != null;
			
			if (!isContent)
				reader = new LineNumberReader(new FileReader(source));
			else 
				reader = new LineNumberReader(new StringReader(source));
		} catch(IOException e) {
			throw new EHRuntimeException("Unable to read from the CSV file [" + source + "]", e);
		}
	}
	public void reset() {
		// Only the counter goes back to 0; LineNumberReader does not rewind the stream.
		if (reader != null)
			reader.setLineNumber(0); 	
	}
	public void moveToRow(int rowIndex) {
		if (reader != null && rowIndex > 0) {
			try {
				// Reads and discards lines until the count reaches rowIndex: at count 1,
				// moveToRow(4) reads three lines, so the next read returns row 4.
				for (int lineNumber = reader.getLineNumber(); lineNumber < rowIndex; lineNumber++)
					reader.readLine();
			} catch(IOException e) {
				throw new EHRuntimeException("Unable to move to the specified row = [" + rowIndex + "]", e);			
			}
		}
	}
	public int getCurrentRowIndex() {
		return reader != null ? reader.getLineNumber() : -1;
	}
	public boolean hasMoreElements() {
		boolean hasRecord = false;
		try {
			if (reader != null) {
				String str = reader.readLine();
				if (str != null) {					
					if (!hasQualifier) {
						currentRecord = StringUtils.splitAtString(str, fieldSeparator, true);
					} else {
						// Cleared so this line's fields start a new record and are not appended
						// after the previous one.
						currentRecord = null;
						if (str.indexOf(textQualifier) < 0)
							currentRecord = StringUtils.splitAtString(str, fieldSeparator, true);
						else {
							// Example with "," and a double quote: the line "a,b",c yields a,b
							// from the qualified field, then c from the rest.
							int start = 0, end = 0;
							int lineLength = str.length(); 
							String qualifiedSeparator = textQualifier + fieldSeparator;
							int separatorLength = fieldSeparator.length();
							int qualifierLength = textQualifier.length();
							int qualifiedSeparatorLength = qualifiedSeparator.length();
							String field = null;
							// consume the line field by field, honouring qualified fields
							while (start >= 0 && end >= 0 && end < lineLength) {
								boolean isQualified = str.startsWith(textQualifier);
								start = isQualified ? qualifierLength : 0;
								// A qualified field ends only at qualifier plus separator, so
								// separators inside it are kept; an empty one ends right at start.
								// A leading separator gives end 0 and an empty field.
								end = isQualified ? str.indexOf(qualifiedSeparator, start) : str.startsWith(fieldSeparator) ? 0 : str.indexOf(fieldSeparator, start+1);
								// With no closing separator the field runs to the end of the line,
								// less the closing qualifier, so "x" yields x.
								field = str.substring(start, end < 0 ? str.length() - (isQualified ? qualifierLength : 0) : end);
								currentRecord = ArrayUtils.add(currentRecord, field);
								if (end >= 0)  {
									// Drops the field and its terminator, so the next pass starts
									// at the next field.
									str = str.substring(end + (isQualified ? qualifiedSeparatorLength : separatorLength));
								}
							}
						}
					}
					hasRecord = true;
				}
			}		
		} catch(IOException e) {}
		if (!hasRecord)
			done();
		return hasRecord;
	}
	public String[] nextElement() {
		return currentRecord;
	}
	
	public void done() {
		if (reader != null) {
			try {
				reader.close();
			} catch(IOException e) {}
		}
	}
}

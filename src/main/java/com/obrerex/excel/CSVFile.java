/*
 * Reads CSV records from a file, or from a string held in filePath when isContent is set, through
 * a lazily created CSVRecordsEnumerator. Construction already reads from the source: either the
 * header row is consumed to take names, or, with a negative header index, the first row is read to
 * count columns and left pending through firstRowRead. hasMoreElements reads and parses the next
 * line and nextElement returns it, so the two must be called in turn. Every position is the
 * enumerator's count of lines read.
 */
package com.obrerex.excel;

import com.obrerex.data.IDataEnumerator;
import com.obrerex.util.ArrayUtils;
import com.obrerex.util.FileUtils;
import com.obrerex.utils.PrintUtils;

import java.util.ArrayList;

public class CSVFile implements IDataEnumerator {
	
	public static final String DEFAULT_FIELD_SEPARATOR = ",";
	private static final String COLUMN_PREFIX = "Column";
	private String filePath;
	private String fieldSeparator;
	private String textQualifier;
	private CSVRecordsEnumerator recordsEnumerator = null;
	private int headerRowIndex = -1;
	private String headerNames[] = null;
	private Class[] headerTypes = null;
	/**
	 * Set when row 0 was read ahead only to count columns; the next hasMoreElements then returns
	 * true without reading, so that row is still delivered.
	 */
	private boolean firstRowRead = false;
	private boolean isContent = false;
	private long noOfRecords = -1;
	public CSVFile(String filePath) {
		this(filePath, DEFAULT_FIELD_SEPARATOR, -1);
	}
	public CSVFile(String content, boolean isContent) {
		this(content, DEFAULT_FIELD_SEPARATOR, -1, null, isContent);
	}
	public CSVFile(String filePath, char fieldSeparator, int headerRowIndex) {
		this(filePath, String.valueOf(fieldSeparator), headerRowIndex, null, false);
	}
	public CSVFile(String filePath, char fieldSeparator, int headerRowIndex, boolean isContent) {
		this(filePath, String.valueOf(fieldSeparator), headerRowIndex, null, isContent);
	}
	public CSVFile(String filePath, String fieldSeparator, int headerRowIndex) {
		this(filePath, fieldSeparator, headerRowIndex, null, false);
	}
	public CSVFile(String filePath, String fieldSeparator, int headerRowIndex, String textQualifier) {
		this(filePath, fieldSeparator, headerRowIndex, textQualifier, false);
	}
	public CSVFile(String filePath, String fieldSeparator, int headerRowIndex, String textQualifier, boolean isContent) {
		this.filePath = filePath;
		this.fieldSeparator = fieldSeparator == null ? DEFAULT_FIELD_SEPARATOR : fieldSeparator;
		this.isContent = isContent;
		this.textQualifier = textQualifier;
		setHeaderRowIndex(headerRowIndex);
	}
	public String[] getHeaderNames() {
		return headerNames;
	}
	public void setHeaderNames(String[] headerNames) {
		this.headerNames = headerNames;
	}
	
	public Class[] getHeaderTypes() {
		return headerTypes;
	}

	public void setHeaderTypes(Class[] headerTypes) {
		this.headerTypes = headerTypes;
	}

	public int getHeaderRowIndex() {
		return headerRowIndex;
	}
	public void setHeaderRowIndex(int headerRowIndex) {
		this.headerRowIndex = headerRowIndex;
		if (headerRowIndex >= 0)  {
			int rowCounter = -1;
			boolean hasRow = false;
			// Calls hasMoreElements headerRowIndex + 1 times from the current position, so an
			// index of 2 takes three reads and the third row becomes the names; a shorter source
			// leaves the names unchanged.
			while (rowCounter < headerRowIndex)  {
				++rowCounter;
				hasRow = hasMoreElements();
			}
			if (hasRow)
				headerNames = ArrayUtils.getStringArray(nextElement());
		} else {
			hasMoreElements();
			String record[] = nextElement();
			// An empty source gives a null record, so no names and no types are made.
			int count = record == null ? 0 : record.length;
			headerNames = new String[count];
			for (int col = 0; col < count; col++)  {
				headerNames[col] = COLUMN_PREFIX + " " + (col+1);
			}
			firstRowRead = true;
		}
		int headerCount =  headerNames == null ? 0 : headerNames.length;
		headerTypes = new Class[headerCount];
		for (int col = 0; col < headerCount; col++) {
			headerTypes[col] = String.class;
		}
	}
	public String getTextQualifier() {
		return textQualifier;
	}
	public void setTextQualifier(String textQualifier) {
		this.textQualifier = textQualifier;
	}
	public Object[][] getContents(int startRowIndex, int endRowIndex) {
		Object[][] os = null;
		// A negative index, or an enumerator already dropped by close, falls back to all remaining
		// records; a start above the end gives null.
		if (startRowIndex >= 0 && endRowIndex >= 0 && recordsEnumerator != null)  {
			if (startRowIndex <= endRowIndex) {
				moveToRow(startRowIndex); 
				// The row index is tested before each read: after moveToRow(2) it is 2, so
				// getContents(2, 3) adds rows 2 and 3 and stops when the index reaches 4.
				while (recordsEnumerator.getCurrentRowIndex() <= endRowIndex && hasMoreElements()) {
					os = ArrayUtils.add(os, recordsEnumerator.nextElement());	
				}
			}
		} else
			os = getContents();
		return os;
	}
	
	public String[][] getContents() {
		// Continues from the enumerator's current position, not from the start of the source, so
		// rows already taken as the header are not returned.
		initEnumerator();
		ArrayList<String[]> list = new ArrayList<String[]>();
		while (hasMoreElements())
			list.add(recordsEnumerator.nextElement());
		return list.toArray(new String[list.size()][]);
	}
	public long getNoOfRecords() {
		// Counted once and cached; -1 means not yet counted. Content is counted by its own lines.
		if (noOfRecords == -1)
			noOfRecords = isContent ? filePath.lines().count() : FileUtils.getNumberOfLines(filePath);
		return noOfRecords;
	}
	public String getFilePath() {
		return filePath;
	}
	public void moveToRow(int rowIndex) {
		initEnumerator();
		// Row 0, read ahead without a header row, is still pending only when staying at row 0.
		if (rowIndex > 0)
			firstRowRead = false;
		// Moves forward only: a row at or behind the current line count leaves the position
		// unchanged.
		recordsEnumerator.moveToRow(rowIndex);
	}
	public int getCurrentRowIndex() {
		// Equals the number of lines read so far, or -1 before the enumerator exists or after
		// close.
		return recordsEnumerator == null ? -1 : recordsEnumerator.getCurrentRowIndex();
	}
	public boolean hasMoreElements() {
		initEnumerator();
		if (firstRowRead) {
			firstRowRead = false;
			return true;
		} else 
			return recordsEnumerator.hasMoreElements();
	}

	/**
	 * Returns the record parsed by the last hasMoreElements call, so calling it twice gives the
	 * same record.
	 */
	public String[] nextElement() {
		return recordsEnumerator.nextElement();
	}
	
	private void initEnumerator() {
		if (recordsEnumerator == null)
			recordsEnumerator = new CSVRecordsEnumerator(filePath, fieldSeparator, textQualifier, isContent);
	}

	public void close() {
		if (recordsEnumerator != null)
			recordsEnumerator.done();
		// After close, every field used to reopen the source is null, so this object cannot read
		// again.
		recordsEnumerator = null;
		filePath = null;
		fieldSeparator = null;
		textQualifier = null;
		
		headerNames = null;
		headerTypes = null;
	}
	

	public static void main(String[] args) {
		// Demo: header row 0 and a double-quote qualifier; prints full rows of 25 fields, and
		// fields 18 and 19 of each row.
		CSVFile file = new CSVFile("c:/Magma/data/excel/Demographics.csv", ",", 0, "\"");
		while (file.hasMoreElements()) {
			String row[] = file.nextElement();
			if (row.length == 25)
				PrintUtils.print(row);
			System.out.println(row.length + ":" + row[18] + ":" + row[19]);
		}
	}
}

/*
 * Reads one sheet of an HSSF workbook, opened from a path or a stream, through an
 * ExcelRecordsEnumerator, and exposes the POI workbook, sheet and cells behind it. Construction
 * opens the workbook and, unless told there is no header row, takes column names from a header row
 * and column types from the row after it. Row reads, positions and POI access all delegate to the
 * enumerator. Whole-sheet reads and writes go through ExcelUtils, either by path or by
 * re-serialising the open workbook. close releases the stream and the enumerator, after which the
 * delegating methods have nothing to call.
 */
package com.obrerex.excel;

import com.obrerex.data.IDataEnumerator;
import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.ArrayUtils;
import com.obrerex.util.FastByteArrayOutputStream;
import com.obrerex.utils.PrintUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FormulaEvaluator;

public class ExcelFile implements IDataEnumerator {
	private static final String COLUMN_PREFIX = "Column";
	private String filePath = null;
	private InputStream iStream = null;
	private int headerRowIndex = -1;
	private int sheetIndex = -1;
	private String headerNames[] = null;
	private Class[] headerTypes = null;
	private ExcelRecordsEnumerator enumerator = null;
	/**
	 * Cached row count, -1 until getNoOfRecords first asks the enumerator.
	 */
	private int noOfRecords = -1;
	private boolean hasHeaderRow = true;
	
	public ExcelFile(String filePath) {
		// Header index -1 with hasHeaderRow true gives generated names "Column 1" onward, with
		// types taken from the second row.
		this(filePath, -1, 0);
	}
	
	public void close() {
		if (iStream != null) {
			try {
				iStream.close();
			} catch(IOException e) {
			}
			iStream = null;
		}
		
		if (enumerator != null)  {
			try {
				enumerator.close();
			} catch(Exception e) {
			}
			enumerator = null;
		}
	}
	public ExcelFile(String filePath, int headerRowIndex) {
		this(filePath, headerRowIndex, 0);
	}
	public ExcelFile(String filePath, int headerRowIndex, int sheetIndex) {
		this.filePath = filePath;
		this.headerRowIndex = headerRowIndex;
		
		// A negative sheet index given with a path becomes 0; the stream constructors pass the
		// index on unchanged.
		this.sheetIndex = (sheetIndex <= 0) ? 0 : sheetIndex;
		setSheetIndex(this.sheetIndex, headerRowIndex);
	}
	
	public ExcelFile(String filePath, int sheetIndex, boolean hasHeaderRow) {
		this.filePath = filePath;

		this.sheetIndex = (sheetIndex <= 0) ? 0 : sheetIndex;
		this.hasHeaderRow = hasHeaderRow;
		// headerRowIndex still holds its default -1 here, so with hasHeaderRow false no header
		// names or types are read and both stay null.
		setSheetIndex(this.sheetIndex, headerRowIndex);
	}
	
	public ExcelFile(InputStream stream) {
		this(stream, -1, 0);
	}
	
	public ExcelFile(InputStream stream, int headerRowIndex) {
		this(stream, headerRowIndex, 0);
	}
	
	public ExcelFile(InputStream iStream, int headerRowIndex, int sheetIndex) {
		this.iStream = iStream;
		this.headerRowIndex = headerRowIndex;
		this.sheetIndex = sheetIndex;
		setSheetIndex(sheetIndex, headerRowIndex);
	}

	public ExcelFile(InputStream iStream, int sheetIndex, boolean hasHeaderRow) {
		this.iStream = iStream;
		this.hasHeaderRow = hasHeaderRow;
		this.sheetIndex = sheetIndex;
		setSheetIndex(sheetIndex, headerRowIndex);
	}
	
	
	
	public int getNoOfSheets() {
		// These three fall back to 0 or null once close has dropped the enumerator.
		return enumerator != null ? enumerator.getNoOfSheets() : 0;
	}
	public String[] getSheetNames() {
		return enumerator != null ? enumerator.getSheetNames() : null;
	}
	public int getSheetIndex(String sheetName) {
		return enumerator != null ? enumerator.getSheetIndex(sheetName) : 0;
	}
	
	public Object[][] getContents(int startRowIndex, int endRowIndex) {
		Object[][] os = null;
		if (startRowIndex >= 0 && endRowIndex >= 0 && enumerator != null)  {
			if (startRowIndex <= endRowIndex) {
				// Both indexes are sheet rows: getContents(3, 5) gives rows 3 to 5.
				enumerator.moveToRow(startRowIndex);
				while (enumerator.hasMoreElements() && enumerator.getCurrentRowIndex() <= endRowIndex) {
					os = ArrayUtils.add(os, enumerator.nextElement());	
				}
			}
		} else 
			os = getContents();
		return os;
	}
	
	/**
	 * Counted once; switching sheets through setSheetIndex keeps the cached value.
	 */
	public long getNoOfRecords() {
		if (noOfRecords == -1)
			noOfRecords = enumerator.getNoOfRows();
		return noOfRecords;
	}
	
	public Object[][] getContents() {
		// Reads again through ExcelUtils by path, not from the open enumerator or its position; a
		// workbook opened from a stream is read again from its own bytes.
		if (filePath == null && enumerator != null)
			return ExcelUtils.readContents(getWorkbookStream(), headerRowIndex, sheetIndex);
		return ExcelUtils.readContents(filePath, headerRowIndex, sheetIndex);
	}
	
	public Object[][][] getAllContents() {
		if (filePath == null && enumerator != null)
			return ExcelUtils.readAllContents(getWorkbookStream(), headerRowIndex);
		return ExcelUtils.readAllContents(filePath, headerRowIndex);
		
	}
	
	private InputStream getWorkbookStream() {
		FastByteArrayOutputStream bytes = new FastByteArrayOutputStream();
		try {
			// Serialises the open workbook as it is now, including changes made through the POI
			// accessors, into memory; an IOException is rethrown unchecked.
			enumerator.getExcelWorkbook().write(bytes);
		} catch (IOException e) {
			throw new EHRuntimeException(e);
		}
		return bytes.getInputStream();
	}
	
	public void addRow(Object[] row) {
		ExcelUtils.addRow(filePath, row);
	}
	
	public void writeContents(Object[][] matrix) {
		writeContents(matrix, true);
	}
	/**
	 * writes the matrix to an excel file
	 * 
	 * @param matrix the input matrix of values
	 */
	public void writeContents(Object[][] matrix, boolean header) {
		ExcelUtils.writeContents(filePath, matrix, header);
	}
	
	public void setSheetIndex(int sheetIndex) {
		// Resets the header row to 0, so the first row of the new sheet supplies the names.
		setSheetIndex(sheetIndex, 0);
	}
	
	public void setSheetIndex(int sheetIndex, int headerRowIndex) {
		this.sheetIndex = sheetIndex;
		this.headerRowIndex = headerRowIndex;
		// The first call opens the enumerator, preferring the stream over the path; later calls
		// only switch its sheet. The enumerator must exist before setHeaderRowIndex, which does
		// nothing without it.
		if (enumerator == null) {
			if (iStream != null)
				enumerator = new ExcelRecordsEnumerator(iStream, sheetIndex);
			else
				enumerator = new ExcelRecordsEnumerator(filePath, sheetIndex);
		} else {
			enumerator.setSheetIndex(sheetIndex);
		}
		setHeaderRowIndex(headerRowIndex);
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public int getHeaderRowIndex() {
		return headerRowIndex;
	}

	public void setHeaderRowIndex(int headerRowIndex) {
		this.headerRowIndex = headerRowIndex;
		if (enumerator != null)  {
			// A width set for an earlier sheet or header is cleared, so the header is read at its own width.
			enumerator.setNoOfHeaderColumns(0);
			if (headerRowIndex >= 0)  {
				int rowCounter = -1;
				boolean hasRow = false;
				// Calls hasMoreElements headerRowIndex + 1 times, so an index of 2 takes three
				// reads and the last row read supplies the names; if that read finds no row, names
				// and types are left as they were.
				while (rowCounter < headerRowIndex)  {
					++rowCounter;
					hasRow = hasMoreElements();
				}
				if (hasRow) {	
					headerNames = ArrayUtils.getStringArray(nextElement(), false);
					// get columns types
					hasMoreElements();
					Object[] row = nextElement();
					// With no row below the header, types are not set and the column width stays
					// 0. Either way the row read for types has been consumed, so the position is
					// then set back to the row after the header.
					if (row != null) {
						int col;
						int headerCount =  headerNames == null ? 0 : headerNames.length;
						int valueCount = row == null ? 0 : row.length;
						headerTypes = new Class[headerCount];
						for (col = 0; col < headerCount; col++) {
							// Each type is the class of the value below its header, or String
							// where that value is null or the row is shorter: a next row [v, null]
							// under three names gives v's class, String, String.
							headerTypes[col] = col < valueCount ? (row[col] == null ? String.class : row[col].getClass()) : String.class;
						}
						enumerator.setNoOfHeaderColumns(headerCount);
					}
					// Moves to the row after the header.
					enumerator.moveToRow(headerRowIndex + 1);
									
				}
			} else {
				// With hasHeaderRow false, nothing is read and names and types keep their current
				// values.
				if (hasHeaderRow) {
					// Two rows are read here, the first for the column count and the second for
					// types, and the enumerator is reset afterwards.
					hasMoreElements();
					headerNames = ArrayUtils.getStringArray(nextElement(), false);
					// get columns types
					hasMoreElements();
					Object[] row = nextElement();
					if (row != null) {
						int col;
						int headerCount =  headerNames == null ? 0 : headerNames.length;
						int valueCount = row == null ? 0 : row.length;
						headerTypes = new Class[headerCount];
						for (col = 0; col < headerCount; col++) {
							// The first row only gives the column count; its values are replaced
							// by generated names.
							headerNames[col] = COLUMN_PREFIX + " " + (col+1);
							headerTypes[col] = col < valueCount ? (row[col] == null ? String.class : row[col].getClass()) : String.class;
						}
						enumerator.setNoOfHeaderColumns(headerCount);
					}
					enumerator.reset();
				}
			}

		}
	}
	
	public Class[] getHeaderTypes() {
		return headerTypes;
	}

	public void setHeaderTypes(Class[] headerTypes) {
		this.headerTypes = headerTypes;
	}

	public String[] getHeaderNames() {
		return headerNames;
	}

	public void setHeaderNames(String[] headerNames) {
		this.headerNames = headerNames;
	}
	
	public Object[] getRowData(int rowIndex) {
		// This and the delegating methods below need an open enumerator; after close there is none
		// to call.
		return enumerator.getRowData(rowIndex);
	}
	
	public void moveToRow(int rowIndex) {
		enumerator.moveToRow(rowIndex);
	}
	public int getCurrentRowIndex() {
		return enumerator.getCurrentRowIndex();
	}
	public boolean hasMoreElements() {
		return enumerator.hasMoreElements();
	}
	public Object[] nextElement() {
		return enumerator.nextElement();
	}
	
	public HSSFWorkbook getExcelWorkbook() {
		return enumerator.getExcelWorkbook();
	}
	
	public HSSFSheet getExcelSheet() {
		return enumerator.getExcelSheet();
	}
	
	public FormulaEvaluator getExcelFormulaEvaluator() {
		return enumerator.getExcelFormulaEvaluator();
	}
	
	public HSSFPalette getExcelPalette() {
		return enumerator.getExcelPalette();
	}
	public HSSFRow getCurrentExcelRow() {
		return enumerator.getCurrentExcelRow();
	}
	
	public HSSFRow getExcelRow(int rowIndex) {
		return enumerator.getExcelRow(rowIndex);
	}
	public HSSFCell getExcelCell(int rowIndex, int colIndex) {
		return enumerator.getExcelCell(rowIndex, colIndex);
	}
	
	public static void main(String[] args) {
		PrintUtils.print(new ExcelFile("C:/Magma/data/DENC1.xls", 0).getContents());
	}

}

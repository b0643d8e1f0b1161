/*
 * Walks the rows of one sheet of an HSSF (.xls) workbook as an Enumeration of Object arrays, one
 * array per row. The constructors load the workbook through ExcelUtils and pick a sheet;
 * setSheetIndex sets the sheet, a fresh formula evaluator, the row count and the cursor together.
 * hasMoreElements moves the cursor forward and nextElement reads the row at the cursor, so each
 * nextElement needs exactly one hasMoreElements call before it; calling hasMoreElements twice
 * skips a row. Cell values come from ExcelUtils.getCellValue using the shared evaluator.
 */
package com.obrerex.excel;

import com.obrerex.exception.EHRuntimeException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FormulaEvaluator;

public class ExcelRecordsEnumerator implements Enumeration <Object []>{
	private HSSFWorkbook workbook = null;
	private HSSFSheet sheet = null;
	private FormulaEvaluator evaluator = null;
	private int noOfHeaderColumns=0;
	private int totalNoOfRows=0;
	/**
	 * -1 means "before the first row", because hasMoreElements increments before it compares.
	 */
	private int currentRowIndex=-1;
	public ExcelRecordsEnumerator(String fileName){
		this(fileName, 0);
	}
	
	/**
	 * Drops the workbook and sheet references and clears the evaluator's cached formula results;
	 * the accessors that check for null then return null or 0.
	 */
	public void close(){
		workbook = null;
		sheet = null;
		if (evaluator != null){
			evaluator.clearAllCachedResultValues();
			evaluator = null;
		}
	}
	public ExcelRecordsEnumerator(InputStream in){
		this(in, 0);
	}
	public ExcelRecordsEnumerator(InputStream in, int sheetIndex){
		try {
			workbook = ExcelUtils.getWorkbook(in);
			setSheetIndex(sheetIndex);
		} catch (IOException e) {
			throw new EHRuntimeException("Unable to read from the Excel file from the input stream", e);
		}
	}
	public ExcelRecordsEnumerator(String fileName, int sheetIndex){
		try {
			workbook = ExcelUtils.getWorkbook(new FileInputStream(fileName));
			setSheetIndex(sheetIndex);
		} catch (IOException e) {
			throw new EHRuntimeException("Unable to read from the Excel file ["+fileName+"]", e);
		}
	}
	public int getNoOfSheets(){
		return workbook != null ? workbook.getNumberOfSheets() : 0;
	}
	public String [] getSheetNames(){
		return ExcelUtils.getSheetNames(workbook);
	}
	public int getSheetIndex(String sheetName){
		int index=-1;
		if (workbook != null && sheetName != null){
			index = workbook.getSheetIndex(sheetName);
		}
		return index;
	}
	/**
	 * Needs a loaded workbook; an index outside 0..sheets-1 throws, e.g. index 3 in a 3-sheet
	 * workbook.
	 */
	public void setSheetIndex(int index){
		int totalSheets = workbook.getNumberOfSheets();
		if (index >=0 && index < totalSheets){
			sheet = workbook.getSheetAt(index);
			evaluator = workbook.getCreationHelper().createFormulaEvaluator();
			// getLastRowNum is zero-based, so a last row index of 9 gives 10 rows.
			totalNoOfRows = sheet.getLastRowNum()+1;
			currentRowIndex = -1;
		}else{
			throw new EHRuntimeException("SheetIndex = ["+index+"] is invalid, total no of sheets = ["+ totalSheets+"]");
		}	
	}
	public HSSFWorkbook getExcelWorkbook(){
		return workbook;
	}
	public HSSFSheet getExcelSheet(){
		return sheet;
	}
	public FormulaEvaluator getExcelFormulaEvaluator(){
		return evaluator;
	}
	public HSSFPalette getExcelPalette(){
		return workbook != null ? workbook.getCustomPalette(): null ;
	}
	public HSSFRow getCurrentExcelRow(){
		return getExcelRow(currentRowIndex);
	}
	public HSSFRow getExcelRow(int rowIndex){
		HSSFRow row = null;
		if (sheet != null  && rowIndex >=0){
			row = sheet.getRow(rowIndex);
		}
		return row;
	}
	public HSSFCell getExcelCell(int rowIndex, int cellIndex){
		HSSFCell cell = null;
		HSSFRow row = getExcelRow(rowIndex);
		if (row != null && cellIndex >=0){
			cell = row.getCell(cellIndex);
		}
		return cell;
	}
	public int getNoOfHeaderColumns() {
		return noOfHeaderColumns;
	}

	public void setNoOfHeaderColumns(int noOfHeaderColumns) {
		this.noOfHeaderColumns = noOfHeaderColumns;
	}

	public void reset(){
		currentRowIndex=-1;
	}
	public void moveToRow(int rowIndex){
		// Stores one less than the target because the next hasMoreElements adds one: moveToRow(5)
		// sets 4, which becomes 5.
		currentRowIndex =  (rowIndex >= 0) ? rowIndex - 1 : -1;
	}
	public int getNoOfRows(){
		return totalNoOfRows;
	}
	public int getCurrentRowIndex(){
		return currentRowIndex;
	}
	/**
	 * Not a pure query: each call advances the cursor by one row.
	 */
	public boolean hasMoreElements() {
		currentRowIndex ++;
		return currentRowIndex < totalNoOfRows;
	}
	/**
	 * Returns null for a negative index, for a row that does not exist in the sheet, or when the
	 * column count is 0.
	 */
	public Object []getRowData(int rowIndex){
		Object [] rowData = null;
		HSSFRow row = null;
		int noOfColumns=0;
		if (rowIndex >=0){
			row =  sheet.getRow(rowIndex);
			if (row != null){
				// A positive header count fixes the width: with 5 header columns every array has 5
				// entries, even if the row has 7 cells; with 0, a row whose getLastCellNum is 7
				// gives 7 entries.
				noOfColumns = this.noOfHeaderColumns > 0 ? this.noOfHeaderColumns : row.getLastCellNum();
				if (noOfColumns > 0){
					rowData = new Object[noOfColumns];
					for(int i=0; i<noOfColumns; i++){	
						rowData[i] = ExcelUtils.getCellValue(row,rowIndex,i,evaluator);
					}//~end of for
				}
			}//~end of checking the row is NULL or not
		}
		return rowData;
	}	
	public Object [] nextElement() {
		// Reads the row at the cursor without moving it, so blank rows yield null.
		return getRowData(currentRowIndex);
	}
}

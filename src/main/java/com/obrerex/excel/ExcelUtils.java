/*
 * Reads xls and csv files into row-by-column arrays and writes such arrays back to xls through
 * Apache POI's HSSF classes. Reading goes from readContents, which picks a reader by file
 * extension, to readCSV, which splits lines, or to readAllContents, which opens a workbook through
 * getWorkbook and turns each cell into a Java value with getCellValue. Writing builds or reopens a
 * workbook, fills rows with createRow and createCell, and streams it out, moving to a new sheet
 * every MAX_ROW_COUNT rows. Template helpers find a labelled cell by its text, then read the block
 * beside it or fill values in at that place and save the file again. The only shared state is the
 * static constants, and getWorkbook closes every stream it is handed, so callers must not reuse
 * one.
 */
package com.obrerex.excel;

import au.com.bytecode.opencsv.CSVReader;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.FileUtils;
import com.obrerex.util.Logger;
import com.obrerex.util.StringUtils;
import com.obrerex.utils.StringFunctions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.poi.hssf.record.formula.AreaPtg;
import org.apache.poi.hssf.record.formula.OperandPtg;
import org.apache.poi.hssf.record.formula.Ptg;
import org.apache.poi.hssf.record.formula.RefPtg;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFEvaluationWorkbook;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.formula.FormulaRenderer;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * ExcelUtils class contains the utility functions for reading and
 * writing Excel (xls) and CSV files.
 */
public class ExcelUtils {

	/**
	 * Of these constants, readContents matches only FILE_EXT_CSV and FILE_EXT_EXCEL, so a name
	 * with any other ending, including ".xlsx", gives null there.
	 */
	public static final String FILE_TYPE_CSV = "csv";
	public static final String FILE_TYPE_EXCEL = "xls";
	public static final String FILE_TYPE_EXCEL_2007 = "xlsx";

	public static final String FILE_EXT_CSV = ".csv";
    public static final String FILE_EXT_EXCEL = ".xls";
	public static final String FILE_EXT_EXCEL_2007 = ".xlsx";

    /**
     * Rows written to one sheet before writeContents moves on to the next. For example, 70000
     * values give 70000 / 65535 + 1 = 2 sheets, holding 65535 and 4465 rows.
     */
    private static int MAX_ROW_COUNT = 65535;

    /**
     * A formula token whose text contains this mark is an absolute reference, and resetRowIndex
     * leaves such tokens as they are.
     */
    private static final String FORMULA_REFERENCE_UNCHANGD = "$";
 
    /**
     * The letters must stay in ascending order because getHeaderColumnIndex looks them up with
     * Arrays.binarySearch. Their count, 26, is the base of both column letter conversions.
     */
    private static final char[] COLUMN_HEADERS= {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 
                                    'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 
                                    'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
    
    

	/**
	 * Retrieves the contents from the specified Excel file
	 * and returns a two dimensional array (first dimension is for rows,
	 * second dimension is for columns).
	 *
	 * @param excelFileName	The Excel file name.
	 * @param resourcePath	Indicates whether the file is loaded as a resource.
	 *
	 * @return	A two dimensional array.
	 *
	 */

	public static Object[][] readContents(final String excelFileName
											, final boolean resourcePath) {

		// A resource stream is read as sheet 0 with no header row skipped, and the file's
		// extension is not checked on this path.
		if (resourcePath) {
			return readContents(FileUtils.getResourceStream(excelFileName));
		}

		// A plain path goes through the extension check, so only .csv and .xls names are read on
		// this path.
		return readContents(excelFileName);

	}

	/**
	 * Retrieves the contents from the specified Excel file
	 * and returns a two dimensional array (first dimension is for rows,
	 * second dimension is for columns).
	 *
	 * @param fileName	The file name.
	 *
	 * @return	A two dimensional array.
	 *
	 */

	public static Object[][] readContents(final String fileName) {

		// A header row of -1 skips nothing. readAllContents then starts at row -1 + 1 = 0, and
		// readCSV's headerRow >= 0 test fails.
		return readContents(fileName, -1);

	}

	/**
	 * Retrieves the contents from the specified Excel file
	 * and returns a two dimensional array (first dimension is for rows,
	 * second dimension is for columns).
	 *
	 * @param fileName		The file name.
	 * @param headerRow		The header row number (row number from where the content is returned
	 * 						which will be used as a header).
	 *
	 * @return	A two dimensional array.
	 *
	 */

	public static Object[][] readContents(final String fileName
									, final int headerRow) {

		// Sheet 0 is the first sheet. CSV files ignore the sheet index.
		return readContents(fileName, headerRow, 0);

	}



	/**
	 * Retrieves the contents from the specified Excel file
	 * and returns a two dimensional array (first dimension is for rows,
	 * second dimension is for columns).
	 *
	 * @param fileName		The file name.
	 * @param headerRow		The header row number (row number from where the content is returned
	 * 						which will be used as a header).
	 * @param sheetIndex	The sheet index (sheet number from which the contents are returned).
	 *
	 * @return	A two dimensional array.
	 *
	 */

	public static Object[][] readContents(final String fileName
									, final int headerRow
									, final int sheetIndex) {

		Object[][] content = null;

		// A null or empty name, or one with another extension, leaves content null.
		if (!StringUtils.isNull(fileName)) {

			// The extension is matched case-insensitively after trimming, so "Data.CSV " counts as
			// CSV, but the untrimmed name is what gets opened.
			if (fileName.toLowerCase().trim().endsWith(FILE_EXT_CSV)) {
				// readCSV returns String[][], which Java accepts as an Object[][] through array
				// covariance. Cells stay as text and are not converted to numbers or dates.
				content = readCSV(fileName, headerRow);
			} else if (fileName.toLowerCase().trim().endsWith(FILE_EXT_EXCEL)) {
				content = readExcel(fileName, headerRow, sheetIndex);
			}

		}

		return content;

	}

	public static String[] getSheetNames(final String fileName) throws IOException {

		if (!StringUtils.isNull(fileName)) {
			InputStream inputStream = null;
			// A file on disk wins. Otherwise the name is looked up as a resource, the same
			// fallback that readExcel and readAllContents use.
			if (new File(fileName).exists()) {
				inputStream = new FileInputStream(fileName);
			} else {
				inputStream = FileUtils.getResourceStream(fileName);
			}
			// getWorkbook closes the stream once it has parsed it.
			return getSheetNames(inputStream);
		}

		return null;

	}

	public static String[] getSheetNames(final InputStream inputStream) throws IOException {
		return getSheetNames(getWorkbook(inputStream));
	}

	/**
	 * Names come back in sheet index order, so sheetNames[i] names the sheet that getSheetAt(i)
	 * returns. A null workbook gives null.
	 */
	public static String[] getSheetNames(final HSSFWorkbook workbook) {

		String[] sheetNames = null;

		if (workbook != null) {
			final int noOfSheets = workbook.getNumberOfSheets();
			sheetNames = new String[noOfSheets];
			for (int sheetNo = 0; sheetNo < noOfSheets; sheetNo++) {
				sheetNames[sheetNo] = workbook.getSheetName(sheetNo);
			}
		}

		return sheetNames;

	}

	public static Object[][] readExcel(final String fileName
									, final int headerRow
									, final int sheetIndex) {

		// Any failure, from opening the file to parsing the workbook, surfaces as an unchecked
		// EHRuntimeException.
		try {
			InputStream inputStream = null;
			if (new File(fileName).exists()) {
				inputStream = new FileInputStream(fileName);
			} else {
				inputStream = FileUtils.getResourceStream(fileName);
			}
			return readContents(inputStream, headerRow, sheetIndex);
		} catch (Exception exception) {
			throw new EHRuntimeException(exception);
		}

	}

	public static Object[][] readExcel(final String poiFormFile
									, final int headerRow
									, final int fromRow
									, final int toRow) {

		final ExcelFile excelFile = new ExcelFile(poiFormFile, headerRow);

		return excelFile.getContents(fromRow, toRow);

	}

	public static Object[][] readCSV(final String poiFormFile
									, final String separator
									, final int headerRow
									, final int fromRow
									, final int toRow) {

		final CSVFile csvFile = new CSVFile(poiFormFile, separator, headerRow);

		return csvFile.getContents(fromRow, toRow);

	}

	public static Object[][] readCSV(final String poiFormFile
									, final int headerRow
									, final int fromRow
									, final int toRow) {

		final CSVFile csvFile = new CSVFile(poiFormFile, ",", headerRow);

		return csvFile.getContents(fromRow, toRow);

	}

	public static String[][] readCSV(final String poiFormFile
									, final int headerRow) {
		// Comma is the default separator, and the argument is taken as a file path.
		return readCSV(poiFormFile, ",", headerRow);
	}


	public static String[][] readCSV(final String poiFormFile
									, final String separator
									, final int headerRow) {
		return readCSV(poiFormFile, separator, headerRow, false);
	}

	public static String[][] readCSV(final String poiFormFile
									, final String separator
									, final int headerRow
									, final boolean inputString) {

		try {
			// When inputString is true, the argument is the CSV text itself rather than a path. A
			// missing file shows up as a FileNotFoundException wrapped in EHRuntimeException.
			return readCSV(inputString ? new StringReader(poiFormFile)
							: new FileReader(poiFormFile), separator, headerRow);
		} catch (Exception exception) {
			throw new EHRuntimeException(exception);
		}

	}

	/**
	 * Reads one record per physical line, so each line maps to exactly one row of the result. A
	 * null reader gives null, and input with no lines after the skipped ones gives an empty array.
	 */
	public static String[][] readCSV(final Reader reader
									, final String separator
									, final int headerRow) throws IOException {

		String[][] values = null;
		if (reader != null) {
			BufferedReader bufferedReader = null;
			try {
				bufferedReader = new BufferedReader(reader);
				String nextLine;
				int lineNo = 0;
				final List<String[]> lines = new ArrayList<String[]>();
				while ((nextLine = bufferedReader.readLine()) != null) {
					if ((headerRow >= 0) && (lineNo <= headerRow)) {
						lineNo = lineNo + 1;
						continue;
					}
					// Rows may differ in length, since each line is split on its own.
					lines.add(StringUtils.split(nextLine, separator, true));
				}
				values = lines.toArray(new String[lines.size()][]);
			} catch (IOException ioex) {
				throw ioex;
			} finally {
				// Closing the BufferedReader also closes the reader it wraps, including the
				// FileReader opened by the overload above.
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			}
		}

		return values;

	}

	public static Object[][][] readAllContents(final String fileName) {
		// -1 keeps every row of every sheet.
		return readAllContents(fileName, -1);
	}

	public static Object[][][] readAllContents(final String fileName, final int headerRow) {

		try {
			InputStream inputStream = null;
			if (new File(fileName).exists()) {
				inputStream = new FileInputStream(fileName);
			} else {
				inputStream = FileUtils.getResourceStream(fileName);
			}
			// The sheet index -1 passed on from readAllContents(InputStream, int) makes every
			// sheet get read.
			return readAllContents(inputStream, headerRow);
		} catch (Exception ex) {
			throw new EHRuntimeException(ex);
		}

	}

	public static Object[][] readContents(final InputStream inputStream) {
		return readContents(inputStream, -1, 0);
	}

	public static Object[][] readContents(final InputStream inputStream
									, final int headerRow
									, final int sheetIndex) {
		// With sheetIndex >= 0 the result has exactly one slot, which holds the requested sheet. A
		// sheet index past the last sheet leaves that slot null, and null is returned.
		final Object[][][] allContents = readAllContents(inputStream, headerRow, sheetIndex);
		return (allContents != null) && (allContents.length > 0) ? allContents[0] : null;
	}

	public static Object[][][] readAllContents(final InputStream inputStream
									, final int headerRow) {
		return readAllContents(inputStream, headerRow, -1);
	}

	/**
	 * Each returned sheet is indexed by real row numbers: contents[i] is sheet row i. Rows up to
	 * headerRow, missing rows and rows without cells stay null. Each row array is getLastCellNum()
	 * long, so rows can differ in length.
	 */
	public static Object[][][] readAllContents(final InputStream inputStream
									, final int headerRow
									, final int sheetIndex) {

		Object[][][] allContents = null;
		try {
			final HSSFWorkbook workbook = getWorkbook(inputStream);

			if (workbook != null) {
				final int noOfSheets = workbook.getNumberOfSheets();
				// Asking for one sheet gives a one-slot array. Otherwise there is one slot per
				// sheet in workbook order.
				allContents = new Object[(sheetIndex >= 0) ?
								1 : noOfSheets][][];
				Object[][] contents = null;

				for (int sheetCount = 0; sheetCount < noOfSheets; sheetCount++) {

					if ((sheetIndex < 0) || (sheetCount == sheetIndex)) {

						final HSSFSheet sheet = workbook.getSheetAt(sheetCount);
						// A fresh evaluator is made for each sheet and passed to getCellValue, so
						// formula cells come back as their computed results.
						final FormulaEvaluator formulaEvaluator = workbook
										.getCreationHelper().createFormulaEvaluator();

						if (sheet != null) {
							HSSFRow row = null;

							// getLastRowNum is zero-based, so +1 gives the array length needed to
							// index by row number. A sheet whose last row is 4 gets five slots.
							int toRow = sheet.getLastRowNum() + 1;

							if (toRow > 0) {
								contents = new Object[toRow][];
								short lastColumn = 0;

								// Starting at headerRow + 1 leaves the header and everything above
								// it null. With headerRow 0 and five rows, contents[0] is null and
								// rows 1 to 4 are filled.
								for (int i = headerRow + 1; i < toRow; i++) {

									row = sheet.getRow(i);
									if (row != null) {
										lastColumn = row.getLastCellNum();

										if (lastColumn > 0) {
	
											contents[i] = new Object[lastColumn];
	
											for (int j = 0; j < lastColumn; j++) {
												// Missing cells inside the row come back as null
												// entries.
												contents[i][j] = getCellValue(row, i, j, formulaEvaluator);
											}
	
										}
											
									}

								}

							}

						}

						// When one sheet was asked for, its contents go to slot 0. Otherwise the
						// slot matches the sheet number, and in a one-sheet workbook both choices
						// give 0.
						allContents[(allContents.length == 1) ? 0 : sheetCount] = contents;

					}

				}

			}

		} catch (Exception ex) {
			throw new EHRuntimeException(ex);
		}

		return allContents;

	}

	/**
	 * A null row gives null. Otherwise the cell at columnIndex is converted by the overload below,
	 * and rowIndex takes no part in that.
	 */
	public static Object getCellValue(final HSSFRow row, final int rowIndex, final int columnIndex, final FormulaEvaluator formulaEvaluator) {

		if (row != null) {
			return getCellValue(row.getCell(columnIndex), formulaEvaluator);
		}

		return null;

	}

	/**
	 * The result is a Boolean, a Date for date-formatted numbers, a Double for other numbers, the
	 * evaluated result of a formula, the Byte error code of an error cell, or a String for text
	 * and blank cells. A null cell gives null.
	 */
	public static Object getCellValue(final HSSFCell cell, final FormulaEvaluator formulaEvaluator) {

		Object cellValue = null;

		if (cell != null) {
			final int cellType = cell.getCellType();

			if (cellType == Cell.CELL_TYPE_BOOLEAN) {
				cellValue = cell.getBooleanCellValue();

			} else if (cellType == Cell.CELL_TYPE_NUMERIC) {
				// Excel stores dates as numbers, so the cell's format alone decides whether a Date
				// or a Double is returned.
				if (isDateFormatted(cell)) {
					cellValue = HSSFDateUtil.getJavaDate(cell.getNumericCellValue());
				} else {
					cellValue = cell.getNumericCellValue();
				}

			} else if (formulaEvaluator != null && cellType == Cell.CELL_TYPE_FORMULA) {

				try {
					cellValue = getCellValue(formulaEvaluator.evaluate(cell));
				} catch (Throwable throwable) {
					Logger.warn("Error [" + throwable.getLocalizedMessage()
									+ "] occurred while evaluating the formula ["
									+ cell.getCellFormula() + "]", ExcelUtils.class);
				}
			
			} else if (cellType == Cell.CELL_TYPE_ERROR) {
				cellValue = cell.getErrorCellValue();

			} else { //Cell.CELL_TYPE_STRING, Cell.CELL_TYPE_BLANK:
				cellValue = cell.getRichStringCellValue().getString();
			}

		}

		return cellValue;

	}

	/**
	 * Only boolean, numeric and string results are mapped. Any other result type gives null. A
	 * numeric formula result stays a Double even when its cell is date-formatted, unlike a plain
	 * numeric cell.
	 */
	public static Object getCellValue(final CellValue cellValue) {

		Object value = null;

		switch (cellValue.getCellType()) {

			case Cell.CELL_TYPE_BOOLEAN:
				value = cellValue.getBooleanValue();
				break;

			case Cell.CELL_TYPE_NUMERIC:
				value = cellValue.getNumberValue();
				break;

			case Cell.CELL_TYPE_STRING:
				value = cellValue.getStringValue();
				break;

		}

		return value;

	}

	public static boolean isDateFormatted(final HSSFCell cell) {

		boolean isAssignaleToDate = false;

		//the built-in date format index that is always treated as a date
		switch (cell.getCellStyle().getDataFormat()) {

			case 14:
				isAssignaleToDate = true;
				break;

			// Custom formats take the indices from 164 on, number formats as well as date
			// formats, so for them the format itself decides below.
			case 164:
			case 165:
			case 167:
			case 168:
			case 169:
			case 170:
			case 171:
			case 172:
			case 173:
			case 174:
				break;

			default:
		}

		// For every index other than 14, the answer comes from POI's own check of the cell's
		// format.
		if (!isAssignaleToDate) {
			isAssignaleToDate = HSSFDateUtil.isCellDateFormatted(cell);
		}

		return isAssignaleToDate;

	}

	/**
	 * Appends one row after the last used row of sheet 0. The file must already exist, because
	 * getNoOfRows opens it through getWorkbook, which turns a missing file into an
	 * EHRuntimeException.
	 */
	public static void addRow(final String fileName, final Object[] values) {
		final Object[][] values2D = new Object[1][];
		values2D[0] = values;
		writeContents(fileName, values2D, false);
	}
	
	public static void writeContents(final String fileName, final Object[][] values) {
		// Replacing writes from row 0 of a new workbook.
		writeContents(fileName, values, true);
	}

	public static void writeContents(final String fileName
									, final Object[][] values
									, final boolean replace) {

		int startRow = 0;

		// When appending, the new rows start just after the current last row. A sheet whose rows
		// run 0 to 9 gives startRow 10.
		if (!replace) {
			startRow = getNoOfRows(fileName);
		} else {
			// A replaced file is written as a new workbook, so none of its old rows remain.
			new File(fileName).delete();
		}

		writeContents(fileName, values, startRow);

	}

	public static void writeContents(final String fileName
									, final Object[][] values
									, final int startRow) {
		try {
			// Java evaluates arguments from left to right, so the existing workbook is read before
			// getFileOutputStream opens the same file, and opening it empties the file. Reversing
			// the two would load an empty file.
			writeContents((FileUtils.exists(fileName) ? getWorkbook(fileName) : null)
							, getFileOutputStream(fileName), values, startRow);
		} catch (Exception exception) {
			// The failure is logged with the file name and then thrown again as a RuntimeException
			// that keeps the original cause.
			final String message =
				"Error occurred while writing the contents to the file = ["
							+ fileName + "] " + exception.getLocalizedMessage();

			Logger.error(message, ExcelUtils.class, exception);
			throw new RuntimeException("Error occurred while writing the contents to the file ["
							+ fileName + "] " + exception.getLocalizedMessage(), exception);
		}

	}

	public static void writeContents(final OutputStream outputStream
										, final Object[][] values) {
		// Without a workbook a new one is made, and rows start at 0. The stream is closed once the
		// workbook is written.
		writeContents(null, outputStream, values, 0);
	}

	public static void writeContents(final HSSFWorkbook workbook
										, final OutputStream outputStream
										, final Object[][] values
										, final int startRow) {
		try {
			// An existing workbook keeps its sheets and rows. New values overwrite cells at the
			// same positions, and cells beyond a row's values stay as they were.
			final HSSFWorkbook newWorkbook = (workbook != null)
							? workbook : new HSSFWorkbook();

			final int noOfRows = (values == null) ? 0 : values.length;
			// Zero or null values still give one sheet, which then receives no rows. Exactly 65535
			// values give two sheets, and the second gets 0 rows.
			final int noOfSheets = (noOfRows / MAX_ROW_COUNT) + 1;

			HSSFSheet[] sheets = new HSSFSheet[noOfSheets];
			int noOfRowsSubList;
			int row = 0;

			for (int sheetCount = 0; sheetCount < noOfSheets; sheetCount++) {

				// Existing sheets are reused in order, and only missing ones are created.
				if (sheetCount < newWorkbook.getNumberOfSheets()) {
					sheets[sheetCount] = newWorkbook.getSheetAt(sheetCount);
				}

				if (sheets[sheetCount] == null) {
					sheets[sheetCount] = newWorkbook.createSheet();
				}

				// Every sheet but the last takes a full MAX_ROW_COUNT rows, and the last takes the
				// remainder, for example 70000 - 65535 = 4465.
				noOfRowsSubList = (sheetCount == (noOfSheets - 1))
							? (noOfRows - (sheetCount * MAX_ROW_COUNT)) : MAX_ROW_COUNT;

				// Each sheet's chunk starts at the same startRow, and a negative start is treated
				// as 0.
				row = (startRow < 0) ? 0 : startRow;
				for (int val = row; val < row + noOfRowsSubList; val++) {
					// Sheet row val takes value row sheetCount * MAX_ROW_COUNT + (val - row). With
					// startRow 10, sheet 1's row 10 gets values[65535].
					createRow(sheets[sheetCount], val
									, values[(sheetCount * MAX_ROW_COUNT) + (val - row)]);
				}

			}
			// flush writes the workbook and closes the stream, also when the write fails.
			flush(outputStream, newWorkbook);
		} catch (Exception exception) {
			throw new EHRuntimeException(exception);
		}

	}

	/**
	 * Creates any missing parent directories before opening the file, and throws
	 * EHRuntimeException if they cannot be made. Opening the stream empties an existing file.
	 */
	private static FileOutputStream getFileOutputStream(final String fileName) throws Exception {

		FileOutputStream outputStream = null;

		try {
			final File file = new File(fileName);

			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				if (!file.getParentFile().mkdirs()) {
					throw new EHRuntimeException("Unable to create the directory for [" + fileName + "] ");
				}
			}

			outputStream = new FileOutputStream(file);

		} catch (Exception ex) {
			throw ex;
		}

		return outputStream;

	}

	/**
	 * The stream is closed in finally, so callers never close it themselves, whether the write
	 * succeeds or fails.
	 */
	private static void flush(final OutputStream outputStream, final HSSFWorkbook workbook) throws Exception {
		try {
			workbook.write(outputStream);
			outputStream.flush();
		} catch (Exception ex) {
			throw ex;
		} finally {

			if (outputStream != null) {
				outputStream.close();
			}

		}
	}

	/**
	 * Returns the sheet at sheetIndex if it exists. Otherwise it appends a new sheet at the next
	 * free index, which may differ from sheetIndex: with one sheet and sheetIndex 3, the new sheet
	 * sits at index 1. A negative index gives null.
	 */
	public static HSSFSheet createSheet(final HSSFWorkbook workbook, final int sheetIndex) {

		HSSFSheet workSheet = null;

		if (sheetIndex >= 0) {

			if (workbook.getNumberOfSheets() > sheetIndex) {
				workSheet = workbook.getSheetAt(sheetIndex);
			}

			if (workSheet == null) {
				workSheet = workbook.createSheet();
			}

		}
		return workSheet;

	}

	/**
	 * Scans the merged regions in order and returns the first one whose inclusive row and column
	 * bounds contain the cell, or null if none does.
	 */
	public static CellRangeAddress getMergedRegion(final HSSFSheet workSheet, final int rowNum, final int columnNum) {
		CellRangeAddress cellRangeAddress = null;
		for (int i = 0; i < workSheet.getNumMergedRegions(); i++) {
			cellRangeAddress = workSheet.getMergedRegion(i);
			if (rowNum >= cellRangeAddress.getFirstRow() && rowNum <= cellRangeAddress.getLastRow()
					&& columnNum >= cellRangeAddress.getFirstColumn() && columnNum <= cellRangeAddress.getLastColumn()) {
				return cellRangeAddress;
			}
		}
		return null;
	}

	/**
	 * Copies the row's height and each existing cell's type, style and value, and adds the merged
	 * regions those cells belong to, moved to the destination row's position. Source positions
	 * without a cell are skipped, so destination cells there keep their content.
	 */
	public static void copyRow(final HSSFSheet srcSheet, final HSSFSheet destSheet, final HSSFRow srcRow, final HSSFRow destRow) {
		//merged regions already added, keyed by their bounds
		Set<String> mergedRegions = new TreeSet<String>();
	
		destRow.setHeight(srcRow.getHeight());
		CellRangeAddress cellRangeAddress = null;
		HSSFCell srcCell, destCell;
		for (int j = srcRow.getFirstCellNum(); j <= srcRow.getLastCellNum(); j++) {
			
			srcCell = srcRow.getCell(j);
			destCell = destRow.getCell(j);
			
			if (srcCell != null) {

				// Destination cells are reused when present, so only the copied positions change.
				if (destCell == null) {
					destCell = destRow.createCell(j);
				}
				
				copyCell(srcCell, destCell);
				
				cellRangeAddress = getMergedRegion(srcSheet, srcRow.getRowNum(), srcCell.getColumnIndex());
				if (cellRangeAddress != null) {
					// A fresh range is built so the destination sheet does not share the source
					// sheet's range object.
					// It is shifted by the distance between the two rows.
					final int shift = destRow.getRowNum() - srcRow.getRowNum();
					// For example, a region over rows 4 to 5 copied from row 4 to row 10 gives
					// shift 6 and covers rows 10 to 11. Columns are not shifted.
					cellRangeAddress = new CellRangeAddress(cellRangeAddress.getFirstRow() + shift, cellRangeAddress.getLastRow() + shift,
							cellRangeAddress.getFirstColumn(), cellRangeAddress.getLastColumn());
					final String regionKey = cellRangeAddress.getFirstRow() + ":" + cellRangeAddress.getLastRow()
							+ ":" + cellRangeAddress.getFirstColumn() + ":" + cellRangeAddress.getLastColumn();
					// Cells of one horizontal merge all resolve to the same region. The key makes
					// sure it is added only once, because the set lives for this one call.
					if (!mergedRegions.contains(regionKey)) {
						mergedRegions.add(regionKey);
						destSheet.addMergedRegion(cellRangeAddress);
					}
				}
				
			}
			
		}
	}
	
	/**
	 * Copies every row between the source's first and last row to the same index. A destination
	 * row is created even where the source row is missing, and column widths are then copied for
	 * each column up to the widest row's cell count.
	 */
	public static void copySheet(final HSSFSheet destSheet, final HSSFSheet srcSheet) {
		
		HSSFRow srcRow = null;
		HSSFRow destRow = null;
		short maxColIx = 0;
		
		for (int i = srcSheet.getFirstRowNum(); i <= srcSheet.getLastRowNum(); i++) {

			srcRow = srcSheet.getRow(i);
			destRow = destSheet.createRow(i);
			
			if (srcRow != null) {
				
				// Source and destination rows share an index here, so copyRow's region shift is 0.
				ExcelUtils.copyRow(srcSheet, destSheet, srcRow, destRow);
				
				if (srcRow.getLastCellNum() > maxColIx) {
					maxColIx = srcRow.getLastCellNum();
				}
				
			}

		}

		for (int i = 0; i <= maxColIx; i++) {
			destSheet.setColumnWidth(i, srcSheet.getColumnWidth(i));		
		}
		
	}
	
	/**
	 * Writes values[i] to column i, starting at column 0 and reusing the row if it exists. Columns
	 * beyond the values keep their content. A null array returns the row untouched, and a negative
	 * index returns null.
	 */
	public static HSSFRow createRow(final HSSFSheet workSheet, final int rowIndex, Object[] values) {
		
		if (rowIndex >= 0) {
			HSSFRow row = workSheet.getRow(rowIndex);

			if (row == null) {
				row = workSheet.createRow(rowIndex);
			}

			final int noOfColumns = (values == null) ? 0 : values.length;

			for (int i = 0; i < noOfColumns; i++) {
				createCell(row, i, values[i]);
			}
			
			return row;
		}

		return null;

	}

	/**
	 * Reuses or creates the cell. An empty formula leaves the cell as it is, so the method then
	 * only makes sure the cell exists. A negative column gives null.
	 */
	public static HSSFCell createFormulaCell(final HSSFRow row, final int columnIndex, final String formula) {

		if (columnIndex >= 0) {
			HSSFCell cell = row.getCell(columnIndex);
			if (cell == null) {
				cell = row.createCell(columnIndex);
			}
			if (!StringUtils.isNull(formula)) {
				cell.setCellFormula(formula);
			}

			return cell;
		}

		return null;

	}

	/**
	 * Sets destCell to the source formula with its relative row references moved to destCell's
	 * row. If any argument is null, nothing happens. resetRowIndex changes srcFormulaTokens in
	 * place, so the caller's tokens keep the new rows afterwards.
	 */
	public static void copyFormula(final HSSFEvaluationWorkbook workbook, final HSSFCell srcCell
						, final HSSFCell destCell, final Ptg[] srcFormulaTokens) {

		if ((workbook != null) && (srcCell != null) && (destCell != null)
						&& (srcFormulaTokens != null)) {
			
			final Ptg[] formulaTokens = resetRowIndex(srcFormulaTokens
						, destCell.getRowIndex());
			
			// cloneCell copies the type, style and original formula, and the rendered formula on
			// the next line then replaces that formula.
			ExcelUtils.cloneCell(srcCell, destCell);

			destCell.setCellFormula(FormulaRenderer.toFormulaString(workbook, formulaTokens));
					
		}
		
	}

	/**
	 * Moves relative references in the tokens to rowIndex and returns the same array, changed in
	 * place. Null or empty input comes back unchanged. Columns are never touched, and token types
	 * other than single references and areas are skipped.
	 */
	public static Ptg[] resetRowIndex(Ptg[] formulaTokens, final int rowIndex) {
		
		final int length = formulaTokens == null ? 0 : formulaTokens.length;
		
		if (length > 0) {
			
			int firstRow = -1;
			int lastRow = -1;
			
			for (int i = 0; i < length; i++) {
				
				if (formulaTokens[i] instanceof OperandPtg) {
					
					if (formulaTokens[i] instanceof RefPtg) {
					
						// A single reference with no "$" anywhere in its text moves to rowIndex.
						// Any "$", on the row or the column, keeps it fixed.
						if (!formulaTokens[i].toFormulaString().contains(FORMULA_REFERENCE_UNCHANGD)) {
							((RefPtg) formulaTokens[i]).setRow(rowIndex);
						}

					} else if (formulaTokens[i] instanceof AreaPtg) {
						
						if (!formulaTokens[i].toFormulaString().contains(FORMULA_REFERENCE_UNCHANGD)) {
						
							// The area's first row becomes rowIndex, and its last row moves by the
							// same amount, so its height is kept. Rows 2 to 6 moved to rowIndex 10
							// become rows 10 to 14.
							firstRow = ((AreaPtg) formulaTokens[i]).getFirstRow();
							lastRow = ((AreaPtg) formulaTokens[i]).getLastRow();
							
							
							((AreaPtg) formulaTokens[i]).setFirstRow(firstRow + (rowIndex - firstRow));
							((AreaPtg) formulaTokens[i]).setLastRow(lastRow + (rowIndex - firstRow));
								
						}

					}
					
				}

			}

		}

		return formulaTokens;

	}

	/**
	 * Attaches a text comment to the cell and returns the cell, or returns null when the cell is
	 * null or the comment is empty.
	 */
	public static HSSFCell setCellComment(final HSSFCell cell
										, HSSFPatriarch patriarch
										, final String comment
										, final String commentAuthor) {

		if (cell != null && !StringUtils.isNull(comment)) {
			final HSSFSheet workSheet = cell.getSheet();
			final CreationHelper factory = workSheet.getWorkbook().getCreationHelper();

	        //anchor defines size and position of the comment in worksheet
	        
			if (patriarch == null) {
				// Without a given patriarch, the sheet's drawing patriarch is created here.
				// createWorkbook passes one in so that it is reused across comments.
				patriarch = workSheet.createDrawingPatriarch();
			}
			
			// The anchor arguments are offsets and then columns and rows, so the comment box
			// always spans columns 4 to 6 and rows 2 to 5, wherever the cell is.
			final HSSFComment poiComment = patriarch
					.createComment(new HSSFClientAnchor(0, 0, 0, 0, (short) 4, 2, (short) 6, 5));

	        //set text in the comment
			poiComment.setString(factory.createRichTextString(comment));
			
	        //set comment author.
			if (!StringUtils.isNull(commentAuthor)) {
				poiComment.setAuthor(commentAuthor);
			}
	        
	        //assign comment to the cell
	        cell.setCellComment(poiComment);
			
			return cell;
			
		}
		
		return null;
		
	}

	/**
	 * Reuses or creates the cell and sets its value from the object's type. A null value leaves
	 * the cell's content as it was, and a negative column gives null.
	 */
	public static HSSFCell createCell(final HSSFRow row, final int columnIndex, final Object value) {

		if (columnIndex >= 0) {
			HSSFCell cell = row.getCell(columnIndex);

			if (cell == null) {
				cell = row.createCell(columnIndex);
			}

			if (value != null) {
				final Class valueClass = value.getClass();

				// Types are matched by exact class, except Calendar, which is always a subclass; other
				// subclasses and number types such as Short or BigDecimal are written as text.
				if ((valueClass == boolean.class) || (valueClass == Boolean.class)) {
					cell.setCellValue(Boolean.parseBoolean(value.toString()));
				} else if ((valueClass == double.class) || (valueClass == int.class)
								|| (valueClass == float.class) || (valueClass == long.class)
								|| (valueClass == Double.class) || (valueClass == Integer.class)
								|| (valueClass == Float.class) || (valueClass == Long.class)) {
					// Numbers pass through their text into a double, so Integer 7 is stored as
					// 7.0.
					cell.setCellValue(Double.parseDouble(value.toString()));
				} else if (value instanceof Calendar) {
					cell.setCellValue((Calendar) value);
				} else if (valueClass == Date.class) {
					cell.setCellValue((Date) value);
				} else if (valueClass == java.sql.Date.class) {
					cell.setCellValue(new Date(((java.sql.Date) value).getTime()));
				} else {
					// Every other object is stored as rich text of its toString() after
					// StringFunctions.replaceWhitespace.
					cell.setCellValue(new HSSFRichTextString(StringFunctions.replaceWhitespace(value.toString())));
				}

			}

			return cell;
		}

		return null;

	}

	public static String[][] getContents(final String fileName
									, final String rowName) {

		// -1 for both columns picks the columns from the one after the label through the last cell
		// of the label's row.
		return getContents(fileName, rowName, -1, -1);

	}

	 /**
     * Returns the type<br>
	 * assumption:<br>
	 * 	1. one sheet<br>
	 * 	2. has the type in the zeroth row. for eg exceltype=POIFormFile<br>
     *
     * @param fileName	the file name
     * @return		the type
     */
	public static String getExcelType(final String fileName) {

		final HSSFWorkbook workbook = getWorkbook(fileName);
		if (workbook != null) {
			final String typeValue = getCellValue(workbook.getSheetAt(0).getRow(0), 0);
			if (typeValue == null) {
				return "";
			}
			if (typeValue.indexOf("=") > -1) { // the type follows the '='
				final String[] arr = StringFunctions.splitAt(typeValue, '=');
				return arr[1];
			}
		}
		return "";

	}

	/**
	 * Looks for the label on sheet 0 only, opening the file from disk and not as a resource.
	 */
	public static String[][] getContents(final String fileName
									, final String rowName
									, final int fromColumn
									, final int toColumn) {

		String[][] rowData = null;
		final HSSFWorkbook workbook = getWorkbook(fileName);

		if (workbook != null) {
			final HSSFSheet workSheet = workbook.getSheetAt(0);

			if (workSheet != null) {
				return getContents(workSheet, rowName, fromColumn, toColumn);
			}

		}

		return rowData;

	}

	public static int getNoOfRows(final String fileName) {
		return getNoOfRows(fileName, 0);
	}

	/**
	 * Counts up to the last used row, so gaps between rows count as rows: a sheet whose only row
	 * is row 9 gives 10.
	 */
	public static int getNoOfRows(final String fileName
										, final int sheetIndex) {

		final HSSFWorkbook workbook = getWorkbook(fileName);
		if (workbook != null) {
			return getNoOfRows(workbook.getSheetAt(sheetIndex));
		}
		
		return 0;
		
	}

	private static int getNoOfRows(final HSSFSheet workSheet) {
		return (workSheet == null) ? 0 : (workSheet.getLastRowNum() + 1);
	}

	/**
	 * Finds the first cell, scanning rows top down and columns left to right, whose trimmed text
	 * equals rowName ignoring case, and returns the block that starts at that row. If the name is
	 * empty, the sheet is null or no cell matches, it returns null.
	 */
	private static String[][] getContents(final HSSFSheet workSheet
										, final String rowName
										, final int fromColumn
										, final int toColumn) {

		if ((workSheet != null) && !StringUtils.isNull(rowName)) {

			final int noOfRows = workSheet.getLastRowNum() + 1;

			if (noOfRows > 0) {
				String cellValue = null;
				int row = 0;

				HSSFRow workRow = null;

				for (row = 0; row < noOfRows; row++) {
					workRow = workSheet.getRow(row);

					if (workRow != null) {

						// getLastCellNum is already one past the last cell, so the scan looks at
						// one more column. getCell returns null there and the cell is skipped.
						final int noOfColumns = workRow.getLastCellNum() + 1;
						int headerRow = -1;
						int headerColumn = -1;
						int lastContentRow = -1;

						if (noOfColumns > 0) {

							for (int columnIndex = 0; columnIndex < noOfColumns; columnIndex++) {
								// Cells are read as the text of their values, so a number or a
								// boolean before the match is passed over like any other text.
								cellValue = getCellValue(workRow, columnIndex);

								if ((cellValue != null)
												&& cellValue.trim().equalsIgnoreCase(rowName.trim())) {
									headerRow = row;
									headerColumn = columnIndex;

									// The block ends before the first row below the label that has
									// text in the label's column. With the label at row 2 and the
									// next value in that column at row 6, rows 2 to 5 are
									// returned.
									for (int row2 = headerRow + 1; row2 < noOfRows; row2++) {
										if (!StringUtils.isNull(getCellValue(
															workSheet.getRow(row2), headerColumn))) {
											lastContentRow = row2;
											break;
										}
									}

									// With no later value in the label's column, endRow becomes
									// label row + 1, so only the label row comes back. The same
									// happens when the row just below already has a value there.
									if (lastContentRow == -1) {
										lastContentRow = headerRow + 1;
									}

									return getContents(workSheet, headerRow, headerColumn
														, lastContentRow, fromColumn, toColumn);

								}

							}

						}

					}

				}

			} else {

				if (Logger.isDebugEnabled(ExcelUtils.class)) {
					Logger.debug("No rows in the worksheet ", ExcelUtils.class);
				}

			}

		}

		return null;

	}

	/**
	 * Returns rows startRow to endRow - 1 as text, covering columns fromColumn to toColumn
	 * inclusive. Missing rows stay as rows of nulls, and a missing start row gives null.
	 */
	private static String[][] getContents(final HSSFSheet workSheet
										, final int startRow
										, final int startColumn
										, final int endRow
										, final int fromColumn
										, final int toColumn) {

		String[][] contents = null;

		if (workSheet != null) {
			int noOfRows = endRow - startRow;

			// By default the block starts one column right of the label, so the label text itself
			// is left out.
			int finalFromColumn = (fromColumn == -1)
								? (startColumn + 1) : fromColumn;

			HSSFRow workRow = workSheet.getRow(startRow);

			if (workRow != null) {
				// By default the block ends at the start row's last cell. With the label in column
				// 1 and cells through column 5, getLastCellNum is 6 and columns 2 to 5 give 4
				// columns.
				int finalToColumn = (toColumn == -1)
								? (workRow.getLastCellNum() - 1) : toColumn;

				int noOfColumns = finalToColumn - finalFromColumn + 1;
				contents = new String[noOfRows][noOfColumns];

				int row = 0;

				for (row = 0; row < noOfRows; row++) {
					workRow = workSheet.getRow(startRow + row);

					if (workRow != null) {
						for (int column = 0; column < noOfColumns; column++) {
							contents[row][column] = getCellValue(workRow
											, finalFromColumn + column);
						}

					}

				}

			}

		}

		return contents;

	}

	/**
	 * Fills values in at the first cell of sheet 0 whose text matches tagName, then saves the
	 * workbook back to the same file. It returns true only if the tag was found and the write
	 * succeeded.
	 */
	public static boolean replaceTag(final String poiFormFile
									, final String tagName
									, final String[][] values) {

		boolean rowUpdated = false;
		final HSSFWorkbook workbook = getWorkbook(poiFormFile);

		if (workbook != null) {
			final HSSFSheet workSheet = workbook.getSheetAt(0);

			if (workSheet != null) {
				rowUpdated = replaceTag(workSheet, tagName, values);

				if (rowUpdated) {
					rowUpdated = createExcelFile(poiFormFile, workbook);
				}

			}

		}

		return rowUpdated;

	}

	/**
	 * Writes cellValue as text into one cell, creating the row and cell if needed, and saves the
	 * file. A null cellValue leaves the cell as it was, but the file is still saved.
	 */
	public static void updateCell(final String poiFormFile, final String cellValue
										, final int sheetIndex
										, final int rowIndex, final int columnIndex) {

		final HSSFWorkbook workbook = getWorkbook(poiFormFile);

		if (workbook != null) {
			HSSFSheet workSheet = workbook.getSheetAt(sheetIndex);

			if (workSheet == null) {
				workSheet = workbook.createSheet();
			}

			HSSFRow row = workSheet.getRow(rowIndex);

			if (row == null) {
				row = workSheet.createRow(rowIndex);
			}

			setCellValue(row, null, columnIndex, cellValue);

			createExcelFile(poiFormFile, workbook);

		}

	}


	/**
	 * The same as the array version, but with a single value that simply overwrites the tag cell's
	 * text.
	 */
	public static boolean replaceTag(final String poiFormFile
												, final String tagName
												, final String cellValue) {

		boolean rowUpdated = false;
		final HSSFWorkbook workbook = getWorkbook(poiFormFile);

		if (workbook != null) {
			final HSSFSheet workSheet = workbook.getSheetAt(0);

			if (workSheet != null) {
				rowUpdated = replaceTag(workSheet, tagName, cellValue);

				if (rowUpdated) {
					rowUpdated = createExcelFile(poiFormFile, workbook);
				}

			}

		}

		return rowUpdated;

	}

	private static boolean replaceTag(final HSSFSheet workSheet
							, final String tagName, final String cellValue) {

		// A 1 by 1 array takes setCellValues' single-value path, which keeps the tag cell's own
		// style.
		return replaceTag(workSheet, tagName, new String[][]{{cellValue}});

	}

	/**
	 * Only the first match, in row-major order, is replaced, and true is returned as soon as it
	 * has been filled.
	 */
	private static boolean replaceTag(final HSSFSheet workSheet
							, final String tagName, final String[][] values) {

		if ((workSheet != null) && !StringUtils.isNull(tagName)) {

			final int noOfRows = workSheet.getLastRowNum() + 1;

			if (noOfRows > 0) {
				String cellValue = null;
				int row = 0;

				HSSFRow workRow = null;

				for (row = 0; row < noOfRows; row++) {
					workRow = workSheet.getRow(row);

					if (workRow != null) {

						final int noOfColumns = workRow.getLastCellNum() + 1;

						if (noOfColumns > 0) {

							for (int columnIndex = 0; columnIndex < noOfColumns; columnIndex++) {
								cellValue = getCellValue(workRow, columnIndex);

								if ((cellValue != null)
												&& cellValue.trim()
															.equalsIgnoreCase(tagName.trim())) {

									setCellValues(workSheet, workRow, row, columnIndex, values);

									return true;

								}

							}

						}

					}

				}

			} else {

				if (Logger.isDebugEnabled(ExcelUtils.class)) {
					Logger.debug("No rows in the worksheet ", ExcelUtils.class);
				}
				
			}

		}

		return false;

	}

	/**
	 * Lays out values[i][j] at row rowIndex + i and column columnIndex + j, with the tag cell at
	 * [0][0]. Extra cells on the tag row go into the tag row itself.
	 */
	private static void setCellValues(final HSSFSheet workSheet, final HSSFRow row
											, final int rowIndex, final int columnIndex
											, final String[][] values) {

		if (row != null) {
			final int numberOfRows = (values == null) ? 0 : values.length;

			if ((numberOfRows == 1) && (values[0] != null) && (values[0].length == 1)) {
				setCellValue(row, columnIndex, values[0][0]);
			} else {
				// Every cell written after the first copies the tag cell's type and style, so the
				// whole block looks like the tag.
				final HSSFCell templateCell = row.getCell(columnIndex);
				int numberOfColumns;
				HSSFRow targetRow = row;
				int numberOfAvailableRows = workSheet.getLastRowNum() + 1; 
	
				for (int i = 0; i < numberOfRows; i++) {
	
					numberOfColumns = (values[i] == null) ? 0 : values[i].length;
	
					for (int j = 0; j < numberOfColumns; j++) {
	
						if ((i == 0) && (j == 0)) {
							setCellValue(row, columnIndex, values[0][0]);
						} else {
	
							// Before the second row is written, the rows below the tag move down
							// numberOfRows - 1 places, so existing content ends up below the
							// block. With the tag at row 3, rows 0 to 9 and 4 value rows, rows 4
							// to 9 move to 7 to 12.
							if ((i == 1) && (j == 0) && (rowIndex < numberOfAvailableRows - 1)) {
								workSheet.shiftRows(rowIndex + 1, numberOfAvailableRows - 1, numberOfRows - 1);
							}
	
							// The rows freed by the shift are created afresh, one for each value
							// row after the first.
							if ((i > 0) && (j == 0)) {
								targetRow = workSheet.createRow(rowIndex + i);
							}
	
							setCellValue(targetRow, templateCell, columnIndex + j, values[i][j]);
						}
	
					}
	
				}

			}

		}

	}

	/**
	 * Writes text into the cell, creating it if it is missing. A null row is ignored.
	 */
	private static void setCellValue(final HSSFRow row, final int columnIndex
											, final String cellValue) {
		if (row != null) {
			final HSSFCell cell = row.getCell(columnIndex);

			if (cell != null) {
				cell.setCellValue(cellValue);
			} else {
				row.createCell(columnIndex).setCellValue(cellValue);
			}

		}
	}

	/**
	 * The template's type and style are applied before the value, so a null cellValue leaves the
	 * cell as a styled copy of the template with its old value.
	 */
	private static void setCellValue(final HSSFRow row
			, final HSSFCell templateCell, final int columnIndex
			, final String cellValue) {

		if (row != null) {
			HSSFCell cell = row.getCell(columnIndex);

			if (cell == null) {
				cell = row.createCell(columnIndex);
			}

			if (templateCell != null) {
				ExcelUtils.cloneCell(templateCell, cell);
			}

			if (cell != null && cellValue != null) {
				cell.setCellValue(cellValue);
			}

		}

	}

    /**
     * cloneCell copies the type, formula and style, and the switch then copies a stored value.
     * Formula cells take only their formula from cloneCell, and blank cells get no value.
     */
    public static void copyCell(final HSSFCell srcCell, final HSSFCell destCell) {
    	
    	ExcelUtils.cloneCell(srcCell, destCell);
    	
        switch (srcCell.getCellType()) {
        
            case Cell.CELL_TYPE_NUMERIC:
                destCell.setCellValue(srcCell.getNumericCellValue());
                break;

            case Cell.CELL_TYPE_STRING:
                destCell.setCellValue(srcCell.getStringCellValue());
                break;

            case Cell.CELL_TYPE_BOOLEAN:
                destCell.setCellValue(srcCell.getBooleanCellValue());
                break;

            case Cell.CELL_TYPE_ERROR:
                destCell.setCellErrorValue(srcCell.getErrorCellValue());
                break;
        
        }
        
    }	

	public static void cloneCell(final HSSFCell srcCell, final HSSFCell destCell) {
		
		if (srcCell != null && destCell != null) {

			// The type is set first, so the formula and the values set later fit the cell's type.
			destCell.setCellType(srcCell.getCellType());
			
	        if (srcCell.getCellType() == Cell.CELL_TYPE_FORMULA) {
	        	destCell.setCellFormula(srcCell.getCellFormula());
	        }
	        
	        // The destination gets a style of its own: the source's style in the same workbook, a
	        // new style cloned from it in another, so no shared style is changed.
	        final HSSFWorkbook destWorkbook = destCell.getSheet().getWorkbook();
	        HSSFCellStyle style = srcCell.getCellStyle();
	        if (destWorkbook != srcCell.getSheet().getWorkbook()) {
	        	style = destWorkbook.createCellStyle();
	        	style.cloneStyleFrom(srcCell.getCellStyle());
	        }
	        destCell.setCellStyle(style);

		}
		
	}
	
	/**
	 * Returns the cell's value as text, with no formula evaluation. Numbers read as "12.0",
	 * booleans as "true" and dates in Date.toString form. The label and tag searches compare
	 * against this text.
	 */
	private static String getCellValue(final HSSFRow row, final int columnIndex) {
		String cellValue = null;

		if (row != null) {
			final HSSFCell cell = row.getCell(columnIndex);

			if (cell != null) {
				cellValue = String.valueOf(getCellValue(cell, null));
			}

		}

		return cellValue;
	}

	/**
	 * Opens the file from disk only and wraps any failure, a missing file included, in
	 * EHRuntimeException with the file name.
	 */
	private static HSSFWorkbook getWorkbook(final String poiFormFile) {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(poiFormFile);
			return getWorkbook(inputStream);
		} catch (Exception exception) {
			throw new EHRuntimeException("Unable to create the work sheet for [" + poiFormFile + "]", exception);
		}
	}

	/**
	 * Parses the stream as an OLE2 file system, so only the binary xls format is read. The stream
	 * is closed in finally on success and on failure, and errors from close are ignored.
	 */
	public static HSSFWorkbook getWorkbook(final InputStream inputStream) throws IOException {
		try {
			return new HSSFWorkbook(new POIFSFileSystem(inputStream));
		} catch (IOException ioex) {
			throw ioex;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ioex) {}
			}
		}
	}


	/**
	 * Returns false for a null workbook or when writing fails, after logging the failure. Unlike
	 * getFileOutputStream, it does not create missing parent directories.
	 */
	public static boolean createExcelFile(final String fileName, final HSSFWorkbook workbook) {
		FileOutputStream outputStream = null;
		try {
			if (workbook == null) {
				return false;
			}
			outputStream = new FileOutputStream(fileName);
			workbook.write(outputStream);
			return true;
		} catch (Exception exception) {
			Logger.error("Unable to update the work sheet for " + fileName, ExcelUtils.class);
			return false;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ioex) {}
				outputStream = null;
			}
		}

	}

	
	/**
	 * Builds a new workbook with one sheet per first index, one row per second index and one cell
	 * per value. It returns null for null or empty input.
	 */
	public static HSSFWorkbook createWorkbook(Object[][][] allContents) {

		HSSFWorkbook workbook = null;

		final int noOfSheets = (allContents == null) ? 0 : allContents.length;

		if (noOfSheets > 0) {
			
			workbook = new HSSFWorkbook();

			HSSFPatriarch patriarch = null;
			
			HSSFSheet workSheet = null;
			HSSFRow row = null;
			HSSFCell cell = null;
			ExcelCell excelCell = null;
			
			int noOfRows = 0;
			int noOfColumns = 0;
			
			for (int sheetCount = 0; sheetCount < noOfSheets; sheetCount++) {
				
				//a sheet is created even if there are no rows for it
				workSheet = workbook.createSheet();

				// A null sheet array still gets an empty sheet, and a null row array still gets an
				// empty row.
				noOfRows = (allContents[sheetCount] == null) ? 0
								: allContents[sheetCount].length;
				
				for (int rowCount = 0; rowCount < noOfRows; rowCount++) {

					row = workSheet.createRow(rowCount);

					noOfColumns = (allContents[sheetCount][rowCount] == null) ? 0
								: allContents[sheetCount][rowCount].length;

					for (int colCount = 0; colCount < noOfColumns; colCount++) {

						// An ExcelCell with a non-empty formula becomes a formula cell, and its
						// value is then ignored. Otherwise its value goes through createCell like
						// a plain value.
						if (allContents[sheetCount][rowCount][colCount] instanceof ExcelCell) {
							excelCell = (ExcelCell) allContents[sheetCount][rowCount][colCount];

							if (!StringUtils.isNull(excelCell.getFormula())) {
								cell = createFormulaCell(row, colCount, excelCell.getFormula());
							} else {
								cell = createCell(row, colCount, excelCell.getValue());
							}

							if (!StringUtils.isNull(excelCell.getComment())) {
								// The patriarch is created on the first comment and reused for
								// later ones.
								if (patriarch == null) {
									patriarch = workSheet.createDrawingPatriarch();
								}
								setCellComment(cell, patriarch, excelCell.getComment(), excelCell.getCommentAuthor());
							}

						} else {
							
							cell = createCell(row, colCount
								, allContents[sheetCount][rowCount][colCount]);

						}

					}

				}
		
			}

		}

		return workbook;

	}


	// Create the excel file
	public static boolean createExcelFile(final String fileName, final Object[][] allContents) {
		// Wraps one sheet's rows as a one-sheet workbook.
		return createExcelFile(fileName, new Object[][][]{allContents});
	}

	public static boolean createExcelFile(final String fileName, final Object[][][] allContents) {
		try {

			if (!StringUtils.isNull(fileName) && (allContents != null)) {
				// createExcelFile(OutputStream, ...) closes this stream after writing.
				createExcelFile(new FileOutputStream(fileName), allContents);
			}

		} catch (Exception exception) {

			Logger.error("Error [" + exception.getLocalizedMessage()
							+ "] occurred while creating the excel file [" + fileName + "]", ExcelUtils.class, exception);

			return false;
			
		}

		return true;
		
	}

	public static void createExcelFile(final OutputStream outputStream, final Object[][] allContents) throws IOException {
		createExcelFile(outputStream, new Object[][][]{allContents});
	}

	/**
	 * Builds the workbook and writes it to the stream. The stream is closed in finally, also when
	 * there are no sheets to write or the write throws.
	 */
	public static void createExcelFile(final OutputStream outputStream, final Object[][][] allContents) throws IOException {
		if (outputStream != null) {
			try {

				final HSSFWorkbook workbook = createWorkbook(allContents);
				
				if (workbook != null) {
					workbook.write(outputStream);
				}
	
			} finally {
				
				outputStream.close();
	
			}
		}

	}

	
	/**
	 * 
	 * Based on the characters in the header name will be converted into the
	 * integer value.
	 * 
	 * Ex: A = 0..Z=25, AA = 26..AZ=51. BA=52..BZ=77, and so on
	 * 
	 * @param headerName
	 * 
	 * @return The Column Header Index
	 * 
	 */        
	public static int getHeaderColumnIndex(final String headerName) {
	    
	    // Only upper-case A to Z are found. Any other character makes binarySearch return a
	    // negative insertion point, and the result is then meaningless. An empty name gives 0, and
	    // null gives -1.
	    if (headerName != null) {
	    	
	    	final char[] chs = headerName.toCharArray();
	    	
	    	final int noOfChars = chs == null ? 0 : chs.length;

	    	int headerIndex = 0;
	    	
	    	for (int i = 0; i < noOfChars; i++) {
	    		// Each earlier letter counts from 1, the last from 0. For "AB": 0 + 0 + 1 = 1,
	    		// then 1 * 26 + 1 = 27. For "AAA": 1, then 27, then 27 * 26 + 0 = 702.
	    		headerIndex = headerIndex * COLUMN_HEADERS.length											//shift the previous characters by one position
	    						+ Arrays.binarySearch(COLUMN_HEADERS, chs[i])			//position of the character in the column name list
	    						+ ((i != noOfChars - 1) ? 1 : 0);						//leading characters are counted from 1
			}
	    	
	    	return headerIndex;
	    	
	    }
	    
	    return -1;
	    
	}    

    /**
	 * 
	 * Based on the header index, header name will be returned. Ex: If the
	 * header index is 0, returns 'A' and so on.
	 * 
	 * 0 to 25 will return A-Z. 26 to 51 will return AA-AZ. 52 to 77 will return
	 * BA-BZ and so on
	 * 
	 * @param headerIndex
	 *            The Column Header index
	 * 
	 * @return The Column Header Name
	 * 
	 */	        
	public static String getHeader(final int headerIndex) {
	    
	    // Starts with an empty suffix. The index must be non-negative, because a negative
	    // remainder would index COLUMN_HEADERS below 0.
	    return getHeader(null, headerIndex);
	    
	}

    /**
	 * 
	 * Based on the header index, header name will be returned. Ex: If the
	 * header index is 0, returns 'A' and so on.
	 * 
	 * 0 to 25 will return A-Z. 26 to 51 will return AA-AZ. 52 to 77 will return
	 * BA-BZ and so on
	 * 
	 * @param newHeader				The previous header value
	 * @param headerIndex		The header index
	 * 
	 * @return The Column Header Name
	 * 
	 */
	private static String getHeader(final String newHeader, final int headerIndex) { 
	
	    String header = (newHeader == null) ? "" : newHeader;
	    
	    // Builds the name from right to left, prepending the letter for headerIndex % 26 and going
	    // on with headerIndex / 26 - 1. For 27: "B", then index 0 gives "AB". For 702: "A", then
	    // 26 gives "AA", then 0 gives "AAA".
	    final int index = headerIndex % COLUMN_HEADERS.length;
	    
	    header = COLUMN_HEADERS[index] + header;
	    	    
	    if (headerIndex < COLUMN_HEADERS.length) {
	        return header;
	    }
	    
	    return getHeader(header, headerIndex / COLUMN_HEADERS.length - 1);
	
	}

	/**
	 * Times two full passes over the same CSV file, one with CSVFile's hasMoreElements and
	 * nextElement and one with opencsv's CSVReader. Each time is printed in whole seconds, since
	 * the millisecond count is divided as an integer.
	 */
	public static void main(String[] args) throws Exception {
		
		String file1 = "C:/Magma/data/CumulativeNationalSummary_Feb17_2009_Mar31_2010.csv";
		
	    long begin = 0;
	    long secs1 = 0;
	    long secs2 = 0;
		
	    begin = System.currentTimeMillis();
		CSVFile csvFile = new CSVFile(file1);
		
		while(csvFile.hasMoreElements()) {
			csvFile.nextElement();
		}
	    
	    secs2 = System.currentTimeMillis() - begin;

	    System.out.println("secs2 = " + secs2/1000);

		begin = System.currentTimeMillis();
	    CSVReader reader = new CSVReader(new FileReader(file1));
	    String[] line;
	    while ((line = reader.readNext()) != null) {
	    }
	    
		secs1 = System.currentTimeMillis() - begin;
		
	    System.out.println("secs1 = " + secs1/1000);
		
	}

}

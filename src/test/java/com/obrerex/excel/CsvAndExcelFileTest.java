/*
 * Checks how CSVFile and ExcelFile read delimited text and .xls workbooks: header names, record
 * counts, the hasMoreElements/nextElement cursor, row ranges and switching sheets. Each test first
 * writes its input into a JUnit temporary folder, through FileUtils for CSV text or ExcelUtils for
 * workbooks, and then opens it with the reader under test. The expectations fix several
 * conventions: the header row counts toward getNoOfRecords, a header index of -1 means there is no
 * header row, and each sheet's width comes from its own header.
 */
package com.obrerex.excel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.obrerex.util.FileUtils;

public class CsvAndExcelFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the content to a named file under the temporary root and returns its path, so each
	 * reader opens a real file.
	 */
	private String file(String name, String content) throws Exception {
		String path = new File(tmp.getRoot(), name).getPath();
		FileUtils.writeToFile(path, content);
		return path;
	}

	// J53
	@Test
	public void csvReading() throws Exception {
		// The arguments are a semicolon delimiter, a header at row 0 and a double quote as text
		// qualifier. The quoted "Ann; Lee" must stay one field although it holds the delimiter.
		CSVFile csv = new CSVFile(file("a.csv", "id;name\n1;\"Ann; Lee\"\n2;Bo\n"), ";", 0, "\"");
		assertArrayEquals(new String[] { "id", "name" }, csv.getHeaderNames());
		// The file has three lines, header included, so the count is 3 while nextElement yields
		// only the two data rows.
		assertEquals(3, csv.getNoOfRecords());
		assertTrue(csv.hasMoreElements());
		assertArrayEquals(new String[] { "1", "Ann; Lee" }, csv.nextElement());
		assertTrue(csv.hasMoreElements());
		assertArrayEquals(new String[] { "2", "Bo" }, csv.nextElement());

		// The true flag makes the first argument CSV text rather than a path. Header names come
		// out as generated "Column n" labels, and the trailing comma of "x,y," adds a third, empty
		// field, so both rows are three wide.
		CSVFile text = new CSVFile("x,y,\n1,2,3", true);
		assertArrayEquals(new String[] { "Column 1", "Column 2", "Column 3" }, text.getHeaderNames());
		assertEquals(2, text.getNoOfRecords());
		assertArrayEquals(new String[][] { { "x", "y", "" }, { "1", "2", "3" } }, text.getContents());

		// With the header at index 0, readCSV returns only the data row below "a,b".
		assertArrayEquals(new String[][] { { "1", "2" } }, ExcelUtils.readCSV("a,b\n1,2", ",", 0, true));

		// A header index of -1 means the first line is already data, and the empty quoted field
		// comes back as an empty string.
		CSVFile qualified = new CSVFile("\"\",\"b\",c", ",", -1, "\"", true);
		assertTrue(qualified.hasMoreElements());
		assertArrayEquals(new String[] { "", "b", "c" }, qualified.nextElement());
	}

	@Test
	public void csvRowsWithoutAHeaderRow() throws Exception {
		String path = file("rows.csv", "r0\nr1\nr2\nr3\nr4");
		CSVFile csv = new CSVFile(path, ",", -1);
		// With no header, rows are counted from the file's first line, so moveToRow(2) makes the
		// next element r2.
		csv.moveToRow(2);
		assertTrue(csv.hasMoreElements());
		assertArrayEquals(new String[] { "r2" }, csv.nextElement());
		// getContents includes both ends: 0 to 3 gives four rows, and 3 to 4 gives two.
		assertArrayEquals(new Object[][] { { "r0" }, { "r1" }, { "r2" }, { "r3" } }, new CSVFile(path, ",", -1).getContents(0, 3));
		assertArrayEquals(new Object[][] { { "r3" }, { "r4" } }, new CSVFile(path, ",", -1).getContents(3, 4));
	}

	private String workbook(Object[][] rows) {
		// System.nanoTime in the name gives each call its own file inside one test's temporary
		// folder.
		String path = new File(tmp.getRoot(), "w" + System.nanoTime() + ".xls").getPath();
		ExcelUtils.createExcelFile(path, rows);
		return path;
	}

	// J54
	@Test
	public void xlsReading() throws Exception {
		String path = workbook(new Object[][] { { "h1", "h2" }, { "a", 1.0 }, { "b", 2.0 }, { "c", 3.0 } });
		// The header is at row 0, and the second header type is Double because the cells below it
		// hold numbers.
		ExcelFile excel = new ExcelFile(path, 0);
		assertArrayEquals(new String[] { "h1", "h2" }, excel.getHeaderNames());
		assertEquals(Double.class, excel.getHeaderTypes()[1]);
		assertEquals(1, excel.getNoOfSheets());
		assertEquals(0, excel.getSheetIndex(excel.getSheetNames()[0]));
		// getRowData uses sheet row numbers, so row 2 is the "b" record because row 0 is the
		// header. nextElement still starts at the first data row, "a".
		assertArrayEquals(new Object[] { "b", 2.0 }, excel.getRowData(2));
		assertTrue(excel.hasMoreElements());
		assertArrayEquals(new Object[] { "a", 1.0 }, excel.nextElement());
		assertEquals(3.0, excel.getExcelCell(3, 1).getNumericCellValue(), 0);
		// As with CSV, the count includes the header, giving four sheet rows.
		assertEquals(4, excel.getNoOfRecords());
		// Reading from a stream must give the same contents as ExcelUtils.readContents on the
		// path.
		assertArrayEquals(ExcelUtils.readContents(path), new ExcelFile(new FileInputStream(path)).getContents());
	}

	@Test
	public void xlsSheetsAreReadAtTheirOwnWidth() {
		String path = new File(tmp.getRoot(), "sheets.xls").getPath();
		// The two sheets differ in width: four columns on the first and five on the second.
		ExcelUtils.createExcelFile(path, new Object[][][] { { { "k", "v", "o", "d" }, { "a", "b", "c", "d" } },
			{ { "Key", "Value", "Owner", "Due", "Note" }, { "a", "b", "c", "d", "e" } } });
		ExcelFile excel = new ExcelFile(path, 0);
		// After switching to sheet 1, headers and rows must be five wide. Switching back to sheet
		// 0 restarts its cursor at its first data row, four wide.
		excel.setSheetIndex(1);
		assertArrayEquals(new String[] { "Key", "Value", "Owner", "Due", "Note" }, excel.getHeaderNames());
		assertTrue(excel.hasMoreElements());
		assertArrayEquals(new Object[] { "a", "b", "c", "d", "e" }, excel.nextElement());
		excel.setSheetIndex(0);
		assertTrue(excel.hasMoreElements());
		assertArrayEquals(new Object[] { "a", "b", "c", "d" }, excel.nextElement());
	}

	@Test
	public void xlsHeaderBelowTheFirstRow() {
		String path = workbook(new Object[][] { { "title" }, { "" }, { "h1", "h2" }, { "a", 1.0 } });
		// Header index 2 skips a title line and a blank line, and data begins on the row after the
		// header.
		ExcelFile excel = new ExcelFile(path, 2);
		assertTrue(excel.hasMoreElements());
		assertArrayEquals(new Object[] { "a", 1.0 }, excel.nextElement());
	}

	@Test
	public void xlsHeaderWithAMissingCell() throws Exception {
		HSSFWorkbook book = new HSSFWorkbook();
		HSSFRow header = book.createSheet().createRow(0);
		header.createCell(0).setCellValue(new HSSFRichTextString("h1"));
		// Column 1 of the header is never created, leaving a gap. The header must still report
		// three names so that the three-cell data row is read whole.
		header.createCell(2).setCellValue(new HSSFRichTextString("h3"));
		ExcelUtils.createRow(book.getSheetAt(0), 1, new Object[] { "a1", "b1", "c1" });
		String path = new File(tmp.getRoot(), "gap.xls").getPath();
		ExcelUtils.createExcelFile(path, book);
		ExcelFile excel = new ExcelFile(path, 0);
		assertEquals(3, excel.getHeaderNames().length);
		assertTrue(excel.hasMoreElements());
		assertArrayEquals(new Object[] { "a1", "b1", "c1" }, excel.nextElement());
	}

	@Test
	public void xlsContentsBySheetRows() {
		String path = workbook(new Object[][] { { "r0" }, { "r1" }, { "r2" }, { "r3" }, { "r4" }, { "r5" } });
		// With -1 as header index, getContents(3, 5) uses inclusive sheet row numbers and returns
		// r3 to r5.
		Object[][] rows = new ExcelFile(path, -1).getContents(3, 5);
		assertArrayEquals(new Object[][] { { "r3" }, { "r4" }, { "r5" } }, rows);
	}
}

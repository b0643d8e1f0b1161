/*
 * Exercises ExcelUtils against real .xls files and in-memory POI workbooks. It covers writing
 * contents that mix plain values with ExcelCell entries carrying formulas and comments, reading
 * whole workbooks back, appending rows, filling tagged templates, and copying cells, formulas,
 * rows, merged regions and styles. Files live in a JUnit temporary folder. Results are checked
 * through ExcelUtils readers or by reopening the file with HSSFWorkbook to see the stored formula,
 * comment or font. The style tests check that a copied cell carries its source's font and that the
 * font does not spread to other cells.
 */
package com.obrerex.excel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFEvaluationWorkbook;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.record.formula.Ptg;
import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.ss.formula.FormulaType;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// J55: a workbook of ExcelCells with values, a formula and a comment is written and read back.
	@Test
	public void createWorkbookWithExcelCells() throws Exception {
		String file = new File(tmp.getRoot(), "book.xls").getPath();
		// Contents are sheets of rows of cells. As the read-back below shows, an ExcelCell takes a
		// value, a formula, comment text and a comment author, in that order.
		Object[][][] contents = { {
			{ new ExcelCell("name", null, "the header", "tester"), "total" },
			{ "a", new ExcelCell(2.0, null, null, null) },
			{ "b", new ExcelCell(null, "B2*3", null, null) } } };
		assertEquals(true, ExcelUtils.createExcelFile(file, contents));

		Object[][] read = ExcelUtils.readAllContents(file)[0];
		assertEquals("name", read[0][0]);
		assertEquals(2.0, ((Number) read[1][1]).doubleValue(), 0);
		// The formula B2*3 refers to the 2.0 in the row above, so reading must yield the computed
		// 6.0 rather than the formula text.
		assertEquals(6.0, ((Number) read[2][1]).doubleValue(), 0);

		HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file));
		HSSFCell header = workbook.getSheetAt(0).getRow(0).getCell(0);
		assertEquals("the header", header.getCellComment().getString().getString());
		assertEquals("tester", header.getCellComment().getAuthor());
		// Reopened directly with POI, the cell still holds the formula string itself.
		assertEquals("B2*3", workbook.getSheetAt(0).getRow(2).getCell(1).getCellFormula());
	}

	// J55
	@Test
	public void wholeWorkbooks() throws Exception {
		String file = new File(tmp.getRoot(), "w.xls").getPath();
		ExcelUtils.writeContents(file, new Object[][] { { "a", 1.0 }, { "b", 2.0 } });
		// addRow appends after the two existing rows, making three.
		ExcelUtils.addRow(file, new Object[] { "c", 3.0 });
		assertArrayEquals(new Object[][] { { "a", 1.0 }, { "b", 2.0 }, { "c", 3.0 } }, ExcelUtils.readContents(file));
		assertEquals(3, ExcelUtils.getNoOfRows(file));
		assertEquals(1, ExcelUtils.getSheetNames(file).length);
		assertEquals(2, ExcelUtils.createWorkbook(new Object[][][] { { { "x" } }, { { "y" } } }).getNumberOfSheets());
		// Writing again replaces the earlier contents instead of adding to them.
		ExcelUtils.writeContents(file, new Object[][] { { "z", 9.0 } });
		assertArrayEquals(new Object[][] { { "z", 9.0 } }, ExcelUtils.readContents(file));
	}

	@Test
	public void datesAreToldByTheirFormat() {
		Calendar due = new GregorianCalendar(2024, Calendar.MARCH, 5);
		// A Calendar value must be stored so that the cell reads back as the same date.
		HSSFCell cell = ExcelUtils.createWorkbook(new Object[][][] { { { due } } }).getSheetAt(0).getRow(0).getCell(0);
		assertEquals(due.getTime(), cell.getDateCellValue());

		HSSFWorkbook book = new HSSFWorkbook();
		HSSFCellStyle money = book.createCellStyle();
		money.setDataFormat(book.createDataFormat().getFormat("#,##0.00 \"EUR\""));
		HSSFCell amount = book.createSheet().createRow(0).createCell(0);
		amount.setCellValue(12.5);
		amount.setCellStyle(money);
		// The assertion pins the format index assigned to the custom pattern. Under that format
		// the cell must still read as the number 12.5, not as a date.
		assertEquals(164, money.getDataFormat());
		assertEquals(12.5, ExcelUtils.getCellValue(amount, null));
	}

	// J56
	@Test
	public void fillingTemplates() throws Exception {
		String file = new File(tmp.getRoot(), "t.xls").getPath();
		// The first row declares the template type, the row labelled Name holds three values, and
		// one cell holds the tag to replace.
		ExcelUtils.createExcelFile(file, new Object[][] { { "exceltype=POIFormFile" }, { "Name", "v1", "v2", "v3" }, { "Label", 1.0, "<TAG>" } });
		assertEquals("POIFormFile", ExcelUtils.getExcelType(file));
		// getContents finds the row by its label and returns the values to the right of it.
		assertArrayEquals(new String[][] { { "v1", "v2", "v3" } }, ExcelUtils.getContents(file, "Name"));
		// The tag is given in lower case while the sheet holds "<TAG>", so the match ignores case.
		assertTrue(ExcelUtils.replaceTag(file, "<tag>", "filled"));
		// The last two arguments are row 0 and column 3, which the read-back checks as read[0][3].
		ExcelUtils.updateCell(file, "updated", 0, 0, 3);
		Object[][] read = ExcelUtils.readContents(file);
		assertEquals("filled", read[2][2]);
		assertEquals("updated", read[0][3]);
	}

	@Test
	public void contentsOfALabelOutsideColumnA() throws Exception {
		String file = new File(tmp.getRoot(), "label.xls").getPath();
		// Here the label sits in column B behind a numeric cell, so the lookup must search along
		// the row rather than only column A.
		ExcelUtils.createExcelFile(file, new Object[][] { { "exceltype=x" }, { 5.0, "Name", "v1", "v2", "v3" } });
		assertArrayEquals(new String[][] { { "v1", "v2", "v3" } }, ExcelUtils.getContents(file, "Name"));
	}

	// J57
	@Test
	public void cellHelpers() throws Exception {
		HSSFWorkbook workbook = ExcelUtils.createWorkbook(new Object[][][] { { { "a", 1.0, 2.0 }, { "b", 3.0, 4.0 } } });
		HSSFSheet source = workbook.getSheetAt(0);
		source.addMergedRegion(new CellRangeAddress(0, 0, 1, 2));
		// The merge covers B1:C1, so row 0, column 2 finds the region starting at column 1, while
		// row 1 lies outside any merge.
		CellRangeAddress merged = ExcelUtils.getMergedRegion(source, 0, 2);
		assertEquals(1, merged.getFirstColumn());
		assertNull(ExcelUtils.getMergedRegion(source, 1, 2));

		HSSFSheet copy = workbook.createSheet();
		// copySheet must copy both the values and the merged region.
		ExcelUtils.copySheet(copy, source);
		assertEquals("b", copy.getRow(1).getCell(0).getStringCellValue());
		assertEquals(1, copy.getNumMergedRegions());

		HSSFRow row = source.getRow(1);
		HSSFCell sum = ExcelUtils.createFormulaCell(source.getRow(0), 3, "B1+C1");
		HSSFCell target = row.createCell(3);
		HSSFEvaluationWorkbook evaluation = HSSFEvaluationWorkbook.create(workbook);
		// Parses the formula into tokens for sheet 0; copyFormula needs these tokens together with
		// the evaluation workbook.
		Ptg[] tokens = FormulaParser.parse(sum.getCellFormula(), evaluation, FormulaType.CELL, 0);
		ExcelUtils.copyFormula(evaluation, sum, target, tokens);
		// Copied one row down, the relative references shift from row 1 to row 2.
		assertEquals("B2+C2", target.getCellFormula());
		HSSFCell plain = row.createCell(4);
		ExcelUtils.copyCell(row.getCell(1), plain);
		assertEquals(3.0, plain.getNumericCellValue(), 0);
		// setCellComment returns the cell, which must now carry a comment.
		assertNotNull(ExcelUtils.setCellComment(plain, null, "checked", "me").getCellComment());

		ExcelUtils.createRow(source, 2, new Object[] { "m", "n", "o" });
		source.addMergedRegion(new CellRangeAddress(2, 2, 0, 2));
		// Copying row 2 to a new row 5 on the same sheet must add a matching merge at row 5 and
		// keep the original at row 2.
		ExcelUtils.copyRow(source, source, source.getRow(2), source.createRow(5));
		assertEquals(5, ExcelUtils.getMergedRegion(source, 5, 1).getFirstRow());
		assertEquals(2, ExcelUtils.getMergedRegion(source, 2, 1).getFirstRow());

		// Column letters map to zero-based indexes: A is 0 and Z is 25, so AB is 26 + 1 = 27.
		// getHeader reverses the mapping.
		assertEquals(27, ExcelUtils.getHeaderColumnIndex("AB"));
		assertEquals("AB", ExcelUtils.getHeader(27));
		assertEquals("A", ExcelUtils.getHeader(0));
	}

	/**
	 * Each call creates a new font and style in the given workbook, because a POI style belongs to
	 * one workbook.
	 */
	private static HSSFCellStyle bold(HSSFWorkbook workbook) {
		HSSFFont font = workbook.createFont();
		font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		HSSFCellStyle style = workbook.createCellStyle();
		style.setFont(font);
		return style;
	}

	private static boolean isBold(HSSFWorkbook workbook, HSSFCell cell) {
		return cell.getCellStyle().getFont(workbook).getBoldweight() == HSSFFont.BOLDWEIGHT_BOLD;
	}

	@Test
	public void copiedCellsTakeStylesOfTheirOwn() throws Exception {
		String file = new File(tmp.getRoot(), "styled.xls").getPath();
		HSSFWorkbook template = ExcelUtils.createWorkbook(new Object[][][] { { { "Name" }, { "<TAG>" }, { "Total" }, { "end" } } });
		template.getSheetAt(0).getRow(1).getCell(0).setCellStyle(bold(template));
		ExcelUtils.createExcelFile(file, template);
		// A two-by-two array replaces the single tag cell. It spreads over two rows and two
		// columns and pushes "Total" from row 2 down to row 3.
		assertTrue(ExcelUtils.replaceTag(file, "<tag>", new String[][] { { "a", "b" }, { "c", "d" } }));
		HSSFWorkbook filled = new HSSFWorkbook(new FileInputStream(file));
		HSSFSheet sheet = filled.getSheetAt(0);
		// Cells filled from the tag cell take its bold style, while cells outside the filled block
		// stay plain, including the shifted Total and end rows.
		assertTrue(isBold(filled, sheet.getRow(1).getCell(1)));
		assertTrue(isBold(filled, sheet.getRow(2).getCell(0)));
		assertFalse(isBold(filled, sheet.getRow(0).getCell(0)));
		assertEquals("Total", sheet.getRow(3).getCell(0).getStringCellValue());
		assertFalse(isBold(filled, sheet.getRow(3).getCell(0)));
		assertFalse(isBold(filled, sheet.getRow(4).getCell(0)));

		HSSFWorkbook workbook = ExcelUtils.createWorkbook(new Object[][][] { { { "a", "b" } } });
		HSSFSheet source = workbook.getSheetAt(0);
		source.getRow(0).getCell(0).setCellStyle(bold(workbook));
		HSSFSheet copy = workbook.createSheet();
		// Only the copy of the styled cell is bold; its neighbour keeps the default style.
		ExcelUtils.copySheet(copy, source);
		assertTrue(isBold(workbook, copy.getRow(0).getCell(0)));
		assertFalse(isBold(workbook, copy.getRow(0).getCell(1)));

		HSSFWorkbook other = new HSSFWorkbook();
		HSSFCell target = other.createSheet().createRow(0).createCell(0);
		// Copying into another workbook must recreate the bold font there, without a fresh cell in
		// that workbook picking it up.
		ExcelUtils.copyCell(source.getRow(0).getCell(0), target);
		assertTrue(isBold(other, target));
		assertFalse(isBold(other, other.getSheetAt(0).getRow(0).createCell(1)));
	}
}

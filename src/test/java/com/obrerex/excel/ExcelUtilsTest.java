package com.obrerex.excel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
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
		Object[][][] contents = { {
			{ new ExcelCell("name", null, "the header", "tester"), "total" },
			{ "a", new ExcelCell(2.0, null, null, null) },
			{ "b", new ExcelCell(null, "B2*3", null, null) } } };
		assertEquals(true, ExcelUtils.createExcelFile(file, contents));

		Object[][] read = ExcelUtils.readAllContents(file)[0];
		assertEquals("name", read[0][0]);
		assertEquals(2.0, ((Number) read[1][1]).doubleValue(), 0);
		assertEquals(6.0, ((Number) read[2][1]).doubleValue(), 0);

		HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(file));
		HSSFCell header = workbook.getSheetAt(0).getRow(0).getCell(0);
		assertEquals("the header", header.getCellComment().getString().getString());
		assertEquals("tester", header.getCellComment().getAuthor());
		assertEquals("B2*3", workbook.getSheetAt(0).getRow(2).getCell(1).getCellFormula());
	}

	// J55
	@Test
	public void wholeWorkbooks() throws Exception {
		String file = new File(tmp.getRoot(), "w.xls").getPath();
		ExcelUtils.writeContents(file, new Object[][] { { "a", 1.0 }, { "b", 2.0 } });
		ExcelUtils.addRow(file, new Object[] { "c", 3.0 });
		assertArrayEquals(new Object[][] { { "a", 1.0 }, { "b", 2.0 }, { "c", 3.0 } }, ExcelUtils.readContents(file));
		assertEquals(3, ExcelUtils.getNoOfRows(file));
		assertEquals(1, ExcelUtils.getSheetNames(file).length);
		assertEquals(2, ExcelUtils.createWorkbook(new Object[][][] { { { "x" } }, { { "y" } } }).getNumberOfSheets());
	}

	// J56
	@Test
	public void fillingTemplates() throws Exception {
		String file = new File(tmp.getRoot(), "t.xls").getPath();
		ExcelUtils.createExcelFile(file, new Object[][] { { "exceltype=POIFormFile" }, { "Name", "v1", "v2", "v3" }, { "Label", "x", "<TAG>" } });
		assertEquals("POIFormFile", ExcelUtils.getExcelType(file));
		assertArrayEquals(new String[][] { { "v1", "v2", "v3" } }, ExcelUtils.getContents(file, "Name"));
		assertTrue(ExcelUtils.replaceTag(file, "<tag>", "filled"));
		ExcelUtils.updateCell(file, "updated", 0, 0, 3);
		Object[][] read = ExcelUtils.readContents(file);
		assertEquals("filled", read[2][2]);
		assertEquals("updated", read[0][3]);
	}

	@Test
	public void contentsOfALabelOutsideColumnA() throws Exception {
		String file = new File(tmp.getRoot(), "label.xls").getPath();
		ExcelUtils.createExcelFile(file, new Object[][] { { "exceltype=x" }, { "", "Name", "v1", "v2", "v3" } });
		assertArrayEquals(new String[][] { { "v1", "v2", "v3" } }, ExcelUtils.getContents(file, "Name"));
	}

	// J57
	@Test
	public void cellHelpers() throws Exception {
		HSSFWorkbook workbook = ExcelUtils.createWorkbook(new Object[][][] { { { "a", 1.0, 2.0 }, { "b", 3.0, 4.0 } } });
		HSSFSheet source = workbook.getSheetAt(0);
		source.addMergedRegion(new CellRangeAddress(0, 0, 1, 2));
		CellRangeAddress merged = ExcelUtils.getMergedRegion(source, 0, 2);
		assertEquals(1, merged.getFirstColumn());
		assertNull(ExcelUtils.getMergedRegion(source, 1, 2));

		HSSFSheet copy = workbook.createSheet();
		ExcelUtils.copySheet(copy, source);
		assertEquals("b", copy.getRow(1).getCell(0).getStringCellValue());
		assertEquals(1, copy.getNumMergedRegions());

		HSSFRow row = source.getRow(1);
		HSSFCell sum = ExcelUtils.createFormulaCell(source.getRow(0), 3, "B1+C1");
		HSSFCell target = row.createCell(3);
		HSSFEvaluationWorkbook evaluation = HSSFEvaluationWorkbook.create(workbook);
		Ptg[] tokens = FormulaParser.parse(sum.getCellFormula(), evaluation, FormulaType.CELL, 0);
		ExcelUtils.copyFormula(evaluation, sum, target, tokens);
		assertEquals("B2+C2", target.getCellFormula());
		HSSFCell plain = row.createCell(4);
		ExcelUtils.copyCell(row.getCell(1), plain);
		assertEquals(3.0, plain.getNumericCellValue(), 0);
		assertNotNull(ExcelUtils.setCellComment(plain, null, "checked", "me").getCellComment());

		assertEquals(27, ExcelUtils.getHeaderColumnIndex("AB"));
		assertEquals("AB", ExcelUtils.getHeader(27));
		assertEquals("A", ExcelUtils.getHeader(0));
	}
}

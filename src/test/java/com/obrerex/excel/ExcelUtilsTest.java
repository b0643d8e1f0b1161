package com.obrerex.excel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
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
}

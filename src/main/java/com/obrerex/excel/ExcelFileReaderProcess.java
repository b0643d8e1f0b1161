/*
 * Runs as one process of ExcelDataProcessor: fetches rows from the shared ExcelFile by index and
 * passes each to the data listeners. It leaves the file open, since other processes read the same
 * instance.
 */
package com.obrerex.excel;

import com.obrerex.data.BaseDataProcess;

public class ExcelFileReaderProcess extends BaseDataProcess {
	private ExcelFile excelFile;
	private long startRowIndex;
	private long endRowIndex;
	public ExcelFileReaderProcess(String filePath, int headerRowIndex, long startRowIndex, long endRowIndex) {
		this(new ExcelFile(filePath, headerRowIndex), startRowIndex, endRowIndex);
	}
	public ExcelFileReaderProcess(ExcelFile excelFile, long startRowIndex, long endRowIndex) {
		this.excelFile = excelFile;
		this.startRowIndex = startRowIndex;
		this.endRowIndex = endRowIndex;
		setId(excelFile.getFilePath() + ":" + startRowIndex + ":" + endRowIndex);
	}
	public void execute() {
		// The end index is exclusive: range 0 to 3 fires rows 0, 1 and 2.
		if (excelFile != null) 
			for (int rowIndex = (int)startRowIndex; rowIndex < endRowIndex; rowIndex++)
				super.fireDataFetched(excelFile.getRowData(rowIndex));
	}
}

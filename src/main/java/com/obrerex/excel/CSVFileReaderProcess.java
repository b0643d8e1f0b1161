/*
 * Runs as one process of CSVDataProcessor: reads a row range from its own CSVFile, passes each
 * record to the data listeners, and closes the file when done, even on failure.
 */
package com.obrerex.excel;

import com.obrerex.data.BaseDataProcess;

public class CSVFileReaderProcess extends BaseDataProcess {
	private CSVFile csvFile;
	private long startRowIndex;
	private long endRowIndex;
	public CSVFileReaderProcess(String filePath, long startRowIndex, long endRowIndex) {
		this(new CSVFile(filePath), startRowIndex, endRowIndex);
	}
	public CSVFileReaderProcess(CSVFile csvFile, long startRowIndex, long endRowIndex) {
		this.csvFile = csvFile;
		this.startRowIndex = startRowIndex;
		this.endRowIndex = endRowIndex;
		setId(csvFile.getFilePath() + ":" + startRowIndex + ":" + endRowIndex);
	}
	public void execute() {
		if (csvFile != null)  {
			try {
				csvFile.moveToRow((int)startRowIndex);
				// The line is read before the index is tested, so the index is one past the
				// record: with no header row, range 0 to 2 fires rows 0 and 1 only.
				while (csvFile.hasMoreElements() && csvFile.getCurrentRowIndex() <= endRowIndex) {
					super.fireDataFetched(csvFile.nextElement());
				}
			} finally {
				csvFile.close();
			}
		}
	}
}

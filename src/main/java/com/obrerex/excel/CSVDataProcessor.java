/*
 * Adapts a CSV file to BaseDataProcessor by supplying its protected hooks. The record total comes
 * from the file's line count. Each row range gets its own CSVFileReaderProcess over a freshly
 * built CSVFile, and the file path serves as the name. Because every range builds a new CSVFile,
 * each process has its own reader and position, and nothing is shared between them.
 */
package com.obrerex.excel;

import com.obrerex.data.BaseDataProcessor;
import com.obrerex.data.IDataProcessListener;
import com.obrerex.process.ICommonProcessExecuteListener;
import com.obrerex.process.IProcess;
import com.obrerex.util.FileUtils;

public class CSVDataProcessor extends BaseDataProcessor {
	private String filePath;
	private String fieldSeparator;
	private int headerRowIndex;
	/**
	 * With only a path, the separator stays null and the header row index stays 0, so each CSVFile
	 * built later uses "," and reads row 0 as the header.
	 */
	public CSVDataProcessor(String filePath) {
		this.filePath = filePath;
	}
	public CSVDataProcessor(String filePath, int noOfProcesses) {
		this(filePath);
		setNoOfProcesses(noOfProcesses);
	}
	public CSVDataProcessor(String filePath, String fieldSeparator, int headerRowIndex) {
		this(filePath);
		this.fieldSeparator = fieldSeparator;
		this.headerRowIndex = headerRowIndex;
	}
	public CSVDataProcessor(String filePath, String fieldSeparator, int headerRowIndex, int noOfProcesses) {
		this(filePath, fieldSeparator, headerRowIndex);
		setNoOfProcesses(noOfProcesses);
	}
	/**
	 * Counts every line, header line included.
	 */
	protected long getTotalNoOfRecords() {
		return FileUtils.getNumberOfLines(filePath);
	}
	protected IProcess getProcess(long startRowIndex, long endRowIndex) {
		return new CSVFileReaderProcess(new CSVFile(filePath, fieldSeparator, headerRowIndex), startRowIndex, endRowIndex);
	}
	
	protected String getName() {
		return filePath;
	}

	public static void main(String[] args) {
		final long startime = System.currentTimeMillis();
		// Demo run: the null separator falls back to "," in CSVFile, -1 gives generated column
		// names, and a single process reads the whole file.
		CSVDataProcessor processor  = new CSVDataProcessor("C:/Magma/data/tiger/tiger_dc1.csv", null, -1, 1);
		processor.setDataProcessListener(new IDataProcessListener() {
			int count = 0;
			public void recordFetched(Object o) {
				System.out.println(count++);
			}
		});
		processor.setProcessExecuteListener(new ICommonProcessExecuteListener() {
			public void afterExecute(IProcess process) {
				System.out.println("afterExecute " + process.getId());
			}
			public void beforeExecute(IProcess process) {
				System.out.println("beforeExecute " + process.getId());
			}
			public void errorExecute(IProcess process, Throwable t) {
				System.out.println("errorExecute " + process.getId());
			}
			public void executedAll() {
				System.out.println("************ Executed All **********");
				System.out.println("time take in seconds = [" + (System.currentTimeMillis() - startime)/1000d + "]");
			}
		});
		processor.execute();
	}
}

/*
 * Adapts an ExcelFile to BaseDataProcessor's protected hooks. The record total comes from the
 * file's enumerator, and each row range gets an ExcelFileReaderProcess. Unlike the CSV processor,
 * every process it creates reads from the same ExcelFile instance, so they share its open workbook
 * and its state.
 */
package com.obrerex.excel;

import com.obrerex.data.BaseDataProcessor;
import com.obrerex.data.IDataProcessListener;
import com.obrerex.process.ICommonProcessExecuteListener;
import com.obrerex.process.IProcess;

public class ExcelDataProcessor extends BaseDataProcessor {
	private ExcelFile excelFile;
	public ExcelDataProcessor(String filePath) {
		this(new ExcelFile(filePath));
	}
	/**
	 * Does not set a process count.
	 */
	public ExcelDataProcessor(ExcelFile excelFile) {
		this.excelFile = excelFile;
	}
	public ExcelDataProcessor(String filePath, int noOfProcesses) {
		this(new ExcelFile(filePath), noOfProcesses);
	}
	public ExcelDataProcessor(ExcelFile excelFile, int noOfProcesses) {
		this.excelFile = excelFile;
		setNoOfProcesses(noOfProcesses);
	}
	protected long getTotalNoOfRecords() {
		// Cached by ExcelFile after the first call.
		return excelFile.getNoOfRecords();
	}
	protected IProcess getProcess(long startRowIndex, long endRowIndex) {
		return new ExcelFileReaderProcess(excelFile, startRowIndex, endRowIndex);
	}
	protected String getName() {
		return excelFile.getFilePath();
	}
	public static void main(String[] args) {
		final long startime = System.currentTimeMillis();
		// Demo: ten processes over one workbook, with a record listener that does nothing; execute
		// events are printed along with the elapsed seconds.
		ExcelDataProcessor processor  = new ExcelDataProcessor("C:/Magma/data/tiger/tiger_co.xls", 10);
		processor.setDataProcessListener(new IDataProcessListener() {
			public void recordFetched(Object o) {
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

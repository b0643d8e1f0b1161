/*
 * Splits a record count into row ranges and runs one child process per range. execute needs a data
 * listener first, then asks getProcessList to size the work: it reads getTotalNoOfRecords, fills
 * in whichever of process count and records-per-process is unset, and calls getProcess for each
 * range. Each child that is an IDataProcess gets the same data listener. The children then run
 * either on a CommonProcessExecutor or one after another in the calling thread.
 */
package com.obrerex.data;

import com.obrerex.excel.ExcelDataProcessor;
import com.obrerex.exception.EHRuntimeException;
import com.obrerex.process.CommonProcessExecutor;
import com.obrerex.process.ICommonProcessExecuteListener;
import com.obrerex.process.IProcess;
import com.obrerex.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataProcessor implements IDataProcessor, IProcess  {
    
    private static final int DEFAULT_RECORDS_PER_PROCESS = 10000; 
    /**
     * Zero or less means unset; getProcessList then computes and stores a value.
     */
    private int noOfProcesses;
    private int noOfRecordsPerProcess;
    private ICommonProcessExecuteListener processExecuteListener;
    private IDataProcessListener dataProcessListener;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * True by default, so children go to a CommonProcessExecutor unless this is turned off.
     */
    private boolean isTriggerChildProcesses = true;

    public void setIsTriggerChildProcesses(boolean isTriggerChildProcesses) {
        this.isTriggerChildProcesses = isTriggerChildProcesses;
    }

    public boolean isTriggerChildProcesses() {
        return isTriggerChildProcesses;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obrerex.data.IDataProcessor#getNoOfProcesses
     * ()
     */
    public int getNoOfProcesses() {
        return noOfProcesses;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obrerex.data.IDataProcessor#getNoOfRecordsPerProcess
     * ()
     */
    public int getNoOfRecordsPerProcess() {
        return noOfRecordsPerProcess;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obrerex.data.IDataProcessor#setNoOfProcesses(int
     * )
     */
    public void setNoOfProcesses(int noOfProcesses) {
        this.noOfProcesses = noOfProcesses;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obrerex.data.IDataProcessor#setNoOfRecordsPerProcess
     * (int)
     */
    public void setNoOfRecordsPerProcess(int noOfRecordsPerProcess) {
        this.noOfRecordsPerProcess = noOfRecordsPerProcess;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obrerex.data.IDataProcessor#setProcessExecuteListener
     * (com.obrerex.process.ICommonProcessExecuteListener)
     */
    public void setProcessExecuteListener(
            ICommonProcessExecuteListener processExecuteListener) {
        this.processExecuteListener = processExecuteListener;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obrerex.data.IDataProcessor#getProcessExecuteListener
     * ()
     */
    public ICommonProcessExecuteListener getProcessExecuteListener() {
        return processExecuteListener;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obrerex.data.IDataProcessor#setDataProcessListener
     * (com.obrerex.data.IDataProcessListener)
     */
    public void setDataProcessListener(IDataProcessListener dataProcessListener){
        this.dataProcessListener = dataProcessListener;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obrerex.data.IDataProcessor#getDataProcessListener
     * ()
     */
    public IDataProcessListener getDataProcessListener(){
        return this.dataProcessListener;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obrerex.data.IDataProcessor#execute
     * ()
     */
    public void execute(){
        // The listener is checked before any work is sized, because getProcessList copies it into
        // every IDataProcess child.
        if(dataProcessListener == null)
            throw new EHRuntimeException("DataProcessListener can not be null");
        
        List<IProcess> processList = getProcessList();
        if(processList != null){
            int size = processList.size();
            IProcess[] processes = processList.toArray(new IProcess[size]);
            // A list can be non-null yet empty when getProcess returned null for every range; it
            // is still handed on here.
            if(isTriggerChildProcesses()){
                CommonProcessExecutor executor = new CommonProcessExecutor(
                        processes, getNoOfProcesses() <= 0 ? 1 : getNoOfProcesses());

                executor.addListener(getProcessExecuteListener());

                executor.execute();
            }
            else{
                // Runs every child in the calling thread, in range order.
                for(int i=0; i < size; i++){
                    processes[i].execute();
                }
            }
        }
        else{
            // Reached only when getProcessList returned null, which it does when the total is zero
            // or negative.
            Logger.warn("No processes to execute ", BaseDataProcessor.class);
        }
    }

    
    /**
     * Splits the records into row ranges and creates one process per range.
     * 
     * @return the processes, or null if there are no records
     */
    protected List<IProcess> getProcessList() {
        List<IProcess> processes = null;
        long totalRecords = getTotalNoOfRecords();
        // Log messages here use ExcelDataProcessor.class as their category, not this class.
        if (Logger.isInfoEnabled(ExcelDataProcessor.class)) {
            Logger.info("Total Record count= ["
                    + totalRecords + "]", ExcelDataProcessor.class);
        }
        if (totalRecords > 0) {
            long noOfRecordsPerProcess = getNoOfRecordsPerProcess();
            // With no process count, records per process falls back to 10000 and the count is the
            // rounded-up division; for example 25000 records give (25000 + 9999) / 10000 = 3
            // processes.
            if (getNoOfProcesses() <= 0) {
                if (noOfRecordsPerProcess <= 0){
                    noOfRecordsPerProcess = DEFAULT_RECORDS_PER_PROCESS;
                    setNoOfRecordsPerProcess(DEFAULT_RECORDS_PER_PROCESS);
                }
                
                // Both values are written back to the fields, so a later execute on the same
                // object keeps them instead of recomputing.
                setNoOfProcesses((int) ((totalRecords + noOfRecordsPerProcess - 1) / noOfRecordsPerProcess));
            } else {
                // With a process count but no chunk size, the size is the rounded-up division; 25
                // records over 4 processes give 7 each, and so ranges 0-7, 7-14, 14-21 and 21-25.
                // When both are set, the ranges follow records-per-process, so their number can
                // differ from noOfProcesses.
                if (getNoOfRecordsPerProcess() <= 0){
                    setNoOfRecordsPerProcess((int) ((totalRecords + getNoOfProcesses() - 1) / getNoOfProcesses()));
                    noOfRecordsPerProcess = getNoOfRecordsPerProcess();
                }
            }

            if (Logger.isInfoEnabled(ExcelDataProcessor.class)) {
                Logger
                        .info(
                                "No Of processes to be created  for processor = ["
                                        + (getName() == null ? "" : getName())
                                        + "] = [" + getNoOfProcesses()
                                        + "]", ExcelDataProcessor.class);
            }
            // Ranges end exclusively, as the reader processes read them. For example, 25 records
            // with 10 per process give 0-10, 10-20 and 20-25; the last end is capped at
            // totalRecords. When there are 10 or more per process for 5 records, there is a
            // single range 0-5.
            long startrowindex = 0;
            long endrowindex = noOfRecordsPerProcess < totalRecords ? noOfRecordsPerProcess
                    : totalRecords;
            processes = new ArrayList<IProcess>();
            IProcess process = null;
            while (startrowindex < endrowindex) {
                if (Logger.isInfoEnabled(ExcelDataProcessor.class)) {
                    Logger.info("processing startrowindex = ["
                            + startrowindex + "], endrowindex = ["
                            + endrowindex + "]", ExcelDataProcessor.class);
                }
                process = getProcess(startrowindex, endrowindex);
                // A null from getProcess drops that range entirely; the indices still move on, so
                // the next range does not cover it.
                if(process != null){
                    if(process instanceof IDataProcess){
                        ((IDataProcess)process).setDataProcessListener(this.dataProcessListener);
                    }
                    
                    processes.add(process);
                }

                startrowindex = endrowindex;
                endrowindex = startrowindex + noOfRecordsPerProcess < totalRecords ? startrowindex + noOfRecordsPerProcess
                        : totalRecords;
            }
        }
        return processes;
    }
    
    /**
     * A result of zero or less makes getProcessList return null and execute only log a warning.
     */
    protected abstract long getTotalNoOfRecords();
    
    /**
     * endRowIndex is exclusive and never exceeds the total.
     */
    protected abstract IProcess getProcess(long startRowIndex, long endRowIndex);

    /**
     * May return null; the log message then shows an empty name.
     */
    protected abstract String getName();
}

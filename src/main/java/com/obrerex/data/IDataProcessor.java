/*
 * The sizing, listener and run contract that BaseDataProcessor implements.
 */
package com.obrerex.data;

import com.obrerex.process.ICommonProcessExecuteListener;

public interface IDataProcessor
{
   
    /**
     * A value of zero or less leaves the count to be derived from the record total.
     */
    public void setNoOfProcesses(int noOfProcesses);
    
    public int getNoOfProcesses();
    
    public int getNoOfRecordsPerProcess();
    
    public void setNoOfRecordsPerProcess(int noOfRecordsPerProcess);
    
    public void setProcessExecuteListener(
            ICommonProcessExecuteListener processExecuteListener);
    
    public ICommonProcessExecuteListener getProcessExecuteListener();
    
    public void setDataProcessListener(IDataProcessListener dataProcessListener);
    
    public IDataProcessListener getDataProcessListener();
    
    /**
     * Implementations may require a data listener to be set beforehand.
     */
    public void execute();
}

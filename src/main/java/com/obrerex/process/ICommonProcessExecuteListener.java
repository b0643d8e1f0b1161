package com.obrerex.process;

/**
 * Listener Interface for the CommonProcess execution. All the events
 * will be published to the listener asynchronously
 */
public interface ICommonProcessExecuteListener {
    
    public void beforeExecute(IProcess process);
    
    public void afterExecute(IProcess commmonProcess);

    public void errorExecute(IProcess process, Throwable th);
    
    /**
     * Fired once, on a pool thread, after the last process has finished or failed.
     */
    public void executedAll();

}

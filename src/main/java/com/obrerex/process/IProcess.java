package com.obrerex.process;

/**
 * The interface that has to be implemented by all the processes.
 */
public interface IProcess {

    public void setId(String id);

    public String getId();

    /**
     * Runs on a pool thread; anything thrown is reported through errorExecute.
     */
    public void execute();

    public void setIsTriggerChildProcesses(boolean isTrigger);

    public boolean isTriggerChildProcesses();

}

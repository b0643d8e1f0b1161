/*
 * Base for a unit of data work that runs as an IProcess and pushes each fetched record to one
 * optional IDataProcessListener through fireDataFetched.
 */
package com.obrerex.data;

import com.obrerex.util.Logger;

public abstract class BaseDataProcess implements IDataProcess {

    private IDataProcessListener listener;

    /**
     * Defaults to false here, unlike BaseDataProcessor, where it starts as true.
     */
    private boolean isTriggerChildProcesses;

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
     * com.obrerex.data.IDataProcess#setDataProcessListener(com.
     * obrerex.data.IDataProcessListener)
     */
    public void setDataProcessListener(IDataProcessListener listener) {
        this.listener = listener;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.obrerex.data.IDataProcess#getDataProcessListener()
     */
    public IDataProcessListener getDataProcessListener() {
        return listener;
    }

    /**
     * Does nothing when no listener is set; any Throwable the listener throws is logged and
     * swallowed, so the caller goes on with the next record.
     */
    protected void fireDataFetched(Object data) {
        if (listener != null) {
            try {
                listener.recordFetched(data);
            } catch (Throwable e) {
                Logger.error("Error occurred while invoking the recordFetched",
                        BaseDataProcess.class, e);
            }
        }
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}

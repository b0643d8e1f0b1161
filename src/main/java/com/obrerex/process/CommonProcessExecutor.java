/*
 * Runs a batch of IProcess tasks on a thread pool and reports their progress to registered
 * listeners. execute loads a shared countdown with the number of processes and submits one
 * ProcessRunnable per process; each runnable fires beforeExecute, runs the process, then fires
 * afterExecute or, if anything throws, errorExecute. Both paths decrement the countdown under a
 * lock on the executor, and the thread that takes it to zero fires executedAll and then shuts down
 * a pool this class created. Listener callbacks therefore run on pool threads, not on the thread
 * that called execute.
 */
package com.obrerex.process;

import com.obrerex.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executes the given list of processes in the specified number of threads
 * concurrently
 */
public class CommonProcessExecutor {

    private IProcess[] processes;

    /**
     * Created on the first non-null listener; while it is null, every fire method sees zero
     * listeners.
     */
    private List<ICommonProcessExecuteListener> listeners = null;

    /**
     * Counts the processes not yet finished; execute sets it, and the success and error paths
     * decrement it under synchronized(this).
     */
    private int executeProcessCount = 0;

    private ExecutorService threadPool;
    /**
     * True only when the constructor built the pool itself; only such a pool is shut down after
     * the last process, so a caller-supplied executor stays usable.
     */
    private boolean isFixedThreadPool = false;

    public CommonProcessExecutor(ExecutorService executorService, IProcess[] processes) {
        this(executorService, processes, processes == null ? 0 : processes.length);
    }
    
    public CommonProcessExecutor(IProcess[] processes, int noOfThreads) {
        this(null, processes, noOfThreads);
    }

    private CommonProcessExecutor(ExecutorService executorService, IProcess[] processes, int noOfThreads){
        this.processes = processes;
        // A pool is created only when none is supplied and the array is not null; otherwise a null
        // executor leaves threadPool null.
        if (executorService == null && processes != null) {
        	executorService = Executors.newFixedThreadPool(noOfThreads);
        	isFixedThreadPool = true;
        }
        this.threadPool = executorService;
    }
    
    public void addListener(ICommonProcessExecuteListener listener) {
        if (listener == null)
            return;
        if (listeners == null) {
            listeners = new ArrayList<ICommonProcessExecuteListener>();
        }
        listeners.add(listener);
    }

    public void removeListener(ICommonProcessExecuteListener listener) {
        if (listener == null || listeners == null)
            return;
        listeners.remove(listener);
    }

    private void fireErrorProcessEvent(IProcess process, Throwable th) {
        int count = listeners == null ? 0 : listeners.size();
        for (int iPos = 0; iPos < count; iPos++) {

            try {
                listeners.get(iPos).errorExecute(process, th);
            } catch (Throwable t) {
                Logger.error("Error occurred while invoking the errorExecute for process=[" + process.getId() + "]",
                        CommonProcessExecutor.class, t);
            }

        }
        final boolean isLast;
        // The decrement and the zero test happen together under the lock, so when processes finish
        // at once only the thread whose decrement reaches zero fires executedAll.
        synchronized (this) {
            isLast = --executeProcessCount == 0;
        }
        if (isLast) {
            fireExecutedAllEvent();
        }
    }

    private void fireBeforeExecuteProcessEvent(IProcess process) {
        int count = listeners == null ? 0 : listeners.size();
        for (int iPos = 0; iPos < count; iPos++) {
            try {
                listeners.get(iPos).beforeExecute(process);
            } catch (Throwable e) {
                Logger.error("Error occurred while invoking the beforeExecute for process=[" + process.getId() + "]",
                        CommonProcessExecutor.class, e);
            }
        }
    }

    private void fireAfterExecuteProcessEvent(IProcess process) {
        int count = listeners == null ? 0 : listeners.size();
        for (int iPos = 0; iPos < count; iPos++) {
            try {
                listeners.get(iPos).afterExecute(process);
            } catch (Throwable e) {
                Logger.error("Error occurred while invoking the afterExecute for process=[" + process.getId() + "]",
                        CommonProcessExecutor.class, e);
            }
        }

        // The process counts as done only after its afterExecute calls have returned.
        final boolean isLast;
        synchronized (this) {
            isLast = --executeProcessCount == 0;
        }
        if (isLast) {
            fireExecutedAllEvent();
        }
    }

    private void fireExecutedAllEvent() {
        int count = listeners == null ? 0 : listeners.size();
        for (int iPos = 0; iPos < count; iPos++) {
            try {
                listeners.get(iPos).executedAll();
            } catch (Throwable e) {
                Logger.error("Error occurred while invoking the executedAll", CommonProcessExecutor.class, e);
            }
        }
        if (isFixedThreadPool) {
        	threadPool.shutdown();
        }
    }

    public void execute() {
        int noOfProcesses = processes==null ? 0 : processes.length;
        if (noOfProcesses == 0) {
            if (Logger.isInfoEnabled(CommonProcessExecutor.class)) {
                Logger.info("No processes to execute ", CommonProcessExecutor.class);
            }
            return;
        }
        // The countdown is set before any task is submitted, so a fast task cannot decrement it
        // before it holds the full count; with 3 processes, the third completion takes it from 1
        // to 0.
        executeProcessCount = noOfProcesses;
        for (int iPos = 0; iPos < noOfProcesses; iPos++) {
            threadPool.execute(new ProcessRunnable(processes[iPos]));
        }
    }

    class ProcessRunnable implements Runnable {

        private IProcess process;

        public ProcessRunnable(IProcess process) {
            this.process = process;
        }

        public void run() {
            try {
                fireBeforeExecuteProcessEvent(this.process);
                this.process.execute();
                fireAfterExecuteProcessEvent(this.process);
            } catch (Throwable th) {
                Logger.error("Error occurred while executing the process = [" + this.process.getId() + "]",
                        ProcessRunnable.class, th);
                fireErrorProcessEvent(this.process, th);
            }
        }

    }
}

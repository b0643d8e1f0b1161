/*
 * An IProcess that accepts a listener for each record it fetches.
 */
package com.obrerex.data;

import com.obrerex.process.IProcess;

public interface IDataProcess extends IProcess {

	public void setDataProcessListener(IDataProcessListener listener);
	
	public IDataProcessListener getDataProcessListener();
}

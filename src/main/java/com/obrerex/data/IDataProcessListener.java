package com.obrerex.data;

/**
 * Record callbacks; BaseDataProcess catches and logs anything an implementation throws.
 */
public interface IDataProcessListener {

    /**
     * This method will be called for every record that is being fetched.
     * 
     * @param data
     */
    public void recordFetched(Object data);
}

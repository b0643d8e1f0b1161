package com.obrerex.dbutils;

import java.util.Properties;

/**
 * A connection source backed by a pool. getPoolKey names the pool that initializePool builds and
 * shutDownPool closes.
 */
public interface IPooledConnection {
    
    /**
     * Returns the <code>Unique</code> pool key for the connection pool.
     * 
     * @return
     */
    public String getPoolKey();
    
    /**
     * Initializes the pool.
     * 
     * @param customProps
     */
    public void initializePool(Properties customProps);
    
       
    /**
     * Shuts down the current connection pool.
     * 
     */
    public void shutDownPool();

}

/*
 * Logs the active and idle connection counts of one DBCP pool, looked up by name on the
 * PoolingDriver that DriverManager returns for the given URL. Nothing is logged when the name is
 * empty, and the pool must be a GenericObjectPool or the cast fails.
 */
package com.obrerex.dbutils;

import com.obrerex.util.Logger;
import com.obrerex.util.StringUtils;

import java.sql.DriverManager;

import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.impl.GenericObjectPool;

public class PoolingDriverUtils {
    
    public static void printDriverStats(String poolURL, String poolName) throws Exception {
        PoolingDriver driver = (PoolingDriver)DriverManager.getDriver(poolURL);
        if(!StringUtils.isNull(poolName) && driver != null) {
            GenericObjectPool connPool = (GenericObjectPool) driver.getConnectionPool(poolName);
            Logger.info("NumActive: " + connPool.getNumActive(), PoolingDriverUtils.class);
            Logger.info("NumIdle: " + connPool.getNumIdle(), PoolingDriverUtils.class);
        }
    } 

}

package com.obrerex.dbutils;

/**
 * Adds pool sizing, waiting and validation settings to IDBConnect.
 */
public interface IPooledDBConnect  extends IDBConnect{
    
    /**
     * Property keys for pool settings. Every key is lower case except the test-while-idle key,
     * which is mixed case. Because Properties lookups are case-sensitive, configuration files must
     * spell it exactly as "testWhileIdle".
     */
    public static final String PROPERTY_DB_CP_NAME                       = "database.cp.name";
    public static final String PROPERTY_DB_CP_INITIAL_SIZE              = "database.cp.initialsize";
    public static final String PROPERTY_DB_CP_MAX_ACTIVE                = "database.cp.maxactive";   
    public static final String PROPERTY_DB_CP_MAX_IDLE                  = "database.cp.maxidle";    
    public static final String PROPERTY_DB_CP_MIN_IDLE                  = "database.cp.minidle"; 
    public static final String PROPERTY_DB_CP_MAX_WAIT_TIME             = "database.cp.maxwaittime";   
    public static final String PROPERTY_DB_CP_CONNECTION_LEASE_TIME     = "database.cp.leasetime";     
    public static final String PROPERTY_DB_CP_DEFAULT_AUTO_COMMIT       = "database.cp.defaultautocommit";
    public static final String PROPERTY_DB_CP_VALIDATION_QUERY          = "database.cp.validationquery";
    public static final String PROPERTY_DB_CP_TEST_ON_BORROW            = "database.cp.testonborrow";    
    public static final String PROPERTY_DB_CP_TEST_WHILE_IDLE           = "database.cp.testWhileIdle";
    public static final String PROPERTY_DB_CP_CUSTOM_PROPERTIES         = "database.cp.customproperties";
    
    /**
     * These defaults are ints, but the getters return long values, and PooledConnection narrows
     * them back to int for the pool. With an initial size of 0 nothing is opened up front. The
     * pool then grows on demand up to 5 active connections and keeps at most 3 idle ones.
     */
    public static final int   DEFAULT_INITIAL_POOL_SIZE                 = 0;
    public static final int   DEFAULT_MAX_ACTIVE_CONNECTIONS            = 5;   
    public static final int   DEFAULT_MAX_IDLE_CONNECTIONS              = 3; 
    public static final int   DEFAULT_MIN_IDLE_CONNECTIONS              = 0; 
    /**
     * getMaxWaitTime is documented in milliseconds. The interface does not state the unit of this
     * timeout or of the lease time below.
     */
    public static final long  DEFAULT_CONNECTION_TIMEOUT                = 100; 
    public static final long  DEFAULT_CONNECTION_LEASE_TIME             = 60000;
    
    
    /**
     * Returns the pool name of the JDBC driver.
     *   
     * @return pool name
     */
    public String getPoolName();
    
    
    /**
     * Sets the name of the connection pool.
     * 
     * @param poolName
     */
    public void setPoolName(String poolName);
    
    /**
     * Returns the lease time for a connection.
     * @return long
     */
    public long getConnectionLeaseTime();


    /**
     * @param connectionLeaseTime The connectionLeaseTime to set.
     */
    public void setConnectionLeaseTime(long connectionLeaseTime);
    
    
   
    /**
     * Returns the number of milliseconds to wait for a connection.
     * 
     * @return long
     */
    public long getMaxWaitTime();
    
    /**
     * @param maxWaitTime The maxWaitTime to set.
     */
    public void setMaxWaitTime(long maxWaitTime);
    

    /**
     * Returns true if connection is autocommited.
     */
    public boolean getDefaultAutoCommit();
    
    /**
     * @param defaultAutoCommit The defaultAutoCommit to set.
     */
    public void setDefaultAutoCommit(boolean defaultAutoCommit);
    
    /**
     * @return Returns the initialSize.
     */
    public long getInitialSize();
    
    /**
     * @param initialSize The initialSize to set.
     */
    public void setInitialSize(long initialSize);
    

    /**
     * Returns the maximum number of active connection in the pool
     *
     * @return long
     */
    public long getMaxActive();
    
    /**
     * @param maxActiveConnections The maxActiveConnections to set.
     */
    public void setMaxActive(long maxActiveConnections);
    
    /**
     * Returns the maximum number of idle connections
     *
     * @return long
     */
    public long getMaxIdle();
    
    /**
     * @param maxIdleConnections The maxIdleConnections to set.
     */
    public void setMaxIdle(long maxIdleConnections);


    /**
     * Returns the minimum number of idle connections
     *
     * @return long
     */
    public long getMinIdle();


    /**
     * @param minIdleConnections The minIdleConnections to set.
     */
    public void setMinIdle(long minIdleConnections);

    /**
     * @return Returns the validationQuery.
     */
    public String getValidationQuery();
    
    /**
     * @param validationQuery The validationQuery to set.
     */
    public void setValidationQuery(String validationQuery);
    
    /**
     * @return Returns the testOnBorrow.
     */
    public boolean getTestOnBorrow();
        
    /**
     * @param testOnBorrow The testOnBorrow to set.
     */
    public void setTestOnBorrow(boolean testOnBorrow);
    
    /**
     * @return Returns the testWhileIdle.
     */
    public boolean getTestWhileIdle();
    
    /**
     * @param testWhileIdle The testWhileIdle to set.
     */
    public void setTestWhileIdle(boolean testWhileIdle);
    
}

/*
 * Hands out JDBC connections from DBCP object pools that are registered with one shared
 * PoolingDriver. Each instance maps to a pool key derived from its settings. On the first
 * getConnection for a key, it builds a GenericObjectPool from the inherited pool settings,
 * attaches a poolable factory built on DriverManager, registers the pool with the driver and
 * records the key in a static list shared by all instances. Connections are then borrowed through
 * DriverManager using the pooling driver's URL prefix plus the key. shutDownPool closes the pool
 * and drops the key, so a later request rebuilds it.
 */
package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.Logger;
import com.obrerex.util.StringUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.apache.commons.dbcp.DriverManagerConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.impl.GenericObjectPool;

public class PooledConnection extends BaseDBConnect  implements IPooledConnection {
    
    private static final String CLASS_NAME_POOLING_DRIVER = "org.apache.commons.dbcp.PoolingDriver";
    /**
     * This is the URL prefix the DBCP PoolingDriver answers to; appending a pool key names one
     * registered pool.
     */
    private static final String POOLING_DRIVER = "jdbc:apache:commons:dbcp:";
    private static final String PROPERTY_USER_NAME = "user";
    private static final String PROPERTY_PASSWORD = "password";    
    /**
     * When this custom property is "true", wrapped connections may expose the underlying driver
     * connection.
     */
    private static final String PROPERTY_ACCESS_TO_UNDERLYING_CONNECTION_ALLOWED = "accessToUnderlyingConnectionAllowed";
    
    /**
     * Holds the keys of pools built in this JVM and is shared across instances; it is what stops a
     * second pool being registered for the same key.
     */
    private static List connectionPoolList = Collections.synchronizedList(new ArrayList());
    
    /**
     * Set once by the static initializer and retried in initializeConnectionPool. It stays null if
     * the DBCP driver class cannot be loaded, and then both shutdown methods do nothing.
     */
    private static PoolingDriver poolingDriver ;
    
    /** 
     * Create an instance of PooledConnection, populating the fields
     * with the appropriate values.
     * 
     * @param jdbcDriverClass The JDBC driver class name.
     */
    public PooledConnection(String jdbcDriverClass) {
        super(jdbcDriverClass);
    }
    
    /** 
     * Create an instance of PooledConnection, populating the fields
     * with the appropriate values.
     */
    public PooledConnection(String jdbcDriverClass, String dbURL, String userName, String password) {
        super(jdbcDriverClass, dbURL, userName, password);
    }
    
    /** 
     * Create an instance of PooledConnection, populating the fields
     * with the appropriate values.
     */
    public PooledConnection(String jdbcDriverClass, String dbURL, String userName, String password, Properties customProperties) {
        super(jdbcDriverClass, dbURL, userName, password,customProperties);
    }
    
    /** 
     * Create an instance of PooledConnection, populating the fields
     * with the appropriate values.
     * 
     * @param customProperties The connection information to be used in creation.
     */
    public PooledConnection(Properties customProperties) {
        super(customProperties);
    }

    /**
     * Loading the class registers the PoolingDriver with DriverManager, after which it can be
     * fetched by its URL prefix. Failures are logged, not thrown.
     */
    private synchronized static void initializePoolingDriver() {
        
        if(poolingDriver == null) {
            try {
                Class.forName(CLASS_NAME_POOLING_DRIVER);
                poolingDriver = (PoolingDriver)DriverManager.getDriver(POOLING_DRIVER);
            } catch(Exception e) {
                Logger.error("Could not initialize the driver for dbcp connection pool = ["+CLASS_NAME_POOLING_DRIVER+"]", PooledConnection.class, e);
            }
        }
    }
    
    
    static {
        initializePoolingDriver();
    }
    
    public void initializePool(Properties props) {
        initializeConnectionPool(getPoolKey());
    }
    
    
    /**
     * Uses the pool name when set; otherwise it joins driver, URL and user with commas. For
     * example, driver org.h2.Driver, URL jdbc:h2:mem:db and user sa give
     * "org.h2.Driver,jdbc:h2:mem:db,sa". Instances with equal values therefore share one pool, and
     * the password is not part of the key.
     */
    public String getPoolKey() {
        String poolKey = getPoolName();
        if(StringUtils.isNull(poolKey)) {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append(getDriverName());
            strBuf.append(",");
            strBuf.append(getDbURL());
            strBuf.append(",");
            strBuf.append(getUserName());
            poolKey = strBuf.toString();
        }
        
        return poolKey;
    }
    
    /**
     * 
     * @param poolKey
     */
    private synchronized void  initializeConnectionPool(final String poolKey){
        // Skips all work when the key is already recorded, so later instances with the same key
        // reuse the first pool's settings.
        if (!connectionPoolList.contains(poolKey)) {
                if(Logger.isInfoEnabled(PooledConnection.class))
                        Logger.info("Entered to initailize the connection pool: initializeConnectionPool() ",PooledConnection.class);
                      
                GenericObjectPool connectionPool = new GenericObjectPool(null);                     
                if(Logger.isDebugEnabled(PooledConnection.class))
                        Logger.debug("set up the connection pool with the specified DBCP Properties",PooledConnection.class);
                  
                // The long settings are cast to int, so values beyond the int range wrap instead
                // of being clamped.
                connectionPool.setMaxActive((int)getMaxActive());
                connectionPool.setMaxIdle((int)getMaxIdle());
                connectionPool.setMaxWait(getMaxWaitTime());
                connectionPool.setMinIdle((int)getMinIdle());                                                             
                connectionPool.setTestOnBorrow(getTestOnBorrow());
                connectionPool.setTestWhileIdle(getTestWhileIdle());
                
                
                // User and password are added to the property set given to
                // DriverManagerConnectionFactory, so each pooled connection opens with these
                // credentials plus any custom properties.
                Properties connectionProperties = getCustomProperties();
                if(connectionProperties == null)
                    connectionProperties = new Properties();
                if(getUserName() != null)
                    connectionProperties.setProperty(PROPERTY_USER_NAME, getUserName());
                if(getPassword() != null)
                    connectionProperties.setProperty(PROPERTY_PASSWORD, getPassword());                    
                
                DriverManagerConnectionFactory connFactory = new DriverManagerConnectionFactory(getDbURL(), connectionProperties);                     
                // the poolable factory attaches itself to the pool; read-only is always false
                new PoolableConnectionFactory(connFactory, connectionPool, null,
                                              getValidationQuery(), false, getDefaultAutoCommit());
                 
                loadDriver();
                // Retries the pooling driver lookup in case the static initializer could not load
                // it.
                if(poolingDriver == null) 
                    initializePoolingDriver();
                
                if(poolingDriver != null) {
                    String allowAccessToConnection = connectionProperties.getProperty(PROPERTY_ACCESS_TO_UNDERLYING_CONNECTION_ALLOWED);
                    // The flag is static on PoolingDriver, so once any pool enables it, it applies
                    // to every pool and is not switched off here.
                    if("true".equalsIgnoreCase(allowAccessToConnection))
                        PoolingDriver.setAccessToUnderlyingConnectionAllowed(true);
                    
                    if(Logger.isInfoEnabled(PooledConnection.class))
                        Logger.info("IsAccessToUnderlying Connection allowed? = ["+PoolingDriver.isAccessToUnderlyingConnectionAllowed()+"]", PooledConnection.class);
                    
                       poolingDriver.registerPool(poolKey,connectionPool);   
                    
                }                                           
                
                connectionPoolList.add(poolKey);
                
                // populate the pool with the initial size.
                try {
                        // Pre-creates getInitialSize() connections through the pool's factory. A
                        // size of 0 opens nothing until the first borrow, and any failure surfaces
                        // as EHRuntimeException.
                        for(int i=0; i < getInitialSize(); i++) {
                            connectionPool.addObject();
                        }
                } catch(Exception e) {
                    throw new EHRuntimeException("Unable to initialize the pool ["+poolKey+"]", e);
                }
                if(Logger.isInfoEnabled(PooledConnection.class))
                        Logger.info("Exiting from initailizing the connection pool: initializeConnectionPool() ",PooledConnection.class);
         }
    }
    
    
    //---------------------------------------------------------------------
    // Instance methods
    //---------------------------------------------------------------------
    
    /**
     * Shuts down the current connection pool.
     * 
     */
    public void shutDownPool() {
        // Closes the pool for this instance's current key and forgets the key, so a later
        // getConnection with an equal key builds a fresh pool. Any error from the driver is
        // wrapped in EHRuntimeException.
        try {
            if(poolingDriver != null) {
                poolingDriver.closePool(getPoolKey());
                connectionPoolList.remove(getPoolKey());
            }
        } catch (Exception e) {
            throw new EHRuntimeException("Exception ["+e.getLocalizedMessage()+"] occurred while closing the pool ["+getPoolKey()+"]", e);
        }
    }
    
    
    /**
     * Shuts down the connection pool registered under the given key.
     * 
     */
    public static void shutDownPool(String poolKey) {
        // Does the same as the instance shutdown, for a caller that only holds the key, such as a
        // value from getPoolKey().
        try {
            if(poolingDriver != null) {
                poolingDriver.closePool(poolKey);
                connectionPoolList.remove(poolKey);
            }
        } catch (Exception e) {
            throw new EHRuntimeException("Exception ["+e.getLocalizedMessage()+"] occurred while closing the pool ["+poolKey+"]", e);
        }
    }
    
    /**
     * Get a Connection from the appropriate pool.
     * 
     * @return pooled Connection
     */
    public Connection getConnection() {
        
        String poolKey = null;
        if(Logger.isInfoEnabled(PooledConnection.class))
                Logger.info("Entering to  PooledConnection:  getConnection()",PooledConnection.class);
              

        Connection conn = null;
        poolKey = getPoolKey();      
        try {        
            // Builds the pool on first use, so callers need not call initializePool first.
            if (!connectionPoolList.contains(poolKey)) {
                   initializeConnectionPool(poolKey);
            }
            // DriverManager routes the prefixed URL to the PoolingDriver, which borrows from the
            // pool registered under this key. Any failure here is wrapped in EHRuntimeException
            // with the key.
            conn = DriverManager.getConnection(POOLING_DRIVER+poolKey);         
        } catch (Exception e) {
            throw new EHRuntimeException("Unable to borrow the connection from connection pool for the key ["+getPoolKey()+"]", e);
        } finally {
            if(Logger.isInfoEnabled(PooledConnection.class))
                    Logger.info("Exiting from PooledConnection:  getConnection()",PooledConnection.class);
        }
        
        return conn;
    }// getConnection
    
  
    
    /**
     * Stress demo in which 20 threads each start 100 more. Each of the 2,000 workers borrows a
     * connection through DBAccess, records its text form in a set, waits a second, prints the set
     * size and closes the connection. The set size shows how many distinct pooled connections were
     * handed out.
     */
    public static void main(String[] args) throws Exception{
        
        Properties props = new Properties();
        props.put(PROPERTY_DB_DRIVER, "com.mysql.jdbc.Driver");
        props.put(PROPERTY_DB_URL, "jdbc:mysql://localhost:3306/sti32db");
        props.put(PROPERTY_DB_USERNAME, "sti");
        props.put(PROPERTY_DB_PASSWORD, "<password>");
        
        props.put(PROPERTY_DB_CP_MAX_ACTIVE, "5");
        props.put(PROPERTY_DB_CP_MIN_IDLE, "0");
        props.put(PROPERTY_DB_CP_MAX_WAIT_TIME, "60000");
        props.put(PROPERTY_DB_CP_TEST_ON_BORROW, "true");
        props.put(PROPERTY_DB_CP_DEFAULT_AUTO_COMMIT, "true");
        
        final BaseDBConnect dbConnect = (BaseDBConnect)DBConnectionFactory.getDBConnectionClass(2, props);
        
        
        final HashSet connSet = new HashSet();
        for(int j=0; j<20; j++) {
            Thread t= new Thread(new Runnable() {
                public void run() {
                    for(int i = 0; i < 100; i++) {
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    DBAccess dbAccess = new DBAccess(dbConnect, false);
                                    String connString = dbAccess.getConnection().toString();
                                    System.out.println(connString);
                                    connSet.add(connString);
                                    Thread.sleep(1000);
                                    System.out.println(connSet.size());
                                    dbAccess.getConnection().close();
                                } catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            });
            t.start();
        }
        
    }

    
} // class PooledConnection

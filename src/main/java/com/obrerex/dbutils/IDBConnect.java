package com.obrerex.dbutils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Contract for handing out JDBC connections and taking them back. Callers get connections from
 * getConnection and release them through closeConnection, so each implementation decides what
 * closing means.
 */
public interface IDBConnect {
    
    /**
     * Property keys for the driver, URL, user and password entries when settings are read from a
     * Properties object. Properties lookups are case-sensitive, so the keys must match exactly.
     */
    public static final String PROPERTY_DB_DRIVER = "database.driver";
    public static final String PROPERTY_DB_URL = "database.url";
    public static final String PROPERTY_DB_USERNAME = "database.username";
    public static final String PROPERTY_DB_PASSWORD = "database.password";
    
    /**
     * @return Returns the dbURL.
     */
    public String getDbURL();
    
    /**
     * @param dbURL The dbURL to set.
     */
    public void setDbURL(String dbURL);
    
    /**
     * Returns the driver name for this connection;
     * 
     * @return
     */
    public String getDriverName();
    
    
    /**
     * Initailizes the driver name.
     * 
     * @param driverName
     */
    public void setDriverName(String driverName);
    
    /**
     * @return Returns the password.
     */
    public String getPassword();
    
    /**
     * @param password The password to set.
     */
    public void setPassword(String password);
    
    /**
     * @return Returns the userName.
     */
    public String getUserName();
    
    /**
     * @param userName The userName to set.
     */
    public void setUserName(String userName);
    
    /**
     * Returns the custom properties.
     * Subclasses can make use of this properties to create 
     * the connection pool and connection accordingly.
     * 
     * @return
     */
    public Properties getCustomProperties();
    
    /**
     * Sets the custom properties.
     * Subclasses can make use of this properties to create 
     * the connection pool and connection accordingly.
     * 
     * @param customProperties
     */
    public void setCustomProperties(Properties customProperties);
    
    /**
     * Gets the database connection. All the classes which intend to implement this interface 
     * should abide on this return value and cater the appropriate connection.
     * 
     * @return Connection
     */
    public Connection getConnection() throws SQLException;
    
    /**
     * Closes the database connection. All the classes which intend to implement this interface 
     * should abide on this return value and cater the closing mechanism(of the connection) appropriate.
     * 
     * @param conn
     * @throws SQLException
     */
    public void closeConnection(Connection conn) throws SQLException;

}

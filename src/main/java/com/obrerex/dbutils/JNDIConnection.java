/*
 * Gets JDBC connections from a DataSource that it looks up through JNDI. The constructors
 * normalise the given name once. getConnection does the lookup on first use and keeps the
 * DataSource in an instance field for later calls.
 */
package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.JNDIUtils;
import com.obrerex.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

public class JNDIConnection extends BaseDBConnect {
    
    public static final String PROPERTY_JNDI_CONTEXT_NAME = "jndi.contextname";
    public static final String PROPERTY_JNDI_HAS_SUFFIX = PROPERTY_JNDI_CONTEXT_NAME + ".hassuffix";
    
    private static final String JNDI_SUBCONTEXT_NAME_JDBC = "java:comp/env/jdbc/";
    
    private DataSource dataSource = null;
    
    private String jndiContextName = null;
    
    public JNDIConnection(String jndiContextName) {
        initialize(jndiContextName, false);
    }
    
    public JNDIConnection(String jndiContextName, boolean hasSuffix) {
        initialize(jndiContextName, hasSuffix);
    }
    
    public JNDIConnection(Properties dbProps) {
        if(dbProps != null) {
            initialize(dbProps.getProperty(PROPERTY_JNDI_CONTEXT_NAME), 
                    StringUtils.getBoolean(dbProps.getProperty(PROPERTY_JNDI_HAS_SUFFIX)));
        }
    }
    
    /**
     * A null or empty name leaves jndiContextName null. Otherwise the name is trimmed and prefixed
     * with java:comp/env/jdbc/ unless it already starts with it. With hasSuffix a trailing _JNDI
     * is cut, so "orders_JNDI" becomes "java:comp/env/jdbc/orders".
     */
    private void initialize(String contextName, boolean hasSuffix) {
        if(!StringUtils.isNull(contextName)) {
            String name = contextName.trim();
            
            if(!name.startsWith(JNDI_SUBCONTEXT_NAME_JDBC)) {
                name = JNDI_SUBCONTEXT_NAME_JDBC + name;
            }
            
            if(hasSuffix) {
                if(name.endsWith("_JNDI")) 
                    name = name.substring(0, name.lastIndexOf("_JNDI"));
            }
            
            this.jndiContextName = name;
        }
    }
    
    
    /**
     * Any failure in the lookup, including a failed cast to DataSource, is rethrown as
     * EHRuntimeException carrying the name.
     */
    public static synchronized DataSource initializeDataSource(String jndiContextName) {
        try {
            return (DataSource) JNDIUtils.getJNDIResouceSource(jndiContextName);
        } catch(Throwable t) {
            throw new EHRuntimeException("Error occurred while looing for the jndi context = ["+jndiContextName+"]", t);
        }
    }
    
    public Connection getConnection() throws SQLException{
        if(dataSource == null)
            dataSource = initializeDataSource(jndiContextName);
        
        // Returns null instead of throwing when the lookup produced no DataSource.
        return dataSource != null ? dataSource.getConnection() : null;
    }
    

}

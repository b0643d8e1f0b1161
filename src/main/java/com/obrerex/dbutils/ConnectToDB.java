package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.StringUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Connects to a specified RDBMS using the {@link DriverManager}.
 * 
 */
public class ConnectToDB extends BaseDBConnect
{
   /**
    * Holds the drivers already registered.
    */
   private static Map<String,Boolean> driverMap = Collections.synchronizedMap(new HashMap<String,Boolean>());

   /**
    * Creates a new {@link ConnectToDB} using a properties file.
    * 
    * @param propsFileName
    *           the properties file name. e.g. "<i>c:/
    *           myproject/myconfig.properties</i>"
    * @see #getDbURL()
    * @see #getUserName()
    * @see #getPassword()
    * @see #getDriverName()
    * @see #getProperty(String)
    */
   public ConnectToDB(final String propsFileName)
   {
      super(propsFileName);
   }

   /**
    * Creates a new {@link ConnectToDB})
    * 
    * @param driverName
    *           el driver name.
    * @param dbURL
    *           la base de datos URL.
    * @param userName
    *           the esquema owner'suser name.
    * @param password
    *           The password.
    */
   public ConnectToDB(final String driverName, final String dbURL,
      final String userName, final String password)
   {
      super(driverName, dbURL, userName, password);
   }

   /**
    * Creates a new {@link ConnectToDB})
    * 
    * @param driverName
    *           el driver name.
    * @param dbURL
    *           la base de datos URL.
    * @param userName
    *           the esquema owner'suser name.
    * @param password
    *           The password.
    * @param properties
    *           The custom properties.
    */
   public ConnectToDB(
      final String driverName,
      final String dbURL,
      final String userName,
      final String password,
      final Properties properties)
   {
      super(driverName, dbURL, userName, password, properties);
   }

   /**
    * Creates a new {@link ConnectToDB}
    * 
    * @param properties
    *           The properties.
    */
   public ConnectToDB(final Properties properties)
   {
      super(properties);
   }

   /**
    * Initialize attributes and registers the driver once.
    * 
    * @see BaseDBConnect#initialize()
    */
   @Override
   protected void initialize()
   {
      // This runs only from the driver-and-URL constructors. Instances built from a properties
      // file or object never load the driver here.
      super.initialize();
      try
      {
         // The map is static and shared by all instances, so a driver class name is loaded once
         // and skipped afterwards.
         if (!driverMap.containsKey(getDriverName()))
         {
            Class.forName(getDriverName());
            // The name is recorded only after a successful load, so a failed name is tried again
            // next time. A null name fails in Class.forName and is never stored.
            driverMap.put(getDriverName(), Boolean.TRUE);
         }

      }
      catch (final Exception e)
      {
         throw new EHRuntimeException("Unable to registred the driver for "
            + getDriverName(), e);
      }
   }

   /**
    * Obtiene a connection to the database using the {@link DriverManager}.
    * 
    * @return A newly created {@link Connection} to the specified database using
    *         the {@link #getDbURL()} as the URL and the userName and the
    *         password if they has been set.
    * @throws SQLException
    *            If there is any problem at the moment to create the new
    *            connection.
    */
   public Connection getConnection() throws SQLException
   {
      // The URL-only form is used only when both values count as null for StringUtils.isNull. If
      // just one is set, both are passed as they are.
      if (StringUtils.isNull(getUserName()) && StringUtils.isNull(getPassword()))
      {
         return DriverManager.getConnection(getDbURL());
      }
      else
      {
         return DriverManager.getConnection(getDbURL(), getUserName(),
            getPassword());
      }
   }
}

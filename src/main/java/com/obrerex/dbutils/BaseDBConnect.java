package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.PropertyFilesFactory;
import com.obrerex.util.StringUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Base class for database connection providers. Holds the driver, URL,
 * credentials and connection pool settings, which can be given directly or
 * read from a properties file or a {@link Properties} object.
 */
public abstract class BaseDBConnect implements IPooledDBConnect
{
   /**
    * Creates a new {@link BaseDBConnect} using a properties file.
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
   public BaseDBConnect(final String propsFileName)
   {
      // The name is checked here and again in getProperties. It is stored before loading, and the
      // reload flag is still false at this point, so this constructor reads the file without
      // forcing a reload.
      if (StringUtils.isNull(propsFileName))
      {
         throw new EHRuntimeException("properties file is null");
      }
      this.propsFileName = propsFileName;
      initialize(getProperties(propsFileName));
   }

   /**
    * Creates a new {@link BaseDBConnect} usando un properties file.
    * 
    * @param propsFileName
    *           el properties file name. e.g. "<i>c:/
    *           myproject/myconfig.properties</i>"
    * @param reloadProperties
    *           value indicating if the properties file must be reloaded when
    *           read.
    */
   public BaseDBConnect(final String propsFileName,
      final boolean reloadProperties)
   {
      // The reload flag applies to this one load only. Neither it nor the file name is kept in the
      // fields, so later getProperty calls read from the loaded object.
      initialize(getProperties(propsFileName, reloadProperties));
   }

   /**
    * Creates a new {@link BaseDBConnect})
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
   public BaseDBConnect(final String driverName, final String dbURL,
      final String userName, final String password)
   {
      // With no properties object, the pool settings keep their field defaults: autocommit true,
      // and the declared DEFAULT_* sizes and times.
      this(driverName, dbURL, userName, password, null);
   }

   /**
    * Creates a new {@link BaseDBConnect})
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
   public BaseDBConnect(final String driverName, final String dbURL,
      final String userName, final String password, final Properties properties)
   {
      // Values are set before initialize() so that subclass overrides, such as driver
      // registration, can read them.
      setDriverName(driverName);
      setDbURL(dbURL);
      setUserName(userName);
      setPassword(password);
      setCustomProperties(properties);
      // Only this constructor calls the no-argument initialize(). The properties-based
      // constructors go through initialize(Properties), which does not call it. The override runs
      // before any subclass instance fields are initialized.
      initialize();
   }

   /**
    * Creates a new {@link BaseDBConnect}
    * 
    * @param properties
    *           The properties.
    */
   public BaseDBConnect(final Properties properties)
   {
      // The properties must not be null, because initialize reads a key from the object directly.
      // No file name is kept, so getProperty never falls back to a file.
      initialize(properties);
   }

   /**
    * Creates a new {@link BaseDBConnect}.
    */
   protected BaseDBConnect()
   {
      // do nothing
   }

   /**
    * Initialize attributes.
    */
   protected void initialize()
   {
      // do nothing
   }

   /**
    * Initialize attributes.
    * 
    * @param properties
    *           el properties object.
    */
   protected void initialize(final Properties properties)
   {
      // This must be assigned first. Every getProperty call below reads from this object, and
      // falls back to the file only when it is null.
      this.properties = properties;

      setDriverName(getProperty("database.driver"));
      setDbURL(getProperty("database.url"));
      setUserName(getProperty("database.username"));
      setPassword(getProperty("database.password"));
      setPoolName(getProperty("database.cp.name"));
      // Pool sizes are parsed from text, and the int results widen into the long fields.
      // An absent setting takes its declared default.
      setInitialSize(getProperty("database.cp.initialsize", DEFAULT_INITIAL_POOL_SIZE));
      setMaxActive(getProperty("database.cp.maxactive", DEFAULT_MAX_ACTIVE_CONNECTIONS));
      setMaxIdle(getProperty("database.cp.maxidle", DEFAULT_MAX_IDLE_CONNECTIONS));
      setMinIdle(getProperty("database.cp.minidle", DEFAULT_MIN_IDLE_CONNECTIONS));
      setMaxWaitTime(getProperty("database.cp.maxwaittime", DEFAULT_CONNECTION_TIMEOUT));
      setConnectionLeaseTime(getProperty("database.cp.leasetime", DEFAULT_CONNECTION_LEASE_TIME));
      final String autoCommit = getProperty("database.cp.defaultautocommit");
      setDefaultAutoCommit(StringUtils.isNull(autoCommit) || StringUtils.getBoolean(autoCommit));

      setValidationQuery(getProperty("database.cp.validationquery"));
      setTestOnBorrow(StringUtils.getBoolean(getProperty("database.cp.testonborrow")));
      setTestWhileIdle(StringUtils.getBoolean(getProperty("database.cp.testWhileIdle")));
      // get is used, not getProperty, because Properties.getProperty returns null for non-String
      // values and this key may hold a nested Properties object.
      final Object value = properties.get("database.cp.customproperties");
      // A missing key, or a value of any other type, leaves the custom properties as they were.
      if (value instanceof Properties)
      {
         setCustomProperties((Properties) value);
      }
      else if (value instanceof String)
      {
         // format: key1=value1;key2=value2
         final Properties newProperties = new Properties();
         // Example: "user=sa; ssl=true" becomes user -> sa and ssl -> true. Each entry is trimmed
         // before it is split on "=".
         final String[] entries = StringUtils.split(value.toString(), ";");
         // A null split result counts as no entries, which still installs an empty custom
         // Properties.
         final int length = entries == null ? 0 : entries.length;
         String pair[] = null;
         for (int i = 0; i < length; i++)
         {
            pair = StringUtils.split(entries[i].trim(), "=");
            // Entries that do not split into exactly two parts are dropped without error.
            if (pair != null && pair.length == 2)
            {
               newProperties.put(pair[0], pair[1]);
            }
         }
         setCustomProperties(newProperties);
      }
   }

   /**
    * Holds the connection pool name
    */
   private String poolName;

   /**
    * Holds the JDBC database driver name
    */
   private String driverName;

   /**
    * Holds the JDBC database url
    */
   private String dbURL;

   /**
    * Holds the user name
    */
   private String userName;

   /**
    * Holds the password
    */
   private String password;

   /**
    * Holds the properties file name
    */
   private String propsFileName;

   /**
    * Value indicating if the autoCommit is set to true or not.
    */
   private boolean defaultAutoCommit = true;

   /**
    * Initial number of connections.
    */
   private long initialSize = DEFAULT_INITIAL_POOL_SIZE;

   /**
    * Maximum number of active connections.
    */
   private long maxActive = DEFAULT_MAX_ACTIVE_CONNECTIONS;

   /**
    * Maximum number of idle connections.
    */
   private long maxIdle = DEFAULT_MAX_IDLE_CONNECTIONS;

   /**
    * Minimum number of idle connections.
    */
   private long minIdle = DEFAULT_MIN_IDLE_CONNECTIONS;

   /**
    * Validation query.
    */
   private String validationQuery;

   /**
    * Indicador if we want to test a connection on borrow.
    */
   private boolean testOnBorrow;

   /**
    * Indicador if we want to test connections while idle.
    */
   private boolean testWhileIdle;

   /**
    * Maximum time to wait for a connection.
    */
   private long maxWaitTime = DEFAULT_CONNECTION_TIMEOUT;

   /**
    * Time while a connection can be used.
    */
   private long connectionLeaseTime = DEFAULT_CONNECTION_LEASE_TIME;

   /**
    * Indicador if the properties must be reloaded when they get being queried.
    */
   private boolean reloadProperties;

   /**
    * Properties object associated with this provider.
    */
   private Properties properties;

   /**
    * Custom properties to be settted in the connection pool.
    */
   private Properties customProperties;

   /**
    * To set the database driver name
    * 
    * @param name
    *           database driver name
    */
   public void setDriverName(final String name)
   {
      driverName = name;
   }

   /**
    * To set the database URL
    * 
    * @param url
    *           the database URL for connection
    */
   public void setDbURL(final String url)
   {
      dbURL = url;
   }

   /**
    * To set the password for the database
    * 
    * @param passwd
    *           database password
    */
   public void setPassword(final String passwd)
   {
      password = passwd;
   }

   /**
    * To set the user name for accessing the database
    * 
    * @param name
    *           database user name
    */
   public void setUserName(final String name)
   {
      userName = name;
   }

   /**
    * Gets the DBProperties file path.
    * 
    * @return El DBProperties file path.
    */
   public String getPropsFileName()
   {
      return propsFileName;
   }

   /**
    * Sets the DBProperties file path.
    * 
    * @param file
    *           El DBProperties file path.
    */
   public void setPropsFileName(final String file)
   {
      propsFileName = file;
   }

   /**
    * Whether or not the properties file must be reloaded when read.
    * 
    * @return <code>true</code> if we want to reload the properties file.
    */
   public boolean isReloadProperties()
   {
      return reloadProperties;
   }

   /**
    * Whether or not the properties file must be reloaded when read.
    * 
    * @param reload
    *           <code>true</code> if we want to reload the properties file.
    */
   public void setReloadProperties(final boolean reload)
   {
      reloadProperties = reload;
   }

   /**
    * Gets the JDBC database driver name
    * 
    * @return The JDBC database driver name
    * @see #setDriverName(String)
    */
   public String getDriverName()
   {
      return driverName;
   }

   /**
    * Gets the database URL
    * 
    * @return The database URL
    * @see #setDbURL(String)
    */
   public String getDbURL()
   {
      return dbURL;
   }

   /**
    * Gets the password
    * 
    * @return The password
    */
   public String getPassword()
   {
      return password;
   }

   /**
    * Get the user name
    * 
    * @return The user name
    * @see #setUserName(String)
    */
   public String getUserName()
   {
      return userName;
   }

   /**
    * Gets the properties from a file.
    * 
    * @param filepath
    *           El path del properties file.
    * @param reloadFile
    *           indicating if the properties must be reload.
    * @return Las {@link java.util.Properties}.
    */
   private Properties getProperties(final String filepath,
      final boolean reloadFile)
   {
      // A file name that StringUtils.isNull rejects fails at once with an unchecked
      // EHRuntimeException.
      if (StringUtils.isNull(filepath))
      {
         throw new EHRuntimeException("Properties file = [" + filepath
            + "] can not be null");
      }
      return PropertyFilesFactory.getInstance().getProperties(filepath,
         reloadFile);
   }

   /**
    * Gets the properties from a file.
    * 
    * @param filepath
    *           El path del properties file.
    * @return Las {@link java.util.Properties}.
    * @see #getProperties(String,boolean)
    */
   private Properties getProperties(final String filepath)
   {
      // This uses the reload flag as it is now, so a later setReloadProperties call affects loads
      // made through this path.
      return getProperties(filepath, isReloadProperties());
   }

   /**
    * A numeric setting, or defaultValue when it is absent.
    */
   private long getProperty(final String name, final long defaultValue)
   {
      final String value = getProperty(name);
      return StringUtils.isNull(value) ? defaultValue : StringUtils.getLong(value.trim());
   }

   /**
    * Gets a property from the properties object or, if not set, from the
    * properties file.
    * 
    * @param name
    *           El name del property.
    * @return la property value. <code>null</code> if not found.
    * @see #getProperties(String)
    */
   protected String getProperty(final String name)
   {
      // The held Properties object wins outright, and the file is consulted only when no object is
      // held. Null means neither source exists or the key is absent.
      if (properties != null)
      {
         return properties.getProperty(name);
      }
      else if (!StringUtils.isNull(propsFileName))
      {
         // The property is looked up by file name on each call, using the reload flag as it stands
         // at call time.
         return PropertyFilesFactory.getInstance().getProperty(propsFileName,
            name, isReloadProperties());
      }
      else
      {
         return null;
      }
   }

   public long getConnectionLeaseTime()
   {
      return connectionLeaseTime;
   }

   public void setConnectionLeaseTime(final long connectionLeaseTime)
   {
      this.connectionLeaseTime = connectionLeaseTime;
   }

   public long getMaxWaitTime()
   {
      return maxWaitTime;
   }

   public void setMaxWaitTime(final long maxWaitTime)
   {
      this.maxWaitTime = maxWaitTime;
   }

   public void closeConnection(final Connection con) throws SQLException
   {
      DBUtils.close(con);
   }

   public boolean getDefaultAutoCommit()
   {
      return defaultAutoCommit;
   }

   public void setDefaultAutoCommit(final boolean autoCommit)
   {
      defaultAutoCommit = autoCommit;
   }

   public long getInitialSize()
   {
      return initialSize;
   }

   public void setInitialSize(final long initialSize)
   {
      this.initialSize = initialSize;
   }

   public long getMaxActive()
   {
      return maxActive;
   }

   public void setMaxActive(final long maxActive)
   {
      this.maxActive = maxActive;
   }

   public long getMaxIdle()
   {
      return maxIdle;
   }

   public void setMaxIdle(final long maxIdle)
   {
      this.maxIdle = maxIdle;
   }

   public long getMinIdle()
   {
      return minIdle;
   }

   public void setMinIdle(final long minIdle)
   {
      this.minIdle = minIdle;
   }

   public String getValidationQuery()
   {
      return validationQuery;
   }

   public void setValidationQuery(final String validationQuery)
   {
      this.validationQuery = validationQuery;
   }

   public boolean getTestOnBorrow()
   {
      return testOnBorrow;
   }

   public void setTestOnBorrow(final boolean testOnBorrow)
   {
      this.testOnBorrow = testOnBorrow;
   }

   public Properties getCustomProperties()
   {
      return customProperties;
   }

   public void setCustomProperties(final Properties customProperties)
   {
      this.customProperties = customProperties;
   }

   public boolean getTestWhileIdle()
   {
      return testWhileIdle;
   }

   public void setTestWhileIdle(final boolean testWhileIdle)
   {
      this.testWhileIdle = testWhileIdle;
   }

   public String getPoolName()
   {
      return poolName;
   }

   public void setPoolName(final String name)
   {
      poolName = name;
   }

   /**
    * Loads the jdbc driver indicated by {@link #getDriverName()}
    */
   protected void loadDriver()
   {
      // Loading the class lets a JDBC driver register itself with DriverManager.
      try
      {
         Class.forName(getDriverName());
      }
      catch (final Exception e)
      {
         // Any Exception is wrapped, including ClassNotFoundException and the NullPointerException
         // from a null name. Errors such as ExceptionInInitializerError propagate unchanged.
         throw new EHRuntimeException("Unable to Create the datasource"
            + " for [" + getDriverName() + "]", e);
      }
   }
}

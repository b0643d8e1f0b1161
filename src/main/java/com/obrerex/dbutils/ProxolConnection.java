/*
 * Wraps a JDBC data source in a Proxool connection pool, creating each pool lazily the first time
 * a connection is requested. The static block loads the Proxool driver so DriverManager can
 * resolve URLs of the form "proxool.<alias>:<driver>:<url>". A class-wide synchronized map
 * records, for each pool name, the alias under which the pool was registered, and every instance
 * with the same pool name shares it. getConnection registers the pool if that map has no entry,
 * then asks DriverManager for a connection through the alias URL. shutDownPool removes the pool
 * from Proxool and drops the map entry so a later request registers it again.
 */
package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.Logger;
import com.obrerex.util.StringUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;

import org.logicalcobwebs.proxool.ConfigurationListenerIF;
import org.logicalcobwebs.proxool.ConnectionListenerIF;
import org.logicalcobwebs.proxool.ConnectionPoolDefinitionIF;
import org.logicalcobwebs.proxool.ProxoolException;
import org.logicalcobwebs.proxool.ProxoolFacade;
import org.logicalcobwebs.proxool.ProxoolListenerIF;
import org.logicalcobwebs.proxool.StateListenerIF;

/**
 * Implementation of a connection pooling using Proxol library.
 */
public class ProxolConnection extends BaseDBConnect implements
        IPooledConnection {

    /**
     * Proxool property keys filled in by getProxoolPoolProperties from this connection's settings.
     */
    public static final String PROXOOL_PROPERTY_MAXIMUM_ACTIVE_TIME = "proxool.maximum-active-time";

    public static final String PROXOOL_PROPERTY_MAXIMUM_CONNECTION_COUNT = "proxool.maximum-connection-count";

    public static final String PROXOOL_PROPERTY_MINIMUM_CONNECTION_COUNT = "proxool.minimum-connection-count";

    public static final String PROXOOL_PROPERTY_MAXIMUM_CONNECTION_LIFETIME = "proxool.maximum-connection-lifetime";

    /**
     * Plain "user" and "password" keys, handed through Proxool to the underlying driver.
     */
    public static final String PROXOOL_PROPERTY_USER_NAME = "user";

    public static final String PROXOOL_PROPERTY_PASSWORD = "password";

    private static final String PROXOL_DRIVER_NAME = "org.logicalcobwebs.proxool.ProxoolDriver";

    /**
     * First segment of every Proxool URL built by the static getPoolKey.
     */
    private static final String PROXOL_PREFIX = "proxool";

    /**
     * Base for generated aliases when no pool name is set; count supplies the numeric suffix.
     */
    private static final String PROXOL_POOL_NAME = "magmadbpool";

    /**
     * Maps a pool name (getPoolName) to the alias it was registered under. It is static, so it is
     * shared by all instances and threads; writes happen only inside the synchronized static
     * initializePool and in shutDownPool.
     */
    private static Map poolNamesMap = Collections.synchronizedMap(new HashMap());
    
    /**
     * Incremented only inside the synchronized static initializePool, so each generated alias gets
     * a distinct suffix.
     */
    private static int count = 0;
    //Initialization of proxol driver.
    static {
        try {
            // Loading the class lets the driver register itself with DriverManager; without it the
            // proxool URLs in getConnection cannot be resolved.
            Class.forName(PROXOL_DRIVER_NAME);
            // Global listener, applied to every pool, that only logs registration and shutdown.
            ProxoolFacade.addProxoolListener(new ProxoolListenerIF() {

                public void onRegistration(ConnectionPoolDefinitionIF definition,
                        Properties completeInfo) {
                    if (Logger.isInfoEnabled(ProxolConnection.class)) {
                        Logger.info("Registered the pool = [" + definition.getAlias()
                                + "]", ProxolConnection.class);
                    }
                }

                public void onShutdown(String alias) {
                    if (Logger.isInfoEnabled(ProxolConnection.class)) {
                        Logger.info("Shutting down the pool = [" + alias + "]",
                                ProxolConnection.class);
                    }

                }
            });
        } catch (Exception e) {
            // A failure is only logged, so the class still loads and the error shows up later when
            // a connection is requested.
            Logger.error("Could not initialize the driver for proxol = ["
                    + PROXOL_DRIVER_NAME + "]", ProxolConnection.class, e);

        }
    }

    /**
     * @param connectionPropertyFilePath
     */
    public ProxolConnection(String connectionPropertyFilePath) {
        super(connectionPropertyFilePath);
    }

    /**
     * @param driver
     * @param dbUrl
     * @param user
     * @param password
     */
    public ProxolConnection(String driver, String dbUrl, String user,
            String password) {
        super(driver, dbUrl, user, password);
    }

    /**
     * @param driver
     * @param dbUrl
     * @param user
     * @param password
     * @param props
     */
    public ProxolConnection(String driver, String dbUrl, String user,
            String password, Properties props) {
        super(driver, dbUrl, user, password, props);
    }

    /**
     * @param props
     */
    public ProxolConnection(Properties props) {
        super(props);
    }
    
    /**
     * Returns the <code>Properties</code> to initialize the proxol pool.
     * @return Properties
     */
    protected Properties getProxoolPoolProperties() {
        // A new Properties is built on each call, so any change to this object's settings is seen
        // by the next pool registration.
        Properties props = new Properties();
        if(getUserName() != null) {
            props.setProperty(ProxolConnection.PROXOOL_PROPERTY_USER_NAME,
                    getUserName());
        }
        if(getPassword() != null) {
            props.setProperty(ProxolConnection.PROXOOL_PROPERTY_PASSWORD,
                    getPassword());
        }
        // Zero or a negative maximum leaves the count to Proxool's own default.
        if(getMaxActive() > 0) {
            props.setProperty(
                    ProxolConnection.PROXOOL_PROPERTY_MAXIMUM_CONNECTION_COUNT,
                    String.valueOf(getMaxActive()));
        }
        // Unlike the maximum, zero is passed on, so a minimum idle of 0 becomes "0"; only negative
        // values are skipped.
        if(getMinIdle() >= 0) {
            props.setProperty(
                    ProxolConnection.PROXOOL_PROPERTY_MINIMUM_CONNECTION_COUNT,
                    String.valueOf(getMinIdle()));
        }
  
        // The lease time, the time a connection can be used, is mapped onto Proxool's maximum
        // active time property.
        if(getConnectionLeaseTime() > 0) {
            props.setProperty(
                    ProxolConnection.PROXOOL_PROPERTY_MAXIMUM_ACTIVE_TIME,
                    String.valueOf(getConnectionLeaseTime()));
        }
        if(getCustomProperties() != null) {
            // Added last, so custom entries replace any key set above, e.g. a custom
            // "proxool.maximum-connection-count" overrides the value from getMaxActive.
            props.putAll(getCustomProperties());
        }
        return props;
    }

    /**
     * Initializes the pool
     * @param configuration
     */
    public void initializePool(Properties configuration) {
        // The configuration argument is not used: the pool is built from this instance's own
        // getters, and the returned alias is discarded.
        initializePool(getPoolKey(), getDriverName(), getDbURL(),
                getProxoolPoolProperties());
    }

    /**
     * Initializes the pool based on the underlying driver and db properties.
     * 
     * @param driverName
     * @param dbUrl
     * @param props
     */
    private synchronized static String initializePool(String poolName,
            String driverName, String dbUrl, Properties props) {
        // The method is static synchronized, so this check and the registration below are atomic
        // with respect to other callers, even when two threads both missed the unlocked lookup in
        // getConnection.
        String registeredPoolName = (String) poolNamesMap.get(poolName);
        try {
            if(registeredPoolName != null) {
                return registeredPoolName;
            }
            // When StringUtils.isNull reports the name null, a generated alias is used: the first
            // one is "magmadbpool1", the next "magmadbpool2".
            String poolIdentifier = StringUtils.isNull(poolName) ? PROXOL_POOL_NAME + ++count
                    : poolName;
            // poolIdentifier is never null here, so this always yields
            // "proxool.<alias>:<driver>:<url>".
            String serverAlias = getPoolKey(poolIdentifier, driverName, dbUrl);
            // The listeners below are keyed by the alias alone, which is the segment of the URL
            // between "proxool." and the first colon.
            ProxoolFacade.registerConnectionPool(serverAlias, props);
            ProxoolFacade.addConfigurationListener(poolIdentifier,
                    new ConfigurationListenerIF() {

                        public void definitionUpdated(
                                ConnectionPoolDefinitionIF definition, Properties changedInfo,
                                Properties completeInfo) {
                            if (Logger.isInfoEnabled(ProxolConnection.class)) {
                                Logger.info("Proxol definition updated for the pool ["
                                        + poolIdentifier + "]", ProxolConnection.class);
                            }

                        }
                    });
            ProxoolFacade.addConnectionListener(poolIdentifier,
                    new ConnectionListenerIF() {

                        // Log-only callbacks; each message carries the alias so events from
                        // different pools can be told apart.
                        public void onBirth(Connection connection) throws SQLException {
                            if (Logger.isInfoEnabled(ProxolConnection.class)) {
                                Logger.info("successfully created the connection ["
                                        + connection + "] for [" + poolIdentifier + "]",
                                        ProxolConnection.class);
                            }

                        }

                        public void onDeath(Connection connection) throws SQLException {
                            if (Logger.isInfoEnabled(ProxolConnection.class)) {
                                Logger.info("before expiring the connection ["
                                        + connection + "] for [" + poolIdentifier + "]",
                                        ProxolConnection.class);
                            }

                        }

                        public void onExecute(String command, long elapsedTime) {
                            if (Logger.isInfoEnabled(ProxolConnection.class)) {
                                Logger.info("successfully executed the command ["
                                        + command + "] for [" + poolIdentifier + "]",
                                        ProxolConnection.class);
                            }

                        }

                        public void onFail(String command, Exception exception) {
                            // Logged at error level whatever the info setting; the exception is
                            // not rethrown.
                            Logger.error("Error occurred while creating the connection for  ["
                                    + command + "]", ProxolConnection.class, exception);

                        }
                    });

            ProxoolFacade.addStateListener(poolIdentifier,
                    new StateListenerIF() {

                        public void upStateChanged(int upState) {
                            // The STATE_ constants come from StateListenerIF; any other value is
                            // ignored.
                            switch (upState) {
                            // quiet
                            case STATE_QUIET: {
                                if (Logger.isInfoEnabled(ProxolConnection.class)) {
                                    Logger.info("[" + poolIdentifier
                                            + "] is quiet",
                                            ProxolConnection.class);
                                }
                                break;
                            }
                            // busy
                            case STATE_BUSY: {
                                if (Logger.isInfoEnabled(ProxolConnection.class)) {
                                    Logger.info("[" + poolIdentifier + "] is busy",
                                            ProxolConnection.class);
                                }
                                break;
                            }
                            // overloaded
                            case STATE_OVERLOADED: {
                                if (Logger.isInfoEnabled(ProxolConnection.class)) {
                                    Logger.info("[" + poolIdentifier
                                            + "] is overloaded",
                                            ProxolConnection.class);
                                }
                                break;
                            }
                            // down
                            case STATE_DOWN: {
                                if (Logger.isInfoEnabled(ProxolConnection.class)) {
                                    Logger.info("[" + poolIdentifier + "] is down",
                                            ProxolConnection.class);
                                }
                                break;
                            }
                            default:
                                break;
                            }
                        }
                    });

            // Written only after registration and all listeners succeed; a null pool name is
            // stored as a null key, so later null-named lookups return the generated alias.
            poolNamesMap.put(poolName, poolIdentifier);
            return poolIdentifier;
        } catch (ProxoolException e) {
            // Nothing is recorded in the map on failure, so the next call attempts registration
            // again.
            throw new EHRuntimeException("Unable to register the pool for ["
                    + poolName + "]", e);
        }
    }

    /**
     * Returns the key identifying this connection's pool.
     */
    public String getPoolKey() {
        // The pool name doubles as the key into poolNamesMap.
        return getPoolName();
    }

    /**
     * @param poolName
     * @param driverName
     * @param url
     * @return String
     */
    private static String getPoolKey(String poolName, String driverName,
            String url) {
        // Example: alias "magmadbpool1", driver "<driver>", url "<url>" gives
        // "proxool.magmadbpool1:<driver>:<url>".
        if(!StringUtils.isNull(poolName)) {
            return PROXOL_PREFIX + "." + poolName + ":" + driverName + ":" + url;
        }
        return null;
    }

    /**
     * Gets the connection from the proxol pool.
     * 
     * @return - <code>Connection</code> instance.
     * @throws SQLException
     */
    public Connection getConnection() throws SQLException {
        Connection conn = null;
        String poolName = getPoolKey();
        // Unlocked read of the synchronized map; the common case, a pool already registered, skips
        // the class lock entirely.
        String registeredPoolName = (String) poolNamesMap.get(poolName);
        if(registeredPoolName == null) {
            registeredPoolName = initializePool(poolName, getDriverName(),
                    getDbURL(), getProxoolPoolProperties());
        }
        // Returns null rather than throwing when no alias is known; callers need to check for
        // null.
        if(StringUtils.isNull(registeredPoolName)) {
            return null;
        }
        // The URL is rebuilt from the alias, so the driver and URL must match the values the pool
        // was registered with.
        conn = DriverManager.getConnection(getPoolKey(registeredPoolName,
                getDriverName(), getDbURL()), getUserName(), getPassword());
        if(Logger.isDebugEnabled(ProxolConnection.class)) {
            Logger.debug("created connection.." + conn, ProxolConnection.class);
        }
        return conn;
    }

    /**
     * Closes the Pool based on the poolName.
     */
    public void shutDownPool() {
        String poolName = getPoolKey();
        try {
            if(poolNamesMap != null) {
                String registeredPoolName = (String) poolNamesMap.get(poolName);
                if(registeredPoolName != null) {
                    // The second argument, 10, is the delay value handed to Proxool's
                    // removeConnectionPool.
                    ProxoolFacade.removeConnectionPool(registeredPoolName, 10);
                }
            }
        } catch (ProxoolException e) {
            // Proxool errors are only logged, while any other throwable is wrapped and rethrown;
            // the finally block runs in both cases.
            Logger.error("Error[" + e.getLocalizedMessage()
                    + "] occurred while removing the connection pool for ["
                    + poolName + "]", ProxolConnection.class, e);
        } catch (Throwable th) {
            throw new EHRuntimeException("Exception ["
                    + th.getLocalizedMessage()
                    + "] occurred while closing the pool [" + poolName + "]", th);
        } finally {
            if(poolNamesMap != null) {
                // The entry is always removed, even after a failure, so the next getConnection
                // re-registers the pool.
                poolNamesMap.remove(poolName);
            }
        }
    }

    /**
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        Properties props1 = new Properties();
        // Nested Properties passed under "database.cp.customproperties" end up as the custom
        // properties merged last in getProxoolPoolProperties.
        props1.put("proxool.statistics", "5s,30s");
        props1.put("proxool.statistics-log-level", "DEBUG");

        Properties props = new Properties();
        props.put("database.driver", "com.mysql.jdbc.Driver");
        props.put("database.url", "jdbc:mysql://localhost:3306/sampledb");
        props.put("database.username", "dbuser");
        props.put("database.password", "<password>");
        props.put("database.cp.maxactive", "8");
        props.put("database.cp.minidle", "0");
        props.put("database.cp.customproperties", props1);

        // The factory is asked for connection type 3 with the database settings above, and the
        // result is cast to BaseDBConnect.
        final BaseDBConnect dbConnect = (BaseDBConnect) DBConnectionFactory
        .getDBConnectionClass(3, props);
        final HashSet connSet = new HashSet();
        // Twenty threads, each borrowing and closing a connection ten times with a one-second
        // pause in between, all share one pool.
        for (int i = 0; i < 20; i++) {
            new Thread(new Runnable() {
                public void run() {
                    for (int i = 0; i < 10; i++) {
                        try {
                            DBAccess access = new DBAccess(dbConnect, false);
                            System.out.println(access.getConnection());
                            // Takes the text between the first "(" and the first ")" of the
                            // connection's string form, so the set size printed below counts the
                            // distinct connections seen.
                            String connStr = access.getConnection().toString().substring(
                                    access.getConnection().toString().indexOf("(") + 1,
                                    access.getConnection().toString().indexOf(")"));
                            connSet.add(connStr);
                            // Closing hands the connection back to the pool, keeping it available
                            // for the other threads.
                            access.getConnection().close();
                            Thread.sleep(1000);
                            System.out.println(connSet.size());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

}

package com.obrerex.dbutils;

import java.util.Properties;

/*******************************************************************************
 * Employs a simpleFactory pattern to obtain one of the connection depending on
 * the connection type. Four different connection types are obtained from this
 * factory.
 * <ul>
 * <li> Raw connection (CONNECTION_TYPE_RAW)
 * <li> Pooled Connection (CONNECTION_TYPE_POOLED)
 * <li> ProxolConnection (CONNECTION_TYPE_PROXOL)
 * <li> JNDI Connection (CONNECTION_TYPE_JNDI)
 * </ul>
 *
 ******************************************************************************/

public class DBConnectionFactory {

  /**
   * Used to create the <code>ConnectToDB</code> object.
   */
  public static final int CONNECTION_TYPE_RAW = 1;

  /**
   * Used to create the <code>PooledConnection</code> object.
   */
  public static final int CONNECTION_TYPE_POOLED = 2;

  /**
   * Used to create the <code>ProxolConnection</code> object.
   */
  public static final int CONNECTION_TYPE_PROXOL = 3;

  /**
   * Used to create the <code>JNDIConnection</code> object.
   */
  public static final int CONNECTION_TYPE_JNDI = 4;

  /*****************************************************************************
   * Creates the connection class corresponding to the given connection type.
   * Unknown types create a <code>ProxolConnection</code>.
   *
   *
   * @param connectionType
   *          - CONNECTION_TYPE_POOLED for PooledConnection, CONNECTION_TYPE_RAW
   *          for ConnectToDB
   *
   * @param connectionProps
   *          the path of the properties file.
   *
   * @return Returns the connection class corresponding to the given connection
   *         type.
   *
   ****************************************************************************/
  public static IDBConnect getDBConnectionClass(
    int connectionType,
    String connectionProps
  ) {
    switch (connectionType) {
      case CONNECTION_TYPE_RAW:
        return new ConnectToDB(connectionProps);
      case CONNECTION_TYPE_POOLED:
        return new PooledConnection(connectionProps);
      case CONNECTION_TYPE_PROXOL:
        return new ProxolConnection(connectionProps);
      case CONNECTION_TYPE_JNDI:
        return new JNDIConnection(connectionProps);
      default:
        return new ProxolConnection(connectionProps);
    }
  }

  /*****************************************************************************
   * Creates the connection class corresponding to the given connection type.
   *
   *
   * @param connectionType
   *          - CONNECTION_TYPE_POOLED for PooledConnection, CONNECTION_TYPE_RAW
   *          for ConnectToDB
   *
   * @param properties
   *          the properties that contains the connection information.
   *
   * @return the IDBConnect object of the connection type.
   *
   ****************************************************************************/
  public static IDBConnect getDBConnectionClass(
    int connectionType,
    Properties properties
  ) {
    switch (connectionType) {
      case CONNECTION_TYPE_RAW:
        return new ConnectToDB(properties);
      case CONNECTION_TYPE_POOLED:
        return new PooledConnection(properties);
      case CONNECTION_TYPE_PROXOL:
        return new ProxolConnection(properties);
      case CONNECTION_TYPE_JNDI:
        return new JNDIConnection(properties);
      default:
        return new ProxolConnection(properties);
    }
  }

  /*****************************************************************************
   * Creates the connection class corresponding to the given connection type.
   *
   *
   * @param connectionType
   *          - CONNECTION_TYPE_POOLED for PooledConnection, CONNECTION_TYPE_RAW
   *          for ConnectToDB
   *
   * @param dbURL
   *          The JDBC URL to connect to the database.
   *
   * @param userName
   *          the database user to create connection
   *
   * @param password
   *          the database password to connect
   *
   * @param driverName
   *          the class name of the JDBC driver
   *
   * @return the <code>IDBConnect</code> object of the connection type.
   *
   ****************************************************************************/
  public static IDBConnect getDBConnectionClass(
    int connectionType,
    String dbURL,
    String userName,
    String password,
    String driverName
  ) {
    return getDBConnectionClass(connectionType, dbURL, userName, password,
      driverName, null);
  }

  /*****************************************************************************
   * Creates the connection class corresponding to the given connection type.
   *
   *
   * @param connectionType
   *          - CONNECTION_TYPE_POOLED for PooledConnection, CONNECTION_TYPE_RAW
   *          for ConnectToDB
   *
   * @param dbURL
   *          The JDBC URL to connect to the database.
   *
   * @param userName
   *          the database user to create connection
   *
   * @param password
   *          the database password to connect
   *
   * @param driverName
   *          the class name of the JDBC driver
   *
   * @param connectionProperties
   *          properties that are to be used while creating the connection
   *
   * @return the <code>IDBConnect</code> object of the connection type.
   *
   ****************************************************************************/
  public static IDBConnect getDBConnectionClass(
    int connectionType,
    String dbURL,
    String userName,
    String password,
    String driverName,
    Properties connectionProperties
  ) {
    switch (connectionType) {
      case CONNECTION_TYPE_RAW:
        return new ConnectToDB(driverName, dbURL, userName, password,
          connectionProperties);
      case CONNECTION_TYPE_POOLED:
        return new PooledConnection(driverName, dbURL, userName, password,
          connectionProperties);
      case CONNECTION_TYPE_PROXOL:
        return new ProxolConnection(driverName, dbURL, userName, password,
          connectionProperties);
      default:
        return new ProxolConnection(driverName, dbURL, userName, password,
          connectionProperties);
    }
  }

  /*****************************************************************************
   * Creates the JNDI connection class for the given name.
   *
   *
   * @param jndiName
   *          the name that is to be connected to via jndi(Initial Context)
   *
   * @return the <code>IDBConnect</code> object created by
   *         {@link JNDIConnection#JNDIConnection(String)}.
   *
   ****************************************************************************/
  public static IDBConnect getJNDIConnectionClass(String jndiName) {
    return new JNDIConnection(jndiName);
  }

  /*****************************************************************************
   * Creates the JNDI connection class for the given name.
   *
   *
   * @param jndiName
   *          the name that is to be connected to via jndi(Initial Context)
   *
   * @param useDataSource
   *          <code>true</code> creates the DataSource object and tries to get
   *          the connection via that
   *
   * @return the <code>IDBConnect</code> object created by
   *         {@link JNDIConnection#JNDIConnection(String, boolean)}.
   *
   ****************************************************************************/
  public static IDBConnect getJNDIConnectionClass(
    String jndiName,
    boolean useDataSource
  ) {
    return new JNDIConnection(jndiName, useDataSource);
  }

}

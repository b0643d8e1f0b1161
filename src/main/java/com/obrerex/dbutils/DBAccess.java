package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.ArrayUtils;
import com.obrerex.util.Logger;
import com.obrerex.util.StringUtils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;

/*******************************************************************************
 * Implementation of this class provides the following features
 * <ul>
 * <li> Creation of database connections <i>(Connection, Statement,
 * PreparedStatement etc.)</i>
 * <li> Providing metadata information.
 * <li> Converting the queries into a {@link DBResults} object.
 * <li> Executing the queries.
 * </ul>
 *
 ******************************************************************************/
public class DBAccess {

  /** The error code to return in case of an exception during an execute */
  public static final int EXECUTE_ERROR = 1000000;

  /** Value that represents unlimited value for <code>maxRows</code> */
  private static final int ROWS_UNLIMITED = 0;

  /** The current database connection */
  private Connection connection = null;

  /** The last statement created by this object */
  private Statement statement = null;

  /** The last result set created by this object */
  private ResultSet resultSet = null;

  /** The last prepared statement created by this object */
  private PreparedStatement pstmt = null;

  /** The connection provider */
  private IDBConnect dbConnect = null;

  /** Flag to indicate if the connection is closed after each call */
  private boolean isCloseConnection = true;

  /**
   * The name of the column where the column name is stored inside Meta Data.
   */
  private static final String DATA_COLUMN_NAME = "COLUMN_NAME";

  /**
   * The name of the column where the table name is stored inside Meta Data.
   */
  private static final String METADATA_TABLE_NAME = "TABLE_NAME";

  /**
   * The name of the column where the table type is stored inside Meta Data.
   */
  private static final String METADATA_TABLE_TYPE = "TABLE_TYPE";

  /** The table types for which the metadata is to be retrieved */
  private static final String[] DEFAULT_TABLE_TYPES = { "TABLE", "VIEW" };

  /**
   * The first part of the query to be used to retrieve the columns/table names.
   */
  private static final String PREFIX_SELECT_QUERY = "select * from ";

  /*****************************************************************************
   * Instantiates a new dB access.
   *
   *
   * @param dbConnect
   *          the db connect
   *
   ****************************************************************************/
  public DBAccess(IDBConnect dbConnect) {
    this.dbConnect = dbConnect;
  }

  /*****************************************************************************
   * Instantiates a new dB access.
   *
   *
   * @param connect
   *          the connect
   * @param closeConnection
   *          the close connection
   *
   ****************************************************************************/
  public DBAccess(IDBConnect connect, boolean closeConnection) {
    this(connect);
    setCloseConnection(closeConnection);
  }

  /*****************************************************************************
   * Checks if is flag to indicate if the database connection has to be cleared
   * for all the calls or have to do it only for the calls which use the method
   * <code>getConnection()</code>.
   *
   *
   * @return the flag to indicate if the connection has to be closed
   *
   ****************************************************************************/
  public boolean isCloseConnection() {
    return this.isCloseConnection;
  }

  /*****************************************************************************
   * To set the flag to indicate if the database connection has to be cleared
   * for all the calls or have to do it only for the calls which use the method
   * <code>getConnection()</code>.
   *
   *
   * @param isCloseConnection
   *          the new flag to indicate if the connection has to be closed
   *
   ****************************************************************************/
  public void setCloseConnection(boolean isCloseConnection) {
    this.isCloseConnection = isCloseConnection;
  }

  /*****************************************************************************
   * Gets the iD bConnect object which was used to create this object
   *
   *
   * @return database connection object which was used to create this object
   *
   ****************************************************************************/
  public IDBConnect getDBConnect() {
    return this.dbConnect;
  }

  /*****************************************************************************
   * Creates a <code>Statement</code> object for sending SQL statements to the
   * database.
   *
   *
   * @return the a new <code>Statement</code> object
   *
   * @throws SQLException
   *           the SQL exception
   *
   ****************************************************************************/
  public Statement createStatement() throws SQLException {
    Statement statement = null;
    try {
      createConnection();
      statement = this.connection.createStatement();
    } catch (SQLException e) {
      if (this.isCloseConnection) {
        throw e;
      } else {
        this.close(this.connection);
        createConnection();
        statement = this.connection.createStatement();
      }
    }
    return statement;
  }

  /*****************************************************************************
   * Creates a read only <code>Statement</code> object for sending SQL
   * statements to the database.
   *
   * @return the a new read only <code>Statement</code> object
   *
   * @throws SQLException
   *           the SQL exception
   ****************************************************************************/
  public Statement createReadOnlyStatement() throws SQLException {
    return createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
      ResultSet.CONCUR_READ_ONLY);
  }

  /*****************************************************************************
   * Creates a <code>Statement</code> object that will generate
   * <code>ResultSets</code> with the given type and concurrency. This method
   * is the same as the <code>createStatement</code> method above, but it
   * allows the default result set type and concurrency to be overridden.
   *
   *
   * @return the a new <code>Statement</code> object
   *
   * @throws SQLException
   *           the SQL exception
   *
   ****************************************************************************/
  public Statement createStatement(
    int resultSetType,
    int resultSetConcurrency
  ) throws SQLException {
    Statement statement = null;
    try {
      createConnection();
      statement = connection.createStatement(resultSetType,
        resultSetConcurrency);
    } catch (SQLException e) {
      if (isCloseConnection) {
        throw e;
      } else {
        close(this.connection);
        createConnection();
        statement = connection.createStatement();
      }
    }
    return statement;
  }

  /*****************************************************************************
   * Creates a <code>Statement</code> object for sending SQL statements to the
   * database. This method is the same as the <code>createStatement</code>
   * method above, but it allows the default result set type, result set
   * concurrency type and result set holdability to be overridden.
   *
   *
   * @return the a new <code>Statement</code> object
   *
   * @throws SQLException
   *           the SQL exception
   *
   ****************************************************************************/
  public Statement createStatement(
    int resultSetType,
    int resultSetConcurrency,
    int resultSetHoldability
  ) throws SQLException {
    Statement statement = null;
    try {
      createConnection();
      statement = connection.createStatement(resultSetType,
        resultSetConcurrency, resultSetHoldability);
    } catch (SQLException e) {
      if (isCloseConnection) {
        throw e;
      } else {
        close(this.connection);
        createConnection();
        statement = connection.createStatement();
      }
    }
    return statement;
  }

  /*****************************************************************************
   * Creates a <code>PreparedStatement</code> object for sending SQL statements
   * to the database
   *
   *
   * @param sql
   *          the query to be send
   *
   * @return the prepared statement
   *
   * @throws SQLException
   *           the SQL exception
   *
   ****************************************************************************/
  public PreparedStatement createPreparedStatement(String sql)
    throws SQLException {
    createConnection();
    this.pstmt = this.connection.prepareStatement(sql);
    return this.pstmt;
  }

  /**
   * Creates a <code>PreparedStatement</code> object for sending SQL statements
   * to the database. This method is the same as the <code>prepareStatement</code> method
   * above, but it allows the default result set type and concurrency to be
   * overridden.
   *
   * @param resultSetType
   *          a result set type; one of <code>ResultSet.TYPE_FORWARD_ONLY</code>
   *          , <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>, or <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>
   * @param resultSetConcurrency
   *          a concurrency type; one of <code>ResultSet.CONCUR_READ_ONLY</code> or
   *          <code>ResultSet.CONCUR_UPDATABLE</code>
   *
   * @return a new PreparedStatement object containing the pre-compiled SQL
   *         statement that will produce <code>ResultSet</code> objects with the
   *         given type and concurrency
   *
   * @exception SQLException
   *              if a database access error occurs this method is called on a
   *              closed connection
   *
   */
  public PreparedStatement createPreparedStatement(
    String sql,
    int resultSetType,
    int resultSetConcurrency
  ) throws SQLException {
    createConnection();
    this.pstmt = connection.prepareStatement(sql, resultSetType,
      resultSetConcurrency);
    return this.pstmt;
  }

  /*****************************************************************************
   * Creates a <code>PreparedStatement</code> object for sending SQL statements
   * to the database. This method is the same as the
   * <code>createPreparedStatement</code> method above, but it allows the
   * default result set type, concurrency, and holdability to be overridden.
   *
   *
   * @param sql
   *          the query to be prepared.
   *
   * @param resultSetType
   *          one of the following <code>ResultSet</code> constants: <code>ResultSet.TYPE_FORWARD_ONLY</code>,
   *          <code>ResultSet.TYPE_SCROLL_INSENSITIVE</code>, or <code>ResultSet.TYPE_SCROLL_SENSITIVE</code>.
   * @param resultSetConcurrency
   *          one of the following <code>ResultSet</code> constants: <code>ResultSet.CONCUR_READ_ONLY</code>
   *          or <code>ResultSet.CONCUR_UPDATABLE</code>.
   *
   * @param resultSetHoldability
   *          one of the following <code>ResultSet</code> constants:
   *          <code>ResultSet.HOLD_CURSORS_OVER_COMMIT</code> or <code>ResultSet.CLOSE_CURSORS_AT_COMMIT</code>.
   *
   * @return the prepared statement
   *
   * @throws SQLException
   *           the SQL exception
   *
   ****************************************************************************/
  public PreparedStatement createPreparedStatement(
    String sql,
    int resultSetType,
    int resultSetConcurrency,
    int resultSetHoldability
  ) throws SQLException {
    createConnection();
    this.pstmt = connection.prepareStatement(sql, resultSetType,
      resultSetConcurrency, resultSetHoldability);
    return this.pstmt;
  }

  /*****************************************************************************
   * Tries to create a connection. It attempts to create the connection only
   * once, i.e. if an open connection has been already established, then that
   * connection is reused.
   *
   ****************************************************************************/
  private void createConnection() {
    try {
      long timeNow = (new Date()).getTime();
      if (this.connection == null || this.connection.isClosed()) {
        this.connection = dbConnect.getConnection();
      }
      if (Logger.isDebugEnabled(DBAccess.class)) {
        long functionTime = ((new Date()).getTime()) - timeNow;
        Logger.debug("Time taken to create the connection = " + functionTime,
          DBAccess.class);
      }
    } catch (SQLException e) {
      throw new EHRuntimeException("Error [" + e.getLocalizedMessage() +
        "] occurred while creating the database connection", e);
    }
  }

  /*****************************************************************************
   * To check whether the the required database connection can be established
   * or not
   *
   *
   * @return <code>true</code> if the database connection is available,
   *         otherwise <code>false</code>
   *
   ****************************************************************************/
  public boolean validate() {
    boolean status = false;
    try {
      status = getConnection() != null;
    } catch (Throwable e) {
      Logger.error("Error [" + e.getLocalizedMessage() +
        "] occurred while validating the connection", DBAccess.class, e);
    } finally {
      close();
      /*
       * A call to "close()" method is fine here, as we want to discard any
       * connection which is created during this check
       */
    }
    return status;
  }

  /*****************************************************************************
   * Gets the connection object of the database to be connected.
   *
   *
   * @return connection object.
   *
   ****************************************************************************/
  public Connection getConnection() {
    // createConnection replaces a missing or closed connection
    createConnection();
    return connection;
  }

  /*****************************************************************************
   * To return the name of the tables in the currently connected database.
   *
   *
   * @return The list of table names in the current database
   *
   ****************************************************************************/
  public String[] getTableNames() {
    return getMetaData(null, null, null, null, METADATA_TABLE_NAME);
  }

  /**
   * Retrieves the Table names from the given database
   *
   * @param connection
   * @return
   */
  public static String[] getTableNames(Connection connection) {
    return getMetaData(null, null, null, null, METADATA_TABLE_NAME, connection);
  }

  /*****************************************************************************
   * To return the names of the columns of the given table.
   *
   *
   * @param table
   *          the table whose columns are to be retrieved
   *
   * @return the list of column names for the given table
   *
   ****************************************************************************/
  public String[] getColumnNames(String table) {
    String columns[] = null;
    try {
      columns = getColumnNames(getConnection(), table);
    } finally {
      closeConnection();
    }
    return columns;
  }

  /**
   * Retrieves the Columns of a table
   *
   * @param connection
   * @param table
   * @return
   */
  public static String[] getColumnNames(Connection connection, String table) {
    ResultSet resultSet = null;
    ArrayList columnsList = null;
    try {
      // Get the Meta Data object
      DatabaseMetaData meta = connection.getMetaData();
      resultSet = meta.getColumns(null, null, table, null);
      columnsList = new ArrayList();
      // Get the columns and add them into the list
      while (resultSet.next()) {
        columnsList.add(resultSet.getString(DATA_COLUMN_NAME));
      }
    } catch (Exception e) {
      Logger.error("getColumnNames() - Error while getting the column names" +
        " for [" + table + "]", DBAccess.class, e);
    } finally {
      close(resultSet);
    }
    return (columnsList == null) ? null : (String[]) columnsList
      .toArray(new String[columnsList.size()]);
  }

  /*****************************************************************************
   * To return the name of the columns of the given table. This method is
   * different from
   * {@link com.obrerex.dbutils.DBAccess#getColumnNames(String)} in
   * a sense that this method builds a query and uses it to retrieve the column
   * names from the resultset's metadata.
   *
   *
   * @param tableName
   *          to retrieve the column names of.
   *
   * @return the the list of the column names for the given table
   *
   ****************************************************************************/
  public String[] getTableColumnNames(String tableName) {
    String columns[] = null;
    if (!StringUtils.isNull(tableName)) {
      String query = PREFIX_SELECT_QUERY + tableName;
      columns = getColumnNamesByQuery(query);
    }
    return columns;
  }

  /*****************************************************************************
   * To retrieve the retuls object which conatains the meta data (Column names
   * or their types or the length) information.
   *
   *
   * @param resultsBy
   *          either the query or table itself which one to be used to retrieve
   *          the information from.
   *
   * @param isQuery
   *          <code>true</code> if the <code>resultsBy</code> is to be a query
   *          , <code>false</code> otherwise.
   *
   * @return the resultset of the column names described by this meta data
   *         result with either table or query.
   *
   ****************************************************************************/
  public DBResults getColumnMetaDataResults(String resultsBy, boolean isQuery) {
    if (!StringUtils.isNull(resultsBy)) {
      if (isQuery) {
        return getColumnMetaDataResultsByQuery(resultsBy);
      }
      return getTableColumnMetaDataResults(resultsBy);
    }
    return null;
  }

  /*****************************************************************************
   * To return the name of the columns. This method builds the given query and
   * executes it and retruns back the resultset's metadata information about
   * the columns.
   *
   *
   * @param resultsBy
   *          (query or the table name) to use to get the meta data.
   *
   * @param isQuery
   *          <code>true</code> if the <code>resultsBy</code> is to be a query
   *          , <code>false</code> otherwise.
   *
   * @return the list of column names described by this meta data.
   *
   ****************************************************************************/
  public String[] getColumnNames(String resultsBy, boolean isQuery) {
    if (!StringUtils.isNull(resultsBy)) {
      if (isQuery) {
        return getColumnNamesByQuery(resultsBy);
      }
      return getTableColumnNames(resultsBy);
    }
    return null;
  }

  /*****************************************************************************
   * To retrieve the retuls object which conatains the meta data (Column names
   * or their types or the length) information.
   *
   *
   * @param table
   *          the table to use to retrieve the meta data information.
   *
   * @return the result set of the column names described by this meta data
   *         result
   *
   ****************************************************************************/
  public DBResults getTableColumnMetaDataResults(String table) {
    if (!StringUtils.isNull(table)) {
      String query = PREFIX_SELECT_QUERY + table;
      return getColumnMetaDataResultsByQuery(query);
    }
    return null;
  }

  /**
   * To return the name of the columns. This method builds the given query and
   * executes it and retruns back the resultset's metadata information about the
   * columns.
   *
   *
   * @param query
   *          the query to use to get the meta data.
   *
   * @return the list of column names described by this meta data.
   *
   ****************************************************************************/
  public String[] getColumnNamesByQuery(String query) {
    String columnNames[] = null;
    DBResults results = executeQuery(query, 1, false, false);
    // A failed query gives an error DBResults without column heads, so null is returned.
    if (results != null && results.getErrorCode() == -1) {
      columnNames = results.getColNames();
    }
    return columnNames;
  }

  /*****************************************************************************
   * To retrieve the results object which conatains the meta data (Column names
   * or their types or the length) information.
   *
   *
   * @param query
   *          the query that will be used to retrieve the meta data
   *          information.
   *
   * @return the result set of the column names described by this meta data
   *         result
   *
   ****************************************************************************/
  public DBResults getColumnMetaDataResultsByQuery(String query) {
    return executeQuery(query, 1, false, false);
  }

  /**
   * To return the names of the tables with the given table types in the
   * currently connected database.
   *
   * @param tableTypes
   *          the type of table to retrieve. For e.g.
   *          <code>ALIAS, SYNONYM, TABLE, VIEW</code>
   * @return The list of table names in the current database
   */
  public String[] getTableNames(String tableTypes[]) {
    return getMetaData(null, null, null, tableTypes, METADATA_TABLE_NAME);
  }

  /**
   * To return the values of the given metadata column for the tables of the
   * default table types in the currently connected database.
   *
   * @param metadataColumn
   *          the metadata column to retrieve
   * @return The list of values of the metadata column
   */
  public String[] getMetaData(String metadataColumn) {
    return getMetaData(null, null, null, null, metadataColumn);
  }

  /**
   * To return the values of the given metadata column for the tables with the
   * given table types in the currently connected database.
   *
   * @param metadataColumn
   *          the metadata column to retrieve
   * @param tableTypes
   *          the type of table to retrieve. For e.g.
   *          <code>ALIAS, SYNONYM, TABLE, VIEW</code>
   * @return The list of values of the metadata column
   */
  public String[] getMetaData(String metadataColumn, String tableTypes[]) {
    return getMetaData(null, null, null, tableTypes, metadataColumn);
  }

  /**
   * To return the values of the given metadata column for the matching tables
   * in the currently connected database.
   *
   * @param tableTypes
   *          the type of table to retrieve. For e.g.
   *          <code>ALIAS, SYNONYM, TABLE, VIEW</code>
   * @return The list of values of the metadata column
   */
  public String[] getMetaData(
    String catalog,
    String schemaPattern,
    String tableNamePattern,
    String tableTypes[],
    String metadataColumn
  ) {
    try {
      return getMetaData(catalog, schemaPattern, tableNamePattern, tableTypes,
        metadataColumn, getConnection());
    } finally {
      closeConnection();
    }
  }

  public static String[] getMetaData(
    String catalog,
    String schemaPattern,
    String tableNamePattern,
    String tableTypes[],
    String metadataColumn,
    Connection connection
  ) {
    ResultSet resultSet = null;
    try {
      // Initialize the table types with the default value if left blank
      if ((tableTypes == null) || (tableTypes.length == 0)) {
        tableTypes = DEFAULT_TABLE_TYPES;
      }
      ArrayList metaData = new ArrayList();
      DatabaseMetaData meta = connection.getMetaData();
      if (meta != null) {
        resultSet = meta.getTables(catalog, // The catalog
          schemaPattern, // The schema
          tableNamePattern, // The table name pattern
          tableTypes); // The types of the Table

        if (resultSet != null) {
          while (resultSet.next()) {
            // Add the value of the metadata column into the list.
            metaData.add(resultSet.getString(metadataColumn));
          }
        }
      }
      // Convert the list into corresponding array
      return (String[]) metaData.toArray(new String[metaData.size()]);
    } catch (SQLException e) {
      throw new EHRuntimeException("Error [" + e.getLocalizedMessage() +
        "] occurred while retrieving the metadata =[" + metadataColumn + "]", e);
    }
  }

  /*****************************************************************************
   * Converts the <code>ResultSet</code> object created by a standard database
   * query into ResultSet object.
   *
   *
   * @param query
   *          Sql query to be executed for getting the results.
   *
   * @return the instance of <code>DBResults</code> object containing all the
   *         rows in the ResultSet
   *
   ****************************************************************************/
  public DBResults executeQuery(String query) {
    return executeQuery(query, ROWS_UNLIMITED, true, false);
  }

  /**
   * To convert the <code>ResultSet</code> object created by a standard database
   * query into ResultSet object.
   *
   * @param query
   *          Sql query to be executed for getting the results.
   *
   * @return the instance of <code>DBResults</code> object containing all the
   *         rows in the ResultSet
   */
  public DBResults executeQuery(
    String query,
    boolean closeAfterExecution,
    boolean isReadOnly
  ) {
    return executeQuery(query, ROWS_UNLIMITED, closeAfterExecution, isReadOnly);
  }

  /*****************************************************************************
   * Converts the <code>ResultSet</code> object created by a standard database
   * query into ResultSet object.
   *
   *
   * @param query
   *          to be executed
   *
   * @return the instance of <code>DBResults</code> object containing all the
   *         rows in the ResultSet
   *
   ****************************************************************************/
  public DBResults executeQuery(
    String query,
    boolean closeAfterExecution
  ) {
    return executeQuery(query, ROWS_UNLIMITED, closeAfterExecution, false);
  }

  /**
   * Converts the <code>ResultSet</code> object created by a standard database
   * query into ResultSet object.
   *
   * @param query
   *          Sql query to be executed for getting the results.
   * @param maxRows
   *          - Maximum number of rows that we need in the <code>DBResults</code>
   *          object. This is very useful when we pass this as 1, to obtain the
   *          results from the database quickly.
   *
   * @return the instance of <code>DBResults</code> object
   */
  public DBResults executeQuery(String query, int maxRows) {
    return executeQuery(query, maxRows, true, false);
  }

  /**
   * Converts the <code>ResultSet</code> object created by a standard database
   * query into ResultSet object.
   *
   * @param query
   *          Sql query to be executed for getting the results.
   * @param maxRows
   *          - Maximum number of rows that we need in the <code>DBResults</code>
   *          object. This is very useful when we pass this as 1, to obtain the
   *          results from the database quickly.
   *
   * @return the instance of <code>DBResults</code> object
   */
  public DBResults executeQuery(
    String query,
    int maxRows,
    boolean closeAfterExecution,
    boolean isReadOnly
  ) {
    DBResults dbResults = null;
    if (!StringUtils.isNull(query)) {
      try {
        long timeNow = (new Date()).getTime();
        if (isReadOnly) {
          statement = createReadOnlyStatement();
        } else {
          statement = createStatement();
        }
        if (maxRows > 0) {
          try {
            statement.setMaxRows(maxRows);
          } catch (Throwable e) {
            Logger.error("Error [" + e.getLocalizedMessage() +
              "] occurred while calling setMaxRows", DBAccess.class);
            return dbResults;
          }
        }
        if (Logger.isDebugEnabled(DBAccess.class)) {
          Logger.debug("To create the statement " + ((new Date()).getTime() -
            timeNow), DBAccess.class);
        }
        timeNow = (new Date()).getTime();
        resultSet = statement.executeQuery(query);
        if (Logger.isDebugEnabled(DBAccess.class)) {
          Logger.debug("To execute the query [" + query + "]" +
            ((new Date()).getTime() - timeNow), DBAccess.class);
        }
        timeNow = (new Date()).getTime();
        dbResults = new DBResults(resultSet, closeAfterExecution);
        if (Logger.isDebugEnabled(DBAccess.class)) {
          Logger.debug("To build the result set " +
            ((new Date()).getTime() - timeNow), DBAccess.class);
        }
      } catch (SQLException e) {
        Logger.error("executeQuery(String)", DBAccess.class, e);
        dbResults = setErrorCode(dbResults, e);
      } finally {
        if (closeAfterExecution) {
          close();
        }
      }
    } else {
      throw new IllegalArgumentException("The given query is null ");
    }
    return dbResults;
  }

  /**
   * Function to execute a SQL. For SELECT statements, calling executeQuery()
   * is preferable
   *
   * @param query
   *          - Query to be executed. This query can be any of the following
   *          SQL's - INSERT, UPDATE, DELETE or SELECT
   * @return <code>DBResults</code> containing the error information if the
   *         execution failed
   */
  public DBResults execute(String query) {
    return execute(query, ROWS_UNLIMITED);
  }

  /**
   * Function to execute a SQL. For SELECT statements, calling executeQuery()
   * is preferable
   *
   * @param query
   *          - Query to be executed. This query can be any of the following
   *          SQL's - INSERT, UPDATE, DELETE or SELECT
   * @return <code>DBResults</code> containing the error information if the
   *         execution failed
   */
  public DBResults execute(String query, int maxRows) {
    DBResults result = new DBResults();
    if (!StringUtils.isNull(query)) {
      try {
        statement = createStatement();
        if (maxRows > 0) {
          statement.setMaxRows(maxRows);
        }
        statement.execute(query);
        commitUnlessAutoCommit();
      } catch (SQLException e) {
        Logger.error("execute(String)", DBAccess.class, e);
        result = setErrorCode(result, e);
      } finally {
        close();
      }
    } else {
      throw new IllegalArgumentException("The given query is not a valid " +
        "SQL query ");
    }
    return result;
  }

  /*****************************************************************************
   * Executes a batch of queries. The return value indicates which query
   * resulted in an error.
   *
   *
   * @param dbQueries
   *          the query to be executed.
   *
   * @return the array of dB results
   *
   ****************************************************************************/
  public DBResults[] execute(String[] dbQueries) {
    DBResults[] results = null;
    int queryCount = ArrayUtils.getLength(dbQueries);
    if (queryCount > 0) {
      int[] counts = null;
      try {
        statement = createStatement();
        for (int i = 0; i < queryCount; i++) {
          statement.addBatch(dbQueries[i]);
          if (StringUtils.isNull(dbQueries[i])) {
            throw new IllegalArgumentException("The query array contains " +
              "null entries ");
          }
        }
        counts = statement.executeBatch();
        commitUnlessAutoCommit();
      } catch (SQLException e) {
        throw new EHRuntimeException(e);
      } finally {
        close();
      }
      results = new DBResults[queryCount];
      for (int i = 0; i < queryCount; i++) {
        results[i] = new DBResults(counts[i]);
        if (counts[i] == Statement.EXECUTE_FAILED) {
          // The error code which is less than zero is used to define the type
          // of exception
          results[i].setErrorCode(counts[i]);
        }
      }
    }
    return results;
  }

  /*****************************************************************************
   * Executes the given query which is one of the update queries (INSERT,
   * UPDATE or DELETE )
   *
   *
   * @param query
   *          the query to be execute (INSERT, UPDATE or DELETE )
   *
   * @return the number of rows inserted/deleted or updated
   *
   ****************************************************************************/
  public DBResults executeUpdate(String query) {
    if ((query == null) || (query.trim().equals("")) ||
      ((!query.trim().toUpperCase().startsWith("INSERT")) &&
        (!query.trim().toUpperCase().startsWith("UPDATE")) && (!query.trim()
        .toUpperCase().startsWith("DELETE")))) {
      throw new IllegalArgumentException("The query to be executed has to be" +
        " one of INSERT, UPDATE or DELETE queries");
    }
    int result = 0;
    DBResults dbResults = null;
    try {
      statement = createStatement();
      result = statement.executeUpdate(query);
      commitUnlessAutoCommit();
      if (Logger.isDebugEnabled(DBAccess.class)) {
        Logger.debug("Executing query..: " + query + " \nresult = " + result,
          DBAccess.class);
      }
      dbResults = new DBResults(result);
    } catch (SQLException e) {
      Logger.error("executeUpdate(String)", DBAccess.class, e);
      dbResults = setErrorCode(dbResults, e);
    } finally {
      close();
    }
    return dbResults;
  }

  /*****************************************************************************
   * This method is useful for executing an Insert or Update query which takes
   * more data than can be send as a string. The query is prepared once and
   * executed for each row of values.
   *
   *
   * @param query
   *          The value to be inserted or updated on the database
   *
   * @param values
   *          The rows of values to be bound to the parameters of the query.
   *
   * @return the number of rows inserted or updated
   *
   ****************************************************************************/
  public DBResults[] executeUpdate(String query, Object values[][]) {
    if ((query == null) || (query.trim().equals("")) ||
      ((!query.trim().toUpperCase().startsWith("INSERT")) &&
        (!query.trim().toUpperCase().startsWith("UPDATE")) && (!query.trim()
        .toUpperCase().startsWith("DELETE")))) {
      throw new IllegalArgumentException("The query to be executed has to be" +
        " one of INSERT, UPDATE or DELETE queries");
    }
    int valuesLength = ArrayUtils.getLength(values);
    if ((valuesLength == 0) && (Logger.isInfoEnabled(DBAccess.class))) {
      Logger.info("executeUpdate() - No values to insert", DBAccess.class);
    }
    DBResults[] dbResults = new DBResults[valuesLength];
    try {
      int result = 0;
      createConnection();
      pstmt = connection.prepareStatement(query);
      for (int i = 0; i < valuesLength; i++) {
        int colValuesLength = ArrayUtils.getLength(values[i]);
        for (int j = 0; j < colValuesLength; j++) {
          pstmt.setObject(j + 1, values[i][j]);
        }
        result = pstmt.executeUpdate();
        dbResults[i] = new DBResults(result);
      }
      commitUnlessAutoCommit();
    } catch (SQLException e) {
      throw new EHRuntimeException(e);
    } finally {
      close();
    }
    return dbResults;
  }

  /**
   * Commits the writes made on the connection when it does not commit them itself.
   */
  private void commitUnlessAutoCommit() throws SQLException {
    if (!connection.getAutoCommit()) {
      connection.commit();
    }
  }

  /*****************************************************************************
   * Closes the connection
   *
   *
   * @param connection
   *          the connection to be closed
   *
   * @see com.obrerex.dbutils.IDBConnect#closeConnection(Connection
   *      connection)
   *
   ****************************************************************************/
  public void close(Connection connection) {
    try {
      this.dbConnect.closeConnection(connection);
    } catch (Exception e) {
      Logger.error("close(Connection)", DBAccess.class, e);
    }
  }

  /*****************************************************************************
   * To close the given statement connection.
   *
   *
   * @param statement
   *          the statement to be closed
   *
   ****************************************************************************/
  public static void close(Statement statement) {
    try {
      DBUtils.close(statement);
    } catch (Exception e) {
      Logger.error("close(Statement)", DBAccess.class, e);
    }
  }

  /*****************************************************************************
   * To close the given result set connection.
   *
   *
   * @param resultSet
   *          the result set to be closed
   *
   ****************************************************************************/
  public static void close(ResultSet resultSet) {
    try {
      DBUtils.close(resultSet);
    } catch (Exception e) {
      // Ignore
    }
  }

  /*****************************************************************************
   * Closes the result set and statements, and the connection if it is to be
   * closed for each call
   *
   ****************************************************************************/
  public void close() {
    close(resultSet);
    close(pstmt);
    close(statement);
    if (isCloseConnection) {
      close(this.connection);
    }
  }

  /*****************************************************************************
   * To close the connection even if the connection is not required to be
   * closed for each call. This method is called by the methods that return
   * meta data information.
   *
   *
   * @see com.obrerex.dbutils.DBAccess#close()
   *
   ****************************************************************************/
  public void closeConnection() {
    close();
    if (!isCloseConnection) {
      close(this.connection);
    }
  }

  /*****************************************************************************
   * Sets the error code in the DBResults object corresponding to
   * SQLException's ErrorCode
   *
   *
   * @param dbResults
   *          The DBResults object
   *
   * @param e
   *          The SQLException
   *
   * @return The DBResults object populated with the error code
   *
   ****************************************************************************/
  private DBResults setErrorCode(DBResults dbResults, SQLException e) {
    if (dbResults == null) {
      dbResults = new DBResults();
    }
    if (e != null) {
      dbResults.setErrorCode(e.getErrorCode());
      dbResults.setSqlState(e.getSQLState());
      dbResults.setErrorMessage(e.getLocalizedMessage());
    }
    return dbResults;
  }

}

package com.obrerex.dbutils;

import org.apache.log4j.Logger;

/**
 * 
 * This class creates the DB classes, executes a query and returns a DBResults
 * 
 * This class takes care of executing in Batch mode as well as returning results
 * for each batch statement
 * 
 * This class removes the hassle to write DBResults,DBAccess and DBConnection
 * for each of the classes but rather provide an easy DB access method in one
 * single place
 * 
 * 
 */
public class DBExecute {
  static final Logger logger = Logger.getLogger(DBExecute.class);

  public static final int DB_INSERT = 1;

  public static final int DB_UPDATE = 2;

  public static final int DB_DELETE = 3;

  public static final int DB_SELECT = 4;

  // IDBClass object to set the dbclass
  private IDBClass dbClass = null;

  private DBAccess dbAccess = null;

  private Object[][] values = null;

  private boolean autoCloseConnection = true;

  private String propsFile = null;

  public DBExecute(String propsFile) {
    this.propsFile = propsFile;
  }

  public DBExecute(String propsFile, boolean autoCloseConnection) {
    this(propsFile);
    this.autoCloseConnection = autoCloseConnection;
  }

  public DBExecute(String propsFile, IDBClass dbClass) {
    this(propsFile);
    setDbClass(dbClass);
  }

  public DBExecute(String propsFile, IDBClass dbClass, boolean autoCloseConnection) {
    this(propsFile, dbClass);
    this.autoCloseConnection = autoCloseConnection;
  }

  /**
   * 
   * This method executes the query. It first create the query using the
   * IDBClass and runs the query and returns the results.
   * 
   * 
   * @param queryType
   *          This can have one of the following values -
   *          DBExecute.DB_INSERT , DBExecute.DB_UPDATE , DBExecute.DB_DELETE,
   *          DBExecute.DB_SELECT
   * @return DBResults It can be null based on the query type
   */
  public DBResults execute(int queryType) {
    DBResults results = null;
    String sql = null;
    /*
     * Based on query type , get the sql query string from the database class 
     * If query type does not match, then throw IllegalArgumentException
     */
    switch (queryType) {
    case DB_INSERT:
      sql = dbClass.createInsertSQL();
      break;
    case DB_UPDATE:
      sql = dbClass.createUpdateSQL();
      break;
    case DB_DELETE:
      sql = dbClass.createDeleteSQL();
      break;
    case DB_SELECT:
      sql = dbClass.createSelectSQL();
      break;
    default:
      throw new IllegalArgumentException("Query Type is not valid. It should be one of "
          + "\nDBExecute.DB_INSERT, DBExecute.DB_UPDATE"
          + ", DBExecute.DB_DELETE or DBExecute.DB_SELECT");
    }
    if (queryType != DBExecute.DB_SELECT) {
      results = executeUpdate(sql);
    }
    else {
      results = executeQuery(sql);
    }
    return results;
  }

  public DBResults executeQuery(String sql) {
    DBResults dbResults = null;
    if (sql != null) {
      createDBAccess();
      dbResults = dbAccess.executeQuery(sql);
    }
    return dbResults;
  }

  public DBResults execute(String sql) {
    DBResults dbResults = null;
    if (sql != null) {
      createDBAccess();
      dbResults = dbAccess.execute(sql);
    }
    return dbResults;
  }

  public DBResults[] execute(String[] batches) {
    createDBAccess();
    return dbAccess.execute(batches);
  }

  /**
   * 
   * This method returns the results based on query execute
   * 
   */
  public DBResults executeUpdate(String sql) {
    DBResults dbResults = null;
    if (sql != null) {
      createDBAccess();
      dbResults = dbAccess.executeUpdate(sql);
    }
    return dbResults;
  }

  private void createDBAccess() {
    if (dbAccess == null) {
      initialize();
    }
  }

  /**
   * This function creates only the DBConnection Class
   */
  public void initialize() {
    dbAccess = new DBAccess(DBConnectionFactory.getDBConnectionClass(DBConnectionFactory.CONNECTION_TYPE_POOLED, propsFile), autoCloseConnection);
  }

  public void closeConnection() {
    if (dbAccess != null) {
      dbAccess.closeConnection();
    }
  }

  public synchronized int getPKValue() {
    int ret = -1;
    createDBAccess();
    DBResults dbr = dbAccess.executeQuery(dbClass.getPrimaryKeySQL());
    if (dbr != null) {
      if (dbr.getNextRow()) {
        Integer t = dbr.getIntegerValue(0);
        if (t == null) {
          ret = 1;
        }
        else {
          ret = t.intValue() + 1;
        }
      }
    }
    return ret;
  }

  public void setValues(Object[][] values) {
    this.values = values;
  }

  public Object[][] getValues() {
    return values;
  }

  public IDBClass getDbClass() {
    return dbClass;
  }

  public void setDbClass(IDBClass dbClass) {
    this.dbClass = dbClass;
  }

}

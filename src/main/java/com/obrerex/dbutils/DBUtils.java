package com.obrerex.dbutils;

import com.obrerex.util.CollectionUtils;
import com.obrerex.util.Logger;
import com.obrerex.util.StringUtils;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * 
 * Utility class which holds database constants as well as static utility
 * method for handling database access.
 * 
 */

public class DBUtils {

  /**
   * Error code returned when the sequence does not exist
   */
  public static final int SEQUENCE_DOES_NOT_EXIST_ERROR = -4020;

  /**
   * Error code when invalid alter table column change operation is performed
   */
  public static final int COLUMN_INCOMPATIBLE_ERROR = -8006;

  /**
   * Maximum column length in a table
   */
  public static final int MAX_DB_COLUMN_LENGTH = 30;

  /**
   * Maximum table name length in a database
   */
  public static final int MAX_DB_TABLE_LENGTH = 32;

  /**
   * Null value in the database
   */
  public static final String NULL_VALUE = "NULL";

  /**
   * Escape character for Database
   */
  public static final String ESCAPE_CHARACTER = "''";

  public static String getDBColumnString(Object obj) {
    String columnValue = null;
    if (obj == null) {
      columnValue = NULL_VALUE;
    }
    else if ((obj instanceof String) || (obj instanceof Character)) {
      columnValue = '\'' + StringUtils.replaceAll(obj.toString().trim(), '\'', ESCAPE_CHARACTER)
          + '\'';
    }
    else if (obj instanceof java.util.Date) {
      // Quoted in JDBC escape form, such as '2000-05-06' or '2000-05-06 10:11:12.0'.
      columnValue = '\'' + (obj.getClass() == java.util.Date.class
        ? new java.sql.Timestamp(((java.util.Date) obj).getTime()) : obj).toString() + '\'';
    }
    else {
      columnValue = obj.toString().trim();
    }
    return columnValue;
  }

  public static String[] getColumnNames(String propsFile, String tableName) {
    ArrayList columns = new ArrayList();
    if (!StringUtils.isNull(tableName)) {
      IDBConnect connUtils = DBConnectionFactory.getDBConnectionClass(DBConnectionFactory.CONNECTION_TYPE_POOLED, propsFile);
      Connection conn = null;
      ResultSet rs = null;
      try {
        conn = connUtils.getConnection();
        DatabaseMetaData meta = conn.getMetaData();
        rs = meta.getColumns(null, null, tableName.toUpperCase(), null);
        while (rs.next()) {
          columns.add(rs.getString("COLUMN_NAME"));
        }
      }
      catch (Exception e) {
        Logger.error("getColumnNames() - Error while getting the existing column names", DBUtils.class, e);
      }
      finally {
        try {
          DBUtils.close(rs);
        }
        catch (SQLException e1) {
        }
        try {
          DBUtils.close(conn);
        }
        catch (SQLException e1) {
        }
      }
    }
    return CollectionUtils.toStringArray(columns);
  }

  public static void close(Connection conn) throws SQLException {
    if ((conn != null) && !conn.isClosed()) {
      if (Logger.isDebugEnabled(DBUtils.class)) Logger.debug("Closing the connection " + conn, DBUtils.class);
      conn.close();
      conn = null;

    }
  }

  public static void close(Statement sqlStatement) throws SQLException {
    if (sqlStatement != null) {
      sqlStatement.close();
      sqlStatement = null;
    }
  }

  public static void close(ResultSet rs) throws SQLException {
    if (rs != null) {
      rs.close();
      rs = null;
    }
  }

  public static String getValidDatabaseColumn(String colName) {
    return trimDBName(colName, MAX_DB_COLUMN_LENGTH);
  }

  public static String getValidDBTableName(String tableName) {
    return trimDBName(tableName, MAX_DB_TABLE_LENGTH);
  }

  /**
   * Strips leading non-letter characters and cuts the name to maxSize
   * characters.
   */
  public static String trimDBName(String colName, int maxSize) {
    if (!StringUtils.isNull(colName)) {
      StringBuffer buf = new StringBuffer(colName);
      while (buf.length() > 0 && !Character.isLetter(buf.charAt(0))) {
        buf.deleteCharAt(0);
      }
      int len = buf.length();
      if (len > maxSize) {
        buf.delete(maxSize, len);
      }
      colName = buf.toString();
    }
    return colName;
  }

  /**
   * This method return the rows from the resultset as an 2 dimension array ,
   * where first dimension specifies the rows and second dimension specifies the
   * column values.
   * 
   * @param rs
   * @return 2 dimension Object array.
   */
  public static Object[][] getResultsAsArray(DBResults rs) {
    Object[][] values = null;
    if (rs != null) {
      final int rowCount = rs.getRowCount();
      final int colCount = rs.getColCount();
      values = new Object[rowCount][colCount];
      int i = 0;
      while (i < rowCount) {
        if (rs.getNextRow()) {
          for (int j = 0; j < colCount; j++) {
            values[i][j] = rs.getValue(j);
          }
          ++i;
        }
        else {
          break;
        }
      }
    }
    return values;
  }

  /**
   * Returns the column names based on the query executed by the prepared statement
   * 
   * @param ps
   * @throws SQLException
   */
  public static String[] getColumnNames(PreparedStatement ps) throws SQLException {
    String[] colNames = null;
    if (ps != null) {
      ResultSetMetaData metaData = ps.getMetaData();
      int colCount = metaData.getColumnCount();
      colNames = new String[colCount];
      for (int i =1; i <= colCount; i++) {
        colNames[i - 1] = metaData.getColumnName(i);
      }
    }
    return colNames;
  }

  /**
   * Returns the column names of the given result set
   * 
   * @param rs
   * @throws SQLException
   */
  public static String[] getColumnNames(ResultSet rs) throws SQLException {
    String[] colNames = null;
    if (rs != null) {
      ResultSetMetaData metaData = rs.getMetaData();
      int colCount = metaData.getColumnCount();
      colNames = new String[colCount];
      for (int i =1; i <= colCount; i++) {
        colNames[i - 1] = metaData.getColumnName(i);
      }
    }
    return colNames;
  }
}

package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.CleanUtils;
import com.obrerex.util.CollectionUtils;
import com.obrerex.util.SearchCriteria;

import java.util.ArrayList;

/**
 * This class defines a single Row operation to be done on the database.
 * 
 * It can be any of the four operations (Insert, Update, Delete and Select) The
 * column values associated with this row is also specified . This class does not
 * validate against any rules before returning the final query , so its user's
 * responsibility to create the right query.
 * 
 * Example: You should not specify an sql query with update table clause and no
 * column values.
 * 
 * 
 */
public class DBRowValueDefintion {
  /**
   * Command type used to INSERT new row for table
   */
  public static final int INSERT_CMD = 0;

  /**
   * Command type used to UPDATE existing row for table
   */
  public static final int UPDATE_CMD = 1;

  /**
   * Command type used to DELETE existing row for table
   */
  public static final int DELETE_CMD = 2;

  /**
   * Command type used for SELECT query on table
   */

  public static final int SELECT_CMD = 3;

  // SQL keywords used to build the query
  private static final String SELECT = "SELECT";

  private static final String INSERT = "INSERT INTO";

  private static final String UPDATE = "UPDATE";

  private static final String DELETE = "DELETE";

  private static final String FROM = "FROM";

  private static final String SET = "SET";

  private static final String WHERE = "WHERE";

  private static final String VALUES = "VALUES";

  private static final String DISTINCT = "DISTINCT";

  private static final String STAR = "*";

  private String tableName = null;

  // Which one of the command being performed from define constants above
  private int command = -1;

  private ArrayList columnList = null;

  /**
   * ArrayList of DBWCColumnValueDefinition This is used for generating the
   * where clause
   */
  private ArrayList whereColumnList = null;

  private boolean isDistinct = false;

  private SearchCriteria searchCriteria;

  /**
   * @param command
   *          Specifies the command type performed on the specified tableName.
   * @param tableName
   *          The name of the table on which the command to be performed.
   */
  public DBRowValueDefintion(int command, String tableName) {
    setCommand(command);
    setTableName(tableName);
    columnList = new ArrayList();
  }

  public DBRowValueDefintion(int command, String tableName, DBColumnValueDefinition[] colValues) {
    this(command, tableName);
    addColumnValues(colValues);
  }

  /**
   * Add a series of DBColumnValueDefinition defined previously on the specified
   * tableName
   * 
   * @param colValues
   *          collection of DBColumnValueDefinition
   */
  public void addColumnValues(DBColumnValueDefinition[] colValues) {
    columnList = (ArrayList) CollectionUtils.addAll(columnList, colValues);
  }

  public void addColumnValue(DBColumnValueDefinition colVal) {
    if (colVal != null) columnList.add(colVal);
  }

  /**
   * Adds a DBWCColumnValueDefinition to the whereColumnList
   * 
   * @param wcValDef
   */
  public void addWhereCondition(DBWCColumnValueDefinition wcValDef) {
    if (whereColumnList == null) whereColumnList = new ArrayList();
    if (wcValDef != null) {
      whereColumnList.add(wcValDef);
    }
  }

  /**
   * This functions loops thru each of DBWCColumnValueDefinition and returns the
   * whereClauseString for the query
   */
  protected String getWhereCondition() {
    if (searchCriteria != null) return searchCriteria.getDBWhereClause();
    StringBuffer whereString = new StringBuffer("");
    int wcListCount = CollectionUtils.getSize(whereColumnList);
    if (wcListCount > 0) {
      whereString.append(WHERE);
      DBWCColumnValueDefinition wc = null;
      for (int i = 0; i < wcListCount; i++) {
        wc = (DBWCColumnValueDefinition) whereColumnList.get(i);
        whereString.append(' ');
        if (i > 0) {
          whereString.append(wc.getSeparatorString());
        }
        whereString.append(' ');
        whereString.append(wc.getConditionString());
        whereString.append(' ');
      }
    }
    return whereString.toString();
  }

  /**
   * @param command
   *          The command to set.
   */
  private void setCommand(int command) {
    this.command = command;
  }

  /**
   * @return Returns the tableName.
   */
  public String getTableName() {
    return tableName;
  }

  /**
   * @param tableName
   *          The tableName to set.
   */
  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  /**
   * Returns the SearchCriteria , if any used at the execution time
   */
  public SearchCriteria getSearchCriteria() {
    return searchCriteria;
  }

  /**
   * Sets the SearchCriteria object . It is used at the execution time
   */
  public void setSearchCriteria(SearchCriteria searchCriteria) {
    this.searchCriteria = searchCriteria;
  }

  /**
   * returns query for the given command and column values associated with this
   * row
   * 
   * @return sql query
   */
  public String toString() {
    StringBuffer query = new StringBuffer();
    if (getTableName() == null) {
      throw new EHRuntimeException("Table name can not be null ");
    }
    if ((command != INSERT_CMD) && (command != UPDATE_CMD) && (command != DELETE_CMD)
        && (command != SELECT_CMD)) {
      throw new EHRuntimeException("Invalid Command:: Has to be one of SELECT_CMD/INSERT_CMD/"
          + "UPDATE_CMD/DELETE_CMD");
    }
    DBColumnValueDefinition colVal = null;
    int count = CollectionUtils.getSize(columnList);
    if (command == SELECT_CMD) {
      query.append(SELECT);
      query.append(' ');
      if (count == 0) query.append(STAR);
      else {
        if (isDistinct()) {
          query.append(DISTINCT);
          query.append(' ');
        }
        for (int i = 0; i < count; i++) {
          colVal = (DBColumnValueDefinition) columnList.get(i);
          query.append(colVal.getColumnName().toUpperCase());
          if (i != (count - 1)) query.append(',');
        }
      }
      query.append(' ');
      query.append(FROM);
      query.append(' ');
      query.append(getTableName());
    }
    else {
      if (command == INSERT_CMD) query.append(INSERT);
      else if (command == UPDATE_CMD) query.append(UPDATE);
      else if (command == DELETE_CMD) {
        query.append(DELETE);
        query.append(' ');
        query.append(FROM);
      }
      query.append(' ');
      query.append(getTableName());
      query.append(' ');
      if ((command == INSERT_CMD) || (command == UPDATE_CMD)) {
        if (count == 0) {
          throw new EHRuntimeException("No column values to insert/update");
        }
        if (command == INSERT_CMD) {
          StringBuffer tempCols = new StringBuffer();
          StringBuffer tempVals = new StringBuffer();
          tempCols.append('(');
          tempVals.append('(');
          for (int i = 0; i < count; i++) {
            colVal = (DBColumnValueDefinition) columnList.get(i);
            tempCols.append(colVal.getColumnName().toUpperCase());
            tempVals.append(colVal.getColumnValueString());
            if (i != (count - 1)) {
              tempCols.append(',');
              tempVals.append(',');
            }
            else {
              tempCols.append(')');
              tempVals.append(')');
            }
          }
          query.append(tempCols.toString());
          query.append(' ');
          query.append(VALUES);
          query.append(tempVals.toString());
        }
        else {
          query.append(SET);
          query.append(' ');
          for (int i = 0; i < count; i++) {
            colVal = (DBColumnValueDefinition) columnList.get(i);
            query.append(colVal.getColumnName().toUpperCase());
            query.append('=');
            query.append(colVal.getColumnValueString());
            if (i != (count - 1)) {
              query.append(',');
            }
          }
        }
      }
    }
    if ((command == SELECT_CMD) || (command == UPDATE_CMD) || (command == DELETE_CMD)) {
      query.append(' ');
      query.append(getWhereCondition());
    }
    return query.toString();
  }

  public void clear() {
    CleanUtils.clear(columnList);
  }

  public boolean isDistinct() {
    return isDistinct;
  }

  public void setDistinct(boolean isDistinct) {
    this.isDistinct = isDistinct;
  }

}

package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.CollectionUtils;
import com.obrerex.util.MapUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Defines a View that belongs to the Database
 * 
 * 
 */

public class DBViewDefinition {
  private static final String ALL = "*";

  private String viewName = null;

  // HashSet of String tables : "<TableName> <Alias>"
  private HashSet tableSet = new HashSet();

  // Maps each column of the view to its alias
  private TreeMap columnMap = new TreeMap();

  // HashSet of Strings : "Alias1.Column1=Alias2.Column2"
  private HashSet whereConditionList = new HashSet();

  public DBViewDefinition(String viewName) {
    this.viewName = viewName;
  }

  /**
   * Add the tableName and its alias to the list of tables in the view
   * 
   * @param tableName
   * @param alias
   */
  public void addTable(String tableName, String alias) {
    if (tableName != null) {
      if (alias != null) {
        tableName += ' ' + alias;
      }
      tableSet.add(tableName);
    }
  }

  /**
   * Delete the tableName and its alias from the list of tables in the view
   * 
   * @param tableName
   * @param alias
   */
  public void deleteTable(String tableName, String alias) {
    if (tableName != null) {
      if (alias != null) {
        tableName += ' ' + alias;
      }
      tableSet.remove(tableName);
    }
  }

  /**
   * Add a column that is to be included in the view. If columnAlias is null,
   * then default to original column name
   * 
   * 
   * @param columnName
   * @param tableAlias
   * @param columnAlias
   */
  public void addColumn(String columnName, String tableAlias, String columnAlias) {
    if (columnAlias == null) {
      columnAlias = columnName;
    }
    if (tableAlias == null) {
      columnMap.put(columnName, columnAlias);
    }
    else {
      columnMap.put(tableAlias + '.' + columnName, columnAlias);
    }
  }

  /**
   * Adds a where condition to check the equality of two columns
   * 
   * @param tableName1
   * @param tableAlias1
   * @param columnName1
   * @param tableName2
   * @param tableAlias2
   * @param columnName2
   */
  public void addEqualsWhereCondition(String tableName1, String tableAlias1, String columnName1,
      String tableName2, String tableAlias2, String columnName2) {
    StringBuffer condition = new StringBuffer();
    condition.append(tableAlias1);
    condition.append('.');
    condition.append(columnName1);
    condition.append('=');
    condition.append(tableAlias2);
    condition.append('.');
    condition.append(columnName2);
    whereConditionList.add(condition.toString());
  }

  public String toString() {
    StringBuffer viewString = new StringBuffer();
    if (viewName == null) {
      throw new EHRuntimeException("View name can not be null");
    }
    int tableCount = tableSet == null ? 0 : tableSet.size();
    if (tableCount == 0) {
      throw new EHRuntimeException("View does not contain any tables ");
    }
    viewString.append("CREATE OR REPLACE VIEW ");
    viewString.append(viewName);
    viewString.append(" AS ");
    viewString.append('\n');
    viewString.append(" SELECT ");
    int origColNamesLen = MapUtils.getSize(columnMap);
    if ((origColNamesLen == 0)) {
      viewString.append(ALL);
    }
    else {
      String columnName = null;
      String colNameAlias = null;
      for (Iterator iter = columnMap.keySet().iterator(); iter.hasNext();) {
        columnName = (String) iter.next();
        colNameAlias = (String) columnMap.get(columnName);
        viewString.append(columnName);
        viewString.append(' ');
        viewString.append(colNameAlias);
        viewString.append(',');
      }
      viewString.deleteCharAt(viewString.length() - 1);
    }
    viewString.append(" FROM ");
    String tableName = null;
    for (Iterator iter = tableSet.iterator(); iter.hasNext();) {
      tableName = (String) iter.next();
      viewString.append(tableName);
      viewString.append(',');
    }
    viewString.deleteCharAt(viewString.length() - 1);
    int colSize = CollectionUtils.getSize(whereConditionList);
    if (colSize > 0) {
      viewString.append(" WHERE ");
      int counter = 0;
      for (Iterator iter = whereConditionList.iterator(); iter.hasNext();) {
        if (counter > 0) {
          viewString.append(" AND ");
        }
        viewString.append((String) iter.next());
        counter++;
      }
    }
    return viewString.toString();
  }

}

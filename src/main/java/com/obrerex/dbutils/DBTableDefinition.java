package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.ArrayUtils;
import com.obrerex.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

public class DBTableDefinition {
  /**
   * This specifies the command CREATE table
   */
  public static final int CREATE_TABLE_CMD = 1;

  /**
   * This specifies the command DROP table
   */
  public static final int DROP_TABLE_CMD = 2;

  /**
   * This specifies the command ADD column to existing table
   */
  public static final int ADD_COLUMN_CMD = 3;

  /**
   * This specifies the command MODIFY column to existing table
   */

  public static final int MODIFY_COLUMN_CMD = 4;

  /**
   * This specifies the command DROP column from existing table
   */
  public static final int DROP_COLUMN_CMD = 5;

  // Constants for building the table definition commands

  private static final String TABLE = "TABLE";

  private static final String CREATE = "CREATE";

  private static final String ALTER = "ALTER";

  private static final String ADD = "ADD";

  private static final String MODIFY = "MODIFY";

  private static final String DROP = "DROP";

  private static final String PRIMARY_KEY = "PRIMARY KEY";

  // This specifies the command of the CREATE/DROP/ALTER on a specific table
  private int command = CREATE_TABLE_CMD;

  // Name of table
  private String tableName = null;

  // ArrayList of DBColumnDefinition objects that belongs to this table
  private ArrayList columnsList = null;

  /**
   * @param tableName
   *          The name of the table to be created or altered in database
   */
  public DBTableDefinition(String tableName) {
    this.tableName = tableName;
  }

  /**
   * @param command
   *          This specifies the command of the Create/Alter table
   * @param tableName
   *          Name of table
   */
  public DBTableDefinition(int command, String tableName) {
    this(tableName);
    this.command = command;
  }

  /**
   * @param tableName
   *          Name of table
   * @param dbcds
   *          Array of DBColumnDefinition, that needed to belong to this table
   */
  public DBTableDefinition(String tableName, DBColumnDefinition[] dbcds) {
    this(tableName);
    addColumns(dbcds);
  }

  /**
   * @param command
   *          This specifies the command of the Create/Alter table
   * @param tableName
   *          Name of table
   * @param dbcds
   *          Array of DBColumnDefinition, that needed to belong to this table
   */
  public DBTableDefinition(int command, String tableName, DBColumnDefinition[] dbcds) {
    this(command, tableName);
    addColumns(dbcds);
  }

  /**
   * @param dbcds
   *          Array of DBColumnDefinition, that needed to belong to this table
   */
  public void addColumns(DBColumnDefinition[] dbcds) {
    int size = ArrayUtils.getLength(dbcds);
    for (int i = 0; i < size; i++) {
      addColumn(dbcds[i]);
    }
  }

  /**
   * @param dbcd
   *          Single DBColumnDefinition object , that needed to belong to this
   *          table
   */
  public void addColumn(DBColumnDefinition dbcd) {
    if (dbcd != null) {
      if (columnsList == null) columnsList = new ArrayList();
      columnsList.add(dbcd);
    }
  }

  /**
   * @param dbcd
   *          Single DBColumnDefinition object , that needed to be deleted from
   *          this table
   */
  public void removeColumn(DBColumnDefinition dbcd) {
    if (dbcd != null && (columnsList != null)) {
      columnsList.remove(dbcd);
    }
  }

  /**
   * @return Returns an array of DBColumnDefinition objects
   */
  public DBColumnDefinition[] getColumns() {
    return toColumnArray(columnsList);
  }

  /**
   * @return Returns the count of column definitions
   */
  public int getColumnCount() {
    return columnsList == null ? 0 : columnsList.size();
  }

  /**
   * @return Returns the tableName.
   */
  public String getTableName() {
    return tableName;
  }

  /**
   * Returns the string for the definition , specified by the properties. This
   * can be used to create tables in the database.
   * 
   */
  public String getDefinitionString() {
    if (getTableName() == null) {
      throw new EHRuntimeException("Table name can not be null");
    }
    StringBuffer tableDef = new StringBuffer();
    if (command == CREATE_TABLE_CMD) {
      tableDef.append(CREATE);
    }
    else if (command == DROP_TABLE_CMD) {
      tableDef.append(DROP);
    }
    else {
      tableDef.append(ALTER);
    }
    tableDef.append(' ');
    tableDef.append(TABLE);
    tableDef.append(' ');
    tableDef.append(getTableName().toUpperCase().trim());
    if (command != DROP_TABLE_CMD) {
      tableDef.append(' ');
      int size = getColumnCount();
      if (size <= 0) {
        throw new EHRuntimeException("Table definition is incomplete as it does not have " + "any columns");
      }
      DBColumnDefinition dbcd = null;
      switch (command) {
      case CREATE_TABLE_CMD:
        break;
      case ADD_COLUMN_CMD:
        tableDef.append(ADD);
        break;
      case MODIFY_COLUMN_CMD:
        tableDef.append(MODIFY);
        break;
      case DROP_COLUMN_CMD:
        tableDef.append(DROP);
        break;
      }
      tableDef.append(' ');
      if (command != DROP_COLUMN_CMD) {
        tableDef.append('(');
      }
      for (int i = 0; i < size; i++) {
        dbcd = (DBColumnDefinition) columnsList.get(i);
        if (dbcd != null) {
          if (command != DROP_COLUMN_CMD) tableDef.append(dbcd.toString());
          else tableDef.append(dbcd.getName().toUpperCase());
          if (i != (size - 1)) tableDef.append(',');
        }
      }
      if (command == CREATE_TABLE_CMD) {
        String pk = getPrimaryKeyDefinition();
        if (!StringUtils.isNull(pk)) {
          tableDef.append(',');
          tableDef.append(pk);
        }
      }
      if (command != DROP_COLUMN_CMD) {
        tableDef.append(')');
      }
    }
    return tableDef.toString();
  }

  /**
   * Returns the primary key string definition based on the dbcd for columns
   */
  private String getPrimaryKeyDefinition() {
    final StringBuffer pk = new StringBuffer("");
    int count = getColumnCount();
    if (count > 0) {
      DBColumnDefinition dbcd = null;
      boolean isKeyStarted = false;
      for (int i = 0; i < count; i++) {
        dbcd = (DBColumnDefinition) columnsList.get(i);
        if (dbcd.isPrimary()) {
          if (!isKeyStarted) {
            pk.append(PRIMARY_KEY);
            pk.append('(');
            isKeyStarted = true;
          }
          else {
            pk.append(',');
          }
          pk.append(dbcd.getName());
        }
        if (isKeyStarted && (i == (count - 1))) {
          pk.append(')');
        }
      }
    }
    return pk.toString();
  }

  /**
   * @return returns the definition string for the table command
   */
  public String toString() {
    return getDefinitionString();
  }

  /**
   * Returns the command of the DBTableDefinition object
   */
  public int getCommand() {
    return command;
  }

  /**
   * It converts the collection into an array.
   */
  public static DBColumnDefinition[] toColumnArray(Collection collection) {
    int size = collection == null ? 0 : collection.size();
    if (size > 0) {
      DBColumnDefinition[] array = new DBColumnDefinition[size];
      array = (DBColumnDefinition[]) collection.toArray(array);
      return array;
    }
    else {
      return null;
    }
  }

  /**
   * It converts the collection into an array.
   */
  public static DBTableDefinition[] toTableArray(Collection collection) {
    int size = collection == null ? 0 : collection.size();
    if (size > 0) {
      DBTableDefinition[] array = new DBTableDefinition[size];
      array = (DBTableDefinition[]) collection.toArray(array);
      return array;
    }
    else {
      return null;
    }
  }

}

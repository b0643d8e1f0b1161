package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.StringUtils;

/*******************************************************************************
 * Encapsulates the information about the columns and its values
 *
 ******************************************************************************/
public class DBColumnValueDefinition {

  private String columnName = null;

  private Object columnValue = null;

  private boolean isFormatValue = true;

  public DBColumnValueDefinition(String columnName) {
    setColumnName(columnName);
  }

  public DBColumnValueDefinition(String columnName, Object columnValue) {
    this(columnName);
    setColumnValue(columnValue);
  }

  /*****************************************************************************
   * @return the isFormatValue
   ****************************************************************************/
  public boolean isFormatValue() {
    return isFormatValue;
  }

  /*****************************************************************************
   * @param isFormatValue
   *          the isFormatValue to set
   ****************************************************************************/
  public void setFormatValue(boolean isFormatValue) {
    this.isFormatValue = isFormatValue;
  }

  /*****************************************************************************
   * @return the columnName
   ****************************************************************************/
  public String getColumnName() {
    return columnName;
  }

  /*****************************************************************************
   * @param columnName
   *          the columnName to set
   ****************************************************************************/
  public void setColumnName(String columnName) {
    if (StringUtils.isNull(columnName)) {
      throw new EHRuntimeException("Column name can not be null");
    }
    this.columnName = columnName;
  }

  /*****************************************************************************
   * @return the columnValue
   ****************************************************************************/
  public Object getColumnValue() {
    return this.columnValue;
  }

  /*****************************************************************************
   * Retrieves the column value as a string and formats it so that it can be
   * added to the database
   *
   * @return the column value as a string or NULL
   *
   ****************************************************************************/
  public String getColumnValueString() {
    if (isFormatValue) {
      return DBUtils.getDBColumnString(this.columnValue);
    }
    return (this.columnValue == null ? "NULL" : this.columnValue.toString()
      .trim());
  }

  /*****************************************************************************
   * @param columnValue
   *          the columnValue to set
   ****************************************************************************/
  public void setColumnValue(Object columnValue) {
    this.columnValue = columnValue;
  }

  /*****************************************************************************
   * @param columnValue
   *          the columnValue to set
   ****************************************************************************/
  public void setColumnValue(int columnValue) {
    this.columnValue = Integer.valueOf(columnValue);
  }

}

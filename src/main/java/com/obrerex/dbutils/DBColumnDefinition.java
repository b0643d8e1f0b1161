package com.obrerex.dbutils;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.util.StringUtils;

import java.util.Locale;

/*******************************************************************************
 * Class to define the column definition for certain utility functions on the
 * DB instance
 *
 * @see com.obrerex.dbutils.DBUtils
 *
 ******************************************************************************/
public class DBColumnDefinition {

  /** The not null string to be used in the constraint while creating the db */
  public static final String NOT_NULL = "NOT NULL";

  /** The default string to be used in the constraint while creating the db */
  public static final String DEFAULT = "DEFAULT";

  /**
   * Variable to hold the column name in the column definition, converted into
   * a valid database column
   */
  private String name = null;

  /** Variable to hold the data type of the column definition */
  private String dataType = null;

  /** Variable to hold the status of the column i.e. can allow null or not */
  private boolean isNull = true;

  /** Variable to hold the status of the column i.e. is primary or not */
  private boolean isPrimary = false;

  /** Variable to hold the default value for the column */
  private String defaultValue = null;

  /*****************************************************************************
   * Default C'tor
   *
   ****************************************************************************/
  public DBColumnDefinition() {
  }

  /*****************************************************************************
   * Constructor to set the name and the data type of the column. Useful if the
   * column is allowed to be null
   *
   *
   * @param name
   *          Name of the column
   *
   * @param dataType
   *          Data Type of the column
   *
   ****************************************************************************/
  public DBColumnDefinition(String name, String dataType) {
    setName(name);
    setDataType(dataType);
  }

  /*****************************************************************************
   * Constructor to set the name and the data type of the column. And the isNull
   * value
   *
   *
   * @param name
   *          Name of the column
   *
   * @param dataType
   *          Data Type of the column
   *
   * @param isNull
   *          true if the column contents can have null value, false otherwise
   *
   ****************************************************************************/
  public DBColumnDefinition(String name, String dataType, boolean isNull) {
    this(name, dataType);
    setNull(isNull);
  }

  /*****************************************************************************
   * Constructor to set the name and the data type of the column. And the isNull
   * value
   *
   *
   * @param name
   *          Name of the column
   *
   * @param dataType
   *          Data Type of the column
   *
   * @param isPrimary
   *          true if the column is a primary key, false otherwise
   *
   * @param isNull
   *          true if the column contents can have null value, false otherwise
   *
   ****************************************************************************/
  public DBColumnDefinition(
    String name,
    String dataType,
    boolean isPrimary,
    boolean isNull
  ) {
    this(name, dataType, isNull);
    setPrimary(isPrimary);
  }

  /*****************************************************************************
   * To retrieve the data type of the column
   *
   *
   * @return the string representing the data type of the column
   *
   ****************************************************************************/
  public String getDataType() {
    return dataType;
  }

  /*****************************************************************************
   * To check whether the column is allowed to be set to null or not
   *
   *
   * @return true if the column can be set to null, false otherwise
   *
   ****************************************************************************/
  public boolean isNull() {
    return isNull;
  }

  /*****************************************************************************
   * To check whether the column is one of the primary key of the table or not
   *
   *
   * @return true if the column is a primary key, false otherwise
   *
   ****************************************************************************/
  public boolean isPrimary() {
    return isPrimary;
  }

  /*****************************************************************************
   * To retrieve the name of the column
   *
   *
   * @return string representing the name of the column
   *
   ****************************************************************************/
  public String getName() {
    return name;
  }

  /*****************************************************************************
   * To set the data type of the column
   *
   *
   * @param dataType
   *          string representing the data type of the column
   *
   ****************************************************************************/
  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  /*****************************************************************************
   * To set the permission on the contents of the column to become null or not
   *
   *
   * @param isNull
   *          true if the column can have null contents, false if the column
   *          cannot be allowed to be set to null
   *
   ****************************************************************************/
  public void setNull(boolean isNull) {
    this.isNull = isNull;
    if (isPrimary) { // If this is a primary, then this cannot be null,
      // hence converts it to the other way
      this.isNull = !isPrimary;
    }
  }

  /*****************************************************************************
   * To set the permission on the contents of the column to become primary
   *
   *
   * @param isPrimary
   *          true if the column is a primary key, false if the column is not a
   *          primary key
   *
   ****************************************************************************/
  public void setPrimary(boolean isPrimary) {
    this.isPrimary = isPrimary;
    if (this.isPrimary) { // If this is a primary, then it cannot allow null
      setNull(!this.isPrimary);
    }
  }

  /*****************************************************************************
   * To set the name of the column, this method makes sure that the column is a
   * valid table column. If the <code>name</code> is not a valid column then it
   * tries to convert it into the valid column.
   *
   *
   * @param name
   *          string representing the name of the column
   *
   * @see DBUtils#getValidDatabaseColumn(String)
   *
   ****************************************************************************/
  public void setName(String name) {
    this.name = DBUtils.getValidDatabaseColumn(name);
  }

  /*****************************************************************************
   * To retrieve the default value for this column
   *
   *
   * @return default value of this column
   *
   ****************************************************************************/
  public String getDefaultValue() {
    return defaultValue;
  }

  /*****************************************************************************
   * To set the default value for this column
   *
   *
   * @param defaultValue
   *          the default value to set for this column
   *
   ****************************************************************************/
  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  /*****************************************************************************
   * To convert this object into a string, which can be used as a partial query
   * for creating a column in a table.
   *
   *
   * @return a String used as a partial query for creating a column
   *
   ****************************************************************************/
  public String toString() {
    if ((getName() == null) || (getDataType() == null)) {
      throw new EHRuntimeException("Table column name/datatype can not be" +
        " null");
    }
    StringBuffer buffer = new StringBuffer();
    buffer.append(getName().toUpperCase());
    buffer.append(' ');
    buffer.append(getDataType().toUpperCase());
    if ((!isPrimary()) && (!isNull())) {
      // Only a non primary column declared not to accept null value gets the
      // constraint specified here
      buffer.append(' ');
      buffer.append(NOT_NULL);
    }
    if (!StringUtils.isNull(getDefaultValue())) {
      buffer.append(' ');
      buffer.append(DEFAULT);
      buffer.append(' ');
      buffer.append(getDefaultValue().trim());
    }
    return buffer.toString();
  }

  /*****************************************************************************
   * To compare two columns
   *
   *
   * @param object
   *          The object to compare
   *
   * @return <code>true</code> if the objects are equals otherwise
   *         <code>false</code>
   *
   ****************************************************************************/
  public boolean equals(Object object) {
    DBColumnDefinition colDefinition = (DBColumnDefinition) object;
    boolean isEqual = false;
    if ((colDefinition != null) &&
      ((((colDefinition.getName() == null) && (getName() == null)) || ((colDefinition
        .getName() != null) && (getName() != null) && (colDefinition.getName()
        .equalsIgnoreCase(getName()))))) &&
      ((((colDefinition.getDataType() == null) && (getDataType() == null)) || ((colDefinition
        .getDataType() != null) && (getDataType() != null) && (colDefinition
        .getDataType().equalsIgnoreCase(getDataType()))))) &&
      (colDefinition.isNull() == isNull()) &&
      (colDefinition.isPrimary() == isPrimary())) {
      isEqual = true;
    }
    return isEqual;
  }

  /**
   * Overriding the {@link java.lang.Object#hashCode()}: built from the name and the data type,
   * ignoring case as equals does, so equal columns hash alike.
   */
  public int hashCode() {
    return (getName() == null ? 0 : getName().toUpperCase(Locale.ROOT).hashCode()) * 31
      + (getDataType() == null ? 0 : getDataType().toUpperCase(Locale.ROOT).hashCode());
  }
}

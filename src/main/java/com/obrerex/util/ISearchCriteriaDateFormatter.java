package com.obrerex.util;

import java.util.Date;

/**
 * Criteria formatter for dates that holds two date pattern strings, one for the database and one
 * chosen by the user.
 */
public interface ISearchCriteriaDateFormatter extends ISearchCriteriaFormatter {
  /**
   * Sets the database date format as string
   * @param dbDateFormatString
   */
  public void setDbDateFormat(String dbDateFormatString);
  
  /**
   * Returns the database date format as string like mm/dd/yyyy
   * @return
   */
  public String getDbDateFormat();
  
  /**
   * Sets the user selected date format as string
   * @param dateFormatString
   */
  public void setDateFormat(String dateFormatString);
  
  /**
   * Returns the user selected date format as string like mm/dd/yyyy
   * @return
   */
  public String getDateFormat();
  
  /**
   * Conversion of the raw date value to the database string value
   * based on the database type
   * @param value
   * @return the database string value of the date and time
   */
  public String toDatabaseString(Date value);
}

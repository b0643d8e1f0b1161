/*
 * Formats dates and numbers as strings from pattern strings, keeping one reusable formatter per
 * pattern in each instance. The static block reads the default locale's integer, number, currency
 * and percent patterns once, at class load. getFormatSring and getFormatType translate between
 * those type names and patterns. format uses SimpleDateFormat for Date values and DecimalFormat
 * for everything else, and falls back to toString when formatting throws.
 */
package com.obrerex.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Utility methods used for formatting 
 *
 * 
 */
public class FormatHelper
{
  /**
   * Created on first use and shared by date and number patterns. SimpleDateFormat and
   * DecimalFormat are not thread-safe, so an instance should stay on one thread.
   */
  private HashMap<String, Object> formatters = null;
  
  public final static String FORMAT_TYPE_INTEGER = "Integer";
  public final static String FORMAT_TYPE_NUMBER = "Number";
  public final static String FORMAT_TYPE_CURRENCY = "Currency";
  public final static String FORMAT_TYPE_PERCENTAGE = "Percentage";
  
  /**
   * Each stays null when the matching NumberFormat instance is not a DecimalFormat.
   */
  private static String DEFUALT_PATTERN_INTEGER;
  private static String DEFUALT_PATTERN_NUMBER;
  private static String DEFUALT_PATTERN_CURRENCY;
  private static String DEFUALT_PATTERN_PERCENTAGE;
  private static final String DEFUALT_PATTERN_DATE = "MM/dd/yyyy";

  public static String getFormatSring(String formatType)
  {
    if(!StringUtils.isNull(formatType))
    {
      if(FORMAT_TYPE_INTEGER.equals(formatType))
      {
        return DEFUALT_PATTERN_INTEGER;
      }

      if(FORMAT_TYPE_NUMBER.equals(formatType))
      {
        return DEFUALT_PATTERN_NUMBER;
      }

      if(FORMAT_TYPE_CURRENCY.equals(formatType))
      {
        return DEFUALT_PATTERN_CURRENCY;
      }

      if(FORMAT_TYPE_PERCENTAGE.equals(formatType))
      {
        return DEFUALT_PATTERN_PERCENTAGE;
      }
    }
    
    // Null or unknown types come back unchanged, so a raw pattern passes straight through.
    return formatType;
  }

  public static String getFormatType(String pattern)
  {
    if(!StringUtils.isNull(pattern))
    {
      // Checked in this order, so if two defaults share one pattern, the earlier type name is
      // returned.
      if(DEFUALT_PATTERN_INTEGER.equals(pattern))
      {
        return FORMAT_TYPE_INTEGER;
      }

      if(DEFUALT_PATTERN_NUMBER.equals(pattern))
      {
        return FORMAT_TYPE_NUMBER;
      }

      if(DEFUALT_PATTERN_CURRENCY.equals(pattern))
      {
        return FORMAT_TYPE_CURRENCY;
      }

      if(DEFUALT_PATTERN_PERCENTAGE.equals(pattern))
      {
        return FORMAT_TYPE_PERCENTAGE;
      }
    }
    
    return pattern;
  }
  
  static
  {
    // Uses the JVM default locale at class load; for example, the US number pattern is
    // "#,##0.###".
    if(NumberFormat.getIntegerInstance() instanceof DecimalFormat)
      DEFUALT_PATTERN_INTEGER = ((DecimalFormat)NumberFormat.getIntegerInstance()).toPattern();
    
    if(NumberFormat.getNumberInstance() instanceof DecimalFormat)
      DEFUALT_PATTERN_NUMBER = ((DecimalFormat)NumberFormat.getNumberInstance()).toPattern();
    
    if(NumberFormat.getCurrencyInstance() instanceof DecimalFormat)
      DEFUALT_PATTERN_CURRENCY = ((DecimalFormat)NumberFormat.getCurrencyInstance()).toPattern();
    
    if(NumberFormat.getPercentInstance() instanceof DecimalFormat)
      DEFUALT_PATTERN_PERCENTAGE = ((DecimalFormat)NumberFormat.getPercentInstance()).toPattern();
  }
  
  /**
   * Format the given value using the specified formatString
   * @param value
   * @param formatString
   * @return
   */
  public String format(Object value, String formatString) {
    if (value == null)
      return "";
      
    if (formatters == null)
      formatters = new HashMap<String, Object>();
      
    try {
      if (value instanceof Date) {
        if (StringUtils.isNull(formatString))
          formatString=DEFUALT_PATTERN_DATE;
        Object tmp = formatters.get(formatString);
        SimpleDateFormat format = null;
            
        // If this formatter has already been made, grab and re-use it...
        if (tmp != null && tmp instanceof SimpleDateFormat) {
          format = (SimpleDateFormat)tmp;
        }
        
        // If we couldn't grab a previously made formatter, make one...
        if (format == null) {
          format = new SimpleDateFormat(formatString);
          // Stored under the pattern string, so later calls with the same pattern reuse this
          // formatter.
          formatters.put(formatString, format);
        }
        
        return format.format(value);
      } else {
        DecimalFormat format = null;
          // If a number format is not already specified...
          if (StringUtils.isNull(formatString))
            formatString = DEFUALT_PATTERN_NUMBER;
          Object tmp = formatters.get(formatString);
          // If this formatter has already been made, grab and re-use it...
          if (tmp != null && tmp instanceof DecimalFormat) {
            format = (DecimalFormat)tmp;
          }
          // If we couldn't grab a previously made formatter, make one...
          if (format == null) {
            // A bad pattern makes this constructor throw IllegalArgumentException, and a
            // non-Number value makes format throw. The catch below handles both.
            format = new DecimalFormat(formatString);
            formatters.put(formatString, format);
          }
          return format.format(value);
      }
    } catch (Exception ex) {
      if (Logger.isDebugEnabled(FormatHelper.class))
        Logger.debug("Error ["+ ex.getLocalizedMessage()+"] occurred while formatting the value = ["+ value +"], formatString = ["+ formatString+"]", FormatHelper.class);
            
        // value is non-null here, so for example the String "abc" comes back as "abc".
        return (value == null) ? "" : value.toString();
      }
  }
}

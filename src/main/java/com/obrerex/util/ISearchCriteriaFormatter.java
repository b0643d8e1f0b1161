package com.obrerex.util;

/**
 * Builds one criteria string from a query type code, a field name and a value.
 */
public interface ISearchCriteriaFormatter 
{
  /**
   * Returns the criteria string for the given query type, field and value
   * @return
   */
  public String getCriteriaString(int queryType, String field, Object value);
}

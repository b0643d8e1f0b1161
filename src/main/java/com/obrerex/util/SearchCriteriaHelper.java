/*
 * Holds one field name and a growing array of conditions, each {fieldName, criteria code, value}.
 * SearchCriteria keeps one helper per field, appends conditions through addSearchCondition, and
 * reads them back with getSearchConditions when it builds the where clause.
 */
package com.obrerex.util;

public class SearchCriteriaHelper {
   	
   	 private String fieldName;
   	 private Object[][] searchConditions;

   	 public SearchCriteriaHelper(String fieldName) {
           this.fieldName = fieldName;
   	 }

   	 /**
   	  * @param fieldName The fieldName to set.
   	  */
   	 public void setFieldName(String fieldName) {
   		 this.fieldName = fieldName;
   		// Rewrites slot 0 of every non-empty condition, because getDBWhereClause reads the column
   		// name from there; the key SearchCriteria filed this helper under is not changed.
   		int len = (this.searchConditions == null) ? 0 : this.searchConditions.length;
   		for (int i = 0; i < len; i++) {
   			if (this.searchConditions[i] == null || this.searchConditions[i].length <= 0) {
   				continue;
   			}
   			this.searchConditions[i][0] = fieldName;
   		}
   	 }

   	 /**
   	  * @return Returns the fieldName.
   	  */
   	 public String getFieldName() {
   		 return fieldName;
   	 }

   	 public void addSearchCondition( Object[] searchCondition) {
   		 this.searchConditions = ArrayUtils.add(this.searchConditions, searchCondition);
   	 }

   	 /**
   	  * @param searchConditions The searchConditions to set.
   	  */
   	 public void setSearchConditions(Object[][] searchConditions) {
   		 // Replaces the conditions without checking their operator codes, unlike the add methods
   		 // of SearchCriteria.
   		 this.searchConditions = searchConditions;
   	 }

   	 /**
   	  * @return Returns the searchConditions.
   	  */
   	 public Object[][] getSearchConditions() {
   		 // Returns the stored array itself, so a caller's changes to it affect later where
   		 // clauses.
   		 return searchConditions;
   	 }

}

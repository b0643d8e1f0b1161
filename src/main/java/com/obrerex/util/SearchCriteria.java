/*
 * Collects search conditions per field name and turns them into an SQL where clause. Each add call
 * checks the operator code with checkCriteria, then files a {fieldName, code, value} array into
 * the SearchCriteriaHelper kept for that field in criteriaMap, creating the helper on first use.
 * getDBWhereClause walks every helper's conditions and joins them all with and. An optional
 * ISearchCriteriaFormatter gets the first chance to render each condition; otherwise the built-in
 * switch builds the SQL fragment itself. Date values go through getDateStr, which prefers a date
 * formatter and otherwise falls back to a TIMESTAMP literal built with SDF_TIMESTAMP.
 */
package com.obrerex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SearchCriteria {

	/**
	 * Not static, so each SearchCriteria formats dates with its own instance; in this class only
	 * formatDate(Date) reads it.
	 */
	protected SimpleDateFormat SDF_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * Operator codes stored in slot 1 of each condition; 1 is not a code, so checkCriteria rejects
	 * it like any other unlisted value.
	 */
	public static final int EQUALS = 0;
	public static final int LIKE = 2;
	public static final int IN = 3;
	public static final int NOT_EQUALS =8;

	public static final int GREATER_THAN = 4;
	public static final int LESSER_THAN = 5;
	public static final int GREATER_THAN_EQUALS = 6;
	public static final int LESSER_THAN_EQUALS = 7;

	/**
	 * Maps a field name to its SearchCriteriaHelper; being a HashMap, the order of fields in the
	 * where clause does not follow the order they were added.
	 */
	private Map criteriaMap = new HashMap();

	private ISearchCriteriaFormatter searchCriteriaFormatter = null;

	/**
	 * @param fieldName  The field name
	 * @param criteria The criteria.  At the moment EQUALS, LIKE, IN, GREATER_THAN, LESSER_THAN, GREATER_THAN_EQUALS and LESSERE_THAN_EQUALS are only supported
	 * @param value The value to use to match
	 */
	public void addCritirea(String fieldName, int criteria, Object value) {
             // Validates first, so an unsupported code throws InvalidSearchCriteriaException
             // before anything is stored.
             checkCriteria(criteria);
             Object[] searchCriteriaObj = new Object[3];
             searchCriteriaObj[0] = fieldName;
             searchCriteriaObj[1] = criteria;
             searchCriteriaObj[2] = value;
             addCriteria(searchCriteriaObj);
	}

	/**
	 * @param fieldName  The field name
	 * @param criteria The criteria.  At the moment EQUALS, LIKE, IN, GREATER_THAN, LESSER_THAN, GREATER_THAN_EQUALS and LESSERE_THAN_EQUALS are only supported
	 * @param value The value to use to match
	 */
	public void addCritirea(String fieldName, int criteria, int value) {
        checkCriteria(criteria);
        Object[] searchCriteriaObj = new Object[3];
        searchCriteriaObj[0] = fieldName;
        searchCriteriaObj[1] = criteria;
        // The int is autoboxed to an Integer, so the where clause prints it as plain digits, e.g.
        // EQUALS on age with 42 renders as age=42.
        searchCriteriaObj[2] = value;
        addCriteria( searchCriteriaObj);
	}
	/**
	 * @param fieldName  The field name
	 * @param criteria The criteria.  At the moment EQUALS, LIKE, IN, GREATER_THAN, LESSER_THAN, GREATER_THAN_EQUALS and LESSERE_THAN_EQUALS are only supported
	 * @param value The value to use to match
	 */
	public void addCritirea(String fieldName, int criteria, double value) {
            checkCriteria(criteria);
            Object[] searchCriteriaObj = new Object[3];
            searchCriteriaObj[0] = fieldName;
            searchCriteriaObj[1] = criteria;
            // Boxed as a Double, so EQUALS on price with 9.5 renders as price=9.5.
            searchCriteriaObj[2] = new Double(value);
            addCriteria(searchCriteriaObj);
	}

	/**
	 * @param searchCritereaObj   {fieldName, criteria, value}
	 */
	private void addCritirea(Object[] searchCritereaObj) {
            // Slot 1 must hold a non-null Integer; anything else fails here with
            // ClassCastException or NullPointerException before checkCriteria runs.
            checkCriteria(((Integer)searchCritereaObj[1]).intValue());
            addCriteria(searchCritereaObj);
	}

	public void addCritirea(SearchCriteriaHelper searchCriteriaHelper) {
             // A null helper, or one whose field name StringUtils.isNull flags, adds nothing.
             if( searchCriteriaHelper == null || StringUtils.isNull(searchCriteriaHelper.getFieldName())) {
            	 return;
             }
             Object[][] critereaObjs = searchCriteriaHelper.getSearchConditions();
             int len = (critereaObjs == null) ? 0 : critereaObjs.length;
             for (int i = 0; i < len; i++) {
            	 // Each condition is validated again and filed under the name in its own slot 0,
            	 // which setFieldName on the helper keeps equal to the helper's name.
            	 addCritirea(critereaObjs[i]);
             }
	}

	private void addCriteria(Object[] searchCritereaObj) {
		// Slot 0 is the map key; a second condition for the same field joins the existing helper,
		// so both reach the where clause joined by and.
		SearchCriteriaHelper searchCriteraHelper =
			(SearchCriteriaHelper) criteriaMap.get(searchCritereaObj[0]);
		if( searchCriteraHelper == null) {
			searchCriteraHelper = new SearchCriteriaHelper( (String)searchCritereaObj[0]);
			criteriaMap.put(searchCritereaObj[0], searchCriteraHelper);
		}
		searchCriteraHelper.addSearchCondition(searchCritereaObj);
	}

	public void addCritirea(String fieldName, int criteria) {
		checkCriteria(criteria);
		// The value slot stays null, so every condition has the three slots the where clause reads.
		Object[] searchCritereaObj = new Object[3];
		searchCritereaObj[0] = fieldName;
		searchCritereaObj[1] = criteria;
		addCriteria( searchCritereaObj);
	}

	public void addCritirea(SearchCriteria criteria) {
		if (criteria == null) {
			return;
		}
		// Merges another criteria field by field; conditions already here for the same field are
		// kept and the new ones appended after them.
		SearchCriteriaHelper[] searchCriteraHelpers = criteria.getSearchCritera();
		int len = (searchCriteraHelpers == null) ? 0 : searchCriteraHelpers.length;
		for (int i = 0; i < len; i++) {
			addCritirea(searchCriteraHelpers[i]);
		}
	}

	public void removeSearchCriteria(String fieldName) {
		if (fieldName == null || criteriaMap == null) {
			return;
		}
		// Drops every condition for the field at once; no method here removes a single condition.
		criteriaMap.remove(fieldName);
	}



	private void checkCriteria(int criteria) {
		// Accepts exactly eight codes, 0 and 2 through 8; every other int throws.
		if (criteria == EQUALS ||
			criteria == LIKE ||
			criteria == IN    ||
			criteria == NOT_EQUALS ||
			criteria == GREATER_THAN   ||
			criteria == LESSER_THAN    ||
			criteria == GREATER_THAN_EQUALS ||
			criteria == LESSER_THAN_EQUALS) {
			return;
		}
		throw new InvalidSearchCriteriaException("critieria has to be one of EQUALS, LIKE, IN, NOT IN, GREATER_THAN, LESSER_THAN, GREATER_THAN_EQUALS, LESSERE_THAN_EQUALS ");
	}

	public void clearAll() {
		if (criteriaMap != null) {
			criteriaMap.clear();
		}
	}

	public SearchCriteriaHelper getSearchCritera(String fieldName) {
		// Returns the stored helper itself, so changes made through it, such as
		// setSearchConditions, show up in the next where clause.
		return (SearchCriteriaHelper) criteriaMap.get(fieldName);
	}

	public SearchCriteriaHelper[] getSearchCritera() {
		// The array is sized to the map, so with no fields the result is an empty array rather
		// than null.
		return (SearchCriteriaHelper[]) criteriaMap.values().toArray(new SearchCriteriaHelper[criteriaMap.size()]);
	}

	public int getSearchCriteriaCount() {
		// Counts fields, not conditions: two conditions on one field count as one.
		return criteriaMap != null ? criteriaMap.size() : 0;
	}

	public String getDBWhereClause() {
		// Stays null until the first condition is met, so criteria without conditions yield an
		// empty string rather than a bare where.
		StringBuffer dbWhereClause = null;
		SearchCriteriaHelper[] critieraHelpers = getSearchCritera();
		int len = (critieraHelpers == null) ? 0 : critieraHelpers.length;
		// Shared across all fields, so and goes before every condition except the first of the
		// whole clause. E.g. name EQUALS O'Brien and age GREATER_THAN 30 give " where
		// name='O''Brien'  and age > 30 " when name comes first in the HashMap.
		boolean isNewCriteria = true;
		for (int i = 0; i < len; i++) {
			Object[][] conditions = critieraHelpers[i].getSearchConditions();
			int conditionLen = ArrayUtils.getLength(conditions);
			// Skips a helper whose condition array ArrayUtils.getLength reports as empty.
			if (conditionLen <= 0) {
				continue;
			}
			int fieldType = -1;
			String fieldName = null;
			Object value = null;
			String criteriaStr = null;
			for (int k = 0; k < conditionLen; k++) {
				if ( dbWhereClause == null) {
					dbWhereClause = new StringBuffer();
					dbWhereClause.append( " where ");
				}
				fieldType = ((Integer)conditions[k][1]).intValue();
				fieldName = (String)conditions[k][0];
				value = conditions[k][2];
				// The formatter wins whenever it returns a string that StringUtils.isNull does not
				// flag; that string is appended as given, without quote escaping, and the switch
				// is skipped for that condition.
				if (searchCriteriaFormatter != null &&  !StringUtils.isNull(criteriaStr = searchCriteriaFormatter.getCriteriaString(fieldType,fieldName,value))) {
					if( !isNewCriteria) {
						dbWhereClause.append(" and ");
					}
					dbWhereClause.append(criteriaStr);
					isNewCriteria = false;
				} else {
					switch(fieldType) {
						case EQUALS:
							if( !isNewCriteria) {
								dbWhereClause.append(" and ");
							}
							// Strings are quoted with their quotes doubled, Dates go through
							// getDateStr, and other values are appended by their toString, e.g.
							// Integer 5 on qty gives qty=5.
							if (value instanceof String) {
								dbWhereClause.append(fieldName + "='" + escapeQuotes(value) + "' ");
								isNewCriteria = false;
							} else if (value instanceof java.util.Date) {
								dbWhereClause.append(fieldName + "= " + getDateStr(value));
								isNewCriteria = false;
							} else {
								dbWhereClause.append(fieldName + "=" + value + " ");
								isNewCriteria = false;
							}
							break;
						case LIKE:
							if (!isNewCriteria) {
								dbWhereClause.append(" and ");
							}
							if (value instanceof String) {
								dbWhereClause.append(fieldName + " like '" + escapeQuotes(value) + "' ");
								isNewCriteria = false;
							}
							break;
						case IN:					
						case NOT_EQUALS:
							if (!isNewCriteria) {
								dbWhereClause.append(" and ");
							}
							// A single value is a list of one. An empty list matches no row with IN
							// and every row with NOT_EQUALS.
							{
								// A non-array value such as 7 becomes a list of one, so NOT_EQUALS
								// on id with 7 renders as id not in (7), and IN on f with {"a", 5}
								// as f in ('a',5).
								Object[] values = value instanceof Object[] ? (Object[]) value : new Object[] { value };
								int valueLen = values.length;
								if (valueLen == 0) {
									dbWhereClause.append(fieldType == NOT_EQUALS ? "1=1 " : "1=0 ");
									isNewCriteria = false;
								} else {
									dbWhereClause.append( fieldName);
									if( fieldType == NOT_EQUALS) {
										dbWhereClause.append( " not");
									}
									dbWhereClause.append( " in (");
									for (int j = 0; j < valueLen; j++) {
										// Only String elements are quoted and escaped; numbers and
										// other elements are appended bare.
										if (values[j] instanceof String) {
											dbWhereClause.append("'" + escapeQuotes(values[j]) + "'");
										} else {
											dbWhereClause.append(values[j]);
										}
										if (j != valueLen - 1) {
											dbWhereClause.append(",");
										}
									}
									dbWhereClause.append(")");
									isNewCriteria = false;
								}
							}
							break;
						// The four comparison cases differ only in the operator; Dates use
						// getDateStr, other values their toString.
						case GREATER_THAN:
							if (!isNewCriteria) {
								dbWhereClause.append(" and ");
							}
							if (value instanceof java.util.Date) {
								dbWhereClause.append(fieldName + " > " + getDateStr(value) +" ");
								isNewCriteria = false;
							} else {
								dbWhereClause.append(fieldName + " > " + value +" ");
								isNewCriteria = false;
							}
							break;
						case LESSER_THAN:
							if (!isNewCriteria) {
								dbWhereClause.append(" and ");
							}
							if (value instanceof java.util.Date) {
								dbWhereClause.append(fieldName + " < " + getDateStr(value) +" ");
								isNewCriteria = false;
							} else {
								dbWhereClause.append(fieldName + " < " + value +" ");
								isNewCriteria = false;
							}
							break;
						case GREATER_THAN_EQUALS:
							if (!isNewCriteria) {
								dbWhereClause.append(" and ");
							}
							if (value instanceof java.util.Date) {
								dbWhereClause.append(fieldName + " >= " + getDateStr(value) +" ");
								isNewCriteria = false;
							} else {
								dbWhereClause.append(fieldName + " >= " + value +" ");
								isNewCriteria = false;
							}
							break;
						case LESSER_THAN_EQUALS:
							if (!isNewCriteria) {
								dbWhereClause.append(" and ");
							}
							if (value instanceof java.util.Date) {
								dbWhereClause.append(fieldName + " <= " + getDateStr(value) +" ");
								isNewCriteria = false;
							} else {
								dbWhereClause.append(fieldName + " <= " + value +" ");
								isNewCriteria = false;
							}
							break;
						default:
							// Reached when a stored condition holds a code outside the eight, e.g.
							// one put in through setSearchConditions on a helper from
							// getSearchCritera, since the add methods reject such codes.
							throw new InvalidSearchCriteriaException("Search criteria = [" + fieldType + "] not supported");
					}
				}
			}
		}
		return (dbWhereClause == null) ? "" : dbWhereClause.toString();
	}

	// Doubles single quotes so a value cannot close the SQL string literal
	private String escapeQuotes(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * @return Returns the searchCriteriaFormatter.
	 */
	public ISearchCriteriaFormatter getSearchCriteriaFormatter() {
		return searchCriteriaFormatter;
	}
	/**
	 * @param searchCriteriaFormatter The searchCriteriaFormatter to set.
	 */
	public void setSearchCriteriaFormatter(
		ISearchCriteriaFormatter searchCriteriaFormatter) {
		// Read for every condition in getDBWhereClause and by getDateStr, so set it before
		// building the clause.
		this.searchCriteriaFormatter = searchCriteriaFormatter;
	}

	private String getDateStr(Object date){
		
		// A formatter that also implements ISearchCriteriaDateFormatter renders every Date itself;
		// otherwise the value becomes TIMESTAMP('...') in the yyyy-MM-dd HH:mm:ss.SSS pattern.
		if (searchCriteriaFormatter instanceof ISearchCriteriaDateFormatter) {
			return ((ISearchCriteriaDateFormatter)searchCriteriaFormatter).toDatabaseString((Date) date);
		} else {
		   	 return "TIMESTAMP('" + formatDate(date) +"')";
		}
	}

	private String formatDate(Object obj) {
		if( obj instanceof Date) {
			return formatDate( (Date)obj);
		}
		// A non-Date yields an empty string, which getDateStr would wrap as TIMESTAMP('').
		return "";
	}


	private String formatDate(Date date) {
		try {
			// Any formatting failure is logged and yields an empty string instead of propagating
			// to the where clause.
			return SDF_TIMESTAMP.format(date);
		} catch( Exception ignore) {
			Logger.error("Error Occurred while parsing the date = [" + date + "]", SearchCriteria.class);
			return "";
		}
	}
}

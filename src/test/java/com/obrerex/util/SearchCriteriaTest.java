/*
 * Checks SQL where-clause text built from criteria, a weighted term search, and SAP type-name
 * lookups. Criteria are added one at a time and rendered together by getDBWhereClause, which
 * begins with " where "; the exact-match asserts pin spacing as well as content.
 */
package com.obrerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.Test;


public class SearchCriteriaTest {

	// J38
	@Test
	public void sqlWhereText() {
		SearchCriteria criteria = new SearchCriteria();
		// The single quote inside the value must come out doubled for SQL.
		criteria.addCritirea("name", SearchCriteria.EQUALS, "O'Brien");
		// A number stays unquoted with spaces around the operator, while strings get quotes.
		criteria.addCritirea("age", SearchCriteria.GREATER_THAN, 30);
		// An array value turns into a parenthesised list of quoted items.
		criteria.addCritirea("city", SearchCriteria.IN, new Object[] { "A", "B" });
		String where = criteria.getDBWhereClause();
		assertTrue(where, where.startsWith(" where "));
		assertTrue(where, where.contains("name='O''Brien'"));
		assertTrue(where, where.contains("age > 30"));
		assertTrue(where, where.contains("city in ('A','B')"));
		assertEquals(3, criteria.getSearchCriteriaCount());

		SearchCriteriaHelper helper = new SearchCriteriaHelper("code");
		helper.addSearchCondition(new Object[] { "code", SearchCriteria.LIKE, "X%" });
		SearchCriteria other = new SearchCriteria();
		other.addCritirea(helper);
		// Exact text, leading and trailing spaces included, for a condition passed in through a
		// helper.
		assertEquals(" where code like 'X%' ", other.getDBWhereClause());
	}

	@Test
	public void everyCriterionGivesACompleteCondition() {
		SearchCriteria criteria = new SearchCriteria();
		criteria.addCritirea("deleted", SearchCriteria.EQUALS);
		// With no value the condition still renders, comparing against null.
		assertEquals(" where deleted=null ", criteria.getDBWhereClause());

		SearchCriteria single = new SearchCriteria();
		single.addCritirea("city", SearchCriteria.NOT_EQUALS, "A");
		// NOT_EQUALS with one value renders as a not-in list.
		assertEquals(" where city not in ('A')", single.getDBWhereClause());
		SearchCriteria none = new SearchCriteria();
		none.addCritirea("city", SearchCriteria.IN, new Object[0]);
		// An empty IN list becomes 1=0, a condition no row meets, rather than an empty pair of
		// brackets.
		assertEquals(" where 1=0 ", none.getDBWhereClause());
	}

	@Test
	public void timestampsKeepMilliseconds() {
		SearchCriteria criteria = new SearchCriteria();
		// Calendar months are zero-based, so month 0 appears as 01 in the expected text.
		Calendar calendar = new GregorianCalendar(2020, 0, 2, 3, 4, 5);
		calendar.set(Calendar.MILLISECOND, 123);
		criteria.addCritirea("at", SearchCriteria.EQUALS, calendar.getTime());
		String where = criteria.getDBWhereClause();
		assertTrue(where, where.contains("2020-01-02 03:04:05.123"));
	}

	// J39
	@Test
	public void weightedTermSearch() {
		BWSearchEngine engine = new BWSearchEngine(false);
		Hashtable<String, Float> apple = new Hashtable<String, Float>();
		apple.put("red", 2f);
		apple.put("fruit", 1f);
		Hashtable<String, Float> car = new Hashtable<String, Float>();
		car.put("red", 1f);
		car.put("wheel", 3f);
		engine.add("apple", apple);
		engine.add("car", car);
		Hashtable<String, Float> query = new Hashtable<String, Float>();
		query.put("red", 1f);
		query.put("fruit", 1f);
		List results = engine.search(query, new Hashtable());
		// apple matches both query terms and car only red, so apple must rank first.
		assertEquals("apple", ((Map.Entry) results.get(0)).getKey());

		BWSearchEngine biased = new BWSearchEngine(true);
		biased.add("apple", apple);
		biased.add("empty", new Hashtable());
		results = biased.search(query, new Hashtable());
		// With true, the entry that has no terms does not appear in the results.
		assertEquals(1, results.size());
		assertEquals("apple", ((Map.Entry) results.get(0)).getKey());
	}

	// J40
	@Test
	public void sapTypeNames() {
		assertEquals("Date", SAPUtils.getJavaType('D'));
		assertEquals("double", SAPUtils.getJavaType('P'));
		// A letter with no mapping falls back to String, and the JCO lookup falls back to
		// JCO.TYPE_CHAR.
		assertEquals("String", SAPUtils.getJavaType('x'));
		assertEquals("JCO.TYPE_DATE", SAPUtils.getJCOType('D'));
		assertEquals("JCO.TYPE_CHAR", SAPUtils.getJCOType('?'));
	}
}

/*
 * Checks the SQL text that DBTableDefinition, DBViewDefinition, DBRowValueDefintion and DBUtils
 * build, then runs it on in-memory H2 databases to show the database accepts it. The run helper
 * counts an error code of -1 as success, the value DBAccess leaves when a statement did not fail.
 */
package com.obrerex.dbutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import com.obrerex.util.SearchCriteria;

public class DBDefinitionTest {

	private static DBAccess access(String database) {
		return new DBAccess(new ConnectToDB("org.h2.Driver", H2Properties.url(database), "sa", ""));
	}

	private static void run(DBAccess access, String sql) {
		assertEquals(sql, -1, access.execute(sql).getErrorCode());
	}

	// J49
	@Test
	public void ddlText() {
		DBColumnDefinition id = new DBColumnDefinition("id", "INT", false);
		id.setPrimary(true);
		DBColumnDefinition name = new DBColumnDefinition("name", "VARCHAR(40)");
		DBColumnDefinition age = new DBColumnDefinition("age", "INT");
		// Column definitions compare and hash without regard to case, so AGE with int matches age
		// with INT.
		assertTrue(new java.util.HashSet<DBColumnDefinition>(java.util.List.of(age)).contains(new DBColumnDefinition("AGE", "int")));
		String create = new DBTableDefinition("person", new DBColumnDefinition[] { id, name }).getDefinitionString();
		// Table and column names are upper-cased but the primary key keeps the name as given, id;
		// the expected text has two spaces after PERSON.
		assertEquals("CREATE TABLE PERSON  (ID INT,NAME VARCHAR(40),PRIMARY KEY(id))", create);
		String add = new DBTableDefinition(DBTableDefinition.ADD_COLUMN_CMD, "person", new DBColumnDefinition[] { age }).getDefinitionString();
		assertEquals("ALTER TABLE PERSON ADD (AGE INT)", add);
		assertEquals("ALTER TABLE PERSON MODIFY (AGE BIGINT)", new DBTableDefinition(DBTableDefinition.MODIFY_COLUMN_CMD, "person",
			new DBColumnDefinition[] { new DBColumnDefinition("age", "BIGINT") }).getDefinitionString());
		// DROP lists only column names, in array order.
		assertEquals("ALTER TABLE PERSON DROP AGE,NAME", new DBTableDefinition(DBTableDefinition.DROP_COLUMN_CMD, "person",
			new DBColumnDefinition[] { age, name }).getDefinitionString());
		// Built now but run last, after the view on this table is dropped.
		String drop = new DBTableDefinition(DBTableDefinition.DROP_TABLE_CMD, "person").getDefinitionString();

		DBViewDefinition view = new DBViewDefinition("person_view");
		view.addTable("person", "p");
		// Column name, table alias, then the output alias the view exposes, which the later SELECT
		// pname reads.
		view.addColumn("name", "p", "pname");
		DBAccess access = access("ddl");
		run(access, create);
		run(access, add);
		// The view's SQL comes from toString, not getDefinitionString.
		run(access, view.toString());
		run(access, "INSERT INTO person (id, name) VALUES (1, 'Ann')");
		DBResults rows = access.executeQuery("SELECT pname FROM person_view");
		rows.getNextRow();
		assertEquals("Ann", rows.getStringValue(0));
		run(access, "DROP VIEW person_view");
		run(access, drop);
	}

	// J50
	@Test
	public void dmlText() {
		DBAccess access = access("dml");
		run(access, "CREATE TABLE person (id INT, name VARCHAR(40), born DATE)");
		DBRowValueDefintion insert = new DBRowValueDefintion(DBRowValueDefintion.INSERT_CMD, "person", new DBColumnValueDefinition[] {
			new DBColumnValueDefinition("id", 1), new DBColumnValueDefinition("name", "O'Hara") });
		// Column names are upper-cased but the table name is not, numbers stay bare, and the
		// apostrophe in the string is doubled for SQL.
		assertEquals("INSERT INTO person (ID,NAME) VALUES(1,'O''Hara')", insert.toString());
		run(access, insert.toString());
		run(access, "INSERT INTO person (id, name) VALUES (2, 'Bo')");

		DBRowValueDefintion update = new DBRowValueDefintion(DBRowValueDefintion.UPDATE_CMD, "person", new DBColumnValueDefinition[] {
			new DBColumnValueDefinition("name", "Cy") });
		update.addWhereCondition(new DBWCColumnValueDefinition(DBWCColumnValueDefinition.EQUALS, "id", 2));
		run(access, update.toString());

		DBRowValueDefintion select = new DBRowValueDefintion(DBRowValueDefintion.SELECT_CMD, "person", new DBColumnValueDefinition[] {
			new DBColumnValueDefinition("name") });
		// A one-element IN list selects the updated row by its id.
		select.addWhereCondition(new DBWCColumnValueDefinition(DBWCColumnValueDefinition.IN, "id", new Object[] { 2 }));
		DBResults rows = access.executeQuery(select.toString());
		rows.getNextRow();
		assertEquals("Cy", rows.getStringValue(0));

		DBRowValueDefintion delete = new DBRowValueDefintion(DBRowValueDefintion.DELETE_CMD, "person");
		SearchCriteria criteria = new SearchCriteria();
		// LIKE 'O%' matches only the first row's name, so one row is left after the delete.
		criteria.addCritirea("name", SearchCriteria.LIKE, "O%");
		delete.setSearchCriteria(criteria);
		run(access, delete.toString());
		DBResults left = access.executeQuery("SELECT COUNT(*) FROM person");
		left.getNextRow();
		assertEquals(1, left.getInt(0));
	}

	@Test
	public void inConditionSkipsNullElements() {
		DBRowValueDefintion select = new DBRowValueDefintion(DBRowValueDefintion.SELECT_CMD, "person", new DBColumnValueDefinition[] {
			new DBColumnValueDefinition("name") });
		select.addWhereCondition(new DBWCColumnValueDefinition(DBWCColumnValueDefinition.IN, "id", new Object[] { 1, 2, null }));
		// The null element is left out of the IN list, which keeps 1 and 2.
		assertTrue(select.toString(), select.toString().contains("IN(1,2)"));
	}

	@Test
	public void copiedConditionKeepsARawValue() {
		DBColumnValueDefinition raw = new DBColumnValueDefinition("age", "age+1");
		// With formatting off the value is written as raw SQL rather than a quoted string, and a
		// condition built from this definition keeps that setting.
		raw.setFormatValue(false);
		DBRowValueDefintion update = new DBRowValueDefintion(DBRowValueDefintion.SELECT_CMD, "person", new DBColumnValueDefinition[] {
			new DBColumnValueDefinition("name") });
		update.addWhereCondition(new DBWCColumnValueDefinition(raw));
		// The expected text has one space before the operator and none after it.
		assertTrue(update.toString(), update.toString().contains("age =age+1"));
	}

	@Test
	public void datesAreQuotedLiterals() {
		// A java.sql.Date is written as a quoted date only, while a java.util.Date becomes a
		// quoted timestamp with fractional seconds.
		assertEquals("'2000-05-06'", DBUtils.getDBColumnString(java.sql.Date.valueOf("2000-05-06")));
		java.util.Date utilDate = new GregorianCalendar(2000, Calendar.MAY, 6, 10, 11, 12).getTime();
		assertEquals("'2000-05-06 10:11:12.0'", DBUtils.getDBColumnString(utilDate));

		DBAccess access = access("dates");
		run(access, "CREATE TABLE person (id INT, born DATE, seen TIMESTAMP)");
		DBRowValueDefintion insert = new DBRowValueDefintion(DBRowValueDefintion.INSERT_CMD, "person", new DBColumnValueDefinition[] {
			new DBColumnValueDefinition("id", 1), new DBColumnValueDefinition("born", java.sql.Date.valueOf("2000-05-06")),
			new DBColumnValueDefinition("seen", utilDate) });
		run(access, insert.toString());
		DBResults rows = access.executeQuery("SELECT born, seen FROM person");
		rows.getNextRow();
		assertEquals(java.sql.Timestamp.valueOf("2000-05-06 00:00:00"), rows.getTimeStamp(0));
		// Both literals are accepted: the DATE reads back at midnight and the TIMESTAMP keeps its
		// time of day.
		assertEquals(java.sql.Timestamp.valueOf("2000-05-06 10:11:12"), rows.getTimeStamp(1));
	}
}

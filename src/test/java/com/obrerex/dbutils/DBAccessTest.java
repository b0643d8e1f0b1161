/*
 * Exercises DBAccess on named in-memory H2 databases: single statements, batches and parameterized
 * updates, reading DBResults by index or column name, errors reported on the results object
 * instead of thrown, commits when auto-commit is off, and schema metadata. Each test uses its own
 * database name, so tables in one test never collide with another's.
 */
package com.obrerex.dbutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DBAccessTest {

	private static DBAccess access(String database) {
		return new DBAccess(new ConnectToDB("org.h2.Driver", H2Properties.url(database), "sa", ""));
	}

	private static DBAccess table(String database) {
		DBAccess access = access(database);
		// The column types cover date, boolean, CLOB and NVARCHAR, so later tests can read each
		// kind back through DBResults.
		access.execute("CREATE TABLE person (id INT PRIMARY KEY, name VARCHAR(40), born DATE, active BOOLEAN, note CLOB, city NVARCHAR(20))");
		return access;
	}

	// J47
	@Test
	public void runSqlAndReadDetachedResults() {
		DBAccess access = table("access");
		assertEquals(1, access.executeUpdate("INSERT INTO person (id, name, born) VALUES (1, 'Ann', DATE '2000-05-06')").getReturnCode());
		// One result comes back for each parameter row.
		DBResults[] inserted = access.executeUpdate("INSERT INTO person (id, name) VALUES (?, ?)", new Object[][] { { 2, "Bo" }, { 3, null } });
		assertEquals(2, inserted.length);
		assertEquals(2, access.execute(new String[] { "UPDATE person SET city = 'Oslo' WHERE id = 1", "DELETE FROM person WHERE id = 3" }).length);

		// Row 3 was deleted in the batch, so two rows remain; getNextRow advances before each row
		// is read and returns false after the last.
		DBResults rows = access.executeQuery("SELECT id, name, born, city FROM person ORDER BY id");
		assertEquals(2, rows.getRowCount());
		assertTrue(rows.getNextRow());
		assertEquals(1, rows.getInt(0));
		// Lookup by name uses the upper-case identifier H2 reports; index 3 is the city column,
		// counted from zero in the select list.
		assertEquals("Ann", rows.getStringValue("NAME"));
		assertEquals("Oslo", rows.getStringValue(3));
		assertTrue(rows.getNextRow());
		assertEquals("Bo", rows.getStringValue(1));
		assertFalse(rows.getNextRow());

		// A bad column does not throw: the returned DBResults carries an error code other than -1,
		// the SQLSTATE for an unknown column and the database's message.
		DBResults failed = access.executeQuery("SELECT nothing FROM person");
		assertNotEquals(-1, failed.getErrorCode());
		assertEquals("42S22", failed.getSqlState());
		assertTrue(failed.getErrorMessage().contains("NOTHING"));
	}

	@Test
	public void timestampsFromDateColumns() {
		DBAccess access = table("times");
		access.executeUpdate("INSERT INTO person (id, born) VALUES (1, DATE '2000-05-06')");
		DBResults rows = access.executeQuery("SELECT born FROM person");
		rows.getNextRow();
		// A DATE column read as a timestamp comes back at midnight of that day.
		assertEquals(Timestamp.valueOf("2000-05-06 00:00:00"), rows.getTimeStamp(0));
		assertEquals(Timestamp.valueOf("2000-05-06 00:00:00"), rows.getTimeStamp("BORN"));
	}

	@Test
	public void moveFirstRowRereadsTheFirstRow() {
		DBAccess access = table("moves");
		access.execute(new String[] { "INSERT INTO person (id) VALUES (1)", "INSERT INTO person (id) VALUES (2)" });
		DBResults rows = access.executeQuery("SELECT id FROM person ORDER BY id");
		rows.getNextRow();
		rows.getNextRow();
		// After two advances, moveFirstRow puts the cursor on the first row itself, so the next
		// getNextRow gives row two, not row one again.
		rows.moveFirstRow();
		assertEquals(1, rows.getInt(0));
		assertTrue(rows.getNextRow());
		assertEquals(2, rows.getInt(0));
		assertFalse(rows.getNextRow());
	}

	@Test
	public void resultsBuiltFromAResultSetReadEveryRowAndColumn() throws Exception {
		DBAccess access = table("fromrs");
		access.execute("INSERT INTO person VALUES (1, 'Ann', DATE '2000-05-06', TRUE, 'long text', 'Oslo')");
		access.execute("INSERT INTO person (id, name) VALUES (2, 'Bo')");
		Connection conn = new ConnectToDB("org.h2.Driver", H2Properties.url("fromrs"), "sa", "").getConnection();
		ResultSet rs = conn.createStatement().executeQuery("SELECT id, active, note, city, name FROM person ORDER BY id");
		// Built straight from a live ResultSet, the DBResults still reports both rows and gives
		// BOOLEAN, CLOB and NVARCHAR values as Boolean and String.
		DBResults rows = new DBResults(rs, true, true);
		assertEquals(2, rows.getRowCount());
		assertTrue(rows.getNextRow());
		assertEquals(Boolean.TRUE, rows.getValue(1));
		assertEquals("long text", rows.getValue(2));
		assertEquals("Oslo", rows.getValue(3));
		assertEquals("Ann", rows.getValue("NAME"));
		assertTrue(rows.getNextRow());
		assertEquals("Bo", rows.getStringValue(4));
		conn.close();
	}

	@Test
	public void valueStringWithNullCells() {
		DBAccess access = table("valuestring");
		access.execute("INSERT INTO person (id, name) VALUES (1, NULL)");
		DBResults rows = access.executeQuery("SELECT id, name FROM person");
		// One row with a NULL name gives 1, an empty field, a column separator after each field
		// and then the row separator: "1" + "," + "" + "," + ";".
		assertEquals("1,,;", rows.getValueString(',', ';'));
	}

	@Test
	public void everyWriteCommitsWithoutAutoCommit() throws Exception {
		PooledConnection pool = new PooledConnection("org.h2.Driver", H2Properties.url("commits"), "sa", "");
		pool.setPoolName("commitsPool");
		// With auto-commit off, the count read through a separate plain connection sees all three
		// rows only if every write path commits.
		pool.setDefaultAutoCommit(false);
		DBAccess access = new DBAccess(pool);
		access.execute("CREATE TABLE t (id INT)");
		access.execute("INSERT INTO t VALUES (1)");
		access.execute(new String[] { "INSERT INTO t VALUES (2)" });
		access.executeUpdate("INSERT INTO t VALUES (?)", new Object[][] { { 3 } });
		DBResults count = access(("commits")).executeQuery("SELECT COUNT(*) FROM t");
		count.getNextRow();
		assertEquals(3, count.getInt(0));
		pool.shutDownPool();
	}

	// J48
	@Test
	public void schemaMetadata() {
		PooledConnection pool = new PooledConnection("org.h2.Driver", H2Properties.url("meta"), "sa", "");
		pool.setPoolName("metaPool");
		DBAccess access = new DBAccess(pool, false);
		access.execute("CREATE TABLE person (id INT, name VARCHAR(40))");
		List<String> tables = Arrays.asList(access.getTableNames());
		assertTrue(tables.toString(), tables.contains("PERSON"));
		// Only the pool named metaPool is checked, and it must show no active connection after
		// getTableNames.
		for (ConnectionPoolStatistics stats : ConnectionPoolUtils.getDBCPConnectionPoolStatistics()) {
			if (stats.getPoolName().equals("metaPool")) {
				assertEquals("the metadata connection went back to the pool", 0, stats.getActiveCount());
			}
		}
		assertTrue(Arrays.asList(access.getMetaData("TABLE_NAME")).contains("PERSON"));
		assertArrayEquals(new String[] { "ID", "NAME" }, access.getColumnNames("PERSON"));
		assertArrayEquals(new String[] { "ID", "NAME" }, access.getColumnNames("PERSON"));
		// The table name is given in lower case and still resolves to the PERSON table.
		assertArrayEquals(new String[] { "ID", "NAME" }, access.getTableColumnNames("person"));
		assertArrayEquals(new String[] { "NAME" }, access.getColumnNamesByQuery("SELECT name FROM person"));
		access.executeQuery("SELECT * FROM person");
		assertTrue(Arrays.asList(access.getTableNames()).contains("PERSON"));
		// Table names are read again after a query and after validate, to show neither call
		// disturbs later metadata reads.
		assertTrue(access.validate());
		assertTrue(Arrays.asList(access.getTableNames()).contains("PERSON"));
		pool.shutDownPool();
	}

	@Test
	public void columnNamesOfAFailedQueryAreNull() {
		DBAccess access = access("badquery");
		// A query that fails gives null column names rather than an exception, through either
		// method.
		assertNull(access.getColumnNamesByQuery("select * from nosuch"));
		assertNull(access.getColumnNames("select * from nosuch", true));
	}
}

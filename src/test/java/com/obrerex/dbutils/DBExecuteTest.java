/*
 * Exercises DBExecute and the helpers around it (DBCombo, DBUtils, SequenceGenerator), each set up
 * by a properties file that H2Properties writes into a temporary folder. Item is a small IDBClass
 * whose generated SQL lets DBExecute run insert and select by command constant, and database()
 * creates the item table before a test uses the file. The sequence tests run H2 in Oracle
 * compatibility mode.
 */
package com.obrerex.dbutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.obrerex.exception.EHRuntimeException;

public class DBExecuteTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds literal SQL, passing names through getDBColumnString so an apostrophe is escaped.
	 */
	private static class Item implements IDBClass {
		int id;
		String name;

		Item(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public String createInsertSQL() {
			return "INSERT INTO item (id, name) VALUES (" + id + ", " + DBUtils.getDBColumnString(name) + ")";
		}

		public String createUpdateSQL() {
			return "UPDATE item SET name = " + DBUtils.getDBColumnString(name) + " WHERE id = " + id;
		}

		public String createDeleteSQL() {
			return "DELETE FROM item WHERE id = " + id;
		}

		public String createSelectSQL() {
			return "SELECT id, name FROM item ORDER BY id";
		}

		public String getPrimaryKeySQL() {
			return "SELECT MAX(id) FROM item";
		}
	}

	private String database(String name) throws Exception {
		String props = H2Properties.write(tmp.getRoot(), name);
		new DBExecute(props).execute("CREATE TABLE item (id INT PRIMARY KEY, name VARCHAR(40))");
		return props;
	}

	// J43
	@Test
	public void runSqlForAPropertiesFile() throws Exception {
		String props = database("exec");
		DBExecute execute = new DBExecute(props, new Item(1, "one"));
		assertEquals(-1, execute.execute(DBExecute.DB_INSERT).getErrorCode());
		// getPKValue gives the next key: with id 1 stored it returns 2, and after that insert it
		// returns 3.
		execute.setDbClass(new Item(execute.getPKValue(), "O'Two"));
		execute.execute(DBExecute.DB_INSERT);
		assertEquals(3, execute.getPKValue());
		// After this batch ids 2 and 3 remain, so the select sees the name with the apostrophe and
		// then the upper-cased one.
		DBResults[] batch = execute.execute(new String[] { "INSERT INTO item VALUES (3, 'three')", "DELETE FROM item WHERE id = 1" });
		assertEquals(2, batch.length);
		execute.executeUpdate("UPDATE item SET name = 'THREE' WHERE id = 3");

		DBResults rows = execute.execute(DBExecute.DB_SELECT);
		List<String> names = new ArrayList<String>();
		while (rows.getNextRow()) {
			names.add(rows.getStringValue(1));
		}
		assertEquals(List.of("O'Two", "THREE"), names);
		// A fresh DBExecute on the same file sees the count, and getInt(0) reads it here with no
		// getNextRow call.
		assertEquals(2, new DBExecute(props).executeQuery("SELECT COUNT(*) FROM item").getInt(0));
	}

	@Test
	public void eachInstanceReachesItsOwnDatabase() throws Exception {
		// Two files name two databases; each instance reads back only the row it inserted, so the
		// settings are held per instance.
		DBExecute first = new DBExecute(database("first"));
		DBExecute second = new DBExecute(database("second"));
		first.execute("INSERT INTO item VALUES (1, 'in first')");
		second.execute("INSERT INTO item VALUES (1, 'in second')");
		DBResults firstRow = first.executeQuery("SELECT name FROM item");
		assertTrue(firstRow.getNextRow());
		assertEquals("in first", firstRow.getStringValue(0));
		DBResults secondRow = second.executeQuery("SELECT name FROM item");
		assertTrue(secondRow.getNextRow());
		assertEquals("in second", secondRow.getStringValue(0));
	}

	// J44
	@Test
	public void htmlOptionList() throws Exception {
		String props = database("combo");
		new DBExecute(props).execute(new String[] { "INSERT INTO item VALUES (1, 'Apple')", "INSERT INTO item VALUES (2, 'Pear')" });
		DBCombo combo = new DBCombo(props);
		// Arguments are table, display column, value column and the value to mark; the matching
		// option gets selected, and that choice is kept for the two getters.
		String options = combo.getCombo("item", "name", "id", "2");
		assertTrue(options, options.contains("<option value='2' selected>Pear</option>"));
		assertTrue(options, options.contains("<option value='1'>Apple</option>"));
		assertEquals("Pear", combo.getSelectedName());
		assertEquals("2", combo.getSelectedValue());
	}

	// J45
	@Test
	public void dbHelpers() throws Exception {
		String props = database("helpers");
		assertEquals("'O''Brien'", DBUtils.getDBColumnString("O'Brien"));
		assertEquals("NULL", DBUtils.getDBColumnString(null));
		assertEquals("12", DBUtils.getDBColumnString(12));
		// The leading _1 is dropped and the rest is cut to three characters.
		assertEquals("abc", DBUtils.trimDBName("_1abcdef", 3));
		assertEquals("name", DBUtils.getValidDatabaseColumn("name"));
		assertEquals("item", DBUtils.getValidDBTableName("item"));
		assertArrayEquals(new String[] { "ID", "NAME" }, DBUtils.getColumnNames(props, "item"));
		new DBExecute(props).execute("INSERT INTO item VALUES (5, 'five')");
		Object[][] rows = DBUtils.getResultsAsArray(new DBExecute(props).executeQuery("SELECT id, name FROM item"));
		// The id comes back as a Number, so it is compared through intValue.
		assertEquals(5, ((Number) rows[0][0]).intValue());
		assertEquals("five", rows[0][1]);
		Connection conn = DBConnectionFactory.getDBConnectionClass(DBConnectionFactory.CONNECTION_TYPE_RAW, props).getConnection();
		// DBUtils.close closes the connection itself, as isClosed confirms.
		DBUtils.close(conn);
		assertTrue(conn.isClosed());
	}

	private String oracleDatabase(String name) throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so later calls
		// still see the sequence.
		return H2Properties.write(tmp.getRoot(), name, "database.url=jdbc:h2:mem:" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
	}

	// J46
	@Test
	public void sequences() throws Exception {
		String props = oracleDatabase("seq");
		assertTrue(SequenceGenerator.createSequence(props, "SEQ_ORDER"));
		// A sequence created with only a name starts at 1000 and steps by one.
		assertEquals(1000, SequenceGenerator.getNextValue(props, "SEQ_ORDER"));
		assertEquals(1001, SequenceGenerator.getNextValue(props, "SEQ_ORDER"));
		assertTrue(SequenceGenerator.dropSequence(props, "SEQ_ORDER"));
	}

	@Test
	public void sequenceReadsWithoutClosingDoNotLeakPooledConnections() throws Exception {
		String props = oracleDatabase("seqkept");
		assertTrue(SequenceGenerator.createSequence(props, "SEQ_KEPT"));
		// The loop runs two reads past the default active-connection limit, so it completes only
		// if each read gives its pooled connection back; each read still gets the next value, 1000
		// + i.
		for (int i = 0; i < IPooledDBConnect.DEFAULT_MAX_ACTIVE_CONNECTIONS + 2; i++) {
			assertEquals(1000 + i, SequenceGenerator.getNextValue(props, "SEQ_KEPT", false));
		}
	}

	@Test
	public void sequenceWithoutAMaximum() throws Exception {
		String props = oracleDatabase("seqnomax");
		// The start of 2000 and step of 2 show in the reads 2000 and 2002; the -1 maximum is the
		// case under test.
		assertTrue(SequenceGenerator.createSequence(props, "SEQ_FREE", 5, -1, 2000, 2, 20));
		assertEquals(2000, SequenceGenerator.getNextValue(props, "SEQ_FREE"));
		assertEquals(2002, SequenceGenerator.getNextValue(props, "SEQ_FREE"));
	}

	@Test
	public void sequenceFailuresAreReported() throws Exception {
		String props = oracleDatabase("seqfail");
		// A missing sequence gives -1 rather than an exception.
		assertEquals(-1, SequenceGenerator.getNextValue(props, "SEQ_MISSING"));
		String unreachable = H2Properties.write(tmp.getRoot(), "unreachable", "database.url=jdbc:nosuchdriver:x");
		try {
			// An unusable URL raises EHRuntimeException instead of returning false.
			SequenceGenerator.createSequence(unreachable, "SEQ_NOWHERE");
			fail("a sequence was reported created on a database that cannot be reached");
		} catch (EHRuntimeException expected) {
		}
	}
}

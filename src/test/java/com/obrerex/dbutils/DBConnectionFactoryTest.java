/*
 * Checks that DBConnectionFactory builds working connections of each kind (raw, pooled, Proxool
 * and JNDI) from a properties file, a Properties object, separate values or a JNDI name, and that
 * PooledConnection falls back to the IPooledDBConnect defaults. The answer helper is the common
 * probe: it runs SELECT 40 + 2 and always hands the connection back through closeConnection, so
 * pools are not drained between calls.
 */
package com.obrerex.dbutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.obrerex.util.JndiTestContext;

public class DBConnectionFactoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static int answer(IDBConnect connect) throws Exception {
		Connection conn = connect.getConnection();
		try {
			ResultSet rs = conn.createStatement().executeQuery("SELECT 40 + 2");
			assertTrue(rs.next());
			return rs.getInt(1);
		} finally {
			connect.closeConnection(conn);
		}
	}

	// J41: a plain connection from a properties file, read through PropertyFilesFactory.
	@Test
	public void rawConnectionFromPropertiesFile() throws Exception {
		IDBConnect connect = DBConnectionFactory.getDBConnectionClass(DBConnectionFactory.CONNECTION_TYPE_RAW,
			H2Properties.write(tmp.getRoot(), "raw", "database.password="));
		assertEquals(42, answer(connect));
	}

	// J41: the pooled kinds and JNDI, from Properties, values and a JNDI name.
	@Test
	public void pooledProxoolAndJndiConnections() throws Exception {
		Properties properties = new Properties();
		properties.setProperty("database.driver", "org.h2.Driver");
		properties.setProperty("database.url", H2Properties.url("pooled"));
		properties.setProperty("database.username", "sa");
		properties.setProperty("database.password", "");
		assertEquals(42, answer(DBConnectionFactory.getDBConnectionClass(DBConnectionFactory.CONNECTION_TYPE_POOLED, properties)));

		IDBConnect proxool = DBConnectionFactory.getDBConnectionClass(DBConnectionFactory.CONNECTION_TYPE_PROXOL,
			H2Properties.url("proxool"), "sa", "", "org.h2.Driver");
		assertEquals(42, answer(proxool));

		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL(H2Properties.url("jndi"));
		dataSource.setUser("sa");
		// The data source is bound under java:comp/env/jdbc/ while the factory is given only
		// factoryDS, so the lookup succeeds only with that prefix added.
		JndiTestContext.bind("java:comp/env/jdbc/factoryDS", dataSource);
		assertEquals(42, answer(DBConnectionFactory.getDBConnectionClass(DBConnectionFactory.CONNECTION_TYPE_JNDI, "factoryDS")));
	}

	@Test(timeout = 20000)
	public void proxoolConnectionsLiveForTheLeaseTimeNotTheWaitTime() throws Exception {
		IDBConnect proxool = DBConnectionFactory.getDBConnectionClass(DBConnectionFactory.CONNECTION_TYPE_PROXOL,
			H2Properties.write(tmp.getRoot(), "leased", "database.cp.name=leased",
				"database.cp.customproperties=proxool.house-keeping-sleep-time=200"));
		Connection conn = proxool.getConnection();
		try {
			Thread.sleep(6000);
			assertTrue(conn.createStatement().executeQuery("SELECT 1").next());
		} finally {
			proxool.closeConnection(conn);
		}
	}

	@Test
	public void valuesReachTheirOwnSettings() throws Exception {
		IDBConnect connect = DBConnectionFactory.getDBConnectionClass(DBConnectionFactory.CONNECTION_TYPE_RAW,
			H2Properties.url("values"), "sa", "", "org.h2.Driver");
		// Values go in as URL, user, password and driver, and each is read back from its own
		// getter, so two swapped settings would show here.
		assertEquals("org.h2.Driver", connect.getDriverName());
		assertEquals(H2Properties.url("values"), connect.getDbURL());
		assertEquals("sa", connect.getUserName());
		assertEquals(42, answer(connect));
		assertEquals(42, answer(DBConnectionFactory.getDBConnectionClass(DBConnectionFactory.CONNECTION_TYPE_POOLED,
			H2Properties.url("values"), "sa", "", "org.h2.Driver")));
	}

	@Test(timeout = 20000)
	public void absentPoolSettingsTakeTheDeclaredDefaults() throws Exception {
		PooledConnection fromValues = new PooledConnection("org.h2.Driver", H2Properties.url("defaults"), "sa", "");
		// Built from values alone, the pool takes the declared maximum of active connections.
		assertEquals(IPooledDBConnect.DEFAULT_MAX_ACTIVE_CONNECTIONS, fromValues.getMaxActive());
		assertEquals(42, answer(fromValues));

		// With no extra lines in the file, max idle and wait time take the declared defaults and
		// connections start with auto-commit on.
		PooledConnection fromFile = new PooledConnection(H2Properties.write(tmp.getRoot(), "defaults2"));
		assertEquals(IPooledDBConnect.DEFAULT_MAX_IDLE_CONNECTIONS, fromFile.getMaxIdle());
		assertEquals(IPooledDBConnect.DEFAULT_CONNECTION_TIMEOUT, fromFile.getMaxWaitTime());
		Connection conn = fromFile.getConnection();
		assertTrue(conn.getAutoCommit());
		// Returned before answer borrows again from the same pool.
		fromFile.closeConnection(conn);
		assertEquals(42, answer(fromFile));
	}
}

/*
 * Checks the statistics ConnectionPoolUtils reports for one DBCP pool and one Proxool pool, each
 * on its own in-memory H2 database, and that shutting a pool down removes it from the report.
 */
package com.obrerex.dbutils;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import org.junit.Test;

public class ConnectionPoolUtilsTest {

	/**
	 * Matches by containment rather than equality, and returns null when no pool matches; the
	 * shutdown assertions rely on that null.
	 */
	private static ConnectionPoolStatistics find(String name) {
		for (ConnectionPoolStatistics stats : ConnectionPoolUtils.getConnectionPoolStatistics()) {
			if (stats.getPoolName().contains(name)) {
				return stats;
			}
		}
		return null;
	}

	// J42
	@Test
	public void poolStatisticsAndShutdown() throws Exception {
		PooledConnection dbcp = new PooledConnection("org.h2.Driver", H2Properties.url("statsdbcp"), "sa", "");
		dbcp.setPoolName("statsDbcpPool");
		// Held open until the end, so the DBCP pool reports exactly one active connection.
		Connection held = dbcp.getConnection();
		ProxolConnection proxool = new ProxolConnection("org.h2.Driver", H2Properties.url("statsproxool"), "sa", "");
		proxool.setPoolName("statsProxoolPool");
		Connection proxoolConnection = proxool.getConnection();
		// Proxool is checked by served count instead: this connection is already returned, yet one
		// serve is counted.
		proxool.closeConnection(proxoolConnection);

		ConnectionPoolStatistics dbcpStats = find("statsDbcpPool");
		assertEquals(ConnectionPoolUtils.EConnectionPoolType.DBCP, dbcpStats.getPoolType());
		assertEquals(1, dbcpStats.getActiveCount());
		assertEquals(IPooledDBConnect.DEFAULT_MAX_ACTIVE_CONNECTIONS, dbcpStats.getMaxCount());
		ConnectionPoolStatistics proxoolStats = find("statsProxoolPool");
		assertEquals(ConnectionPoolUtils.EConnectionPoolType.PROXOOL, proxoolStats.getPoolType());
		assertEquals(1, proxoolStats.getServedCount());
		PoolingDriverUtils.printDriverStats("jdbc:apache:commons:dbcp:", "statsDbcpPool");

		dbcp.closeConnection(held);
		dbcp.shutDownPool();
		proxool.shutDownPool();
		assertEquals(null, find("statsDbcpPool"));
		assertEquals(null, find("statsProxoolPool"));
	}
}

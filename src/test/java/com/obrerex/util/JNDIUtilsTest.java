/*
 * Binds a data source name in the in-memory JNDI tree and checks that JNDIUtils reads its value
 * back. It also lists JDBC names, with the _JNDI suffix for true and plain without.
 */
package com.obrerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class JNDIUtilsTest {

	// J37
	@Test
	public void lookupAndListing() throws Exception {
		JndiTestContext.bind("java:comp/env/jdbc/ordersDS", "orders source");
		assertEquals("orders source", JNDIUtils.getJNDIResouceSource("java:comp/env/jdbc/ordersDS"));
		List names = JNDIUtils.getAllJDBCJNDIResouceNames(true);
		assertTrue(names.toString(), names.contains("ordersDS_JNDI"));
		assertTrue(JNDIUtils.hasSuffix("ordersDS_JNDI"));
		assertTrue(JNDIUtils.getAllJDBCJNDIResouceNames().contains("ordersDS"));
	}
}

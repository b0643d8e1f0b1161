package com.obrerex.dbutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DBConnectionFactoryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String writeProperties(String url) throws Exception {
		File file = tmp.newFile("db.properties");
		FileWriter writer = new FileWriter(file);
		writer.write("database.driver=org.h2.Driver\ndatabase.url=" + url
			+ "\ndatabase.username=sa\ndatabase.password=sa\n");
		writer.close();
		return file.getPath();
	}

	// J41: a plain connection from a properties file, read through PropertyFilesFactory.
	@Test
	public void rawConnectionFromPropertiesFile() throws Exception {
		IDBConnect connect = DBConnectionFactory.getDBConnectionClass(DBConnectionFactory.CONNECTION_TYPE_RAW,
			writeProperties("jdbc:h2:mem:raw;DB_CLOSE_DELAY=-1"));
		Connection conn = connect.getConnection();
		ResultSet rs = conn.createStatement().executeQuery("SELECT 40 + 2");
		assertTrue(rs.next());
		assertEquals(42, rs.getInt(1));
		connect.closeConnection(conn);
	}
}

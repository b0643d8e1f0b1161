package com.obrerex.dbutils;

import java.io.File;
import java.io.FileWriter;

/**
 * Test helper: writes a properties file that names an in-memory H2 database, with the keys the
 * connection classes read.
 */
public class H2Properties {

	/** Extra lines are added as they are, for example "database.cp.maxactive=2". */
	public static String write(File folder, String database, String... extra) throws Exception {
		File file = new File(folder, database + ".properties");
		FileWriter writer = new FileWriter(file);
		writer.write("database.driver=org.h2.Driver\n");
		writer.write("database.url=" + url(database) + "\n");
		writer.write("database.username=sa\n");
		for (String line : extra) {
			writer.write(line + "\n");
		}
		writer.close();
		return file.getPath();
	}

	public static String url(String database) {
		return "jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1";
	}
}

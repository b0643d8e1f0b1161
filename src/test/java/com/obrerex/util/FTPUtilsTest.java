/*
 * Starts an embedded FTP server over a temporary home folder holding five files and drives
 * FTPUtils against it. The tests cover single-file and recursive downloads by URL, wildcard
 * listing and download, file-or-folder checks and refused transfers. The home folder and server
 * live for the whole class, while each test downloads into its own fresh local folder, so no test
 * sees another's downloads.
 */
package com.obrerex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FTPUtils connects to the default port, so an embedded FTP server listens on 127.0.0.1:21.
 */
public class FTPUtilsTest {
	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();
	@Rule
	public TemporaryFolder local = new TemporaryFolder();

	private static FtpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The layout gives each test something to tell apart: two top-level 2007 files, one
		// non-matching file, one matching file inside a subfolder and one file in the refused
		// folder.
		for (String file : new String[] { "pub/2007a.txt", "pub/2007b.txt", "pub/other.txt", "pub/sub/2007c.txt", "private/locked.txt" }) {
			FileUtils.writeToFile(new File(home.getRoot(), file).getPath(), "content of " + file);
		}
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		serverFactory.addListener("default", listener.createListener());
		// The single user tester, with password pw, has the temporary folder as home, so remote
		// paths such as /pub/other.txt resolve inside it.
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("pw");
		user.setHomeDirectory(home.getRoot().getPath());
		users.save(user);
		serverFactory.setUserManager(users);
		// The server refuses every file of the private folder, as one without read rights would.
		serverFactory.setFtplets(new HashMap<String, Ftplet>(Collections.singletonMap("refuse", new DefaultFtplet() {
			// Any download whose argument contains "private/" is answered with 550 and skipped, so
			// the transfer never starts. Every other request falls through to the default
			// handling.
			public FtpletResult onDownloadStart(FtpSession session, FtpRequest request) throws FtpException, IOException {
				if (!request.getArgument().contains("private/"))
					return FtpletResult.DEFAULT;
				session.write(new DefaultFtpReply(550, "Permission denied."));
				return FtpletResult.SKIP;
			}
		})));
		server = serverFactory.createServer();
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private String read(String path) throws Exception {
		return FileUtils.getContent(new File(local.getRoot(), path).getPath());
	}

	// J36
	@Test
	public void downloadAndList() throws Exception {
		// The result lists the remote path, and the local copy keeps the remote folder, landing at
		// pub/other.txt under the local root.
		List files = FTPUtils.downloadURL("ftp://127.0.0.1/pub/other.txt", "tester", "pw", local.getRoot().getPath());
		assertEquals(Arrays.asList("/pub/other.txt"), files);
		assertEquals("content of pub/other.txt", read("pub/other.txt"));

		FTPClient client = FTPUtils.createClient("127.0.0.1", "tester", "pw", 2);
		try {
			// Only the two files directly in pub match, since sub/2007c.txt sits one level down.
			// The server's listing order is not fixed, hence the sort.
			String[] names = FTPUtils.listFiles("127.0.0.1", "tester", "pw", "/pub/2007*", client, false);
			Arrays.sort(names);
			assertArrayEquals(new String[] { "/pub/2007a.txt", "/pub/2007b.txt" }, names);
			assertTrue(FTPUtils.isFile(client, "/pub/other.txt"));
			assertFalse(FTPUtils.isFile(client, "/pub"));
		} finally {
			// Disconnecting in finally closes the session even when an assertion fails.
			FTPUtils.disconnect(client);
		}
		// With no client the path alone decides: /pub/a.txt does not exist on the server, yet it
		// is reported as a file.
		assertTrue(FTPUtils.isFile("/pub/a.txt"));
	}

	@Test
	public void patternDownloadFetchesExactlyTheMatchingFiles() throws Exception {
		assertTrue(FTPUtils.download("127.0.0.1", "tester", "pw", "/pub/2007*", local.getRoot().getPath()));
		assertEquals("content of pub/2007a.txt", read("pub/2007a.txt"));
		assertEquals("content of pub/2007b.txt", read("pub/2007b.txt"));
		// Matches keep their remote folder and go to pub/. The non-matching file is skipped, and
		// nothing is flattened into the local root.
		assertFalse(new File(local.getRoot(), "pub/other.txt").exists());
		assertFalse(new File(local.getRoot(), "2007a.txt").exists());
	}

	@Test
	public void refusedFilesAreNotLeftBehind() throws Exception {
		// A refused transfer makes download return false and downloadURL return an empty list, and
		// neither leaves a partial local file behind.
		assertFalse(FTPUtils.download("127.0.0.1", "tester", "pw", "/private/locked.txt", local.getRoot().getPath()));
		assertFalse(new File(local.getRoot(), "private/locked.txt").exists());
		assertEquals(Collections.emptyList(), FTPUtils.downloadURL("ftp://127.0.0.1/private/locked.txt", "tester", "pw", local.getRoot().getPath()));
		assertFalse(new File(local.getRoot(), "private/locked.txt").exists());
	}

	@Test
	public void recursiveDownloadFetchesSubFolders() throws Exception {
		// Walking pub with the last flag true fetches all four files below it, including
		// sub/2007c.txt, and recreates the subfolder locally.
		List files = FTPUtils.downloadURL("ftp://127.0.0.1/pub", "tester", "pw", local.getRoot().getPath(), false, true);
		assertEquals(4, files.size());
		assertEquals("content of pub/sub/2007c.txt", read("pub/sub/2007c.txt"));
		assertEquals("content of pub/other.txt", read("pub/other.txt"));
	}
}

package com.obrerex.util;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;

/**
 * Test helper: a shared in-memory JNDI tree from simple-jndi, set up before the first lookup.
 */
public class JndiTestContext {
	static {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
		System.setProperty("org.osjava.sj.jndi.shared", "true");
		System.setProperty("org.osjava.sj.delimiter", "/");
		System.setProperty("jndi.syntax.separator", "/");
	}

	/** Binds value under a name such as java:comp/env/jdbc/ds, creating the folders on the way. */
	public static void bind(String name, Object value) throws Exception {
		Context context = new InitialContext();
		String[] parts = name.split("/");
		String folder = "";
		for (int i = 0; i < parts.length - 1; i++) {
			folder = folder.isEmpty() ? parts[i] : folder + "/" + parts[i];
			try {
				context.createSubcontext(folder);
			} catch (NameAlreadyBoundException e) {
				// already there
			}
		}
		context.rebind(name, value);
	}
}

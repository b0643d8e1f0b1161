/*
 * Checks how ExceptionUtils walks cause chains: the root cause and its message, full and root
 * stack traces, and lookups that stop at the first cause of a given type. The chain is an
 * EHRuntimeException wrapping a NotSupportedException wrapping an IOException.
 */
package com.obrerex.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

public class ExceptionUtilsTest {

	// J67
	@Test
	public void exceptionChains() {
		IOException io = new IOException("disk");
		EHRuntimeException wrapped = new EHRuntimeException("wrap", new NotSupportedException("inner", io));
		assertSame(io, ExceptionUtils.getRootCause(wrapped));
		assertEquals("disk", ExceptionUtils.getRootCauseMessage(wrapped));
		assertTrue(ExceptionUtils.getStackTrace(wrapped).contains("NotSupportedException: inner"));
		assertTrue(ExceptionUtils.getRootCauseStackTrace(wrapped).startsWith("java.io.IOException: disk"));
		assertSame(io, ExceptionUtils.getRootCause(wrapped, IOException.class));
		assertEquals(UserException.class, ExceptionUtils.getRootCause(new EHRuntimeException("user", new UserException())).getClass());
		assertEquals(SystemException.class, ExceptionUtils.getRootCause(new EHRuntimeException(new SystemException())).getClass());
		// An int argument to the constructor is taken as the error code.
		assertEquals(7, new EHRuntimeException(7).getErrorCode());
	}

	@Test
	public void rootCauseMessageOfAGivenType() {
		EHRuntimeException wrapped = new EHRuntimeException("wrap", new NotSupportedException("inner", new IOException("disk")));
		// With a type given, the message comes from the matching link. When no link matches, the
		// outer exception's own message is returned.
		assertEquals("inner", ExceptionUtils.getRootCauseMessage(wrapped, NotSupportedException.class));
		assertEquals("wrap", ExceptionUtils.getRootCauseMessage(wrapped, IllegalStateException.class));
	}
}

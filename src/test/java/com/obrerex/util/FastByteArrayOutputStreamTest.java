/*
 * Checks that FastByteArrayOutputStream grows past its initial buffer and that getInputStream
 * gives back every written byte in order, then end of stream.
 */
package com.obrerex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;

import org.junit.Test;

public class FastByteArrayOutputStreamTest {

	// J11: bytes written come back through getInputStream, past the first buffer's size.
	@Test
	public void writtenBytesReadBackThroughInputStream() throws Exception {
		// The buffer starts at 4 bytes while "hello, buffer" is 13. The first array write of 5
		// bytes already overflows it, and the other 8 go one at a time.
		FastByteArrayOutputStream out = new FastByteArrayOutputStream(4);
		byte[] data = "hello, buffer".getBytes("UTF-8");
		out.write(data, 0, 5);
		for (int i = 5; i < data.length; i++) {
			out.write(data[i]);
		}
		InputStream in = out.getInputStream();
		assertEquals(data.length, in.available());
		byte[] read = new byte[64];
		int n = in.read(read, 0, read.length);
		assertEquals(data.length, n);
		assertEquals(-1, in.read());
		byte[] exact = new byte[n];
		System.arraycopy(read, 0, exact, 0, n);
		assertArrayEquals(data, exact);
	}
}

/*
 * Streams bytes from the caller's array up to count, keeping the array it is given: each read
 * advances pos, and once pos reaches count every read returns -1.
 */
package com.obrerex.util;

import java.io.InputStream;

/**
 * Reads the first count bytes of a FastByteArrayOutputStream's buffer without copying them.
 */
public class FastByteArrayInputStream extends InputStream
{
  protected byte[] buf = null;
  protected int count = 0;
  protected int pos = 0;

  public FastByteArrayInputStream(byte[] buf, int count)
  {
    this.buf = buf;
    this.count = count;
  }

  public final int available()
  {
    return count - pos;
  }

  public final int read()
  {
    return (pos < count) ? (buf[pos++] & 0xff) : -1;
  }

  public final int read(byte[] b, int off, int len)
  {
    if (pos >= count)
      return -1;

    // A request past count is trimmed: with count 10 and pos 8, a len of 5 copies 2 bytes and
    // leaves pos at 10.
    if ((pos + len) > count)
      len = (count - pos);

    System.arraycopy(buf, pos, b, off, len);
    pos += len;
    return len;
  }

  public final long skip(long n)
  {
    if ((pos + n) > count)
      n = count - pos;
    if (n < 0)
      return 0;
    pos += n;
    return n;
  }
}

package com.obrerex.util;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Same as ByteArrayOutputStream, except that this is not synchronized.
 *
 * This class implements an output stream in which the data is written into a byte array. The buffer automatically grows as data is written to it. The data can be retrieved using getByteArray() and getInputStream().
 *
 * Closing a FastByteArrayOutputStream has no effect. The methods in this class can be called after the stream has been closed without generating an IOException.
 * 
 * @see java.io.ByteArrayOutputStream
 * @see java.io.ByteArrayInputStream
 */
public class FastByteArrayOutputStream extends OutputStream
{
  /**
   * Only the first size bytes are valid; the array is usually longer.
   */
  protected byte[] buf = null;
  protected int size = 0;

  public FastByteArrayOutputStream()
  {
    super();
    this.size = 0;
    // Default capacity of 5 KB.
    this.buf = new byte[5 * 1024];
  }

  public FastByteArrayOutputStream(int size)
  {
    super();
    this.size = 0;
    this.buf = new byte[size];
  }

  /**
   * Grows to the larger of the need and twice the length, e.g. 5120 bytes with 5000 used plus 200
   * more grows to 10240. A zero-length buffer still grows to the exact need.
   */
  private void verifyBufferSize(int bytesNeeded)
  {
    if (bytesNeeded > this.buf.length)
    {
      byte oldBuf[] = this.buf;

      // bytes are always copied in bulk, so resize double for performance reasons;
      this.buf = new byte[Math.max(bytesNeeded, 2 * this.buf.length)];
      System.arraycopy(oldBuf, 0, this.buf, 0, oldBuf.length);
      oldBuf = null;
    }
  }

  public int getSize()
  {
    return size;
  }

  /**
   * This is the backing array itself; read only getSize() bytes, and a later write may replace it.
   */
  public byte[] getByteArray()
  {
    return this.buf;
  }

  public final void write(byte[] b)
  {
    verifyBufferSize(size + b.length);
    System.arraycopy(b, 0, buf, size, b.length);
    size += b.length;
  }

  public final void write(byte[] b, int off, int len)
  {
    verifyBufferSize(size + len);
    System.arraycopy(b, off, buf, size, len);
    size += len;
  }

  public final void write(int b)
  {
    verifyBufferSize(size + 1);
    buf[size++] = (byte)b;
  }

  public void reset()
  {
    // Capacity and old bytes stay; later writes overwrite them.
    size = 0;
  }

  public InputStream getInputStream()
  {
    return new FastByteArrayInputStream(this.buf, this.size);
  }
}

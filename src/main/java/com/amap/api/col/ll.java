/*
 * Writes a fixed binary record to a DataOutputStream: byte k, ints a to e, short f, bytes g and h,
 * then longs i and j, 41 bytes in all (1+20+2+2+16).
 */
package com.amap.api.col;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

final class ll
  implements Serializable
{
  private byte k = 1;
  protected int a = 0;
  protected int b = 0;
  protected int c = 0;
  protected int d = 0;
  protected int e = 0;
  protected short f = 0;
  protected byte g = 0;
  protected byte h = 0;
  protected long i = 0L;
  protected long j = 0L;

  protected final Boolean a(DataOutputStream stream)
  {
    // The result stays false for a null stream or an IOException, and a failure partway through
    // can leave some fields already written.
    Boolean result = Boolean.valueOf(false);
    if (stream != null)
      try
      {
        stream.writeByte(this.k);
        stream.writeInt(this.a);
        stream.writeInt(this.b);
        stream.writeInt(this.c);
        stream.writeInt(this.d);
        stream.writeInt(this.e);
        stream.writeShort(this.f);
        stream.writeByte(this.g);
        stream.writeByte(this.h);
        stream.writeLong(this.i);
        stream.writeLong(this.j);
        result = Boolean.valueOf(true);
        return result;
      }
      catch (IOException ignored)
      {
      }
    return result;
  }
}

/*
 * Parses a cookie byte array into the program name, time and date passed on to VerInfo, and keeps
 * the raw cookie. The name is the bytes before the first zero byte. isCC25 is true only for a
 * 15-byte cookie.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.namespace.VerInfo;

class ProgInfo984 extends VerInfo
{
  static final int COOKIE_LEN_CC20 = 39;
  static final int COOKIE_LEN_CC25 = 15;
  byte[] cookie;
  ProgInfo984(String progName, long progTime, int progDate, byte[] cookie)
  {
  
    super(progName, progTime, progDate);
    this.cookie = cookie;
  }
  final boolean isCC25()
  {
  
    return (cookie.length == COOKIE_LEN_CC25);
  }
  static final ProgInfo984 parse(byte[] cookie)
  {
    int end = 0;
    // If the cookie has no zero byte, the scan runs past the end and throws
    // ArrayIndexOutOfBoundsException.
    while(cookie[end] != (byte) 0)
    {
      end++;
    }
    // Decodes with the platform default charset.
    String progName = new String(cookie, 0, end);
    // the cookie ends with a 4-byte time followed by a 2-byte date
    int index = cookie.length - 6;
    // Both fields are little-endian, so time bytes 01 02 03 04 give 0x04030201. Masking with 0xFF
    // stops negative bytes from sign-extending.
    long progTime = (((long) cookie[index + 3] & 0xFF) << 24) | (((long) cookie[
      index + 2] & 0xFF) << 16) | (((long) cookie[index + 1] & 0xFF) << 8) | ((
      long) cookie[index] & 0xFF);
    int progDate = ((cookie[index + 5] & 0xFF) << 8) | (cookie[index + 4] & 0xFF);
    return new ProgInfo984(progName, progTime, progDate, cookie);
  }
}

/*
 * Encodes bytes as standard Base64 text, four characters for every three bytes, padding a one- or
 * two-byte tail with '='.
 */
package com.tallalio.parking.common.util;

public class Base64Encoder {

  private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

  public static String encode(byte[] data) {

     int length = data.length;
     StringBuffer buffer = new StringBuffer(data.length * 3 / 2);
     int end = length - 3;
     int pos = 0;
     int line = 0;
     while (pos <= end) {

       // Packs three bytes into 24 bits, with the 0xFF masks stopping sign extension. For example
       // 'M','a','n' (77,97,110) give 0x4D616E, whose 6-bit groups 19,22,5,46 map to "TWFu".
       int triple = (data[pos] & 0xFF) << 16 | (data[(pos + 1)] & 0xFF) << 8 | data[(pos + 2)] & 0xFF;

       buffer.append(alphabet[(triple >> 18 & 0x3F)]);
       buffer.append(alphabet[(triple >> 12 & 0x3F)]);
       buffer.append(alphabet[(triple >> 6 & 0x3F)]);
       buffer.append(alphabet[(triple & 0x3F)]);
       pos += 3;

       // a space after every 15 groups of four characters
       if (line++ >= 14) {
         line = 0;
         buffer.append(" ");
       }
     }
     // With two bytes left, their 16 bits fill three characters plus one '='. With one byte left,
     // e.g. 0x4D, the result is "TQ==". Empty input skips everything and returns an empty string.
     if (pos == 0 + length - 2) {
       int rest = (data[pos] & 0xFF) << 16 | (data[(pos + 1)] & 0xFF) << 8;

       buffer.append(alphabet[(rest >> 18 & 0x3F)]);
       buffer.append(alphabet[(rest >> 12 & 0x3F)]);
       buffer.append(alphabet[(rest >> 6 & 0x3F)]);
       buffer.append("=");
     }
     else if (pos == 0 + length - 1) {
       int rest = (data[pos] & 0xFF) << 16;

       buffer.append(alphabet[(rest >> 18 & 0x3F)]);
       buffer.append(alphabet[(rest >> 12 & 0x3F)]);
       buffer.append("==");
     }

     return buffer.toString();

  }
}

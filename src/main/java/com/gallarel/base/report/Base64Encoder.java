/*
 * Encodes a byte array as Base64 text with the standard alphabet and '=' padding, and inserts a
 * space after every 15 complete four-character groups.
 */
package com.gallarel.base.report;

public class Base64Encoder {

    // 编码表
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();


    /**
     * A null array throws NullPointerException. An empty array returns an empty string, because
     * neither the loop nor either tail branch runs.
     */
    public static String encode(byte[] buf){
        int size=buf.length;
        StringBuffer stringbuffer = new StringBuffer(size * 3 / 2);
        int index = 0;
        int n = size - 3;

        int lineFeedCount = 0;
        // Each pass masks three bytes to unsigned values, packs them into 24 bits and emits four
        // 6-bit indices. For example, 45 input bytes produce 60 characters followed by a trailing
        // space.
        while(index <= n)
        {
            int d = ((((int)buf[index++]) & 0x0ff) << 16) |
                    ((((int)buf[index++]) & 0x0ff) << 8)  |
                    (((int)buf[index++]) & 0x0ff);

            stringbuffer.append(ALPHABET[(d >> 18) & 0x3f]);
            stringbuffer.append(ALPHABET[(d >> 12) & 0x3f]);
            stringbuffer.append(ALPHABET[(d >> 6)  & 0x3f]);
            stringbuffer.append(ALPHABET[d & 0x3f]);

            // 每输出15组（60个字符）后追加一个空格
            lineFeedCount++;
            if (lineFeedCount >= 15)
            {
                stringbuffer.append(" ");
                lineFeedCount = 0;
            }
        }

        // With two bytes left over, for example 0x4D 0x61, d is 0x4D6100, the indices are 19, 22
        // and 4, and the output is "TWE=".
        if (index == (size - 2))
        {
            // A byte missing
            int d = (((int)buf[index++]) & 0x0ff) << 16 | (((int)buf[index++]) & 0x0ff) << 8;
            stringbuffer.append(ALPHABET[(d >> 18) & 0x3f]);
            stringbuffer.append(ALPHABET[(d >> 12) & 0x3f]);
            stringbuffer.append(ALPHABET[(d >> 6)  & 0x3f]);
            stringbuffer.append("=");
        }
        else if (index == (size - 1))
        {
            // 2 Bytes missing
            int d = (((int)buf[index++]) & 0x0ff) << 16;
            stringbuffer.append(ALPHABET[(d >> 18) & 0x3f]);
            stringbuffer.append(ALPHABET[(d >> 12) & 0x3f]);
            stringbuffer.append("==");
        }

        return stringbuffer.toString();
    }

}

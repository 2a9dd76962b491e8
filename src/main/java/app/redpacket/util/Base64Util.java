/*
 * Encodes bytes to standard Base64 text and decodes such text back, with a space inserted after
 * every 60 output characters. encode looks characters up in map1, which the static block builds
 * once. decode collects bytes from decodeToStream, which maps each character through decodeChar
 * and skips whitespace between four-character groups, so text from encode round-trips through
 * decode. RsaUtil uses this class for its key and ciphertext strings.
 */
package app.redpacket.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {

    // Mapping table from 6-bit nibbles to Base64 characters.
    public static final char[] map1 = new char[64];

    static {
        // Fills map1 in Base64 order: A-Z take 0-25, a-z 26-51, 0-9 52-61, then '+' takes 62 and
        // '/' 63; decodeChar must stay the inverse of this table.
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            map1[i++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++) {
            map1[i++] = c;
        }
        for (char c = '0'; c <= '9'; c++) {
            map1[i++] = c;
        }
        map1[i++] = '+';
        map1[i++] = '/';
    }

    /**
     * Encodes a byte array into BASE64, inserting a space after every 60 characters.
     */
    public static String encode(byte[] in) {
        int iLen, oDataLen;
        iLen = in.length;
        // This is only an initial capacity; the buffer grows as needed.
        oDataLen = (iLen * 3) / 2;

        StringBuffer out = new StringBuffer(oDataLen);
        int ip = 0;
        int iEnd = iLen - 3;
        int bits = 0;
        int groupCount = 0;
        while (ip <= iEnd) {
            // Packs three bytes into 24 bits, then emits four 6-bit indices from the top down;
            // bytes 0x4D 0x61 0x6E give bits 0x4D616E and indices 19, 22, 5 and 46.
            bits = ((in[ip++] & 0xff) << 16) | ((in[ip++] & 0xff) << 8) | (in[ip++] & 0xff);
            out.append(map1[(bits >> 18) & 0x3f]);
            out.append(map1[(bits >> 12) & 0x3f]);
            out.append(map1[(bits >> 6) & 0x3f]);
            out.append(map1[bits & 0x3f]);
            // 每60个base64字符加一个空格
            groupCount++;
            // Fifteen groups of four characters make 60 characters. The space also follows the
            // last full group whenever the count reaches 15, so the output can end with a space: a
            // 45-byte input does.
            if (groupCount >= 15) {
                out.append(" ");
                groupCount = 0;
            }
        }

        // Two leftover bytes give three characters and one '='; one leftover byte gives two
        // characters and '=='; an empty array gives an empty string.
        if (ip == iLen - 2) {
            bits = ((in[ip++] & 0xff) << 16) | ((in[ip++] & 0xff) << 8);
            out.append(map1[(bits >> 18) & 0x3f]);
            out.append(map1[(bits >> 12) & 0x3f]);
            out.append(map1[(bits >> 6) & 0x3f]);
            out.append("=");
        } else if (ip == iLen - 1) {
            bits = ((in[ip++] & 0xff) << 16);
            out.append(map1[(bits >> 18) & 0x3f]);
            out.append(map1[(bits >> 12) & 0x3f]);
            out.append("==");
        }

        return out.toString();
    }

    public static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        } else if (c >= 'a' && c <= 'z') {
            return c - 97 + 26;
        } else if (c >= '0' && c <= '9') {
            return c - 48 + 26 + 26;
        } else {
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    // Padding decodes as zero bits; decodeToStream stops writing when it reaches
                    // the '=' itself.
                    return 0;
                default:
                    // Any other character fails the whole decode, including whitespace inside a
                    // group.
                    throw new RuntimeException("unexpected code: " + c);
            }
        }
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeToStream(s, bos);
        } catch (IOException e) {
            // The IOException can only come from the stream, and writes to a ByteArrayOutputStream
            // do not throw it.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

    public static void decodeToStream(String s, OutputStream out) throws IOException {
        int slen = s.length();
        int accum = 0;
        int i = 0;
        while (true) {
            // skip whitespace before each 4-character group
            for (; i < slen && s.charAt(i) <= ' '; i++) {

            }
            // Whitespace here means any char up to and including ' ', which covers the spaces that
            // encode inserts and any line breaks; reaching the end at this point, even on empty
            // input, ends decoding normally.
            if (i == slen)
                return;

            // Each group needs four characters after the skip; a shorter tail throws
            // StringIndexOutOfBoundsException.
            int c0 = (decodeChar(s.charAt(i))) << 18;
            int c1 = (decodeChar(s.charAt(i + 1))) << 12;
            int c2 = (decodeChar(s.charAt(i + 2))) << 6;
            int c3 = (decodeChar(s.charAt(i + 3)));

            accum = c0 + c1 + c2 + c3;
            out.write((accum >> 16) & 0xff);
            // A '=' in third place means the group held one byte, and in fourth place two bytes;
            // returning here also ignores anything after the padded group.
            if (s.charAt(i + 2) == '=')
                return;
            out.write((accum >> 8) & 0xff);
            if (s.charAt(i + 3) == '=')
                return;
            out.write(accum & 0xff);
            i += 4;
        }
    }

}

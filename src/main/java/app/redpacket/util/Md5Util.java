/*
 * Produces lowercase hex MD5 digests of strings, optionally with one of two fixed salts appended;
 * verifyBdySalt compares a salted digest with an expected value.
 */
package app.redpacket.util;

import java.security.MessageDigest;

public class Md5Util {
    public static final String saltJuhe = "SALT_PLACEHOLDER_1";
    public static final String saltBdy = "SALT_PLACEHOLDER_2";

    public static String md5WithJuheSalt(String data) {
        // The salt goes after the data; null data hashes the text "null" followed by the salt.
        return md5Hex(data + saltJuhe);
    }

    public static String md5(String data) {
        return md5Hex(data);
    }

    public static String md5Hex(String data) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        char[] charArray = data.toCharArray();
        // Each char keeps only its low 8 bits, so ASCII text hashes as it would in UTF-8, but 'é'
        // becomes byte 0xE9 and chars above 0xFF lose their high byte.
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            // Values below 16 get a leading zero, so the result is always 32 characters.
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    public static String md5WithBdySalt(String data) {
        return md5Hex(data + saltBdy);
    }

    public static boolean verifyBdySalt(String data, String expectedEncrypted) {
        String value = md5WithBdySalt(data);
        // The match is exact and case-sensitive: an uppercase expected digest never matches, and a
        // null one returns false.
        return value.equals(expectedEncrypted);
    }

    public static void main(String[] args) {
        System.out.println(md5WithJuheSalt("tester"));
        System.out.println(md5WithJuheSalt("admin"));
    }
}

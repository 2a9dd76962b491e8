/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and passes the ciphertext
 * around as lowercase hex. encryptHex and encryptWithDefaultKey encode text as UTF-8, run it
 * through encryptBytes and hex-encode the result with bytesToHex. decryptHex reverses these steps
 * through hexToBytes and decryptBytes. Both byte-level methods catch every exception, print it and
 * return an empty array, so a bad key or corrupt input shows up as an empty string, not as a
 * thrown exception.
 */
package app.redpacket.util;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /**
     * These fields are shared by every key and cipher call here, and they are public and not
     * final, so any change affects every later call.
     */
    public static String algorithm = "AES";
    public static String transformation = "AES/ECB/PKCS5Padding";
    public static final String secretKey = "YOUR_AES_KEY_16B";

    // ------------------------------ AES ------------------------------

    public static byte[] generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGen;
        keyGen = KeyGenerator.getInstance(algorithm);
        // Asks for a 256-bit key, so the returned raw key is 32 bytes long.
        keyGen.init(256);
        SecretKey sk = keyGen.generateKey();
        return sk.getEncoded();
    }

    /**
     * @param content: plain text
     * @param key:     AES key as string
     */
    public static String encryptHex(String content, String key) {
        if (content == null) {
            content = "";
        }
        // key.getBytes() uses the platform default charset, and AES accepts only 16, 24 or 32 key
        // bytes; any other length fails inside encryptBytes and yields an empty hex string. A null
        // content is encrypted as empty text, which gives one padded 16-byte block, that is 32 hex
        // characters.
        byte[] encodeBytes = encryptBytes(content, key.getBytes());
        return bytesToHex(encodeBytes);
    }

    public static String encryptWithDefaultKey(String content) throws Exception {
        // Unlike encryptHex, a null content returns an empty string without encrypting anything.
        if (content == null) {
            return "";
        }
        byte[] encodeBytes = encryptBytes(content, secretKey.getBytes());
        return bytesToHex(encodeBytes);
    }

    public static byte[] encryptBytes(String content, byte[] seed) {
        try {
            SecretKeySpec key = new SecretKeySpec(seed, algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS5 padding always adds 1 to 16 bytes, so the output is the next multiple of 16
            // above the input length: a 20-byte input gives 32 bytes.
            return cipher.doFinal(content.getBytes(Charset.forName("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * @param content: hex string
     * @param key:     AES key as string
     */
    public static String decryptHex(String content, String key) {
        if (content == null || "".equals(content)) {
            return "";
        }
        // A failure yields an empty array and so an empty string; the plaintext bytes are turned
        // into a String with the platform default charset.
        return new String(decryptBytes(content, key.getBytes()));
    }

    public static byte[] decryptBytes(String content, byte[] seed) {
        try {
            SecretKeySpec key = new SecretKeySpec(seed, algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // hexToBytes accepts the lowercase hex that bytesToHex produces, because it
            // upper-cases its input first.
            return cipher.doFinal(hexToBytes(content));
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static String bytesToHex(byte[] bytesData) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < bytesData.length; i++) {
            // Masking with 0xff maps the signed byte to 0-255, so byte -91 becomes 165, written
            // "a5"; values below 16 get a leading zero so every byte takes two characters.
            String hex = Integer.toHexString(bytesData[i] & 0xff);
            if (hex.length() < 2) {
                data.append("0");
            }
            data.append(hex);
        }
        return data.toString();
    }

    public static byte[] hexToBytes(String hexString) {
        hexString = hexString.toUpperCase();
        // Two characters make one byte; with an odd length the last character is ignored.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high digit is shifted left 4 bits and ORed with the low digit: "A5" gives 10<<4
            // | 5 = 165, stored as byte -91.
            d[i] = (byte) (hexDigitValue(hexChars[pos]) << 4 | hexDigitValue(hexChars[pos + 1]));
        }
        return d;
    }

    public static byte hexDigitValue(char hexChar) {
        // Returns the index 0-15 of an uppercase hex digit, and -1 for any other character.
        return (byte) "0123456789ABCDEF".indexOf(hexChar);
    }

    public static void main(String[] args) throws Exception {
        // Round-trip demo with the default key: it encrypts a sample URL and decrypts a fixed hex
        // string.
        System.out.println(encryptHex("https://app.example/", secretKey));
        System.out.println(decryptHex("137a41c3f4590edd1c0053db30b8e270", secretKey));
    }
}

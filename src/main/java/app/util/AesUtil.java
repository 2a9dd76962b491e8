/*
 * Encrypts strings with AES/ECB/PKCS5Padding and writes the ciphertext as hex. encrypt turns the
 * key string into bytes, encryptBytes encrypts the UTF-8 data, and bytesToHex writes two lowercase
 * hex digits per byte. decrypt reverses this with hexToBytes and decryptBytes. Cipher failures
 * such as a bad key length or corrupt input are only printed. They produce an empty byte array, so
 * callers get "" instead of an exception. generateKey returns raw key bytes and is not used by the
 * string-key methods.
 */
package app.util;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具，密文使用Hex编码
 */
public class AesUtil {


    /**
     * ALGORITHM and TRANSFORMATION are public and not final, so changing either one changes every
     * later encrypt and decrypt call.
     */
    public static String ALGORITHM = "AES";
    // AES加密默认的转换 加密算法/工作模式/填充方式此项目使用的是AES/ECB/PKCS5Padding
    public static String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * 默认密钥
     */
    public static  final String SECRET_KEY = "REPLACE_WITH_KEY";


    /**
     * 生成256位AES密钥
     */
    public static byte[] generateKey() throws NoSuchAlgorithmException {
        KeyGenerator kg = KeyGenerator.getInstance(ALGORITHM);
        // A 256-bit size gives a 32-byte key.
        kg.init(256);
        SecretKey skey = kg.generateKey();
        return skey.getEncoded();
    }


    /**
     * AES 加密 + Hex编码
     *
     * @param data       待加密内容
     * @param secret_key 密钥（AES密钥）
     */
    public static String encrypt(String data, String secret_key) {
        // A null input is encrypted as "", which padding turns into one 16-byte block, so the
        // result is 32 hex characters. A null key is not guarded and throws.
        data = (data == null ? "" : data);
        // getBytes uses the platform default charset. The key must come out as 16, 24 or 32 bytes,
        // otherwise cipher.init fails, the error is caught, and the result is "".
        final byte[] rawKey = secret_key.getBytes();
        byte[] result = encryptBytes(data, rawKey);

        return bytesToHex(result);
    }

    /**
     * 默认 AES 加密 + Hex编码
     *
     * @param data 待加密内容
     */
    public static String encryptDefault(String data) throws Exception {

        // Unlike encrypt, a null input here returns "" without encrypting anything.
        if (data == null) {
            return "";
        }
        final String secret_key = SECRET_KEY;
        final byte[] rawKey = secret_key.getBytes();
        byte[] result = encryptBytes(data, rawKey);
        return bytesToHex(result);
    }

    public static byte[] encryptBytes(final String data, byte[] rawKey) {
        byte[] result = new byte[0];
        try {
            SecretKeySpec sKey = new SecretKeySpec(rawKey, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, sKey);
            // PKCS5 padding always adds 1 to 16 bytes, so 5 input bytes produce 16 output bytes
            // and 16 input bytes produce 32.
            result = cipher.doFinal(data.getBytes(Charset.forName("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解密
     *
     * @param encryStr  待解密内容
     * @param secretKey 密钥（AES密钥）
     */
    public static String decrypt(final String encryStr, final String secretKey) {
        // Null or empty input returns "" without any decryption. The plaintext bytes are turned
        // back into text with the platform default charset, and a failed decryption yields "".
        return encryStr != null && !"".equals(encryStr) ? new String(decryptBytes(encryStr, secretKey.getBytes())) : "";
    }

    // 解密
    public static byte[] decryptBytes(final String encryStr, byte[] rawKey) {
        byte[] result = new byte[0];
        try {
            SecretKeySpec sKey = new SecretKeySpec(rawKey, ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, sKey);
            result = cipher.doFinal(hexToBytes(encryStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 转Hex编码
     *
     * @param data bytes[]
     * @return String
     */
    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        String tmp = "";
        for (int i = 0; i < data.length; ++i) {
            // The 0xFF mask stops sign extension. The byte -1 becomes "ff" rather than "ffffffff",
            // and the byte 10 becomes "a", which the next check pads to "0a".
            tmp = Integer.toHexString(0xFF & data[i]);
            if (tmp.length() < 2) {
                sb.append("0");
            }
            sb.append(tmp);
        }
        return sb.toString();
    }


    /**
     * 将hex字符串转换为byte数组
     *
     * @param inhex 待转换的Hex字符串
     * @return 转换后的byte数组结果
     */
    public static byte[] hexToBytes(String inhex) {
        int i = 0;
        // Integer division sizes the array, so a 5-character input gives 2 bytes and the loop
        // below never reads the leftover fifth character.
        byte[] result = new byte[inhex.length() / 2];
        // Upper-casing lets the lowercase output of bytesToHex be parsed, because hexValue only
        // looks up capital letters.
        inhex = inhex.toUpperCase();
        int iTmp = 0, len = inhex.length();
        char[] tmpC = inhex.toCharArray();
        // 奇数长度时忽略最后一个字符
        for (int p = 0; p + 1 < len; p += 2) {
            // For the pair "3F", the high digit 3 shifted left by 4 is 48, and OR with 15 gives
            // 63.
            iTmp = (hexValue(tmpC[p]) << 4);
            iTmp |= hexValue(tmpC[p + 1]);
            result[i++] = (byte) iTmp;
        }
        return result;
    }

    public static byte hexValue(char hex) {
        String hexDict = "0123456789ABCDEF";
        // Any character outside the dictionary gives -1, so non-hex input never throws; it just
        // produces wrong bytes.
        return (byte) hexDict.indexOf(hex);
    }

    /**
     * Prints one encryption and one decryption with the default key when this class is run on its
     * own.
     */
    public static void main(String[] args) throws Exception {

        System.out.println(encrypt("https://app.example/", SECRET_KEY));
        System.out.println(decrypt("137a41c3f4590edd1c0053db30b8e270", SECRET_KEY));
    }


}

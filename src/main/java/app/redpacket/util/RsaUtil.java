/*
 * Generates 2048-bit RSA key pairs, turns keys into Base64 strings and back, and encrypts or
 * decrypts single blocks with RSA/ECB/PKCS1Padding. Keys travel as Base64Util text: public keys in
 * X.509 form and private keys in PKCS#8 form, which is what getEncoded yields for these RSA keys.
 * encryptToBase64 and decryptFromBase64 chain the parse, cipher and Base64 steps and swallow
 * exceptions, returning an empty string or null respectively. main runs the whole round trip.
 */
package app.redpacket.util;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class RsaUtil {
    public static KeyPair generateKeyPair() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        // With a 2048-bit key and PKCS#1 padding, one block holds at most 256 - 11 = 245 plaintext
        // bytes, and every ciphertext is 256 bytes.
        keyPairGenerator.initialize(2048);
        return keyPairGenerator.generateKeyPair();
    }

    public static String publicKeyToString(KeyPair keyPair) {
        byte[] publicKeyBytes = keyPair.getPublic().getEncoded();
        // Base64Util output has a space after every 60 characters; parsePublicKey accepts that,
        // because Base64Util.decode skips whitespace.
        return encodeBase64(publicKeyBytes);
    }

    public static PublicKey parsePublicKey(String publicKeyStr) throws Exception {
        byte[] publicKeyBytes = decodeBase64(publicKeyStr);
        java.security.spec.X509EncodedKeySpec x509KeySpec = new java.security.spec.X509EncodedKeySpec(publicKeyBytes);
        java.security.KeyFactory keyFactory = java.security.KeyFactory.getInstance("RSA");
        // Throws InvalidKeySpecException if the bytes are not an X.509 RSA public key.
        return keyFactory.generatePublic(x509KeySpec);
    }

    public static String privateKeyToString(KeyPair keyPair) {
        byte[] privateKeyBytes = keyPair.getPrivate().getEncoded();
        return encodeBase64(privateKeyBytes);
    }

    public static PrivateKey parsePrivateKey(String privateKeyStr) throws Exception {
        byte[] privateKeyBytes = decodeBase64(privateKeyStr);
        java.security.spec.PKCS8EncodedKeySpec pkcs8KeySpec = new java.security.spec.PKCS8EncodedKeySpec(privateKeyBytes);
        java.security.KeyFactory keyFactory = java.security.KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(pkcs8KeySpec);
    }

    public static byte[] encryptWithPublic(byte[] plainData, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // With a 2048-bit key, an input longer than 245 bytes makes doFinal throw; the data is
        // never split into several blocks.
        return cipher.doFinal(plainData);
    }

    public static String encryptToBase64(String publicKeyStr, String str) {
        String result = "";
        try {
            PublicKey publicKey = parsePublicKey(publicKeyStr);
            // str.getBytes() uses the platform default charset; the result stays "" on any
            // failure.
            result = encodeBase64(encryptWithPublic(str.getBytes(), publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] decryptWithPrivate(byte[] encryptedData, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Throws BadPaddingException when the data was not encrypted with the matching public key.
        return cipher.doFinal(encryptedData);
    }

    public static String encodeBase64(byte[] input) {
        return Base64Util.encode(input);
    }

    public static byte[] decodeBase64(String str) throws IOException {
        return Base64Util.decode(str);
    }

    public static String decryptFromBase64(String privateKeyStr, String str) {
        // Stays null on failure, unlike the empty string from encryptToBase64, so callers must
        // check for null.
        String result = null;
        try {
            PrivateKey privateKey = parsePrivateKey(privateKeyStr);
            // Base64Util.decode throws RuntimeException on a bad character, which the catch below
            // also takes; the plaintext bytes become a String in the default charset.
            result = new String(RsaUtil.decryptWithPrivate(RsaUtil.decodeBase64(str), privateKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void main(String[] args) throws Exception {
        KeyPair keyPair = generateKeyPair();
        // 获取公钥字符串
        String publicKeyStr = publicKeyToString(keyPair);
        System.out.println("publicKeyStr" + publicKeyStr);
        // 获取私钥字符串
        String privateKeyStr = privateKeyToString(keyPair);
        System.out.println("publicKeyStr" + publicKeyStr);
        // 解析公钥字符串
        PublicKey publicKey = parsePublicKey(publicKeyStr);
        // 加密内容
        String content = "RSA加解密编码测试！！！！";
        // content.getBytes() here and new String below both use the platform default charset, so
        // the round trip gives back the same text.
        byte[] encryptedBytes = encryptWithPublic(content.getBytes(), publicKey);
        String encodeBase64Text = encodeBase64(encryptedBytes);
        System.out.println("公钥加密内容进行Base64编码的结果：\n" + encodeBase64Text);

        // 解析私钥字符串
        PrivateKey privateKey = parsePrivateKey(privateKeyStr);
        byte[] plainData = decryptWithPrivate(decodeBase64(encodeBase64Text), privateKey);
        System.out.println("解密后的明文: \n" + new String(plainData));

    }
}

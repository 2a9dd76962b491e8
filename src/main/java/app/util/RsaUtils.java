/*
 * Wraps the JDK RSA API: 2048-bit key generation, Base64 conversion of keys through Base64Util,
 * and RSA/ECB/PKCS1Padding encryption and decryption. Public keys use X.509 encoding and private
 * keys use PKCS#8. Encryption uses the public key and decryption uses the private key.
 * encryptString and decryptString chain key parsing, the cipher and Base64 so that strings go in
 * and come out. They swallow errors, returning an empty string or null.
 */
package app.util;

import app.redpacket.util.Base64Util;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA  提供 公钥加密 ，私钥解密功能
 * <p/>
 */
public class RsaUtils {


    public static KeyPair generateKeyPair() throws Exception {
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
        // 2048-bit modulus. With PKCS1 padding, one encryption takes at most 245 bytes of input
        // (256 minus 11).
        keyGen.initialize(2048);
        return keyGen.generateKeyPair();
    }

    /**
     * 将公钥编码为字符串
     *
     * @param kp 密钥对
     * @return 公钥字符串
     */
    public static String publicKeyToString(KeyPair kp) {
        return base64Encode(kp.getPublic().getEncoded());
    }


    /**
     * 将字符串解析为RSA公钥
     *
     * @param keyStr Base64 编码的公钥字符串
     * @return PublicKey 公钥对象
     */
    public static PublicKey parsePublicKey(String keyStr) throws Exception {
        byte[] keyBytes = base64Decode(keyStr);
        // Expects the X.509 SubjectPublicKeyInfo encoding, which is what publicKeyToString
        // produces through getEncoded.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }


    /**
     * 将私钥编码为一个字符串
     */
    public static String privateKeyToString(KeyPair kp) {
        return base64Encode(kp.getPrivate().getEncoded());
    }

    /**
     * 将字符串解析为RSA私钥
     *
     * @param keyStr 私钥字符串
     * @return PrivateKey 私钥对象
     */
    public static PrivateKey parsePrivateKey(String keyStr) throws Exception {
        byte[] keyBytes = base64Decode(keyStr);
        // Expects PKCS#8, matching what privateKeyToString produces.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }


    /**
     * 公钥加密
     *
     * @param data      待加密数据的字节数组
     * @param publicKey 公钥
     * @return byte[] 加密数据的字节数组
     */
    public static byte[] encryptWithPublicKey(byte[] data, PublicKey publicKey) throws Exception {
        // A new Cipher on each call, so concurrent callers share no cipher state.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    /**
     * 加密字符串，并返回 Base64 编码
     *
     * @param pubKey  公钥字符串
     * @param content 待加密的字符串
     * @return String 加密结果的 Base64 字符串，失败时为空字符串
     */
    public static String encryptString(String pubKey, String content) {
        PublicKey publicKey;
        String result = "";
        try {
            publicKey = parsePublicKey(pubKey);
            // getBytes here and new String in decryptString both use the default charset. Input
            // past the key's limit, 245 bytes for a 2048-bit key, makes doFinal throw; the
            // exception is caught and the result stays empty.
            result = base64Encode(encryptWithPublicKey(content.getBytes(), publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 私钥解密
     *
     * @param encryptedBytes 待解密的信息
     * @param privateKey     私钥
     * @return byte[] 解密后的数据
     */
    public static byte[] decryptWithPrivateKey(byte[] encryptedBytes, PrivateKey privateKey) throws Exception {

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encryptedBytes);
    }

    public static String base64Encode(byte[] bytes) {
        return Base64Util.encode(bytes);
    }


    public static byte[] base64Decode(String src) throws IOException {
        return Base64Util.decode(src);
    }


    /**
     * 私钥解密 Base64 编码的密文，与 encryptString 对应
     *
     * @param priKey         私钥的 Base64 字符串
     * @param encryptedBytes 需要解密的 Base64 字符串
     * @return String 解密后的明文，失败时为 null
     */
    public static String decryptString(String priKey, String encryptedBytes) {

        PrivateKey privateKey;

        String result = null;

        try {
            privateKey = parsePrivateKey(priKey);
            byte[] de = base64Decode(encryptedBytes);
            // Null on any failure, such as bad Base64, a wrong key or bad padding, whereas
            // encryptString gives an empty string.
            result = new String(decryptWithPrivateKey(de, privateKey));

        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }


    /**
     * Round-trip check: generates a key pair, encodes both keys, encrypts a sample string with the
     * public key and Base64-encodes it. It then decodes and decrypts the result with the private
     * key, printing each stage.
     */
    public static void testRsa(String[] args) throws Exception {
        // 生成密钥对
        KeyPair kp = generateKeyPair();
        // 将公钥编码为字符串
        String publicKeyStr = publicKeyToString(kp);
        System.out.println("publicKeyStr" + publicKeyStr);
        // 将私钥编码为字符串
        String privateKeyStr = privateKeyToString(kp);
        System.out.println("publicKeyStr" + publicKeyStr);
        PublicKey publicKey = parsePublicKey(publicKeyStr);
        // 加密结果
        byte[] result = encryptWithPublicKey("RSA加解密编码测试！！！！".getBytes(), publicKey);
        // base64 编码
        String encryResult = base64Encode(result);
        System.out.println("公钥加密内容进行Base64编码的结果：\n" + encryResult);


        PrivateKey privateKey = parsePrivateKey(privateKeyStr);
        //解密
        byte[] decResult = decryptWithPrivateKey(base64Decode(encryResult), privateKey);
        System.out.println("解密后的明文: \n" + new String(decResult));
    }
}

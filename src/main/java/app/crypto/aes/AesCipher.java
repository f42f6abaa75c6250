/*
 * Encrypts and decrypts strings with AES, carrying the ciphertext as uppercase hex. A key string
 * goes through toCharset, and its bytes seed the SHA1PRNG generator from which deriveAesKey draws
 * a 128-bit key, so both directions must derive the same key bytes from the same string. The
 * prefix methods add textPrefix and use defaultKey. Every keyed call first overwrites the shared
 * static currentKey.
 */
package app.crypto.aes;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 简介：AES加密算法
 */
public class AesCipher {

    /**
     * Shared by all callers and replaced on every keyed call, so it only reflects the latest one.
     */
    public static String currentKey = "";

    public static String defaultKey = "AES_KEY_SEED_PLACEHOLDER";

    /**
     * Added before encryption and removed by length after decryption, so both sides must use the
     * same value.
     */
    public static String textPrefix = "yx";

    static{
        currentKey = toCharset(defaultKey, "US-ASCII");
    }

    /**
     * 使用默认密钥加密，解密时需使用默认密钥
     *
     * @param text  需被加密的文本
     * @return      加密后的内容
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String encryptWithPrefix(String text)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Example: "abc" is encrypted as "yxabc", and decryptWithPrefix drops those two leading
        // characters.
        return encryptWithKey(textPrefix + text, defaultKey);
    }

    /**
     * 使用给定密钥加密，解密时需使用相同密钥
     *
     * @param text  需被加密的文本
     * @param key   加密密钥
     * @return      加密后的内容
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String encryptWithKey(String text, String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        currentKey = toCharset(key, "US-ASCII");

        // Text bytes use the platform default charset, which matches new String(bytes) in
        // decryptWithKey.
        return bytesToHex(aesEncrypt(deriveAesKey(currentKey.getBytes()), text.getBytes()));
    }

    private static final String hex = "0123456789ABCDEF";

    /**
     * Null gives an empty string; otherwise the buffer holds exactly two characters per byte.
     */
    public static String bytesToHex(byte[] raw) {
        if (raw != null) {
            StringBuffer buffer = new StringBuffer(2*raw.length);

            for (int i = 0; i < raw.length; i++) {
                appendHexByte(buffer, raw[i]);
            }

            return buffer.toString();
        }

        return "";
    }

    private static void appendHexByte(StringBuffer buffer, byte b) {
        // The 0xF mask undoes sign extension: byte 0xAB (-85) shifts to -6, and -6 & 0xF is 10, so
        // "AB" is written.
        buffer.append(hex.charAt((b >> 4) & 0xF)).append(hex.charAt((b) & 0xF));
    }

    private static byte[] aesEncrypt(byte[] key, byte[] clear)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    /**
     * 使用默认密钥解密，需使用默认密钥加密
     *
     * @param text  需被解密的文本
     * @return      解密后的内容
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decryptWithPrefix(String text)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The prefix is removed by count, not compared; decrypted text shorter than the prefix
        // makes substring throw StringIndexOutOfBoundsException.
        String newText = decryptWithKey(text, defaultKey);

        //去掉前缀
        newText = newText.substring(textPrefix.length());

        return newText;
    }

    /**
     * 使用给定密钥解密，需使用相同密钥加密
     *
     * @param text  需被解密的文本
     * @param key   解密密钥
     * @return      解密后的内容
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decryptWithKey(String text, String key)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        currentKey = toCharset(key, "US-ASCII");

        // A null key makes toCharset return null, so getBytes here throws NullPointerException.
        byte[] bytes = aesDecrypt(deriveAesKey(currentKey.getBytes()), hexToBytes(text));

        return new String(bytes);
    }

    private static byte[] deriveAesKey(byte[] seed) throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed);
        // Seeding happens before generation, so the key depends on the seed; decryption works only
        // if this yields the same 16 bytes as it did at encryption.
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();

        return skey.getEncoded();
    }

    private static byte[] aesDecrypt(byte[] key, byte[] encryped)
            throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        return cipher.doFinal(encryped);
    }

    /**
     * 指定字符集
     *
     * @param text          字符串原文
     * @param charsetName   指定字符集，如：UTF-8,GBK,ISO8859-1
     * @return
     */
    public static String toCharset(String text, String charsetName){

        String newText = null;

        if(text != null){
            byte[] bytes = text.getBytes();

            try {
                // Encodes with the platform default charset and decodes with charsetName; for
                // US-ASCII, bytes outside ASCII become replacement characters.
                newText = new String(bytes, charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Null is also returned for a null text.
                newText = null;
            }
        }

        return newText;
    }

    /**
     * 16进制转换成字节数组
     *
     * @param text  16进制字符串
     * @return
     */
    public static byte[] hexToBytes(String text){

        // Size rounds down, so an odd-length string loses its last character.
        int size = text.length()/2;
        byte[] bytes = new byte[size];

        for(int i=0; i<size; ++i){
            String sub = text.substring(i*2, i*2+2);
            // A base-16 parse followed by narrowing keeps the low eight bits: "FF" gives 255 and
            // then -1, which reverses bytesToHex; a non-hex pair throws NumberFormatException.
            bytes[i] = Integer.valueOf(sub, 16).byteValue();
        }

        return bytes;
    }
}

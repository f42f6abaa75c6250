/*
 * Encrypts a string with an RSA public key built from a Base64 modulus and exponent, each taken
 * from a system property or its built-in default. It returns the ciphertext as Base64, and any
 * failure is printed and gives an empty string.
 */
package app.crypto.rsa;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    private static String rsaModulus  = System.getProperty("caltator.rsa.modulus", "zv3WD0gRcnfT5yhmGVLfyyQ22xjq3f6EXWUTZRzA9aJqyOgQ5BwBfX04EIjijt3sRTjr+wJXKD1wbRDp28KK40EuE3cDxlvD1OJO7DDBgcjyUzSc5gWzwen+ZvTwVXrW2QRQ9sZoZpRn0d6lkriv3fvVn2Dk+QxuHHHBtmeO22M=");
    private static String rsaExponent = System.getProperty("caltator.rsa.exponent", "AQAB");

    public static String encryptRsa(String data){
        try {
            byte[] modulusBytes = Base64.decode(rsaModulus, Base64.DEFAULT);
            byte[] exponentBytes = Base64.decode(rsaExponent, Base64.DEFAULT);

            // Signum 1 reads the bytes as unsigned, so a leading byte with its high bit set still
            // gives a positive value.
            BigInteger modulus = new BigInteger(1, modulusBytes);
            BigInteger exponent = new BigInteger(1, exponentBytes);

            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(modulus, exponent);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(rsaPublicKeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // PKCS#1 padding allows at most the modulus length minus 11 bytes; longer or null data
            // throws and ends in the catch.
            byte[] encryptedData = cipher.doFinal(data.getBytes());

            return Base64.encodeToString(encryptedData, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}

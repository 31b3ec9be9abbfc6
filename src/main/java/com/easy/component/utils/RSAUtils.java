/*
 * Encrypts UTF-8 text with a public key and decrypts it with a private key. Each call decodes its
 * key from Base64 and builds a new Cipher. Ciphertext travels as standard Base64.
 */
package com.easy.component.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding. Keys are Base64 text: X.509 for public keys, PKCS#8 for private
 * keys. Ciphertext is Base64.
 */
public class RSAUtils {

    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static String encryptString(String content, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // A single doFinal means the text must fit in one RSA block: with a 2048-bit key and
        // PKCS#1 v1.5 padding, that is at most 245 bytes of UTF-8.
        return Base64.getEncoder().encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decryptString(String content, String privateKey) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // A bad key, bad Base64 input or a padding mismatch throws to the caller.
        return new String(cipher.doFinal(Base64.getDecoder().decode(content)), StandardCharsets.UTF_8);
    }
}

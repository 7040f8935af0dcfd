/*
 * Verifies SHA256withRSA signatures against a Base64-encoded X.509 RSA public key. A key string is
 * decoded into a PublicKey and wrapped in an instance holding a Signature set up for verification.
 * verify then checks Base64 signatures over content bytes. rsaVerifyContent does key setup and one
 * check together, and a native verifier is bound from the CISTool library.
 */
package com.gallaria.cisframework.utility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

public class RSAUtil {
    public static boolean rsaVerifyContent(String key, String sig, String verifyContent) {
        // A new verifier is built per call, so a bad key simply yields false.
        RSAUtil rsa = RSAUtil.create(key);
        if (rsa == null) {
            return false;
        }
        return rsa.verify(sig, verifyContent);
    }

    public static native boolean rsaVerify(String content, String sig);

    static private PublicKey getPublicKey(String pubkey) {
        return getPublicKey(Base64.decode(pubkey.getBytes(), Base64.DEFAULT));
    }

    static public PublicKey getPublicKey(byte[] pubkey) {
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubkey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null rather than throwing when the key cannot be parsed or the algorithm is
     * unavailable.
     */
    static public RSAUtil create(String pubkey) {
        PublicKey publicKey = getPublicKey(pubkey);
        if (publicKey == null) {
            return null;
        }
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initVerify(publicKey);

            RSAUtil rsa = new RSAUtil();
            rsa.m_signature = sig;
            return rsa;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean verify(String signature, String content) {
        try {
            // The signature must be Base64 without line breaks. Content is encoded with the
            // platform default charset, and any failure, including a bad Base64 signature, returns
            // false.
            return verify(Base64.decode(signature, Base64.NO_WRAP), content.getBytes());
        }catch (Exception e) {
            return false;
        }
    }

    public boolean verify(byte[] signature, byte[] content)
    {
        try {
            m_signature.update(content);
            // Signature.verify resets the object to its post-initVerify state, so one instance can
            // check several signatures in turn.
            return m_signature.verify(signature);
        } catch (SignatureException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Set only by create and shared by both verify overloads.
     */
    private Signature m_signature;

    static {
        System.loadLibrary("CISTool");
    }

}

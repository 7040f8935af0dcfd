/*
 * Checks the crypto helpers against the JDK's own primitives. AESUtil must decrypt what
 * javax.crypto encrypted with AES/CBC/PKCS5Padding, and RSAUtil must verify a SHA256withRSA
 * signature from a fresh key pair. RC4 must produce a fixed expected output and reverse itself,
 * and SDKCoreProtocol's config reply must be addressed to the caller's protocol. Binary values are
 * passed to the helpers as single-line Base64 strings.
 */
package com.gallaria.cisframework.utility;

import android.util.Base64;

import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.RC4;
import com.gallaria.cisframework.protocol.SDKCoreProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    private static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    @Test
    public void aesDecryptsWhatWasEncryptedWithTheSameKeyAndIv() throws Exception {
        // Both are 16 bytes: an AES-128 key, and an IV the size of CBC's 16-byte block.
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal("{\"a\":1}".getBytes(StandardCharsets.UTF_8));
        // decryptContent takes the key, IV and ciphertext all as Base64 and returns raw bytes,
        // decoded here as UTF-8.
        assertEquals("{\"a\":1}", new String(AESUtil.decryptContent(b64(key), b64(iv), b64(encrypted)), StandardCharsets.UTF_8));
    }

    @Test
    public void rsaAcceptsOnlyTheSignatureOfTheContent() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update("content".getBytes());
        String sig = b64(signer.sign());
        // For RSA keys, getEncoded returns the X.509 encoding, so that is what the helper is given
        // in Base64.
        String key = b64(pair.getPublic().getEncoded());
        assertTrue(RSAUtil.rsaVerifyContent(key, sig, "content"));
        // One added character must fail, and bytes that aren't a key must give false rather than
        // an exception.
        assertFalse(RSAUtil.rsaVerifyContent(key, sig, "contents"));
        assertFalse(RSAUtil.rsaVerifyContent(b64("not a key".getBytes()), sig, "content"));
    }

    @Test
    public void rc4MatchesTheKnownVectorAndIsItsOwnInverse() {
        String cipher = RC4.Encrypt("Plaintext", "Key");
        StringBuilder hex = new StringBuilder();
        for (char c : cipher.toCharArray()) {
            // RC4 returns a String with one char per byte, so each char value becomes two hex
            // digits.
            hex.append(String.format("%02X", (int) c));
        }
        assertEquals("BBF316E8D940AF0AD3", hex.toString());
        // RC4 XORs the data with a key-derived stream, so encrypting the ciphertext with the same
        // key restores the plaintext.
        assertEquals("Plaintext", RC4.Encrypt(cipher, "Key"));
    }

    @Test
    public void sdkConfigReplyGoesUnderTheCallersProtocol() {
        // The reply takes the protocol passed in, uses ret as its method and stores the value
        // under value; with a null value, value reads back as null.
        CISApiDispatcher.CISApiMessage ret = SDKCoreProtocol.Ret_GetSDKConfigRet("v", "com.gallaria.x");
        assertEquals("com.gallaria.x", ret.Protocol);
        assertEquals("ret", ret.Method);
        assertEquals("v", ret.getPropertyString("value"));
        assertNull(SDKCoreProtocol.Ret_GetSDKConfigRet(null, "p").getPropertyString("value"));
    }
}

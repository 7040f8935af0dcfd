/*
 * Decrypts content for the framework in two ways. One is in Java: AES in CBC mode with PKCS5
 * padding, taking Base64 strings for the key, IV and ciphertext. The other is a native routine
 * from the CISTool library.
 */
package com.gallaria.cisframework.utility;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static byte[] decryptContent(String key, String ivStr, String encrypt_Text) throws Exception {
        byte[]	key_bytes	= Base64.decode(key,Base64.DEFAULT);
        byte[]	iv_bytes	= Base64.decode(ivStr,Base64.DEFAULT);
        SecretKeySpec		key_Spec	= new SecretKeySpec(key_bytes, "AES");
        Cipher				cipher 		= Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, key_Spec, new IvParameterSpec(iv_bytes) );
        // A wrong key, IV or padding makes doFinal throw, and the exception goes straight to the
        // caller.
        return cipher.doFinal(Base64.decode(encrypt_Text, Base64.DEFAULT));
    }

    public static native byte[] aesDecrypt(String jsonStr);

    static {
        // Loading the library when the class initialises binds aesDecrypt before it can first be
        // called.
        System.loadLibrary("CISTool");
    }

}

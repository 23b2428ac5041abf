/*
 * Turns a string into a short key derived from its MD5 digest.
 */
package com.calnolix.apps.iemaker.base;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    // absolute value of the MD5 digest, written in base 36
    public static String md5Hex(String src) {
        // The digest is read as a signed number, so abs drops the sign and leading zero bytes
        // vanish, giving a key of varying length; getBytes uses the platform charset.
        return new BigInteger(md5(src.getBytes())).abs().toString(36);
    }

    private static byte[] md5(byte[] src) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(src);
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Static helpers for the push service: hex formatting for logging raw payloads, the network check
 * used by the receivers and the connection, and the MD5 digest that turns the client id into the
 * connection key.
 */
package com.example.androidpushdemo.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NetworkUtils {

    public static char hexDigit(int paramInt) {
        // Only the low four bits count, so sign-extended input such as -6, from shifting byte
        // 0xAF, still gives 10 and so 'a'.
        int nibble = paramInt & 0xF;
        char hexChar;
        if (nibble >= 10) {
            int letterIndex = nibble - 10;
            hexChar = (char) (letterIndex + 0x61);
        } else {
            int digitCode = nibble + 0x30;
            hexChar = (char) digitCode;
        }
        return hexChar;

    }

    public static String toHexString(byte[] data, int offset, int length) {
        StringBuffer stringBuffer = new StringBuffer(2 * length);
        for (int index = offset; index < (offset + length); index++) {
            // The shift keeps the sign of negative bytes, but hexDigit masks it off; byte 0x3C
            // appends '3' then 'c'. Indexes offset to offset+length-1 must lie inside data.
            stringBuffer.append(hexDigit(data[index] >> 4));
            stringBuffer.append(hexDigit(data[index] & 0xF));
        }
        return stringBuffer.toString();
    }


    public static boolean isNetworkConnected(Context paramContext) {
        ConnectivityManager connectivaManager = (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean bool = false;
        NetworkInfo info = connectivaManager.getActiveNetworkInfo();
        // With no active network the info is null, which is reported as not connected.
        if (info != null)
            bool = info.isConnected();
        return bool;
    }


    public static byte[] md5(String str) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // Hashes the UTF-8 bytes of the string; the digest is always 16 bytes.
        digest.update(str.getBytes("UTF-8"));
        byte[] resultBytes = digest.digest();
        return resultBytes;
    }
}

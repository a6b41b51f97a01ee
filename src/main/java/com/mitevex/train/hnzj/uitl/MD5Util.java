/*
 * Computes MD5 digests as lower-case hex: a watch-record signature over joined fields, and a
 * streamed hash of a file's bytes. Both methods log failures and return a fallback value ("" or
 * null) instead of throwing.
 */
package com.mitevex.train.hnzj.uitl;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5工具
 */
public class MD5Util {

    /**
     * 观看记录签名: lower-case MD5 hex of bussId + vid + time.
     */
    public static String getWatchInfo(String bussId, String vid, int time) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The fields are joined with no separator, so bussId "12", vid "ab" and time 30 hash
            // the string "12ab30"; bussId "1" with vid "2ab" gives the same input.
            byte[] bytes = digest.digest((bussId + vid + time).getBytes("UTF-8"));
            return toHex(bytes);
        } catch (Exception e) {
            Log.e("MD5Util", "getWatchInfo: " + e.getMessage());
            return "";
        }
    }

    /**
     * Lower-case MD5 hex of the file's bytes; null when the file cannot be read.
     */
    public static String getFileMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // The file is read in 8 KB chunks, so it is never held whole in memory.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            Log.e("MD5Util", "getFileMD5: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps a signed byte to 0-255 (-1 becomes "ff"), and %02x pads single digits
            // (10 becomes "0a"), giving 32 characters for the 16-byte digest.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

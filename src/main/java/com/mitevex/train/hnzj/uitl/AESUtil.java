package com.mitevex.train.hnzj.uitl;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.application.AppConifg;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密
 */
public class AESUtil {
    //apiToken 的密钥(16位)
    private static final String API_TOKEN_KEY = "YOUR_AES_KEY_16B";

    /**
     * AES/ECB/PKCS5Padding with the UTF-8 bytes of the 16-byte key; the result is Base64 without
     * line breaks.
     */
    public static String aesEncrypt(String text, String key) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * The apiToken header value, made anew for each request: "<versionName>&platform=android
     * &osversion=<SDK_INT>&time=<now in ms>" encrypted with aesEncrypt; "" when that fails.
     */
    public static String startEncrypt() {
        String apkVersion = AppConifg.getVersionName(MainApplication.getInstance());
        String plainText = apkVersion + "&platform=android&osversion=" + Build.VERSION.SDK_INT + "&time=" + System.currentTimeMillis();
        try {
            return aesEncrypt(plainText, API_TOKEN_KEY);
        } catch (Exception e) {
            Log.e("AESUtil", "startEncrypt: " + e.getMessage());
            return "";
        }
    }
}

/*
 * Image helpers behind one lazily created instance. loadImage fetches a URL with the shared OkHttp
 * client on a new thread, then decodes and scales the image, writes it as a PNG into
 * MainApplication's cache dir and posts the result to the main thread. saveBase64 decodes a Base64
 * or data-URI string on the calling thread and writes it into the app's pictures dir. The first
 * construction also initializes Universal Image Loader with its default configuration.
 */
package com.mitevex.train.hnzj.uitl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.mitevex.train.hnzj.MainApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片工具: downloads and resizes images into the cache for JS, saves Base64 images, and sets up
 * Universal Image Loader once for the screens that load images with it.
 */
public class ImageUtil {
    /**
     * Holds the context from the first getInstance call; contexts passed by later calls are
     * ignored.
     */
    private static ImageUtil instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void loadFinish(Load load);
    }

    public static class Load {
        public String url;
        //本地路径, "" when the image could not be loaded
        public String newPath;
    }

    private ImageUtil(Context context) {
        this.context = context;
        // Initialized only once; later constructions leave the existing loader configuration as it
        // is.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public static ImageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtil(context);
        }
        return instance;
    }

    /**
     * Downloads the image on a worker thread, scales it to width x height, stores it as a PNG in
     * the app's cache dir and calls back on the main thread with the file path ("" on failure).
     */
    public void loadImage(final String url, final int width, final int height, final ImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Load load = new Load();
                load.url = url;
                // newPath starts as "", so every failure (HTTP error, bytes that are not an image,
                // write error) still delivers a Load with an empty path.
                load.newPath = "";
                Response response = null;
                try {
                    Request request = new Request.Builder().url(url).build();
                    response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    byte[] bytes = response.body().bytes();
                    // decodeByteArray returns null for bytes it cannot decode; that case is turned
                    // into an exception so it shares the failure path.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        throw new IOException("not an image");
                    }
                    // The image is scaled to exactly width x height without keeping its aspect
                    // ratio, so a 400x300 image asked for at 100x100 comes out stretched to
                    // 100x100. A width or height of zero or less throws, and that is caught below.
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    // The name joins the current milliseconds with a random number below
                    // 1,000,000, so two loads in the same millisecond still get different names
                    // except by chance.
                    File file = new File(getCacheDir(), "images" + System.currentTimeMillis() + new Random().nextInt(1000000) + ".png");
                    saveBitmap(scaled, Bitmap.CompressFormat.PNG, file);
                    load.newPath = file.getAbsolutePath();
                } catch (Exception e) {
                    Log.e("ImageUtil", "loadImage " + url + ": " + e);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
                // The callback is posted whether the load worked or not and runs on the main
                // thread; it must not be null.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.loadFinish(load);
                    }
                });
            }
        }).start();
    }

    /**
     * Decodes a Base64 image (with or without a "data:image/...;base64," prefix) and saves it as a
     * file in the app's pictures dir.
     */
    public void saveBase64(String base64) {
        try {
            String data = base64;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            String ext = ".png";
            // For "data:image/jpeg;base64,AAA", head is "data:image/jpeg;", so the format becomes
            // JPEG and data becomes "AAA". Without the "base64," marker, the whole string is
            // decoded and saved as a PNG.
            int comma = base64.indexOf("base64,");
            if (comma != -1) {
                String head = base64.substring(0, comma);
                if (head.contains("jpeg") || head.contains("jpg")) {
                    format = Bitmap.CompressFormat.JPEG;
                    ext = ".jpg";
                }
                data = base64.substring(comma + "base64,".length());
            }
            // Base64.decode throws IllegalArgumentException on malformed input; the exception is
            // caught below and only logged.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                Log.e("ImageUtil", "saveBase64: not an image");
                return;
            }
            // getExternalFilesDir returns null when shared storage is unavailable, in which case
            // internal storage is used.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ext);
            saveBitmap(bitmap, format, file);
            Log.e("ImageUtil", "saveBase64: " + file.getAbsolutePath());
        } catch (Exception e) {
            Log.e("ImageUtil", "saveBase64: " + e);
        }
    }

    private String getCacheDir() {
        return MainApplication.getInstance().getCache();
    }

    private void saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        try {
            // Quality 100; the PNG format ignores the quality value.
            bitmap.compress(format, 100, fos);
            fos.flush();
        } finally {
            // The stream is closed even when compress or flush throws, and the exception still
            // reaches the caller.
            fos.close();
        }
    }
}

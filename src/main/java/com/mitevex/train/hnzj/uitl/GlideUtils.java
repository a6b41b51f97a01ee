package com.mitevex.train.hnzj.uitl;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载. Loads through Universal Image Loader, which ImageUtil sets up when the application
 * starts.
 */
public class GlideUtils {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}

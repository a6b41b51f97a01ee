/*
 * Runs the launch screen and ends on MainActivity. After privacy consent, the first launch shows
 * four swipeable guide images. Later launches fetch an advert and show it with a three-second
 * skippable countdown. The advert response feeds MyTask, which decodes a static image at once or
 * hands a GIF to DownloadUtils, whose completion callback swaps the image in later. Every exit
 * path converges on goMian except the last guide page, which starts MainActivity itself; the other
 * paths are the skip button, an ad click, the countdown end, a failed or empty ad request, and the
 * broadcast WebActivity sends when destroyed.
 */
package com.mitevex.train.hnzj.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitevex.train.hnzj.Bean.AdverBean;
import com.mitevex.train.hnzj.Bean.UserBean;
import com.mitevex.train.hnzj.MainActivity;
import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.PrivateDialog;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.config.Config;
import com.mitevex.train.hnzj.js.JsEventSender;
import com.mitevex.train.hnzj.uitl.AESUtil;
import com.mitevex.train.hnzj.uitl.DownloadUtils;
import com.mitevex.train.hnzj.uitl.OnDownloadListener;
import com.mitevex.train.hnzj.uitl.SharedPrefUtil;
import com.mitevex.train.hnzj.uitl.Utils;
import com.mitevex.train.hnzj.uitl.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends AppCompatActivity {
    /**
     * Listens for the WebActivity.target action; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    BroadcastReceiver broadcast;
    private ViewPager vpSplash;
    private FrameLayout start_skip;
    private TextView mCountDownTextView;
    /**
     * Drawable resource ids for the first-launch guide pages, filled only by initVp.
     */
    private ArrayList<Integer> srcId;
    private GifImageView splash_image;
    /**
     * Stays null until MyTask finishes, which is why both the ad click and onDestroy check for
     * null before cancelling.
     */
    private MyCountDownTimer mCountDownTimer;
    private DownloadUtils downloadUtils;
    /**
     * Created once with the activity, and an AsyncTask instance can be executed only once, so
     * getAdver must not start it twice for the same activity.
     */
    MyTask mTask = new MyTask();  // 在你的activity中实例化;
    private String imageHref = "";//点击跳转的网页地址

    /**
     * Shared exit to the main screen for the skip button, ad click, timer end, delay2Finish and
     * the broadcast. It starts MainActivity and finishes only when Utils.isFastClick() returns
     * true, so a caller cannot assume every call navigates.
     */
    public void goMian() {
        if (Utils.isFastClick()) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Blocking network fetch and decode of a static image, called only from MyTask.doInBackground
     * so it stays off the UI thread. Any failure, such as a bad URL, an I/O error or undecodable
     * data, returns null, and try-with-resources closes the stream either way.
     */
    Drawable LoadImageFromWebOperations(String url) {
        try (InputStream is = new URL(url).openStream()) {
            Drawable d = Drawable.createFromStream(is, "src name");
            return d;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The download listener is attached before any layout work, so it is ready whenever MyTask
        // starts a GIF download.
        initDwnLoadUtils();
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setContentView(R.layout.activity_splash);
        broadcast = new SplashBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WebActivity.target);   //只有持有相同的action的接受者才能接收此广播
        // Registration happens before the privacy dialog can return early, so the
        // unregisterReceiver call in onDestroy always has a matching registration.
        registerReceiver(broadcast, filter);
        start_skip = (FrameLayout) findViewById(R.id.start_skip);
        splash_image = findViewById(R.id.image_splash);
        mCountDownTextView = (TextView) findViewById(R.id.start_skip_count_down);
        start_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMian();
            }
        });
        splash_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageHref stays empty until an ad response supplies one, so taps before that, or
                // on an ad without a link, do nothing.
                if (!imageHref.isEmpty()) {
                    // Cancelling the countdown stops onFinish from calling goMian a second time.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    // The web request is posted 2000 ms ahead on the UI thread while goMian runs
                    // right away, so the main screen is up before the React context is asked to
                    // open imageHref.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JsEventSender.getInstance().goWeb(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), imageHref);

                        }
                    }, 2000);
                    goMian();
                }
            }
        });

        SharedPreferences sharePre = MainApplication.getInstance().getSharedPreferences("share_storage", MainApplication.getInstance().MODE_PRIVATE);
        // Privacy consent first: the splash flow goes on once the user agrees (PrivateDialog stores agreeUA).
        if (!sharePre.getBoolean("agreeUA", false)) {
            PrivateDialog privateDialog = new PrivateDialog(this);
            privateDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSplash();
                }
            });
            privateDialog.show();
            return;
        }
        startSplash();
    }

    /**
     * Chooses between guide pages and advert by the "firstIN" flag, which defaults to true. The
     * flag is cleared before the pages are shown, so only the very first run sees them, even if
     * the user leaves mid-guide.
     */
    private void startSplash() {
        SharedPreferences sharedPreferences =  SharedPrefUtil.getInstance().spu();
        boolean isFirst = sharedPreferences.getBoolean("firstIN", true);
        Log.e("firstIN", isFirst + "");
        if (isFirst) {
            sharedPreferences.edit().putBoolean("firstIN", false).apply();
            initVp();
        } else {
            getAdver();
        }
    }

    /**
     * Only onDownloadComplete acts; progress, connect and error are just logged. A failed GIF
     * download therefore leaves the current image and the already running countdown as they are.
     */
    private void initDwnLoadUtils() {
        downloadUtils = new DownloadUtils();
        downloadUtils.setOnDownloadListener(new OnDownloadListener() {

            @Override
            public void onDownloadUpdate(int progress) {
                Log.e("initDwnLoadUtils", "onDownloadUpdate");
            }

            @Override
            public void onDownloadError(Exception e) {
                Log.e("initDwnLoadUtils", "onDownloadError");
            }

            @Override
            public void onDownloadConnect(int totalLen) {
                Log.e("initDwnLoadUtils", "onDownloadConnect");
            }

            @Override
            public void onDownloadComplete(String path) {
                Log.e("initDwnLoadUtils", "onDownloadComplete");
                GifDrawable gifFromPath = null;
                try {
                    // Decodes the downloaded file; on IOException the trace is printed and the
                    // image is left unchanged.
                    gifFromPath = new GifDrawable(path);
                    splash_image.setImageDrawable(gifFromPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcast);//解注册广播接收者
        //CountDownTimer will not receive callbacks after cancel() has been called
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Builds the advert request for location "5", sending the stored user's accountId and an
     * apiToken header from AESUtil. Gson returns null for the empty default of "user_json", so
     * with no stored user an empty accountId is sent.
     */
    private void getAdver() {
        Gson gson = new Gson();
        String url = Config.getAdvert;
        String imageUrl = Config.imageUrl;
        SharedPreferences sharePre = MainApplication.getInstance().getSharedPreferences("share_storage", MainApplication.getInstance().MODE_PRIVATE);
        final String userInfo = sharePre.getString("user_json", "");
        Log.e("userInfo", userInfo);
        UserBean userBean = gson.fromJson(userInfo, UserBean.class);
        String accountId = "";
        if (userBean != null) {
            accountId = userBean.getAccountId();
        }
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("apiToken", AESUtil.startEncrypt())
                .addParams("locationId", "5")
                .addParams("accountId", accountId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("onError", e.toString());
                        // A network failure still leads to the main screen, after delay2Finish's
                        // 1500 ms pause.
                        delay2Finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", response);
                        AdverBean info = gson.fromJson(response, AdverBean.class);
                        // An ad is shown only for respcode 200 with a non-empty image list, and
                        // only the first entry is used. Its href is kept for clicks and its path
                        // is appended to Config.imageUrl for loading.
                        if (info.getRespcode() == 200) {
                            List<AdverBean.Attribute.Data.AdvertImageList> list = info.getAttribute().getData().getAdvertimagelist();
                            if (list != null && list.size() > 0) {
                                imageHref = list.get(0).getImageHref();
                                mTask.execute(imageUrl + list.get(0).getImagePath());
                            } else {
                                delay2Finish();
                            }
                        } else {
                            delay2Finish();
                        }
                    }
                });
    }

    /**
     * Fills the ViewPager with four local images. This path shows no countdown or skip button, so
     * leaving depends on tapping the last page.
     */
    private void initVp() {
        srcId = new ArrayList<>();
        srcId.add(R.mipmap.sp1);
        srcId.add(R.mipmap.sp2);
        srcId.add(R.mipmap.sp3);
        srcId.add(R.mipmap.sp4);
        vpSplash = (ViewPager) findViewById(R.id.vp_splash);
        vpSplash.setAdapter(new vpAdapter(srcId));
    }

    /**
     * Sleeps 1500 ms on a separate thread, then hops back to the UI thread because goMian starts
     * an activity. If the sleep is interrupted, no navigation happens and only the trace is
     * printed.
     */
    private void delay2Finish() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goMian();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Each page is a fresh ImageView that also serves as its own key object. That is why
     * isViewFromObject compares by identity and destroyItem simply removes the view.
     */
    class vpAdapter extends PagerAdapter {
        private final ArrayList<Integer> srcId;

        public vpAdapter(ArrayList srcId) {
            this.srcId = srcId;
        }

        @Override
        public int getCount() {
            return srcId.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            ImageView img = new ImageView(container.getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageResource(srcId.get(position));
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the last page reacts; with four images that is position 3. It opens
                    // MainActivity directly, without goMian's isFastClick check.
                    if (position == srcId.size() - 1) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            container.addView(img);
            return img;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    /**
     * 主要是完成计时操作
     */
     class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            //倒计时完成后的相应操作
            mCountDownTextView.setText("0s" + " 跳过");
            goMian();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //倒计时过程中的操作
            mCountDownTextView.setText((millisUntilFinished - 1) / 1000 + "s" + " 跳过");

        }
    }


    private class MyTask extends AsyncTask<String, Void, Drawable> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Drawable doInBackground(String...param) {
            Log.e("111", "" + param[0]);
            Drawable drawable = null;
            // The extension is everything from the last dot, compared in lower case, so ".GIF" and
            // ".gif" both take the download path. A URL with no dot gets an empty extension and is
            // treated as a static image.
            String ext = param[0].lastIndexOf(".") != -1 ? param[0].substring(param[0].lastIndexOf(".")) : "";
            if (ext.toLowerCase().equals(".gif")) {
                // A GIF goes to a cache file named "images" + current millis + a random number
                // below 1000000 + "_.gif". The returned drawable stays null, and the animated
                // image arrives later through onDownloadComplete.
                downloadUtils.download(param[0], getCacheDir().getPath() + File.separator + "images" + System.currentTimeMillis() + new Random().nextInt(1000000) + "_" + ".gif");
            } else {
                drawable = LoadImageFromWebOperations(param[0]);
            }
            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);
            Log.e("onPostExecute", "onPostExecute");
            // Null means either a GIF still downloading or a failed static load. In both cases the
            // skip button and countdown still start, so the splash moves on.
            if (drawable != null) {
                splash_image.setImageDrawable(drawable);
            }
            start_skip.setVisibility(View.VISIBLE);
            mCountDownTextView.setText(2 + "s" + " 跳过");
            // Runs three seconds in total with one-second ticks, and onFinish calls goMian.
            mCountDownTimer = new MyCountDownTimer(3000, 1000);
            mCountDownTimer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Receives the action WebActivity sends when it is destroyed, so closing a page opened from
     * the ad also moves the splash on to the main screen.
     */
    public class SplashBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("RecActivity", "收到广播");
            goMian();
        }
    }

}

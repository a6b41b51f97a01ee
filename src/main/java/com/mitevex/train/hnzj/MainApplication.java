/*
 * Application-wide setup and shared services: it publishes itself as a static singleton, owns the
 * ReactNativeHost that lists the native packages and loads the bundled index entry, and
 * initialises SoLoader, image utilities, shared preferences, the global OkHttp client, the Polyv
 * video SDK, a greenDAO database and push. Push and Baidu statistics start only when the agreeUA
 * preference is true. Other classes reach the React context, DAO session, cache path and image
 * loading through getInstance(), which returns null until onCreate has run.
 */
package com.mitevex.train.hnzj;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.BV.LinearGradient.LinearGradientPackage;
import com.RNFetchBlob.RNFetchBlobPackage;
import com.baidu.mobstat.StatService;
import com.mitevex.train.hnzj.greendao.DaoMaster;
import com.mitevex.train.hnzj.greendao.DaoSession;
import com.mitevex.train.hnzj.greendao.MySQLiteOpenHelper;
import com.mitevex.train.hnzj.js.ActivityStarterReactPackage;
import com.mitevex.train.hnzj.js.BlankActivityReactPackage;
import com.mitevex.train.hnzj.js.DatabaseReactPackage;
import com.mitevex.train.hnzj.js.ImReactPackage;
import com.mitevex.train.hnzj.js.JsEventSender;
import com.mitevex.train.hnzj.js.MainActivityReactPackage;
import com.mitevex.train.hnzj.js.PlayVideoActivityReactPackage;
import com.mitevex.train.hnzj.js.ReactWebViewPackage;
import com.mitevex.train.hnzj.js.StorageReactPackage;
import com.mitevex.train.hnzj.js.VideoActivityReactPackage;
import com.mitevex.train.hnzj.uitl.ImageUtil;
import com.mitevex.train.hnzj.uitl.SharedPrefUtil;
import com.mitevex.train.hnzj.umeng.helper.PushHelper;
import com.mitevex.train.hnzj.umeng.js.DplusReactPackage;
import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnativecommunity.androidprogressbar.RNCProgressBarPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.progressview.RNCProgressViewPackage;
import com.rnfs.RNFSPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.database.Database;
import org.reactnative.camera.RNCameraPackage;
import org.wonday.pdf.RCTPdfView;

public class MainApplication extends MultiDexApplication  implements ReactApplication{
 /**
  * Set first in onCreate, before any step that might call getInstance(); createDataBase also uses
  * it as its context.
  */
 private static MainApplication mainApplication;
 /**
  * Set to true by MainActivity.onCreate; starts false in every new process.
  */
 private boolean isStartMainACtivity = false;
 /**
  * Key and IV handed to the Polyv SDK together with its config string in initPolyvCilent.
  */
 private String aeskey="YOUR_POLYV_AES_KEY";
 private String iv ="YOUR_POLYV_IV";
  /**
   * File name of the greenDAO database opened in createDataBase.
   */
  private static final String DATA_BASE_NAME = "download";
  private ImageUtil imageUtil;
  /**
   * Single session created at startup and shared through getDaoSession(); null until onCreate
   * reaches createDataBase.
   */
  private DaoSession daoSession;

  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        // With developer support off, the bundled JavaScript is loaded instead of a development
        // server.
        @Override
        public boolean getUseDeveloperSupport() {
          return  false;
        }

        // Each listed package registers its native modules and views with every React instance
        // this host creates; a package left out makes its JavaScript API unavailable.
        @Override
        protected List<ReactPackage> getPackages() {
          return Arrays.<ReactPackage>asList(
              new MainReactPackage(),
              new RCTPdfView(),
              new RNCProgressViewPackage(),
              new RNCProgressBarPackage(),
              new DplusReactPackage(),
              new LinearGradientPackage(),
              new RNCameraPackage(),
              new AsyncStoragePackage(),
              new RNFSPackage(),
              new RNFetchBlobPackage(),
              new PickerPackage(),
              new RNGestureHandlerPackage(),
              new StorageReactPackage(),
              new MainActivityReactPackage(),
              new BlankActivityReactPackage(),
              new VideoActivityReactPackage(),
              new ActivityStarterReactPackage(),
              new PlayVideoActivityReactPackage(),
              new ImReactPackage(),
              new ReactWebViewPackage(),
              new DatabaseReactPackage()

          );
        }

        // Entry module name of the JavaScript bundle, the index file.
        @Override
        protected String getJSMainModuleName() {
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

 public Boolean getIsStartMainACtivity(){
   return  this.isStartMainACtivity;
 }
 public void setIsStartMainACtivity(Boolean isStart){
   this.isStartMainACtivity = isStart;
 }
  /**
   * Order matters: the singleton is set first because later steps and MainActivity read it,
   * SoLoader loads native libraries before React Native needs them, and OkHttpUtils gets its
   * client before any request such as MainActivity.checkAPK. PushHelper.preInit runs on every
   * start, while full push setup waits for consent in initPushSDK.
   */
  @Override
  public void onCreate() {
    super.onCreate();
   MainApplication.mainApplication =this;
    SoLoader.init(this, /* native exopackage */ false);
    imageUtil =   ImageUtil.getInstance(this);
    SharedPrefUtil.init(this);
    initOkHttp();
    initPolyvCilent();
    createDataBase();
    PushHelper.preInit(this);
    initPushSDK();
  }
  /**
   * With consent, Baidu statistics start with logging off and push is fully initialised on a new
   * background thread, but only in the main process, so other processes of the app skip it.
   * Without consent neither starts, and since this method runs only from onCreate, a later
   * agreement takes effect at the next application start.
   */
  private void initPushSDK() {
    Boolean isAgree = MainApplication.getInstance().getSharedPreferences("share_storage", Context.MODE_PRIVATE)
            .getBoolean("agreeUA", false);
    if(isAgree) {
      StatService.start(this);
      StatService.setDebugOn(false);//关闭日志
    }

    if (PushHelper.isMainProcess(this) && isAgree) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          PushHelper.init(getApplicationContext());
        }
      }).start();
    }
  }

  /**
   * One shared client for OkHttpUtils: 15-second connect and read timeouts and a logging
   * interceptor tagged aaa that also logs response bodies.
   */
  private void initOkHttp(){

      OkHttpClient okHttpClient = new OkHttpClient.Builder()
              .addInterceptor(new LoggerInterceptor("aaa",true))
              .connectTimeout(15000L, TimeUnit.MILLISECONDS)
              .readTimeout(15000L, TimeUnit.MILLISECONDS)
              .build();

      OkHttpUtils.initClient(okHttpClient);
  }


  public static MainApplication getInstance (){
    return mainApplication;
  }

    /**
     * Configures the Polyv SDK with its config string, key and IV, and allows one download at a
     * time. The storage callback sets no download directory when no storage device is available;
     * otherwise it creates a polyvdownload folder on the external or internal SD card path, but
     * the directory passed to setDownloadDir is in both branches filesDir/polyvdownload in
     * app-private internal storage.
     */
    public void initPolyvCilent() {
        PolyvSDKClient client = PolyvSDKClient.getInstance();
        //Application对象通过getApplicationContext（）方法获取，并非this
        client.setConfig(
                "YOUR_POLYV_CONFIG",
                aeskey,
                iv,
                getApplicationContext());
        client.initSetting(getApplicationContext());

        PolyvDevMountInfo.getInstance().init(this, new PolyvDevMountInfo.OnLoadCallback() {
            @Override
            public void callback() {
                if (!PolyvDevMountInfo.getInstance().isSDCardAvaiable()) {
                    Log.e("保利","没有可用的存储设备,后续不能使用视频缓存功能");
                    return;
                }
                String externalSDCardPath = PolyvDevMountInfo.getInstance().getExternalSDCardPath();
                // An external SD path wins when present; the internal SD path below is used only
                // when the external one is empty.
                if (!TextUtils.isEmpty(externalSDCardPath)) {
                    File file = new File(externalSDCardPath + File.separator + "Android"
                            + File.separator + "data" + File.separator + getPackageName()
                            + File.separator + "polyvdownload");
                    if (!file.exists()) {
                        // Asking for the external files directory makes the system create this
                        // app's Android/data folder before mkdirs builds the path under it.
                        getExternalFilesDir(null);
                        file.mkdirs();
                    }
                    File file1 =new File( getApplicationContext().getFilesDir().getAbsolutePath() + "/polyvdownload");
                    if (!file1.exists()){
                        file1.mkdirs();
                    }
                    Log.e("保利视频","目录1"+file1.toString());
                    PolyvSDKClient.getInstance().setDownloadDir(file1);
                    return;
                }
                File file = new File(PolyvDevMountInfo.getInstance()
                        .getInternalSDCardPath()
                        + File.separator
                        + "polyvdownload");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file1 =new File( getApplicationContext().getFilesDir().getAbsolutePath() + "/polyvdownload");
                if (!file1.exists()){
                    file1.mkdirs();
                }
                Log.e("保利视频","目录2"+file1.toString());
                PolyvSDKClient.getInstance().setDownloadDir(file1);
            }
        });
        //允许同时下载的任务数
        PolyvDownloaderManager.setDownloadQueueCount(1);


    }
  /**
   * Opens or creates the database synchronously at startup and keeps one DaoSession for the
   * application's lifetime; it relies on mainApplication already being set.
   */
  private void createDataBase() {
    MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mainApplication, DATA_BASE_NAME, null);
    Database db = helper.getWritableDb();
    daoSession = new DaoMaster(db).newSession();

  }
  public DaoSession getDaoSession() {
    return daoSession;
  }

/**
 * Null or empty URLs are dropped silently. When ImageUtil reports a non-empty local path,
 * JavaScript receives the original URL together with that path so it can match the result to its
 * request; loads without a path send nothing.
 */
public void loadImage(String url ,  int width ,int height ){
  Log.d("test","loadImage.."+url);
  if(url==null ||  url.length()<=0 ){
    return;
  }
  imageUtil.loadImage(url,width,height,new ImageUtil.ImageCallback(){
      @Override
      public void loadFinish(ImageUtil.Load load) {
        Log.d("test","loadFinish.."+load.url);
        Log.d("test","loadFinish.."+load.newPath);
        if( load.newPath!=null && !load.newPath.equals("")){

         JsEventSender.getInstance().sendLoadImage(load.url,load.newPath,mReactNativeHost.getReactInstanceManager().getCurrentReactContext());
        }
      }
    }
  );
}

  /**
   * Forwards a check-H5-pay event to JavaScript through the host's current React context.
   */
  public void sendCheckH5Pay() {
    JsEventSender.getInstance().sendCheckH5Pay(mReactNativeHost.getReactInstanceManager().getCurrentReactContext());
  }

  /**
   * Prefers the external cache directory and falls back to internal cache when
   * getExternalCacheDir() returns null, as it does when shared storage is unavailable;
   * MainActivity builds downloaded APK paths under this directory.
   */
  public String getCache(){
    if (getExternalCacheDir()==null){
      return getCacheDir().getAbsolutePath();
    }else{
      return getExternalCacheDir().getAbsolutePath();

    }
  }

  /**
   * Passes the base64 string to ImageUtil for saving.
   */
  public void saveBase64(String base64 ){
    imageUtil.saveBase64(base64);
  }

}

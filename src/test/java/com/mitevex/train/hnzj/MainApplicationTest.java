package com.mitevex.train.hnzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import okhttp3.OkHttpClient;

/** Job 1: the app's start, as Robolectric creates MainApplication from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /** The app started again once the consent is stored (the prefs outlive a start). */
    public static class AgreedStart extends MainApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("share_storage", MODE_PRIVATE).edit().putBoolean("agreeUA", true).commit();
            super.onCreate();
        }
    }

    @Test
    public void startSetsUpClientsAndStorageAndWaitsForConsent() {
        MainApplication app = MainApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        OkHttpClient http = OkHttpUtils.getInstance().getOkHttpClient();
        assertEquals(15000, http.connectTimeoutMillis());
        assertEquals(15000, http.readTimeoutMillis());
        File videos = PolyvSDKClient.getInstance().getDownloadDir();
        assertEquals(new File(app.getFilesDir(), "polyvdownload"), videos);
        assertTrue(videos.isDirectory());
        assertTrue(app.getDatabasePath("download").exists());
        assertEquals(0, app.getDaoSession().getVideoDownloadInfoDao().count());
        assertTrue(logged("UMConfigure", "preInit Umeng"));
        assertFalse(logged("UMConfigure", "init Umeng deviceType=1"));
        assertFalse(logged("StatService", "start"));
    }

    @Test
    @Config(application = AgreedStart.class)
    public void startAfterConsentStartsPushAndStats() {
        assertTrue(logged("StatService", "start"));
        LocalServer.waitFor(() -> logged("PushAgent", "register: no push service here"));
        assertTrue(logged("UMConfigure", "init Umeng deviceType=1"));
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Checks what the application's start leaves behind once Robolectric has created it from the
 * manifest. That covers the singleton, the timeouts of the shared OkHttp client, the Polyv
 * download directory and an empty "download" greenDAO database.
 */
package com.mitevex.train.hnzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * Job 1: the app's start, as Robolectric creates MainApplication from the manifest (push after the
 * consent: PushHelperTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startSetsUpClientsAndStorage() {
        MainApplication app = MainApplication.getInstance();
        // getInstance must return the very object Robolectric created, not a second one.
        assertSame(RuntimeEnvironment.getApplication(), app);
        OkHttpClient http = OkHttpUtils.getInstance().getOkHttpClient();
        assertEquals(15000, http.connectTimeoutMillis());
        assertEquals(15000, http.readTimeoutMillis());
        File videos = PolyvSDKClient.getInstance().getDownloadDir();
        // The download directory sits under the app's private files dir, and isDirectory below
        // proves it was actually created, not just named.
        assertEquals(new File(app.getFilesDir(), "polyvdownload"), videos);
        assertTrue(videos.isDirectory());
        assertTrue(app.getDatabasePath("download").exists());
        // A fresh start has no download rows, and count() also proves the DAO's table exists.
        assertEquals(0, app.getDaoSession().getVideoDownloadInfoDao().count());
    }
}

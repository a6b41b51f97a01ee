/*
 * Builds a "download" database by hand with raw SQL in the layout of the version before
 * DaoMaster.SCHEMA_VERSION and fills one row per table. It then opens the database through
 * MySQLiteOpenHelper so the upgrade runs, and reads the rows back through greenDAO. The class,
 * course and video rows must still be linked by their id columns after the upgrade, and a column
 * absent from the old VIDEO_DOWNLOAD_INFO table must read as false.
 */
package com.mitevex.train.hnzj.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.sqlite.SQLiteDatabase;

import com.mitevex.train.hnzj.MainApplication;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14: a "download" database of an older schema version, whose tables lack columns that version 2
 * has, keeps its class, course and video rows and its unsent integral rows when the app opens it
 * through MySQLiteOpenHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class MySQLiteOpenHelperTest {

    @Test
    public void upgradeKeepsTheDownloadRows() {
        MainApplication app = MainApplication.getInstance();
        // The application opened this database at start, so its connection is closed before the
        // file is deleted and recreated.
        app.getDaoSession().getDatabase().close();
        app.deleteDatabase("download");
        // A raw SQLiteDatabase is used instead of greenDAO so the tables get the old columns and
        // no upgrade runs yet.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("download"), null);
        old.execSQL("CREATE TABLE CLASS_INFO (MY_CLASS_ID TEXT PRIMARY KEY NOT NULL, CLASS_NAME TEXT,"
                + " STUDY_SPEED REAL NOT NULL)");
        old.execSQL("CREATE TABLE CLASS_COURSE_RPBEAN (MY_CLASS_COURSE_ID TEXT PRIMARY KEY NOT NULL,"
                + " MY_CLASS_ID TEXT, COURSE_ID TEXT)");
        old.execSQL("CREATE TABLE VIDEO_DOWNLOAD_INFO (MY_CLASS_COURSE_VIDEO_ID TEXT PRIMARY KEY NOT NULL,"
                + " MY_CLASS_COURSE_ID TEXT, VID TEXT, STATE INTEGER NOT NULL, PERCENT INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE INTERGRAL_ENTITY (ID TEXT PRIMARY KEY NOT NULL, ACCOUNT_ID TEXT, TYPE TEXT,"
                + " PARAMS TEXT, TIME_STAMP INTEGER NOT NULL)");
        old.execSQL("INSERT INTO CLASS_INFO VALUES (?, ?, ?)", new Object[]{"C1", "班级", 0.5});
        old.execSQL("INSERT INTO INTERGRAL_ENTITY VALUES (?, ?, ?, ?, ?)", new Object[]{"I1", "A1", "video", "{}", 17L});
        old.execSQL("INSERT INTO CLASS_COURSE_RPBEAN VALUES (?, ?, ?)", new Object[]{"K1", "C1", "CO1"});
        // Course K1 points at class C1 and video V1 at course K1, so the relations read back below
        // only resolve if those links survive the upgrade.
        old.execSQL("INSERT INTO VIDEO_DOWNLOAD_INFO VALUES (?, ?, ?, ?, ?)", new Object[]{"V1", "K1", "vid1", 4, 300});
        // The stored version is set one below the current one, so opening the file through the
        // helper upgrades from that version to SCHEMA_VERSION.
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        // getWritableDb opens the file and, since the stored version is lower, runs the upgrade
        // before returning.
        Database db = new MySQLiteOpenHelper(app, "download", null).getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();

        ClassInfo classInfo = session.getClassInfoDao().load("C1");
        assertEquals("班级", classInfo.getClassName());
        assertEquals(0.5, classInfo.getStudySpeed(), 0);
        ClassCourseRPBean course = classInfo.getClassCourseRPs().get(0);
        assertEquals("CO1", course.getCourseId());
        VideoDownloadInfo video = course.getVideoRPs().get(0);
        assertEquals("vid1", video.getVid());
        assertEquals(4, video.getState());
        assertEquals(300, video.getPercent());
        // isDownload has no column in the old table, so after the upgrade it reads as false.
        assertFalse(video.getIsDownload());
        assertEquals(17L, session.getIntergralEntityDao().load("I1").getTimeStamp());
        db.close();
    }
}

package com.mitevex.train.hnzj.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all four DAOs and creates the sessions on one database.
 * MainApplication opens the database "download" through MySQLiteOpenHelper (an OpenHelper) and
 * calls newSession().
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising it makes the next open run MySQLiteOpenHelper.onUpgrade, which keeps the rows of the
     * class, course and video tables.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        IntergralEntityDao.createTable(db, ifNotExists);
        ClassCourseRPBeanDao.createTable(db, ifNotExists);
        ClassInfoDao.createTable(db, ifNotExists);
        VideoDownloadInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        IntergralEntityDao.dropTable(db, ifExists);
        ClassCourseRPBeanDao.dropTable(db, ifExists);
        ClassInfoDao.dropTable(db, ifExists);
        VideoDownloadInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession clones the config of every one of these four; a missing one fails there.
        registerDaoClass(IntergralEntityDao.class);
        registerDaoClass(ClassCourseRPBeanDao.class);
        registerDaoClass(ClassInfoDao.class);
        registerDaoClass(VideoDownloadInfoDao.class);
    }

    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    /** Abstract in AbstractDaoMaster, so it stays. */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}; what an
     * upgrade does is left to the subclass (MySQLiteOpenHelper).
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.e("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

}

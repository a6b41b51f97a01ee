/*
 * Opens the greenDAO database through the generated DaoMaster helper and handles schema upgrades.
 * On an upgrade, MigrationHelper copies the rows of the four listed DAO tables aside, then calls
 * back into DaoMaster to drop and recreate the tables, and restores those rows.
 */
package com.mitevex.train.hnzj.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Name selects the database file; factory may supply a custom cursor factory and is passed
     * unchanged to the greenDAO base helper.
     */
    public MySQLiteOpenHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }


    /**
     * 数据库升级，通过 MigrationHelper 迁移已有表的数据
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // On any version change, data in the listed tables, the unsent integral rows included,
        // is migrated into freshly created tables.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                // Tables outside the four listed DAOs get no saved copy, so they come back empty
                // after the drop and recreate.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }

        }, ClassInfoDao.class, ClassCourseRPBeanDao.class, VideoDownloadInfoDao.class,
                IntergralEntityDao.class);
    }
}

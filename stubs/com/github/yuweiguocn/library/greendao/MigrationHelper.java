// Working replacement for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn): keeps the rows
// of the listed DAOs' tables across the listener's drop-all and create-all. Each listed table is copied
// aside, the schema is recreated, the columns that the old copy and the new table share are copied back
// (new NOT NULL columns get a default), and the copies are dropped.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {
    private static final String TAG = "MigrationHelper";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(getTableName(db, daoClass));
        }

        // 1. copy each existing table aside
        List<String> copied = new ArrayList<>();
        for (String table : tables) {
            if (!tableExists(db, table)) {
                Log.e(TAG, "table " + table + " does not exist, nothing to keep");
                continue;
            }
            String tempTable = table + "_TEMP";
            db.execSQL("DROP TABLE IF EXISTS " + quote(tempTable));
            // A plain table (not TEMP), so every connection of the database sees it.
            db.execSQL("CREATE TABLE " + quote(tempTable) + " AS SELECT * FROM " + quote(table));
            copied.add(table);
        }

        // 2. recreate the schema
        if (listener != null) {
            listener.onDropAllTables(db, true);
            listener.onCreateAllTables(db, false);
        }

        // 3. copy back the shared columns, then drop the copies
        for (String table : copied) {
            String tempTable = table + "_TEMP";
            if (tableExists(db, table)) {
                List<String> newColumns = getColumns(db, table);
                List<String> oldColumns = getColumns(db, tempTable);
                List<String> shared = new ArrayList<>();
                for (String column : newColumns) {
                    if (oldColumns.contains(column)) {
                        shared.add(quote(column));
                    }
                }
                if (!shared.isEmpty()) {
                    List<String> into = new ArrayList<>(shared);
                    List<String> values = new ArrayList<>(shared);
                    addNotNullDefaults(db, table, oldColumns, into, values);
                    db.execSQL("INSERT INTO " + quote(table) + " (" + join(into) + ") SELECT " + join(values)
                            + " FROM " + quote(tempTable));
                }
            } else {
                Log.e(TAG, "table " + table + " was not recreated, its rows are dropped");
            }
            db.execSQL("DROP TABLE IF EXISTS " + quote(tempTable));
        }
    }

    private static String getTableName(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            Field field = daoClass.getField("TABLENAME");
            return (String) field.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return new DaoConfig(db, daoClass).tablename;
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    /**
     * The new table's NOT NULL columns that the old copy lacks get their declared default, else 0
     * (numeric types) or '', so the copied rows satisfy the constraint.
     */
    private static void addNotNullDefaults(Database db, String table, List<String> oldColumns,
                                           List<String> into, List<String> values) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            int nameIndex = cursor.getColumnIndex("name");
            int typeIndex = cursor.getColumnIndex("type");
            int notNullIndex = cursor.getColumnIndex("notnull");
            int defaultIndex = cursor.getColumnIndex("dflt_value");
            while (cursor.moveToNext()) {
                String column = cursor.getString(nameIndex);
                if (oldColumns.contains(column) || cursor.getInt(notNullIndex) == 0) {
                    continue;
                }
                String type = cursor.getString(typeIndex).toUpperCase();
                into.add(quote(column));
                values.add(!cursor.isNull(defaultIndex) ? cursor.getString(defaultIndex)
                        : type.contains("INT") || type.contains("REAL") ? "0" : "''");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Identifiers can't be bound as parameters; they are quoted instead.
    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static String join(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }
}

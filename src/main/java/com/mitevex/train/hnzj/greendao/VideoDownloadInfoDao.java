/*
 * Maps VideoDownloadInfo objects to rows of the VIDEO_DOWNLOAD_INFO table and back, keyed by the
 * text column MY_CLASS_COURSE_VIDEO_ID. greenDAO's AbstractDao calls bindValues to fill insert and
 * update statements, and calls readKey and readEntity to turn cursor rows into objects. All of
 * these methods, createTable and Properties share one column order, 0 to 26, so a column added or
 * moved in one must be changed in all of them. A lazily built, cached query loads the rows that
 * share one MY_CLASS_COURSE_ID for a to-many relation.
 */
package com.mitevex.train.hnzj.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The key type is String because the primary key is a TEXT column, not SQLite's integer rowid.
 */
public class VideoDownloadInfoDao extends AbstractDao<VideoDownloadInfo, String> {

    /**
     * Must match the quoted table name in createTable and dropTable, which hard-code it instead of
     * using this constant.
     */
    public static final String TABLENAME = "VIDEO_DOWNLOAD_INFO";

    /**
     * Properties of entity VideoDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the 0-based column offset used in readEntity and is one less than the
         * 1-based bind position. For example, MyClassCourseVideoId has ordinal 9, so readKey reads
         * offset + 9 and bindValues binds position 10.
         */
        public final static Property Vid = new Property(0, String.class, "vid", false, "VID");
        public final static Property Duration = new Property(1, int.class, "duration", false, "DURATION");
        public final static Property Filesize = new Property(2, long.class, "filesize", false, "FILESIZE");
        public final static Property Bitrate = new Property(3, int.class, "bitrate", false, "BITRATE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Percent = new Property(5, long.class, "percent", false, "PERCENT");
        public final static Property Total = new Property(6, long.class, "total", false, "TOTAL");
        public final static Property Speed = new Property(7, String.class, "speed", false, "SPEED");
        public final static Property State = new Property(8, int.class, "state", false, "STATE");
        /**
         * This is the only property whose primary-key flag is true, so getKey, hasKey and readKey
         * all use it.
         */
        public final static Property MyClassCourseVideoId = new Property(9, String.class, "myClassCourseVideoId", true, "MY_CLASS_COURSE_VIDEO_ID");
        public final static Property MyClassCourseId = new Property(10, String.class, "myClassCourseId", false, "MY_CLASS_COURSE_ID");
        public final static Property VideoId = new Property(11, String.class, "videoId", false, "VIDEO_ID");
        public final static Property LearnRate = new Property(12, int.class, "learnRate", false, "LEARN_RATE");
        public final static Property LastWatchTime = new Property(13, String.class, "lastWatchTime", false, "LAST_WATCH_TIME");
        public final static Property WatchTimeLength = new Property(14, int.class, "watchTimeLength", false, "WATCH_TIME_LENGTH");
        public final static Property CompleteTime = new Property(15, String.class, "completeTime", false, "COMPLETE_TIME");
        public final static Property ProjectId = new Property(16, String.class, "projectId", false, "PROJECT_ID");
        public final static Property AccountId = new Property(17, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property LearnSpeed = new Property(18, double.class, "learnSpeed", false, "LEARN_SPEED");
        public final static Property Sort = new Property(19, int.class, "sort", false, "SORT");
        public final static Property VideoName = new Property(20, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property Size = new Property(21, int.class, "size", false, "SIZE");
        public final static Property VideoSource = new Property(22, String.class, "videoSource", false, "VIDEO_SOURCE");
        public final static Property PptId = new Property(23, String.class, "pptId", false, "PPT_ID");
        public final static Property HasPpt = new Property(24, int.class, "hasPpt", false, "HAS_PPT");
        public final static Property HasQuestion = new Property(25, int.class, "hasQuestion", false, "HAS_QUESTION");
        /**
         * A Java boolean with no native SQLite type. It is written as 1 or 0 in bindValues and
         * read back with getShort(...) != 0.
         */
        public final static Property IsDownload = new Property(26, boolean.class, "isDownload", false, "IS_DOWNLOAD");
    }

    /**
     * Built on first use inside _queryClassCourseRPBean_VideoRPs and reused for every later call,
     * guarded by synchronizing on this DAO.
     */
    private Query<VideoDownloadInfo> classCourseRPBean_VideoRPsQuery;

    public VideoDownloadInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession form passes the session to AbstractDao, so the DAO is tied to the session
     * that created it.
     */
    public VideoDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes CREATE fail if the table already exists, while IF NOT EXISTS
        // makes a repeated call do nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to NOT NULL columns, and String fields map to nullable TEXT. The
        // exception is the key column, which is TEXT PRIMARY KEY NOT NULL, so a row cannot be
        // stored without myClassCourseVideoId.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_DOWNLOAD_INFO\" (" + //
                "\"VID\" TEXT," + // 0: vid
                "\"DURATION\" INTEGER NOT NULL ," + // 1: duration
                "\"FILESIZE\" INTEGER NOT NULL ," + // 2: filesize
                "\"BITRATE\" INTEGER NOT NULL ," + // 3: bitrate
                "\"TITLE\" TEXT," + // 4: title
                "\"PERCENT\" INTEGER NOT NULL ," + // 5: percent
                "\"TOTAL\" INTEGER NOT NULL ," + // 6: total
                "\"SPEED\" TEXT," + // 7: speed
                "\"STATE\" INTEGER NOT NULL ," + // 8: state
                "\"MY_CLASS_COURSE_VIDEO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 9: myClassCourseVideoId
                "\"MY_CLASS_COURSE_ID\" TEXT," + // 10: myClassCourseId
                "\"VIDEO_ID\" TEXT," + // 11: videoId
                "\"LEARN_RATE\" INTEGER NOT NULL ," + // 12: learnRate
                "\"LAST_WATCH_TIME\" TEXT," + // 13: lastWatchTime
                "\"WATCH_TIME_LENGTH\" INTEGER NOT NULL ," + // 14: watchTimeLength
                "\"COMPLETE_TIME\" TEXT," + // 15: completeTime
                "\"PROJECT_ID\" TEXT," + // 16: projectId
                "\"ACCOUNT_ID\" TEXT," + // 17: accountId
                "\"LEARN_SPEED\" REAL NOT NULL ," + // 18: learnSpeed
                "\"SORT\" INTEGER NOT NULL ," + // 19: sort
                "\"VIDEO_NAME\" TEXT," + // 20: videoName
                "\"SIZE\" INTEGER NOT NULL ," + // 21: size
                "\"VIDEO_SOURCE\" TEXT," + // 22: videoSource
                "\"PPT_ID\" TEXT," + // 23: pptId
                "\"HAS_PPT\" INTEGER NOT NULL ," + // 24: hasPpt
                "\"HAS_QUESTION\" INTEGER NOT NULL ," + // 25: hasQuestion
                "\"IS_DOWNLOAD\" INTEGER NOT NULL );"); // 26: isDownload
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoDownloadInfo entity) {
        // Statements are reused from row to row, and null strings below are skipped rather than
        // bound. Clearing first makes a skipped slot bind as SQL NULL; without it, the previous
        // entity's value would remain in that slot.
        stmt.clearBindings();

        String vid = entity.getVid();
        // A null string leaves position 1 unbound, so after clearBindings the column gets NULL.
        if (vid != null) {
            stmt.bindString(1, vid);
        }
        // Primitive getters are always bound because their columns are NOT NULL and they cannot be
        // null in Java.
        stmt.bindLong(2, entity.getDuration());
        stmt.bindLong(3, entity.getFilesize());
        stmt.bindLong(4, entity.getBitrate());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getPercent());
        stmt.bindLong(7, entity.getTotal());

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(8, speed);
        }
        stmt.bindLong(9, entity.getState());

        // If this key is null, position 10 stays unbound, and the insert fails on the NOT NULL
        // primary key. Callers must therefore set it before saving.
        String myClassCourseVideoId = entity.getMyClassCourseVideoId();
        if (myClassCourseVideoId != null) {
            stmt.bindString(10, myClassCourseVideoId);
        }

        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(11, myClassCourseId);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(12, videoId);
        }
        stmt.bindLong(13, entity.getLearnRate());

        String lastWatchTime = entity.getLastWatchTime();
        if (lastWatchTime != null) {
            stmt.bindString(14, lastWatchTime);
        }
        stmt.bindLong(15, entity.getWatchTimeLength());

        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(16, completeTime);
        }

        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(17, projectId);
        }

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(18, accountId);
        }
        // The only floating-point column, bound as a double to match the REAL type of LEARN_SPEED.
        stmt.bindDouble(19, entity.getLearnSpeed());
        stmt.bindLong(20, entity.getSort());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(21, videoName);
        }
        stmt.bindLong(22, entity.getSize());

        String videoSource = entity.getVideoSource();
        if (videoSource != null) {
            stmt.bindString(23, videoSource);
        }

        String pptId = entity.getPptId();
        if (pptId != null) {
            stmt.bindString(24, pptId);
        }
        stmt.bindLong(25, entity.getHasPpt());
        stmt.bindLong(26, entity.getHasQuestion());
        // Encodes the boolean as 1 or 0 so it fits the INTEGER NOT NULL column that readEntity
        // decodes.
        stmt.bindLong(27, entity.getIsDownload() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoDownloadInfo entity) {
        stmt.clearBindings();

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(1, vid);
        }
        stmt.bindLong(2, entity.getDuration());
        stmt.bindLong(3, entity.getFilesize());
        stmt.bindLong(4, entity.getBitrate());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getPercent());
        stmt.bindLong(7, entity.getTotal());

        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(8, speed);
        }
        stmt.bindLong(9, entity.getState());

        String myClassCourseVideoId = entity.getMyClassCourseVideoId();
        if (myClassCourseVideoId != null) {
            stmt.bindString(10, myClassCourseVideoId);
        }

        String myClassCourseId = entity.getMyClassCourseId();
        if (myClassCourseId != null) {
            stmt.bindString(11, myClassCourseId);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(12, videoId);
        }
        stmt.bindLong(13, entity.getLearnRate());

        String lastWatchTime = entity.getLastWatchTime();
        if (lastWatchTime != null) {
            stmt.bindString(14, lastWatchTime);
        }
        stmt.bindLong(15, entity.getWatchTimeLength());

        String completeTime = entity.getCompleteTime();
        if (completeTime != null) {
            stmt.bindString(16, completeTime);
        }

        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(17, projectId);
        }

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(18, accountId);
        }
        stmt.bindDouble(19, entity.getLearnSpeed());
        stmt.bindLong(20, entity.getSort());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(21, videoName);
        }
        stmt.bindLong(22, entity.getSize());

        String videoSource = entity.getVideoSource();
        if (videoSource != null) {
            stmt.bindString(23, videoSource);
        }

        String pptId = entity.getPptId();
        if (pptId != null) {
            stmt.bindString(24, pptId);
        }
        stmt.bindLong(25, entity.getHasPpt());
        stmt.bindLong(26, entity.getHasQuestion());
        stmt.bindLong(27, entity.getIsDownload() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor, which need not be 0 when the
        // cursor holds several entities side by side. With offset 0, the key is read from column
        // 9; a NULL cell gives a null key.
        return cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    /**
     * @inheritdoc
     */
    @Override
    public VideoDownloadInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches column order 0
        // to 26. Text columns are checked with isNull so SQL NULL becomes Java null, and NOT NULL
        // numeric columns are read directly.
        VideoDownloadInfo entity = new VideoDownloadInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // vid
                cursor.getInt(offset + 1), // duration
                cursor.getLong(offset + 2), // filesize
                cursor.getInt(offset + 3), // bitrate
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.getLong(offset + 5), // percent
                cursor.getLong(offset + 6), // total
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // speed
                cursor.getInt(offset + 8), // state
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // myClassCourseVideoId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // myClassCourseId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // videoId
                cursor.getInt(offset + 12), // learnRate
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // lastWatchTime
                cursor.getInt(offset + 14), // watchTimeLength
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // completeTime
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // projectId
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // accountId
                cursor.getDouble(offset + 18), // learnSpeed
                cursor.getInt(offset + 19), // sort
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // videoName
                cursor.getInt(offset + 21), // size
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // videoSource
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // pptId
                cursor.getInt(offset + 24), // hasPpt
                cursor.getInt(offset + 25), // hasQuestion
                cursor.getShort(offset + 26) != 0 // isDownload
        );
        // A new object is built for each row. The overload below instead refills an existing
        // instance.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, VideoDownloadInfo entity, int offset) {
        // Overwrites every field of the given entity in place with the same offsets as the
        // constructor form, so a cached instance can be refreshed from a row.
        entity.setVid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDuration(cursor.getInt(offset + 1));
        entity.setFilesize(cursor.getLong(offset + 2));
        entity.setBitrate(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPercent(cursor.getLong(offset + 5));
        entity.setTotal(cursor.getLong(offset + 6));
        entity.setSpeed(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
        entity.setMyClassCourseVideoId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMyClassCourseId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVideoId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLearnRate(cursor.getInt(offset + 12));
        entity.setLastWatchTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWatchTimeLength(cursor.getInt(offset + 14));
        entity.setCompleteTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProjectId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAccountId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLearnSpeed(cursor.getDouble(offset + 18));
        entity.setSort(cursor.getInt(offset + 19));
        entity.setVideoName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSize(cursor.getInt(offset + 21));
        entity.setVideoSource(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPptId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHasPpt(cursor.getInt(offset + 24));
        entity.setHasQuestion(cursor.getInt(offset + 25));
        entity.setIsDownload(cursor.getShort(offset + 26) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(VideoDownloadInfo entity, long rowId) {
        // The SQLite rowid is ignored because the key is the caller-supplied text column. The
        // entity already holds its key, so that value is returned unchanged.
        return entity.getMyClassCourseVideoId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(VideoDownloadInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getMyClassCourseVideoId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(VideoDownloadInfo entity) {
        // Unlike getKey, this dereferences entity directly, so the argument must not be null.
        return entity.getMyClassCourseVideoId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on these entities. The key column is the primary key
        // used to find the row being updated.
        return true;
    }

    /**
     * Internal query to resolve the "classCourseRPBean_VideoRPs" to-many relationship of ClassCourseRPBean.
     */
    public List<VideoDownloadInfo> _queryClassCourseRPBean_VideoRPs(String myClassCourseId) {
        // Only building the shared query is guarded, so concurrent first calls still produce a
        // single Query object.
        synchronized (this) {
            if (classCourseRPBean_VideoRPsQuery == null) {
                QueryBuilder<VideoDownloadInfo> queryBuilder = queryBuilder();
                // The eq(null) value is only a placeholder for parameter 0. Each call replaces it
                // through setParameter before running the query.
                queryBuilder.where(Properties.MyClassCourseId.eq(null));
                classCourseRPBean_VideoRPsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance. Setting the parameter
        // therefore does not disturb a query running on another thread.
        Query<VideoDownloadInfo> query = classCourseRPBean_VideoRPsQuery.forCurrentThread();
        // For example, myClassCourseId "c1" runs the query as MY_CLASS_COURSE_ID = 'c1'.
        query.setParameter(0, myClassCourseId);
        // Returns every matching row as a VideoDownloadInfo in a list, or an empty list when no
        // row has that course id.
        return query.list();
    }

}

/*
 * Plain record of thirty columns with a getter and setter each, plus one course list cached per
 * instance. Setters assign without checks and touch neither the cached list nor the session.
 * getClassCourseRPs fills the list from the session on first use and resetClassCourseRPs clears
 * it. Both synchronize on the instance, and that list is the only state they share.
 */
package com.mitevex.train.hnzj.greendao;

import java.util.List;

/**
 * One class (班级) the user studies, stored in CLASS_INFO by ClassInfoDao and keyed by myClassId.
 * JS hands it to addClassDetailInfo as JSON with its courses nested under "classCourseRPs" and
 * each course's videos under "videoRPs"; Gson fills those lists directly. Read back through the
 * DAO, the entity is attached to the session and getClassCourseRPs() loads the courses whose
 * myClassId equals this one. The session reference is transient so Gson neither reads nor
 * writes it.
 */
public class ClassInfo {

    /**
     * Primary key and the value getClassCourseRPs queries by; changing it after the list is cached
     * leaves the courses of the old id in place until resetClassCourseRPs is called.
     */
    private String myClassId;
    /**
     * Separate from the key; nothing in this class links classId to myClassId.
     */
    private String classId;
    /**
     * Not used by the course query; courses load by myClassId alone, whatever the account.
     */
    private String accountId;
    private int applyStatus;
    /**
     * An int flag; getClassCourseRPs does not look at it, so courses still load for a row with any
     * isDelete value.
     */
    private int isDelete;
    /**
     * Stored as a long with no unit fixed here; startTime and completeTime are likewise longs.
     */
    private long createTime;
    private long lastWatchTime;
    /**
     * watchTimeLength and totalTimeLength are stored as given; studySpeed is not computed from
     * them here, so the three can disagree.
     */
    private int watchTimeLength;
    private int totalTimeLength;
    /**
     * lastCourseId and lastVideoId are plain strings, not checked against the loaded course list.
     */
    private String lastCourseId;
    private String lastVideoId;
    private long completeTime;
    private int studyStatus;
    private double studySpeed;
    private double score;
    private String projectId;
    private long startTime;
    /**
     * limitTime is an int while startTime is a long; nothing here adds them together or checks
     * them.
     */
    private int limitTime;
    private String className;
    private double classHour;
    private double requiredHour;
    private double electiveHour;
    /**
     * year is kept as a String, not a number.
     */
    private String year;
    private String summary;
    private String imagePath;
    /**
     * price and favorablePrice are doubles while dotPrice is an int, so comparing them needs a
     * conversion.
     */
    private double price;
    private double favorablePrice;
    private int dotPrice;
    private int pattern;
    private String wapSummary;

    /**
     * To-many relation to ClassCourseRPBean joined on myClassId. Null until Gson fills it from
     * the class JSON or getClassCourseRPs() loads it from the database.
     */
    private List<ClassCourseRPBean> classCourseRPs;

    /** Used to resolve relations; set by ClassInfoDao.attachEntity. */
    private transient DaoSession daoSession;

    /**
     * Leaves every String, the course list and the session null and every number 0, so
     * getClassCourseRPs returns null until Gson sets the list or the entity is attached.
     */
    public ClassInfo() {
    }

    /**
     * Assigns the thirty arguments in declaration order without checks and leaves the course list
     * and session null; runs of same-typed arguments such as classHour, requiredHour and
     * electiveHour compile in any order, so callers must follow the field order.
     */
    public ClassInfo(String myClassId, String classId, String accountId, int applyStatus,
            int isDelete, long createTime, long lastWatchTime, int watchTimeLength,
            int totalTimeLength, String lastCourseId, String lastVideoId, long completeTime,
            int studyStatus, double studySpeed, double score, String projectId, long startTime,
            int limitTime, String className, double classHour, double requiredHour,
            double electiveHour, String year, String summary, String imagePath, double price,
            double favorablePrice, int dotPrice, int pattern, String wapSummary) {
        this.myClassId = myClassId;
        this.classId = classId;
        this.accountId = accountId;
        this.applyStatus = applyStatus;
        this.isDelete = isDelete;
        this.createTime = createTime;
        this.lastWatchTime = lastWatchTime;
        this.watchTimeLength = watchTimeLength;
        this.totalTimeLength = totalTimeLength;
        this.lastCourseId = lastCourseId;
        this.lastVideoId = lastVideoId;
        this.completeTime = completeTime;
        this.studyStatus = studyStatus;
        this.studySpeed = studySpeed;
        this.score = score;
        this.projectId = projectId;
        this.startTime = startTime;
        this.limitTime = limitTime;
        this.className = className;
        this.classHour = classHour;
        this.requiredHour = requiredHour;
        this.electiveHour = electiveHour;
        this.year = year;
        this.summary = summary;
        this.imagePath = imagePath;
        this.price = price;
        this.favorablePrice = favorablePrice;
        this.dotPrice = dotPrice;
        this.pattern = pattern;
        this.wapSummary = wapSummary;
    }

    public String getMyClassId() {
        return this.myClassId;
    }

    /**
     * Does not reset the cached course list; call resetClassCourseRPs after changing the key on an
     * attached entity.
     */
    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public String getClassId() {
        return this.classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getApplyStatus() {
        return this.applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastWatchTime() {
        return this.lastWatchTime;
    }

    public void setLastWatchTime(long lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }

    public int getWatchTimeLength() {
        return this.watchTimeLength;
    }

    public void setWatchTimeLength(int watchTimeLength) {
        this.watchTimeLength = watchTimeLength;
    }

    public int getTotalTimeLength() {
        return this.totalTimeLength;
    }

    public void setTotalTimeLength(int totalTimeLength) {
        this.totalTimeLength = totalTimeLength;
    }

    public String getLastCourseId() {
        return this.lastCourseId;
    }

    public void setLastCourseId(String lastCourseId) {
        this.lastCourseId = lastCourseId;
    }

    public String getLastVideoId() {
        return this.lastVideoId;
    }

    public void setLastVideoId(String lastVideoId) {
        this.lastVideoId = lastVideoId;
    }

    public long getCompleteTime() {
        return this.completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public int getStudyStatus() {
        return this.studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public double getStudySpeed() {
        return this.studySpeed;
    }

    public void setStudySpeed(double studySpeed) {
        this.studySpeed = studySpeed;
    }

    public double getScore() {
        return this.score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getLimitTime() {
        return this.limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public double getClassHour() {
        return this.classHour;
    }

    public void setClassHour(double classHour) {
        this.classHour = classHour;
    }

    public double getRequiredHour() {
        return this.requiredHour;
    }

    public void setRequiredHour(double requiredHour) {
        this.requiredHour = requiredHour;
    }

    public double getElectiveHour() {
        return this.electiveHour;
    }

    public void setElectiveHour(double electiveHour) {
        this.electiveHour = electiveHour;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getFavorablePrice() {
        return this.favorablePrice;
    }

    public void setFavorablePrice(double favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public int getDotPrice() {
        return this.dotPrice;
    }

    public void setDotPrice(int dotPrice) {
        this.dotPrice = dotPrice;
    }

    public int getPattern() {
        return this.pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public String getWapSummary() {
        return this.wapSummary;
    }

    public void setWapSummary(String wapSummary) {
        this.wapSummary = wapSummary;
    }

    /**
     * Returns the courses of this class. When the list is still null and the entity is attached
     * to a session (it was loaded or stored through ClassInfoDao), it is loaded once from
     * CLASS_COURSE_RPBEAN and kept; a detached entity returns whatever Gson filled, possibly null.
     * Call resetClassCourseRPs() to load it again.
     */
    public List<ClassCourseRPBean> getClassCourseRPs() {
        // Two threads can both pass this unsynchronized check and both run the query; the re-check
        // below keeps only the first list stored.
        if (classCourseRPs == null && daoSession != null) {
            ClassCourseRPBeanDao targetDao = daoSession.getClassCourseRPBeanDao();
            // Runs outside the lock, so resetClassCourseRPs is not blocked while the database is
            // read.
            List<ClassCourseRPBean> classCourseRPsNew = targetDao._queryClassInfo_ClassCourseRPs(myClassId);
            synchronized (this) {
                // Example: threads A and B both query for myClassId "c1"; A stores its list first,
                // B finds the field non-null and drops its own, so every caller sees A's instance.
                if (classCourseRPs == null) {
                    classCourseRPs = classCourseRPsNew;
                }
            }
        }
        // Null for a detached entity whose JSON had no classCourseRPs, so callers must handle
        // null; an attached entity returns the same cached list on later calls until it is reset.
        return classCourseRPs;
    }

    /** Drops the cached course list, so the next getClassCourseRPs() reads the database again. */
    public synchronized void resetClassCourseRPs() {
        // Synchronized on the same instance as the store in getClassCourseRPs, so a reset never
        // interleaves with that assignment.
        classCourseRPs = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session is what allows getClassCourseRPs to query; while it is null the getter only
        // returns the cached list.
        this.daoSession = daoSession;
    }

}

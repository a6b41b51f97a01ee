/*
 * Flat record of twenty-seven fields with a getter and setter each and no session or relation, so
 * nothing here loads lazily or caches. Setters assign values as given, and no field is derived
 * from another. percent, total, state and isDownload change only when a caller sets them.
 */
package com.mitevex.train.hnzj.greendao;

/**
 * One video of a course, stored in VIDEO_DOWNLOAD_INFO by VideoDownloadInfoDao and keyed by
 * myClassCourseVideoId. Fields vid to state are the Polyv download record (vid is the Polyv video
 * id the downloader fetches; percent is the bytes downloaded so far and total the file's byte
 * count; state is one of PolyvLoadDbUtlis.STATE_*); the fields from myClassCourseVideoId on are
 * the course video record of the class JSON (Bean.VideoRPsBean), joined to its course through
 * myClassCourseId. isDownload is true once the file is complete. Gson fills and writes it as is.
 */
public class VideoDownloadInfo {

    private String vid;
    /**
     * duration and bitrate are ints with no unit fixed here.
     */
    private int duration;
    /**
     * filesize is a long while size further down is an int; nothing keeps the two equal.
     */
    private long filesize;
    private int bitrate;
    private String title;
    /**
     * Example: percent 5242880 with total 10485760 means half the bytes are in, and percent * 100
     * / total gives 50; total stays 0 until it is set, so any such division needs a guard.
     */
    private long percent;
    private long total;
    /**
     * Kept as a String and never parsed here.
     */
    private String speed;
    /**
     * Any int is stored; nothing here checks it against the state constants.
     */
    private int state;
    /**
     * Primary key, separate from both vid and videoId.
     */
    private String myClassCourseVideoId;
    /**
     * Join value read by ClassCourseRPBean.getVideoRPs; because loaded lists are cached, a change
     * moves the video to another course only for lists loaded afterwards.
     */
    private String myClassCourseId;
    private String videoId;
    /**
     * learnRate is an int and learnSpeed a double; neither is derived from the other or from
     * watchTimeLength here.
     */
    private int learnRate;
    /**
     * A String here, while ClassInfo keeps its lastWatchTime as a long, so copying between them
     * needs a conversion; completeTime differs in the same way.
     */
    private String lastWatchTime;
    private int watchTimeLength;
    private String completeTime;
    private String projectId;
    private String accountId;
    private double learnSpeed;
    /**
     * Plain int; no ordering is applied in this class.
     */
    private int sort;
    private String videoName;
    private int size;
    private String videoSource;
    private String pptId;
    /**
     * hasPpt and hasQuestion are ints, not booleans, and no mapping of their values is made here.
     */
    private int hasPpt;
    private int hasQuestion;
    /**
     * Gson reads and writes it under the key isDownload, taken from the field name; it is not set
     * when percent reaches total.
     */
    private boolean isDownload;

    /**
     * Leaves strings null, numbers 0 and isDownload false.
     */
    public VideoDownloadInfo() {
    }

    /**
     * Assigns the twenty-seven arguments in declaration order without checks; neighbouring
     * same-typed ones such as percent and total compile in either order, so callers must follow
     * the field order.
     */
    public VideoDownloadInfo(String vid, int duration, long filesize, int bitrate, String title,
            long percent, long total, String speed, int state, String myClassCourseVideoId,
            String myClassCourseId, String videoId, int learnRate, String lastWatchTime,
            int watchTimeLength, String completeTime, String projectId, String accountId,
            double learnSpeed, int sort, String videoName, int size, String videoSource,
            String pptId, int hasPpt, int hasQuestion, boolean isDownload) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
        this.percent = percent;
        this.total = total;
        this.speed = speed;
        this.state = state;
        this.myClassCourseVideoId = myClassCourseVideoId;
        this.myClassCourseId = myClassCourseId;
        this.videoId = videoId;
        this.learnRate = learnRate;
        this.lastWatchTime = lastWatchTime;
        this.watchTimeLength = watchTimeLength;
        this.completeTime = completeTime;
        this.projectId = projectId;
        this.accountId = accountId;
        this.learnSpeed = learnSpeed;
        this.sort = sort;
        this.videoName = videoName;
        this.size = size;
        this.videoSource = videoSource;
        this.pptId = pptId;
        this.hasPpt = hasPpt;
        this.hasQuestion = hasQuestion;
        this.isDownload = isDownload;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getFilesize() {
        return this.filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPercent() {
        return this.percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getSpeed() {
        return this.speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMyClassCourseVideoId() {
        return this.myClassCourseVideoId;
    }

    public void setMyClassCourseVideoId(String myClassCourseVideoId) {
        this.myClassCourseVideoId = myClassCourseVideoId;
    }

    public String getMyClassCourseId() {
        return this.myClassCourseId;
    }

    public void setMyClassCourseId(String myClassCourseId) {
        this.myClassCourseId = myClassCourseId;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getLearnRate() {
        return this.learnRate;
    }

    public void setLearnRate(int learnRate) {
        this.learnRate = learnRate;
    }

    public String getLastWatchTime() {
        return this.lastWatchTime;
    }

    public void setLastWatchTime(String lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }

    public int getWatchTimeLength() {
        return this.watchTimeLength;
    }

    public void setWatchTimeLength(int watchTimeLength) {
        this.watchTimeLength = watchTimeLength;
    }

    public String getCompleteTime() {
        return this.completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public double getLearnSpeed() {
        return this.learnSpeed;
    }

    public void setLearnSpeed(double learnSpeed) {
        this.learnSpeed = learnSpeed;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * Takes an int, so a size above Integer.MAX_VALUE cannot be stored here; filesize holds a
     * long.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public String getVideoSource() {
        return this.videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getPptId() {
        return this.pptId;
    }

    public void setPptId(String pptId) {
        this.pptId = pptId;
    }

    public int getHasPpt() {
        return this.hasPpt;
    }

    public void setHasPpt(int hasPpt) {
        this.hasPpt = hasPpt;
    }

    public int getHasQuestion() {
        return this.hasQuestion;
    }

    public void setHasQuestion(int hasQuestion) {
        this.hasQuestion = hasQuestion;
    }

    /**
     * A boolean getter named as get plus the field name; Gson serializes the field itself and does
     * not call this.
     */
    public boolean getIsDownload() {
        return this.isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

}

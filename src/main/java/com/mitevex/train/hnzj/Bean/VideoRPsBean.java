/*
 * Holds the fields of one video entry, with plain getters and setters that store and return values
 * unchanged. Several fields are typed Object, so they take any value. Callers must check the
 * runtime type before casting what those getters return.
 */
package com.mitevex.train.hnzj.Bean;

public class VideoRPsBean {
    private String videoId;

    /**
     * An int with no range check; any value is kept as given.
     */
    private int learnRate;

    /**
     * Declared as Object, so any value, or null, can be stored; nothing here converts it.
     */
    private Object lastWatchTime;

    private int watchTimeLength;

    private Object completeTime;

    private Object projectId;

    private Object accountId;

    /**
     * A double, kept separately from learnRate; neither is derived from the other.
     */
    private double learnSpeed;

    private int sort;

    private String videoName;

    private int size;

    private String videoSource;

    private Object pptId;

    /**
     * Like hasQuestion, this is an int rather than a boolean, so it accepts any value, not only 0
     * or 1.
     */
    private int hasPpt;

    private int hasQuestion;

    /**
     * A primitive boolean, so it reads false until setDownload is called.
     */
    private boolean isDownload;

    /**
     * Both start as null and are set independently of videoId.
     */
    private String myClassCourseVideoId;
    private String myClassCourseId;

    public String getMyClassCourseVideoId() {
        return myClassCourseVideoId;
    }

    public void setMyClassCourseVideoId(String myClassCourseVideoId) {
        this.myClassCourseVideoId = myClassCourseVideoId;
    }

    public String getMyClassCourseId() {
        return myClassCourseId;
    }

    public void setMyClassCourseId(String myClassCourseId) {
        this.myClassCourseId = myClassCourseId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getLearnRate() {
        return learnRate;
    }

    public void setLearnRate(int learnRate) {
        this.learnRate = learnRate;
    }

    public Object getLastWatchTime() {
        return lastWatchTime;
    }

    public void setLastWatchTime(Object lastWatchTime) {
        this.lastWatchTime = lastWatchTime;
    }

    public int getWatchTimeLength() {
        return watchTimeLength;
    }

    public void setWatchTimeLength(int watchTimeLength) {
        this.watchTimeLength = watchTimeLength;
    }

    public Object getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Object completeTime) {
        this.completeTime = completeTime;
    }

    public Object getProjectId() {
        return projectId;
    }

    /**
     * Accepts any Object, so the stored value need not match the String-typed projectId in
     * UserBean.
     */
    public void setProjectId(Object projectId) {
        this.projectId = projectId;
    }

    public Object getAccountId() {
        return accountId;
    }

    public void setAccountId(Object accountId) {
        this.accountId = accountId;
    }

    public double getLearnSpeed() {
        return learnSpeed;
    }

    public void setLearnSpeed(double learnSpeed) {
        this.learnSpeed = learnSpeed;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public Object getPptId() {
        return pptId;
    }

    public void setPptId(Object pptId) {
        this.pptId = pptId;
    }

    public int getHasPpt() {
        return hasPpt;
    }

    public void setHasPpt(int hasPpt) {
        this.hasPpt = hasPpt;
    }

    public int getHasQuestion() {
        return hasQuestion;
    }

    public void setHasQuestion(int hasQuestion) {
        this.hasQuestion = hasQuestion;
    }

    /**
     * The getter and setter drop the "is" prefix, so under JavaBeans naming the property is called
     * download, not isDownload.
     */
    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }
}

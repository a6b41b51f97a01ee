package com.mitevex.train.hnzj.greendao;

import java.util.List;

/**
 * One course of a class, stored in CLASS_COURSE_RPBEAN by ClassCourseRPBeanDao and keyed by
 * myClassCourseId; myClassId joins it to its ClassInfo, courseId is the course's own id
 * (PolyvLoadDbUtlis.getCourseListByID) and learnSpeed its learning progress (updateCourseData).
 * Only these columns are stored; other keys of the course JSON are ignored by Gson.
 * Its videos come nested under "videoRPs" in the class JSON, or, once attached to the session,
 * from the database. The session reference is transient so Gson neither reads nor writes it.
 */
public class ClassCourseRPBean {

    private String myClassCourseId;
    private String myClassId;
    private String courseId;
    private double learnSpeed;

    /**
     * To-many relation to VideoDownloadInfo joined on myClassCourseId. Null until Gson fills it
     * from the class JSON or getVideoRPs() loads it from the database.
     */
    private List<VideoDownloadInfo> videoRPs;

    /** Used to resolve relations; set by ClassCourseRPBeanDao.attachEntity. */
    private transient DaoSession daoSession;

    public ClassCourseRPBean() {
    }

    public ClassCourseRPBean(String myClassCourseId, String myClassId, String courseId,
            double learnSpeed) {
        this.myClassCourseId = myClassCourseId;
        this.myClassId = myClassId;
        this.courseId = courseId;
        this.learnSpeed = learnSpeed;
    }

    public String getMyClassCourseId() {
        return this.myClassCourseId;
    }

    public void setMyClassCourseId(String myClassCourseId) {
        this.myClassCourseId = myClassCourseId;
    }

    public String getMyClassId() {
        return this.myClassId;
    }

    public void setMyClassId(String myClassId) {
        this.myClassId = myClassId;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public double getLearnSpeed() {
        return this.learnSpeed;
    }

    public void setLearnSpeed(double learnSpeed) {
        this.learnSpeed = learnSpeed;
    }

    /**
     * Returns the videos of this course. When the list is still null and the entity is attached
     * to a session, it is loaded once from VIDEO_DOWNLOAD_INFO and kept; a detached entity returns
     * whatever Gson filled, possibly null. Call resetVideoRPs() to load it again.
     */
    public List<VideoDownloadInfo> getVideoRPs() {
        if (videoRPs == null && daoSession != null) {
            VideoDownloadInfoDao targetDao = daoSession.getVideoDownloadInfoDao();
            List<VideoDownloadInfo> videoRPsNew = targetDao._queryClassCourseRPBean_VideoRPs(myClassCourseId);
            synchronized (this) {
                if (videoRPs == null) {
                    videoRPs = videoRPsNew;
                }
            }
        }
        return videoRPs;
    }

    /** Drops the cached video list, so the next getVideoRPs() reads the database again. */
    public synchronized void resetVideoRPs() {
        videoRPs = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}

/*
 * Carries the server's reply to a video playback progress report: an outer respCode and respDesc,
 * an AttributeBean wrapper, and a DataBean with the learning rates and credited hours that came
 * back. All classes are plain holders whose getters and setters match the field names, with no
 * parsing or checks. Unset doubles read as 0.0 and unset strings as null.
 */
package com.mitevex.train.hnzj.Bean;

/**
 * 播放视频进度回调
 */
public class PlayVideoProgress {

    /**
     * Stays null until set, so getAttribute().getData() needs a null check before reaching the
     * progress figures.
     */
    private AttributeBean attribute;
    private int respCode;
    private String respDesc;

    public AttributeBean getAttribute() {
        return attribute;
    }

    public void setAttribute(AttributeBean attribute) {
        this.attribute = attribute;
    }

    /**
     * Outer status of the call as an int; 0 is also the value when it was never set.
     */
    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public static class AttributeBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Progress snapshot for one video within a course and class, identified by videoId,
         * courseId and myClassId.
         */
        public static class DataBean {

            /**
             * Rates are doubles stored as given; no scale such as 0 to 1 or 0 to 100 is applied or
             * checked here.
             */
            private double classLearnRate;
            private String courseId;
            private double courseLearnRate;
            /**
             * Elective and required hours are kept as separate doubles, and nothing here sums
             * them.
             */
            private double gotElectiveHours;
            private double gotRequiredHours;
            private String myClassId;
            /**
             * This respCode is a String, unlike the int respCode on the outer class. The two
             * status fields are set and read independently and cannot be compared as the same
             * type.
             */
            private String respCode;
            private String respDesc;
            private String videoId;
            private double videoLearnRate;

            public double getClassLearnRate() {
                return classLearnRate;
            }

            public void setClassLearnRate(double classLearnRate) {
                this.classLearnRate = classLearnRate;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public double getCourseLearnRate() {
                return courseLearnRate;
            }

            public void setCourseLearnRate(double courseLearnRate) {
                this.courseLearnRate = courseLearnRate;
            }

            public double getGotElectiveHours() {
                return gotElectiveHours;
            }

            public void setGotElectiveHours(double gotElectiveHours) {
                this.gotElectiveHours = gotElectiveHours;
            }

            public double getGotRequiredHours() {
                return gotRequiredHours;
            }

            public void setGotRequiredHours(double gotRequiredHours) {
                this.gotRequiredHours = gotRequiredHours;
            }

            public String getMyClassId() {
                return myClassId;
            }

            public void setMyClassId(String myClassId) {
                this.myClassId = myClassId;
            }

            public String getRespCode() {
                return respCode;
            }

            public void setRespCode(String respCode) {
                this.respCode = respCode;
            }

            public String getRespDesc() {
                return respDesc;
            }

            public void setRespDesc(String respDesc) {
                this.respDesc = respDesc;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public double getVideoLearnRate() {
                return videoLearnRate;
            }

            public void setVideoLearnRate(double videoLearnRate) {
                this.videoLearnRate = videoLearnRate;
            }
        }
    }
}

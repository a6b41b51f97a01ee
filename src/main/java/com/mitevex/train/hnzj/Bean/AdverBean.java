/*
 * Holds one advertisement lookup response as plain mutable objects. At the top are a response code
 * and description, then an Attribute wrapper, a Data record with the advertisement's settings, and
 * a list of AdvertImageList entries for its images. Nothing here parses, validates or converts
 * values: each setter stores what it gets and each getter returns it, so whatever reads the
 * response fills the objects field by field. Unset int fields read as 0, and unset String or List
 * fields read as null.
 */
package com.mitevex.train.hnzj.Bean;

import java.util.List;

/**
 * Top-level response where respCode and respDesc carry the outcome and attribute carries the
 * payload. The three are set independently, so a caller must check for a null attribute itself.
 */
public class AdverBean {

    private String respDesc;
    private Attribute attribute;
    /**
     * An int that defaults to 0 when never set, so a 0 code cannot be told apart from an unset
     * one.
     */
    private int respCode;

    /**
     * Accessors here lowercase everything after get or set (getRespcode for respCode). Anything
     * that binds by JavaBeans property names therefore sees respcode and respdesc, not the field
     * names.
     */
    public void setRespcode(int respCode) {
        this.respCode = respCode;
    }

    public int getRespcode() {
        return respCode;
    }

    public void setRespdesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public String getRespdesc() {
        return respDesc;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    /**
     * Only wraps Data; getData returns null until setData is called.
     */
    public static class Attribute {

        /**
         * Null until setData is called, so callers reading getAttribute().getData() must handle
         * null at both levels.
         */
        private Data data;

        public void setData(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        /**
         * Advertisement record whose int fields, such as advertType, state, showType, model and
         * isDelete, are stored as raw codes. This class gives them no meaning and does no range
         * checks.
         */
        public static class Data {

            private String advertId;
            private String advertName;
            private String advertSource;
            private int advertType;
            private int advertMajorRelations;
            private String regionGroup;
            /**
             * regionList, majorList and imageList are plain strings kept alongside the list fields
             * advertRegionList, advertMajorList and advertImageList. No code here derives one form
             * from the other, so setting one leaves its counterpart unchanged.
             */
            private String regionList;
            private String majorList;
            private int location;
            private String imgSize;
            /**
             * size is an int while imgSize is a String; the two are set separately and nothing
             * checks that they agree.
             */
            private int size;
            private String advertUrl;
            private int state;
            /**
             * timeInterval is a free-form string; no format is parsed or enforced here.
             */
            private String timeInterval;
            private int showType;
            private int model;
            private String remark;
            private String projectId;
            private String creator;
            private String modifier;
            private int isDelete;
            /**
             * Setters for the list fields store the reference they are given, so later changes to
             * that list show through the getter.
             */
            private List<AdvertImageList> advertImageList;
            private List<String> advertMajorList;
            private List<String> advertRegionList;
            private String imageList;

            /**
             * Uses the same lowercase accessor spelling as the outer class (getAdvertid,
             * getAdverttype, getIsdelete), which is the property name a bean-based binder derives.
             */
            public void setAdvertid(String advertId) {
                this.advertId = advertId;
            }

            public String getAdvertid() {
                return advertId;
            }

            public void setAdvertname(String advertName) {
                this.advertName = advertName;
            }

            public String getAdvertname() {
                return advertName;
            }

            public void setAdvertsource(String advertSource) {
                this.advertSource = advertSource;
            }

            public String getAdvertsource() {
                return advertSource;
            }

            public void setAdverttype(int advertType) {
                this.advertType = advertType;
            }

            public int getAdverttype() {
                return advertType;
            }

            public void setAdvertmajorrelations(int advertMajorRelations) {
                this.advertMajorRelations = advertMajorRelations;
            }

            public int getAdvertmajorrelations() {
                return advertMajorRelations;
            }

            public void setLocation(int location) {
                this.location = location;
            }

            public int getLocation() {
                return location;
            }

            public void setImgsize(String imgSize) {
                this.imgSize = imgSize;
            }

            public String getImgsize() {
                return imgSize;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getSize() {
                return size;
            }

            public void setAdverturl(String advertUrl) {
                this.advertUrl = advertUrl;
            }

            public String getAdverturl() {
                return advertUrl;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getState() {
                return state;
            }

            public void setTimeinterval(String timeInterval) {
                this.timeInterval = timeInterval;
            }

            public String getTimeinterval() {
                return timeInterval;
            }

            public void setShowtype(int showType) {
                this.showType = showType;
            }

            public int getShowtype() {
                return showType;
            }

            public void setModel(int model) {
                this.model = model;
            }

            public int getModel() {
                return model;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getRemark() {
                return remark;
            }

            public void setProjectid(String projectId) {
                this.projectId = projectId;
            }

            public String getProjectid() {
                return projectId;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getCreator() {
                return creator;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public String getModifier() {
                return modifier;
            }

            public void setIsdelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public int getIsdelete() {
                return isDelete;
            }

            public void setAdvertimagelist(List<AdvertImageList> advertImageList) {
                this.advertImageList = advertImageList;
            }

            public List<AdvertImageList> getAdvertimagelist() {
                return advertImageList;
            }

            public void setAdvertmajorlist(List<String> advertMajorList) {
                this.advertMajorList = advertMajorList;
            }

            public List<String> getAdvertmajorlist() {
                return advertMajorList;
            }

            public void setAdvertregionlist(List<String> advertRegionList) {
                this.advertRegionList = advertRegionList;
            }

            public List<String> getAdvertregionlist() {
                return advertRegionList;
            }

            public void setRegionlist(String regionList) {
                this.regionList = regionList;
            }

            public String getRegionlist() {
                return regionList;
            }

            public void setMajorlist(String majorList) {
                this.majorList = majorList;
            }

            public String getMajorlist() {
                return majorList;
            }

            public void setRegiongroup(String regionGroup) {
                this.regionGroup = regionGroup;
            }

            public String getRegiongroup() {
                return regionGroup;
            }

            public void setImagelist(String imageList) {
                this.imageList = imageList;
            }

            public String getImagelist() {
                return imageList;
            }

            /**
             * One image of the advertisement with its id, path and link target. Unlike the
             * enclosing classes, its accessors keep the field casing (getImagePath), so a
             * name-based binder sees imageId, imagePath and imageHref.
             */
            public static class AdvertImageList {

                private String imageId;
                private String imagePath;
                private String imageHref;

                public void setImageId(String imageId) {
                    this.imageId = imageId;
                }

                public void setImagePath(String imagePath) {
                    this.imagePath = imagePath;
                }

                public void setImageHref(String imageHref) {
                    this.imageHref = imageHref;
                }

                public String getImageId() {
                    return imageId;
                }

                public String getImagePath() {
                    return imagePath;
                }

                public String getImageHref() {
                    return imageHref;
                }
            }
        }
    }
}

/*
 * Holds one user's profile and session fields as a plain mutable value object. Each private field
 * has a matching setter that stores its argument unchanged and a getter that returns it, with no
 * validation, no derived values and no links between fields. String fields read as null and
 * numeric fields as zero until their setters are called. Callers therefore cannot tell an unset
 * number from an explicit zero.
 */
package com.mitevex.train.hnzj.Bean;

/**
 * Has no constructor arguments, so instances start empty and are filled one field at a time;
 * nothing checks that related fields agree.
 */
public class UserBean {
    private String accountId;
    private String unitName;
    private String cardNum;
    private String mobile;
    private String realName;
    /**
     * Stored as an int with no range check; any int a caller passes is kept as given.
     */
    private int sex;
    private String imagePath;
    private String regionId;
    private String regionPath;
    private String fullName;
    private String tradeId;
    private String major;
    private String postSeriesId;
    private String dutyId;
    /**
     * Kept as an int rather than a boolean, so values other than 0 and 1 are accepted and returned
     * as they are.
     */
    private int isOneLogin;
    /**
     * Another plain int with no bounds; negative values are stored as given.
     */
    private int dbNumber;
    private String projectId;
    private String projectType;
    private String firstInvoiceShow;
    private String roleId;
    private String account;
    /**
     * Kept separately from jwtToken below; setting one never changes the other.
     */
    private String token;
    private String idphotoPath;
    private int idphotoCheck;
    private int loginFaceCheckPass;
    /**
     * Kept as raw text; nothing here parses it or checks that it is valid JSON.
     */
    private String jsonInfo;
    private String firstCheckPhoto;
    private String openId;
    /**
     * A double, so fractional values are kept; it reads 0.0 until set.
     */
    private double classHour;
    private String uuid;
    private String fingerId;
    private String jwtToken;
    private String manageUnitId;
    /**
     * Independent of regionId and regionPath; no setter updates the others, so the three can
     * disagree.
     */
    private String region;
    private String voiceId;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * Accepts any int; callers that treat it as a code must handle unexpected values themselves.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionPath(String regionPath) {
        this.regionPath = regionPath;
    }

    public String getRegionPath() {
        return regionPath;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMajor() {
        return major;
    }

    public void setPostSeriesId(String postSeriesId) {
        this.postSeriesId = postSeriesId;
    }

    public String getPostSeriesId() {
        return postSeriesId;
    }

    public void setDutyId(String dutyId) {
        this.dutyId = dutyId;
    }

    public String getDutyId() {
        return dutyId;
    }

    public void setIsOneLogin(int isOneLogin) {
        this.isOneLogin = isOneLogin;
    }

    public int getIsOneLogin() {
        return isOneLogin;
    }

    public void setDbNumber(int dbNumber) {
        this.dbNumber = dbNumber;
    }

    public int getDbNumber() {
        return dbNumber;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setFirstInvoiceShow(String firstInvoiceShow) {
        this.firstInvoiceShow = firstInvoiceShow;
    }

    public String getFirstInvoiceShow() {
        return firstInvoiceShow;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setIdphotoPath(String idphotoPath) {
        this.idphotoPath = idphotoPath;
    }

    public String getIdphotoPath() {
        return idphotoPath;
    }

    /**
     * Like loginFaceCheckPass, this int flag is stored unchecked, and an object that never had it
     * set reports 0.
     */
    public void setIdphotoCheck(int idphotoCheck) {
        this.idphotoCheck = idphotoCheck;
    }

    public int getIdphotoCheck() {
        return idphotoCheck;
    }

    public void setLoginFaceCheckPass(int loginFaceCheckPass) {
        this.loginFaceCheckPass = loginFaceCheckPass;
    }

    public int getLoginFaceCheckPass() {
        return loginFaceCheckPass;
    }

    public void setJsonInfo(String jsonInfo) {
        this.jsonInfo = jsonInfo;
    }

    public String getJsonInfo() {
        return jsonInfo;
    }

    public void setFirstCheckPhoto(String firstCheckPhoto) {
        this.firstCheckPhoto = firstCheckPhoto;
    }

    public String getFirstCheckPhoto() {
        return firstCheckPhoto;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setClassHour(double classHour) {
        this.classHour = classHour;
    }

    public double getClassHour() {
        return classHour;
    }

    /**
     * Stored as a String; no format check is made on it.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setFingerId(String fingerId) {
        this.fingerId = fingerId;
    }

    public String getFingerId() {
        return fingerId;
    }

    /**
     * Overwrites any earlier value; the previous token is not kept anywhere in this object.
     */
    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setManageUnitId(String manageUnitId) {
        this.manageUnitId = manageUnitId;
    }

    public String getManageUnitId() {
        return manageUnitId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Like the other setters, it replaces the stored reference and accepts null.
     */
    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    /**
     * Returns null if setVoiceId was never called.
     */
    public String getVoiceId() {
        return voiceId;
    }
}

/*
 * Plain record with no logic: a no-argument constructor, an all-fields constructor, and a getter
 * and setter per field, none of which check or convert values.
 */
package com.mitevex.train.hnzj.Bean;

/**
 * One points (积分) record waiting to be reported, stored in INTERGRAL_ENTITY by
 * greendao.IntergralEntityDao and keyed by the String id that the caller sets. IntegralUtils
 * fills and writes it with Gson.
 */
public class IntergralEntity {

    /**
     * Nothing here generates the key, so a record must get its id before it is stored.
     */
    private String id;
    private String accountId;
    private String type;
    private String params;
    /**
     * No unit is fixed here; the value is stored as the caller gives it.
     */
    private long timeStamp;
    private String respCode;
    private String respDesc;
    /**
     * Only the constructor and setFailNumber change it; nothing here counts failures or caps the
     * value.
     */
    private int failNumber;

    /**
     * Leaves every String null and timeStamp and failNumber at 0.
     */
    public IntergralEntity() {
    }

    /**
     * Assigns each argument to the field of the same name without checks; the first four arguments
     * are all Strings, so a swapped pair still compiles.
     */
    public IntergralEntity(String id, String accountId, String type, String params, long timeStamp,
            String respCode, String respDesc, int failNumber) {
        this.id = id;
        this.accountId = accountId;
        this.type = type;
        this.params = params;
        this.timeStamp = timeStamp;
        this.respCode = respCode;
        this.respDesc = respDesc;
        this.failNumber = failNumber;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParams() {
        return this.params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getRespCode() {
        return this.respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespDesc() {
        return this.respDesc;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public int getFailNumber() {
        return this.failNumber;
    }

    public void setFailNumber(int failNumber) {
        this.failNumber = failNumber;
    }

}

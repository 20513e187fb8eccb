/*
 * Holds one activity configuration record parsed from JSON by Gson, where each field's
 * @SerializedName gives the exact JSON key it is read from and written to. Gson fills the fields
 * directly rather than through the setters, so a key missing from the JSON leaves a reference
 * field null and the two int fields at 0. All time values stay as the raw strings received, and
 * nothing here parses or checks them.
 */
package com.lorretec.lv.base.bean;

import com.google.gson.annotations.SerializedName;

public class ActivityConfigBean {

    /**
     * 活动id
     */
    @SerializedName("id")
    private String id;
    /**
     * Stored exactly as received with no format assumed or checked here, so code comparing it with
     * actStartAt has to parse both values itself.
     */
    @SerializedName("actEndAt")
    private String actEndAt;
    @SerializedName("actId")
    private String actId;
    @SerializedName("actInitiator")
    private String actInitiator;
    @SerializedName("actRemark")
    private String actRemark;
    @SerializedName("actReward")
    private String actReward;
    @SerializedName("actRule")
    private String actRule;
    @SerializedName("actScope")
    private String actScope;
    @SerializedName("actStartAt")
    private String actStartAt;
    @SerializedName("actSubTitle")
    private String actSubTitle;
    @SerializedName("actTitle")
    private String actTitle;
    @SerializedName("actUrl")
    private String actUrl;
    @SerializedName("altPicture")
    private String altPicture;
    @SerializedName("centerPicture")
    private String centerPicture;
    @SerializedName("coverPicture")
    private String coverPicture;
    @SerializedName("createdAt")
    private String createdAt;
    /**
     * Boxed, so an absent key stays null rather than becoming 0, and code that unboxes it has to
     * handle null first.
     */
    @SerializedName("jumpType")
    private Integer jumpType;
    @SerializedName("updatedAt")
    private String updatedAt;
    /**
     * Boxed, so getRemove returns null when the key is absent, and using that result directly as a
     * condition would throw NullPointerException.
     */
    @SerializedName("remove")
    private Boolean remove;
    /**
     * Primitive, so a missing "status" key reads as 0 and cannot be told apart from an explicit 0
     * in the JSON.
     */
    @SerializedName("status")
    private int status;
    /**
     * Primitive like status, so a missing "type" key also becomes 0.
     */
    @SerializedName("type")
    private int type;
    /**
     * Boxed and nullable, so any ordering by weight has to decide where entries with no weight go.
     */
    @SerializedName("weight")
    private Integer weight;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setActEndAt(String actEndAt) {
        this.actEndAt = actEndAt;
    }

    public String getActEndAt() {
        return actEndAt;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActId() {
        return actId;
    }

    public void setActInitiator(String actInitiator) {
        this.actInitiator = actInitiator;
    }

    public String getActInitiator() {
        return actInitiator;
    }

    public void setActRemark(String actRemark) {
        this.actRemark = actRemark;
    }

    public String getActRemark() {
        return actRemark;
    }

    public void setActReward(String actReward) {
        this.actReward = actReward;
    }

    public String getActReward() {
        return actReward;
    }

    public void setActRule(String actRule) {
        this.actRule = actRule;
    }

    public String getActRule() {
        return actRule;
    }

    public void setActScope(String actScope) {
        this.actScope = actScope;
    }

    public String getActScope() {
        return actScope;
    }

    public void setActStartAt(String actStartAt) {
        this.actStartAt = actStartAt;
    }

    public String getActStartAt() {
        return actStartAt;
    }

    public void setActSubTitle(String actSubTitle) {
        this.actSubTitle = actSubTitle;
    }

    public String getActSubTitle() {
        return actSubTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getActTitle() {
        return actTitle;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setAltPicture(String altPicture) {
        this.altPicture = altPicture;
    }

    public String getAltPicture() {
        return altPicture;
    }

    public void setCenterPicture(String centerPicture) {
        this.centerPicture = centerPicture;
    }

    public String getCenterPicture() {
        return centerPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setJumpType(Integer jumpType) {
        this.jumpType = jumpType;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setRemove(Boolean remove) {
        this.remove = remove;
    }

    public Boolean getRemove() {
        return remove;
    }

    /**
     * Takes a boxed Integer but stores it into an int field, so the value is unboxed on
     * assignment: setStatus(5) stores 5, while setStatus(null) throws NullPointerException and
     * leaves the old value in place.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Unboxes the same way as setStatus, so null throws NullPointerException and any non-null
     * value is stored as its int.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getWeight() {
        return weight;
    }

}

/*
 * Holds one entry of a finger list as read by Gson; its keys match CardRecord's except that there
 * is no "cardno". Times and ids all stay strings, so parsing is left to the caller.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FingerRecord implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("name")
    public String name;

    @SerializedName("createTime")
    public String createTime;

    /**
     * fromTime and toTime are kept as given; nothing here checks that one comes before the other.
     */
    @SerializedName("fromTime")
    public String fromTime;

    @SerializedName("toTime")
    public String toTime;

    /**
     * The key is "createbyUserid" while the field is createdByUserId; Gson goes by the annotation,
     * so only the annotation string has to match the server.
     */
    @SerializedName("createbyUserid")
    public String createdByUserId;

    @SerializedName("innerId")
    public String innerId;

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getId() {
        return id;
    }

    public String getInnerId() {
        return innerId;
    }

    public String getName() {
        return name;
    }

    public String getToTime() {
        return toTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnerId(String innerId) {
        this.innerId = innerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }
}

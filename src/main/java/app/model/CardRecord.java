/*
 * Holds one card entry as Gson reads it from JSON, with each field filled from the key in its
 * @SerializedName annotation rather than from the Java field name. Every value stays a String,
 * including the three times, so any parsing or comparison is left to the caller. The fields are
 * public and also have getters and setters, so both routes read and write the same storage.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardRecord implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("deviceId")
    public String deviceId;

    /**
     * The JSON key "cardno" differs in case from the field name; Gson matches keys exactly, so the
     * annotation string, not the field name, decides what is read.
     */
    @SerializedName("cardno")
    public String cardNo;

    @SerializedName("name")
    public String name;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("fromTime")
    public String fromTime;

    @SerializedName("toTime")
    public String toTime;

    @SerializedName("createbyUserid")
    public String createdByUserId;

    @SerializedName("innerId")
    public String innerId;


    public String getCardNo() {
        return cardNo;
    }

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

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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

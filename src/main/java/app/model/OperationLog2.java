/*
 * Holds one operation log entry as read by Gson from an "oplogList" reply. Its first nine fields
 * start null, while the last six start with fixed defaults, so a reply that omits those keys
 * leaves "" or "0" in place instead of null. All values are strings, including times and the
 * permission, so any numeric use needs parsing by the caller.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OperationLog2 implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("userid")
    public String userId;

    @SerializedName("deviceid")
    public String deviceId;

    @SerializedName("type")
    public String type;

    @SerializedName("createtime")
    public String createTime;

    @SerializedName("username")
    public String userName;

    @SerializedName("dataid")
    public String dataId;

    /**
     * delFlag is kept as the raw string from "delFlag", and this class does not interpret it.
     */
    @SerializedName("delFlag")
    public String delFlag;

    @SerializedName("optid")
    public String optId;

    /**
     * name, pvalue and authUsername default to "", so reading them from a parsed entry that lacks
     * those keys gives an empty string, not null.
     */
    @SerializedName("name")
    public String name = "";

    @SerializedName("pvalue")
    public String pvalue = "";

    @SerializedName("authUsername")
    public String authUsername = "";

    /**
     * fromTime, toTime and permission default to "0"; for example, a log parsed from {"id":"5"}
     * returns "0" from getFromTime() and null from getCreateTime().
     */
    @SerializedName("fromTime")
    public String fromTime = "0";

    @SerializedName("toTime")
    public String toTime = "0";

    @SerializedName("permission")
    public String permission = "0";

    /**
     * The setters appear in no fixed order, but each field has exactly one getter and one setter,
     * and both act on it directly.
     */
    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAuthUsername() {
        return authUsername;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDataId() {
        return dataId;
    }

    public String getDelFlag() {
        return delFlag;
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

    public String getName() {
        return name;
    }

    public String getOptId() {
        return optId;
    }

    public String getPermission() {
        return permission;
    }

    public String getPvalue() {
        return pvalue;
    }

    public String getToTime() {
        return toTime;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuthUsername(String authUsername) {
        this.authUsername = authUsername;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPvalue(String pvalue) {
        this.pvalue = pvalue;
    }
}

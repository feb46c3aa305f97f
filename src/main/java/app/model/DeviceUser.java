/*
 * Describes one user's access to one device, as read by Gson: who holds it, who created it, its
 * valid window and its permission. Every value is a String, so the validity bounds and the
 * permission must be parsed by whoever uses them. The fields are public as well as wrapped by
 * getters and setters, so code may write them directly without passing through a setter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceUser implements Serializable {

    /**
     * The record's own id is distinct from the userId and deviceId that it links.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("userId")
    public String userId;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("userName")
    public String userName;

    @SerializedName("sn")
    public String sn;

    @SerializedName("userType")
    public String userType;

    @SerializedName("createTime")
    public String createTime;

    /**
     * The three create* fields are read from their own keys, apart from userId, userName and
     * nickName; a setter on one group never touches the other.
     */
    @SerializedName("createUserId")
    public String createUserId;

    @SerializedName("createUserName")
    public String createUserName;

    @SerializedName("createNickName")
    public String createNickName;

    /**
     * The JSON keys are exactly "valideFrom" and "valideTo"; any rename must keep these annotation
     * strings, or Gson will leave the fields null.
     */
    @SerializedName("valideFrom")
    public String valideFrom;

    @SerializedName("valideTo")
    public String valideTo;

    /**
     * permission is read as a raw string, and this class puts no range or format on it.
     */
    @SerializedName("permission")
    public String permission;

    /**
     * deviceName is carried in each entry alongside deviceId, so the name arrives in the same
     * reply.
     */
    @SerializedName("deviceName")
    public String deviceName;

    public String getCreateNickName() {
        return createNickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPermission() {
        return permission;
    }

    public String getSn() {
        return sn;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getValideFrom() {
        return valideFrom;
    }

    public String getValideTo() {
        return valideTo;
    }

    public void setCreateNickName(String createNickName) {
        this.createNickName = createNickName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setValideFrom(String valideFrom) {
        this.valideFrom = valideFrom;
    }

    public void setValideTo(String valideTo) {
        this.valideTo = valideTo;
    }
}

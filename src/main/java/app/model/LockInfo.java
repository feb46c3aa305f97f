package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A lock of the account, as listed in a group.
 */
public class LockInfo implements Serializable {

    /** the server's id of the lock */
    @SerializedName("id")
    public String lockId;
    /** the display name */
    @SerializedName("name")
    public String lockName;
    /** the code after the name prefix the lock advertises */
    @SerializedName("code")
    public String lockCode;
    /** the lock's Bluetooth address, "AA:BB:CC:DD:EE:FF" */
    @SerializedName("sn")
    private String sn;
    /** the address without ":" */
    @SerializedName("mac")
    private String mac;
    /** the key the lock checks first in every session */
    @SerializedName("key")
    private String key;
    /**
     * The group the lock is listed in.
     */
    @SerializedName("groupid")
    private String groupId;
    /** an authorised user's time window, in milliseconds; empty for the owner */
    @SerializedName("starttime")
    private String startTime;
    /**
     * Same unit as startTime, and also empty for the owner.
     */
    @SerializedName("endtime")
    private String endTime;
    /** "0" for a guest inside its time window */
    @SerializedName("authtype")
    private String authType;
    /** the account's right on the lock: "1" admin, "2" authorised user; empty for the owner */
    @SerializedName("permission")
    private String permission;
    /** "1" when the lock may be opened remotely */
    @SerializedName("isremote")
    private String remoteStatus;
    /** the always-open mode: "0" on, "1" off */
    @SerializedName("openstatus")
    private String openStatus;
    /** "0" the owner, "1" an administrator, "2" another user */
    @SerializedName("usertype")
    private String userType;
    /** "1" door lock, "2" fingerprint lock, "3" parking lock */
    @SerializedName("type")
    private String type;
    /** the lock's firmware version, e.g. "V1.4.7" */
    @SerializedName("version")
    private String appVersion;
    /** the gateway the lock is bound to; "" for none */
    @SerializedName("gatewayid")
    private String gatewayId;
    /** "1" when orders go through the gateway */
    @SerializedName("gatewaymode")
    private String gatewayMode;
    /** "0" when a card's number is typed in, otherwise the lock reads the card */
    @SerializedName("cardinputtype")
    private String cardInputType;
    /** the lock's own keys, as JSON of LockListResponse.LockEntry */
    @SerializedName("passwords")
    private String passwordsJson;

    /**
     * Returns the "id" field.
     */
    public String getDeviceId() {
        return lockId;
    }

    /**
     * Returns the "name" field.
     */
    public String getNickname() {
        return lockName;
    }

    public String getSn() {
        return sn;
    }

    public String getMac() {
        return mac;
    }

    public String getKey() {
        return key;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the "code" field, the part after the advertised name prefix, not the full name.
     */
    public String getBleName() {
        return lockCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public String getGatewayMode() {
        return gatewayMode;
    }

    public String getCardInputType() {
        return cardInputType;
    }

    /**
     * Still JSON text; parse it with JsonUtil into LockListResponse.LockEntry.
     */
    public String getPasswordsJson() {
        return passwordsJson;
    }

    /**
     * All these flags are strings; compare them with equals against "0", "1" or "2".
     */
    public String getPermission() {
        return permission;
    }

    public String getRemoteStatus() {
        return remoteStatus;
    }

    public void setRemoteStatus(String remoteStatus) {
        this.remoteStatus = remoteStatus;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getUserType() {
        return userType;
    }

    public String getType() {
        return type;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }
}

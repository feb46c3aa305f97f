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
    @SerializedName("groupid")
    private String groupId;

    public String getId() {
        return lockId;
    }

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
}

/*
 * Describes one device as listed by the server, read by Gson into private fields through their
 * @SerializedName keys; createTime is kept as the raw string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    /**
     * The record's own id and deviceId come from separate keys, and nothing here ties one to the
     * other.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("createTime")
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}

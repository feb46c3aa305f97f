/*
 * Holds the reply to a device operation: a device string, a numeric code and a message, each read
 * by Gson from its own key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceResult implements Serializable {

    @SerializedName("device")
    private String device;

    /**
     * This is a primitive int, so when the key is missing the value is 0, not null.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getDevice() {
        return device;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

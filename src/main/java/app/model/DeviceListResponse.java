/*
 * Turns the JSON array under "data" into a list of DeviceInfo; the field is named devices, but the
 * key it is read from is "data".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceListResponse extends BaseResponse {

    @SerializedName("data")
    private List<DeviceInfo> devices;

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }
}

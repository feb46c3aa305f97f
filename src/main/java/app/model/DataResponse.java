package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Single payload object under "data".
 */
public class DataResponse extends BaseResponse {

    @SerializedName("data")
    private DataPayload data;

    public DataPayload getData() {
        return data;
    }

    public void setData(DataPayload data) {
        this.data = data;
    }
}

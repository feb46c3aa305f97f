package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * An air switch's on and off times, in milliseconds.
 */
public class RecordItem {

    /**
     * Millisecond strings; DateUtil.parseToMillis reads them.
     */
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}

package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * An always-open schedule: status "0" is on, week a weekday mask, times "yyyy-MM-dd HH:mm:ss".
 */
public class ListElement {

    /**
     * Strings: compare with "0", not the number 0.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("week")
    private String week;
    /**
     * DateUtil.parse reads these times and gives 0 for text in any other form.
     */
    @SerializedName("starttime")
    private String starttime;
    @SerializedName("endtime")
    private String endtime;

    public String getStatus() {
        return status;
    }

    public String getWeek() {
        return week;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}

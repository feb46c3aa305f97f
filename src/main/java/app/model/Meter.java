package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A meter attached to a lock: its number and its type (0-2 electricity, 3-5 water).
 */
public class Meter {

    @SerializedName("meterNo")
    private String meterNo;
    @SerializedName("type")
    private int type;

    public String getMeterNo() {
        return meterNo;
    }

    public boolean isWater() {
        // Any type from 3 up counts as water, so 0 to 2 are electricity.
        return type >= 3;
    }
}

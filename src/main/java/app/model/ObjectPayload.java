/*
 * Holds a meter reply as Gson fills it from the JSON keys in the annotations. Every value stays a
 * String, so a caller must parse it before doing any arithmetic, and a key missing from the reply
 * leaves its getter returning null. The power fields and the water fields are two parallel sets of
 * five (current, yesterday, month, month price, price). Nothing sets the fields after parsing; the
 * getters only read them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A meter's readings and prices.
 */
public class ObjectPayload {

    @SerializedName("powerCurrent")
    private String powerCurrent;
    @SerializedName("powerYesterday")
    private String powerYesterday;
    @SerializedName("powerMonth")
    private String powerMonth;
    @SerializedName("powerMonthPrice")
    private String powerMonthPrice;
    @SerializedName("powerPrice")
    private String powerPrice;
    @SerializedName("waterCurrent")
    private String waterCurrent;
    @SerializedName("waterYesterday")
    private String waterYesterday;
    @SerializedName("waterMonth")
    private String waterMonth;
    @SerializedName("waterMonthPrice")
    private String waterMonthPrice;
    @SerializedName("waterPrice")
    private String waterPrice;

    public String getPowerCurrent() {
        return powerCurrent;
    }

    public String getPowerYesterday() {
        return powerYesterday;
    }

    public String getPowerMonth() {
        return powerMonth;
    }

    public String getPowerMonthPrice() {
        return powerMonthPrice;
    }

    public String getPowerPrice() {
        return powerPrice;
    }

    public String getWaterCurrent() {
        return waterCurrent;
    }

    public String getWaterYesterday() {
        return waterYesterday;
    }

    public String getWaterMonth() {
        return waterMonth;
    }

    public String getWaterMonthPrice() {
        return waterMonthPrice;
    }

    public String getWaterPrice() {
        return waterPrice;
    }
}

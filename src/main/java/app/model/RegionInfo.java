/*
 * Holds one region entry whose three private fields are filled from the keys "rksj", "xq" and
 * "xqmc" rather than from their own names.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegionInfo implements Serializable {

    @SerializedName("rksj")
    private String title;
    @SerializedName("xq")
    private String code;
    /**
     * Only the annotation strings tie these fields to the JSON, so renaming a field leaves parsing
     * unchanged.
     */
    @SerializedName("xqmc")
    private String label;

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

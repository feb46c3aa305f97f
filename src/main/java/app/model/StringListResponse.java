/*
 * Reads the "list" key as an array of plain strings; a missing key leaves names null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StringListResponse extends BaseResponse {

    @SerializedName("list")
    private List<String> names;

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}

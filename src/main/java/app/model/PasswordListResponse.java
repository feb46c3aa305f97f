/*
 * Gson fills list from "list"; it is null, not empty, when that key is missing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A lock's passwords, parsed from "list".
 */
public class PasswordListResponse extends BaseResponse {

    @SerializedName("list")
    private List<PasswordItem> list;

    public List<PasswordItem> getList() {
        return list;
    }
}

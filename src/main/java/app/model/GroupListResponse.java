package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Groups parsed from "grouplist".
 */
public class GroupListResponse extends BaseResponse {

    @SerializedName("grouplist")
    public List<GroupItem> groups;

    public List<GroupItem> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupItem> groups) {
        this.groups = groups;
    }
}

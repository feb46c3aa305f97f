/*
 * Reads the "grouplist" array into GroupMember objects; MemberListResponse reads the same key into
 * the same type.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupListResponse extends BaseResponse {

    @SerializedName("grouplist")
    public List<GroupMember> groups;

    public List<GroupMember> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupMember> groups) {
        this.groups = groups;
    }
}

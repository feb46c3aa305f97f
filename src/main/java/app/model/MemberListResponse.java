/*
 * Reads the same "grouplist" key as GroupListResponse into GroupMember objects and exposes them
 * under the name members.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberListResponse extends BaseResponse {

    @SerializedName("grouplist")
    public List<GroupMember> members;

    public List<GroupMember> getMembers() {
        return members;
    }

    public void setMembers(List<GroupMember> members) {
        this.members = members;
    }
}

/*
 * Holds one user's profile as read by Gson: ids, names, sex, mobile, image URL and two timestamps,
 * each a String in a private field. Gson fills private fields by reflection, so no setter runs
 * during parsing; the setters only serve code that changes a profile afterwards. The JSON keys are
 * all lower case, unlike the camel-case field names, so the annotations decide the mapping.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile implements Serializable {

    /**
     * userid and openid are separate keys, and this class keeps both without linking or checking
     * them.
     */
    @SerializedName("userid")
    private String userId;

    @SerializedName("username")
    private String username;

    @SerializedName("sex")
    private String sex;

    /**
     * createtime and logintime stay as raw strings, so any date parsing or ordering is left to
     * callers.
     */
    @SerializedName("createtime")
    private String createTime;

    @SerializedName("imageurl")
    private String imageUrl;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("logintime")
    private String loginTime;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("openid")
    private String openId;

    public String getCreateTime() {
        return createTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * Adds one string from the "password" key, reachable only through its getter and setter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PasswordResponse extends BaseResponse {

    @SerializedName("password")
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

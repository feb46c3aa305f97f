/*
 * Carries the outcome of one card operation as read by Gson: the "cardnum" and "inerid" values, a
 * numeric code and a message.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardResult implements Serializable {

    @SerializedName("cardnum")
    private String cardNum;

    @SerializedName("inerid")
    private String inerId;

    /**
     * This is a primitive int, so a reply without a "code" key leaves it at 0 rather than null.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    public String getCardNum() {
        return cardNum;
    }

    public int getCode() {
        return code;
    }

    public String getInerId() {
        return inerId;
    }

    public String getMsg() {
        return msg;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInerId(String inerId) {
        this.inerId = inerId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

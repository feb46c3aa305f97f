/*
 * Describes one gateway as Gson reads it from JSON: serial number, address codes, ip, remark and
 * user ids, all as strings in private fields. Several Java names differ from their JSON keys, so
 * the @SerializedName strings, not the field names, decide which keys are read. The class holds
 * data only, and nothing here checks or converts any value.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GatewayDevice implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("sn")
    private String sn;

    /**
     * The key read here is exactly "adress"; renaming the field leaves parsing unchanged, while
     * changing the string stops the value from arriving.
     */
    @SerializedName("adress")
    private String address;

    /**
     * roomcode, housecode and zonecode are three separate string keys, and no relation between
     * them is checked here.
     */
    @SerializedName("roomcode")
    private String roomCode;

    @SerializedName("housecode")
    private String houseCode;

    @SerializedName("zonecode")
    private String zoneCode;

    @SerializedName("ip")
    private String ip;

    @SerializedName("remark")
    private String remark;

    /**
     * In the same way, the key "adddrcity" must stay exactly as written for addrCity to be filled.
     */
    @SerializedName("adddrcity")
    private String addrCity;

    @SerializedName("operatorsid")
    private String operatorsId;

    @SerializedName("userid")
    private String userId;

    public String getAddrCity() {
        return addrCity;
    }

    public String getAddress() {
        return address;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getOperatorsId() {
        return operatorsId;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public String getSn() {
        return sn;
    }

    public String getUserId() {
        return userId;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setAddrCity(String addrCity) {
        this.addrCity = addrCity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOperatorsId(String operatorsId) {
        this.operatorsId = operatorsId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }
}

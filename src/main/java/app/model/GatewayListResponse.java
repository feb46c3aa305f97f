/*
 * Reads the "gatewaylist" array into GatewayDevice objects, held in a public list that the getter
 * and setter also expose.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GatewayListResponse extends BaseResponse {

    @SerializedName("gatewaylist")
    public List<GatewayDevice> gateways;

    public List<GatewayDevice> getGateways() {
        return gateways;
    }

    public void setGateways(List<GatewayDevice> gateways) {
        this.gateways = gateways;
    }
}

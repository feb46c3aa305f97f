/*
 * Reads the "oplogList" array into OperationLog2 entries; Gson matches the key case-sensitively,
 * so "oplogList" must match exactly.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpLogResponse extends BaseResponse {

    @SerializedName("oplogList")
    public List<OperationLog2> opLogs;

    public List<OperationLog2> getOpLogs() {
        return opLogs;
    }

    public void setOpLogs(List<OperationLog2> opLogs) {
        this.opLogs = opLogs;
    }
}

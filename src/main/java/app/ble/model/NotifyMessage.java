/*
 * An event for the event bus, holding an integer code that picks the event kind, an untyped data
 * payload and an extra that GattCallback fills with the connection tag. Setters return this, so
 * calls can be chained.
 */
package app.ble.model;

import app.protocol.CommandEncoder;

public class NotifyMessage {

    private int code;

    public int getCode() {
        return code;
    }

    public static NotifyMessage create(){
        return new NotifyMessage();
    }

    private Object data;

    /**
     * The cast is unchecked, so asking for the wrong type throws ClassCastException at the
     * caller's assignment, not here.
     */
    public <T> T getData() {
        return (T)data;
    }

    private Object extra;

    public Object getExtra() {
        return extra;
    }

    public NotifyMessage setCode(int code) {
        this.code = code;
        return this;
    }

    public NotifyMessage setData(Object data){
        this.data = data;
        return this;
    }

    public NotifyMessage() {
    }

    public NotifyMessage setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Byte-array data is shown hex-encoded, and extra is left out.
     */
    @Override
    public String toString() {
        return "NotifyMessage{" +
                "code=" + code +
                ", data=" + (data instanceof byte[] ? CommandEncoder.toHexString((byte[])data) : data) +
                '}';
    }

    public NotifyMessage(int code,Object data){
        this.code = code;
        this.data = data;
    }

    public NotifyMessage(int code,Object data,Object extra){
        this.code = code;
        this.data = data;
        this.extra = extra;
    }
}

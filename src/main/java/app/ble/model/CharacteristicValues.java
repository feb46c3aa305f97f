/*
 * Holds one characteristic value in three forms: a string decoded from offset 0, a hex string and
 * the raw bytes, as filled in by GattCallback for notifications and reads. Each setter changes
 * only its own form, so nothing keeps the three consistent.
 */
package app.ble.model;

import java.util.Arrays;

public class CharacteristicValues {

    private String strValue;
    private String hexValue;
    private byte[] byteValue;

    public CharacteristicValues(String strValue, String hexValue, byte[] byteValue) {
        this.strValue = strValue;
        this.hexValue = hexValue;
        this.byteValue = byteValue;
    }

    public byte[] getByteValue() {
        return byteValue;
    }

    public String getHexValue() {
        return hexValue;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setByteValue(byte[] byteValue) {
        this.byteValue = byteValue;
    }

    public void setHexValue(String hexValue) {
        this.hexValue = hexValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    /**
     * hexValue is printed under the label hex2Str, and the bytes are printed as a decimal list.
     */
    @Override
    public String toString() {
        return "CharacteristicValues{" +
                "strValue='" + strValue + '\'' +
                ", hex2Str='" + hexValue + '\'' +
                ", byArr=" + Arrays.toString(byteValue) +
                '}';
    }

    public CharacteristicValues() {

    }
}

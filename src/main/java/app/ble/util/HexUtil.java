package app.ble.util;

import app.protocol.CommandEncoder;

public class HexUtil {

    /**
     * Upper-case hex without spaces; null (a failed read) gives "".
     */
    public static String toHex(byte[] bytes) {
        // Null is turned into "" here, before bytesToHex is reached.
        return bytes == null ? "" : CommandEncoder.bytesToHex(bytes, 0, false);
    }
}

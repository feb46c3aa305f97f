package lockstub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * STAND-IN: the Bluetooth LE door lock, a device that cannot be had here. Each instance is one
 * lock in range: it advertises its name, and LockGattShadow hands it every frame the app writes.
 * It answers by the lock's reply rule (reply [5] = request [5], reply [6] = request [6] + 0x40,
 * [1] = 01 for a refusal) from its own state.
 */
public class StandInLock {

    /** The locks in range, found by the scan and by their address. */
    public static final List<StandInLock> present = new ArrayList<>();

    public final String name;
    public final String address;
    /** The key the lock checks in the first frame of every session. */
    public String key;
    /** Whether the current connection has passed the key check. */
    boolean authenticated;
    /** Every frame received, oldest first. */
    public final List<byte[]> received = new ArrayList<>();

    public StandInLock(String name, String address, String key) {
        this.name = name;
        this.address = address;
        this.key = key;
    }

    /** Puts a lock in range. */
    public static StandInLock place(String name, String address, String key) {
        StandInLock lock = new StandInLock(name, address, key);
        present.add(lock);
        return lock;
    }

    public static StandInLock at(String address) {
        for (StandInLock lock : present) {
            if (lock.address.equalsIgnoreCase(address)) {
                return lock;
            }
        }
        return null;
    }

    /** A new connection starts a new session. */
    void connected() {
        authenticated = false;
    }

    /** The answer to one written frame, or null when the lock stays silent. */
    synchronized byte[] answer(byte[] request) {
        received.add(request.clone());
        if (request.length < 7 || request[0] != (byte) 0xDD) {
            return null;
        }
        int command = (request[5] & 0xFF) << 8 | (request[6] & 0xFF);
        switch (command) {
            case 0x1001: // key check: 8 bytes of key text from [8]
                authenticated = Arrays.equals(Arrays.copyOfRange(request, 8, 16), keyBytes());
                return reply(request, authenticated ? 0 : 1);
            default:
                return null;
        }
    }

    private byte[] keyBytes() {
        return Arrays.copyOf(key.getBytes(StandardCharsets.US_ASCII), 8);
    }

    /** DD st len 00 01 group command+0x40 n data... */
    static byte[] reply(byte[] request, int status, int... data) {
        byte[] out = new byte[8 + data.length];
        out[0] = (byte) 0xDD;
        out[1] = (byte) status;
        out[2] = (byte) (data.length + 2);
        out[4] = 0x01;
        out[5] = request[5];
        out[6] = (byte) (request[6] + 0x40);
        out[7] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            out[8 + i] = (byte) data[i];
        }
        return out;
    }
}

package lockstub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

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
    /** The key the lock checks in the first frame of every session; null while factory-new. */
    public String key;
    public String version = "V1.4.7";
    /** Whether the current connection has passed the key check. */
    boolean authenticated;
    /** Between the start (10 16) and the end (10 17) of being added. */
    boolean adding;
    /** The users' keys (4 bytes in hex) by kind: 0-2 one each, 3 the timed ones by slot. */
    public final Map<String, String> users = new LinkedHashMap<>();
    /** The data blob written while being added. */
    public final byte[] data = new byte[150];
    public boolean open;
    public int battery = 87;
    /** A parking lock's barrier. */
    public boolean raised;
    /** Password slots (1 to passwordCapacity) and the passwords in hex. */
    public final Map<Integer, String> passwords = new LinkedHashMap<>();
    public int passwordCapacity = 10;
    /** Card slots and the cards' numbers. */
    public final Map<Integer, String> cards = new LinkedHashMap<>();
    public int cardCapacity = 10;
    /** The UID (hex, 4 or 12 bytes) of the card held to the lock now; null for none. */
    public String presentedCard;
    /** The fingerprint slots enrolled. */
    public final Set<Integer> fingers = new TreeSet<>();
    /** The always-open period: week days and start/end hours; null when off. */
    public int[] alwaysOpen;
    /** Set by the request for a firmware update: the lock drops the link to restart in its bootloader. */
    public boolean restarting;
    /** The lock's own record of what was done on it: kind, user slot, operator, minutes since 2018, value (hex digits). */
    public final List<Object[]> records = new ArrayList<>();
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
        if (request[5] == 0x02 && !authenticated && !adding) {
            return reply(request, 1);
        }
        switch (command) {
            case 0x021A: // always open: [9] week days, [10] start hour, [12] end hour
                alwaysOpen = new int[]{request[9], request[10], request[12]};
                return reply(request, 0);
            case 0x021B: // always open off
                alwaysOpen = null;
                return reply(request, 0);
            case 0x1018: // reset: forget the key, users and slots
                key = null;
                users.clear();
                passwords.clear();
                cards.clear();
                fingers.clear();
                records.clear();
                return reply(request, 0);
            case 0x0101: // restart into the bootloader for a firmware update
                restarting = true;
                return reply(request, 0);
            case 0x0216: // record [8] (from 1); [17] the last index
            case 0x020C: // the value of record [8], hex digits ended by F
                return recordFrame(request, request[8] & 0xFF);
            case 0x1001: // key check: 8 bytes of key text from [8]
                authenticated = key != null && Arrays.equals(Arrays.copyOfRange(request, 8, 16), text(key));
                return reply(request, authenticated ? 0 : 1);
            case 0x1016: // being added: the app writes serial, clock, users and data
                adding = true;
                return reply(request, 0);
            case 0x1017:
                adding = false;
                return reply(request, 0);
            case 0x020A: // the serial, which becomes the key
                key = new String(request, 8, 8, StandardCharsets.US_ASCII).trim();
                return reply(request, 0);
            case 0x0201: // clock: yy MM dd HH mm ss
                return reply(request, 0);
            case 0x0212:
            case 0x0213:
            case 0x0214:
                users.put("kind" + (request[6] - 0x12), hex(request, 9, 4));
                return reply(request, 0);
            case 0x0215: // [7] = 1: raise (1) or lower (0) the barrier; else a timed user in slot [4]
                if (request[7] == 1) {
                    raised = request[8] == 1;
                    return reply(request, 0, raised ? 1 : 0);
                }
                users.put("timed" + request[4], hex(request, 9, 4));
                return reply(request, 0);
            case 0x101A: // open the door
                if (!authenticated) {
                    return reply(request, 1);
                }
                open = true;
                record(1, "");
                return reply(request, 0);
            case 0x0202: // status: battery level
                return reply(request, 0, battery);
            case 0x0204: // add a password: [9..13] the password, then its window
            case 0x0209: // add a weekly password: [9..13] the password, then days and hours
                for (int slot = 1; slot <= passwordCapacity; slot++) {
                    if (!passwords.containsKey(slot)) {
                        passwords.put(slot, hex(request, 9, 5));
                        record(2, hex(request, 9, 5));
                        return reply(request, 0, slot);
                    }
                }
                return reply(request, 0, 0xFF);
            case 0x0205: // delete the password in slot [8]
                return reply(request, passwords.remove((int) request[8]) != null ? 0 : 1);
            case 0x0206: // read the card held to the lock: its UID, [7] its length
                if (presentedCard == null) {
                    return null;
                }
                int[] uid = new int[presentedCard.length() / 2];
                for (int i = 0; i < uid.length; i++) {
                    uid[i] = Integer.parseInt(presentedCard.substring(2 * i, 2 * i + 2), 16);
                }
                return reply(request, 0, uid);
            case 0x0207: // store a card (a 12-byte UID comes in two frames, [19] 1 and 2)
                if (request.length >= 20 && request[19] == 1) {
                    return null;
                }
                for (int slot = 1; slot <= cardCapacity; slot++) {
                    if (!cards.containsKey(slot)) {
                        cards.put(slot, hex(request, 9, 4));
                        return reply(request, 0, slot);
                    }
                }
                return refusedWithFF(request, true);
            case 0x0222: // enrol a fingerprint into slot [8]
                fingers.add((int) request[8]);
                return reply(request, 0, request[8]);
            case 0x0224: // clear all fingerprints
                fingers.clear();
                return reply(request, 0);
            case 0x0208: // delete the card in slot [8]
                return reply(request, cards.remove((int) request[8]) != null ? 0 : 1);
            case 0x0217: // data chunk [4] (1-13), 12 bytes each
                System.arraycopy(request, 8, data, (request[4] - 1) * 12, Math.min(12, request.length - 8));
                return reply(request, 0);
            case 0x0223: // [7] = 1: delete fingerprint [8]; [7] = 0: the firmware version
                if (request[7] == 1) {
                    return refusedWithFF(request, !fingers.remove((int) request[8]));
                }
            case 0x0226:
                byte[] v = text(version);
                int[] out = new int[version.length()];
                for (int i = 0; i < out.length; i++) {
                    out[i] = v[i];
                }
                return reply(request, 0, out);
            default:
                return null;
        }
    }

    /** A reply whose [7] is FF when refused. */
    private static byte[] refusedWithFF(byte[] request, boolean refused) {
        byte[] out = reply(request, 0, 0);
        if (refused) {
            out[7] = (byte) 0xFF;
        }
        return out;
    }

    private static byte[] text(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.US_ASCII), 8);
    }

    private static String hex(byte[] b, int from, int n) {
        StringBuilder out = new StringBuilder();
        for (int i = from; i < from + n && i < b.length; i++) {
            out.append(String.format("%02X", b[i]));
        }
        return out.toString();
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

    private void record(int kind, String value) {
        int minutes = (int) ((System.currentTimeMillis() - 1514764800000L - TimeZone.getDefault().getOffset(System.currentTimeMillis())) / 60000);
        records.add(new Object[]{kind, 0, records.size() + 1, minutes, value});
    }

    private byte[] recordFrame(byte[] request, int index) {
        byte[] out = Arrays.copyOf(reply(request, 0), 20);
        out[2] = 14;
        Arrays.fill(out, 10, 20, (byte) 0xFF);
        if (index < 1 || index > records.size()) {
            out[17] = (byte) records.size();
            return out;
        }
        Object[] r = records.get(index - 1);
        if (request[6] == 0x0C) {
            putLE(out, 8, (Integer) r[2], 2);
            byte[] digits = hexBytes(r[4] + "FFFFFFFFFFFFFFFFFFFF");
            System.arraycopy(digits, 0, out, 10, 10);
            return out;
        }
        out[8] = (byte) (int) (Integer) r[0];
        putLE(out, 9, (Integer) r[1], 2);
        putLE(out, 11, (Integer) r[2], 2);
        putLE(out, 13, (Integer) r[3], 3);
        out[17] = (byte) records.size();
        return out;
    }

    private static void putLE(byte[] out, int at, int value, int n) {
        for (int i = 0; i < n; i++) {
            out[at + i] = (byte) (value >> (8 * i));
        }
    }

    private static byte[] hexBytes(String hex) {
        byte[] out = new byte[10];
        for (int i = 0; i < 10; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}

/*
 * Builds the byte frames sent to a device, plus the hex, JSON and character-code strings that feed
 * them. Every frame builder allocates a fixed-size array and puts frameHeader at index 0. Most
 * then put frameChannel (or a caller value) at 4, a type byte at 5, a command code at 6 and
 * further header bytes at 2 and 7, leaving unset slots at 0. The payload goes from index 8.
 * Payload values pass through shared helpers: lastByteOf keeps an int's low byte, formatHex2 and
 * the padding methods shape hex text, and hexToBytes turns that text back into bytes. All shared
 * state is in public static byte fields read at build time, so changing one affects every later
 * frame; the builders keep no state of their own.
 */
package app.protocol;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议编码器：构造发送给设备的字节帧，以及相关的字符串编码。
 */
public class CommandEncoder {

    /**
     * Command codes: each field from here through codeClear is written at index 6 by at least one
     * builder below. They are mutable statics, so reassigning one changes every frame built
     * afterwards. Some share a value, such as 0x15 in codeQueryInfo, codeSetPassword and
     * codeOpenCommand.
     */
    public static byte codeTimeSet = 0x14;
    public static byte codeQueryInfo = 0x15;
    public static byte codeAckCommand = 0x17;
    public static byte codeSetPassword = 0x15;
    public static byte codeRecordTime = 0x0A;
    public static byte codeAuthStatus = 0x16;
    public static byte codeReadStatus = 0x17;
    public static byte codeHistory = 0x18;
    public static byte codeSyncInfo = 0x19;
    public static byte codeIdentity = 0x22;
    public static byte codeDeviceId = 0x23;
    public static byte codeLogQuery = 0x24;
    public static byte codeSettingsQuery = 0x23;
    public static byte codeSettingsSet = 0x26;
    public static byte codeHeartbeat = 0x18;
    public static byte codeOpenCommand = 0x15;
    public static byte codeLockCommand = 0x1A;
    public static byte codeClear = 0x1B;
    public static byte reservedByte;

    /**
     * Written at index 0 of every frame.
     */
    public static byte frameHeader = (byte) 0xDD;
    /**
     * frameChannel fills index 4 of most frames, and the type bytes below fill index 5, with
     * typeCommand and typeSetting used by most builders.
     */
    public static byte frameChannel = 0x01;
    public static byte typeEncoded = 0x01;
    public static byte typeCommand = 0x02;
    public static byte typeControl = 0x03;
    public static byte typeSchedule = 0x05;
    public static byte typeSetting = 0x10;
    public static byte codeRangeStart = 0x20;
    public static byte flagNone = (byte) 0xFF;

    /**
     * Further codes that some builders put at index 6, for example codeMode in buildLongFrame,
     * codeBlock in both multi-key frames and subcodeFive in the info and ping requests.
     */
    public static byte subcodeOne = 0x01;
    public static byte subcodeTwo = 0x02;
    public static byte codeWindowA = 0x11;
    public static byte codeWindowB = 0x12;
    public static byte subcodeThree = 0x02;
    public static byte subcodeFour = 0x01;
    public static byte subcodeFive = 0x02;
    public static byte codeMode = 0x04;
    public static byte codeCancel = 0x05;
    public static byte codeDelay = 0x06;
    public static byte codeBlock = 0x07;
    public static byte codeSwitch = 0x08;
    public static byte codeRepeat = 0x09;
    public static byte codeScheduleCode = 0x1A;
    public static byte limitHigh = 0x5A;
    public static byte codeOffset = 0x1B;
    public static byte limitLow = 0x5B;
    public static byte codeWindowC = 0x12;
    public static byte codeWindowD = 0x13;

    /**
     * 构造命令码为 0x0C 的帧，第8字节取参数的低8位。
     */
    public static byte[] buildTimeSetFrame(int minutesFromEpoch) {
        // Index 8 carries only the low byte of the argument, so 300 (0x12C) is sent as 0x2C.
        // Indexes 5 and 6 are literals here rather than fields.
        byte[] data = new byte[10];
        data[0] = frameHeader;
        data[2] = 0x03;
        data[4] = frameChannel;
        data[5] = 0x02;
        data[6] = 0x0C;
        data[7] = 0x02;
        data[8] = lastByteOf(minutesFromEpoch);
        data[9] = 0;
        return data;
    }

    /**
     * 固定内容的命令码 0x0C 帧，第8字节取参数的低8位。
     */
    public static byte[] buildAlertFrame(int minutesSinceEpoch) {
        // Same bytes as buildTimeSetFrame, but as a literal array, so index 4 stays 0x01 even if
        // frameChannel changes. The argument is logged in full before being cut to its low byte at
        // index 8.
        Log.e("tag", "0813==0>" + minutesSinceEpoch);
        return new byte[]{
                frameHeader,
                0,
                0x03,
                0,
                0x01,
                0x02,
                0x0C,
                0x02,
                lastByteOf(minutesSinceEpoch),
                0
        };
    }

    /**
     * 固定内容的命令码 0x16 帧，第8字节取参数的低8位。
     */
    public static byte[] buildAckFrame(int minutesSinceEpoch) {
        // Differs from buildAlertFrame at indexes 2, 3, 4 and 6 (0x02, 0x01, 0x10, 0x16); the
        // argument again contributes only its low byte.
        Log.e("tag", "0813===>" + minutesSinceEpoch);
        return new byte[]{
                frameHeader,
                0,
                0x02,
                0x01,
                0x10,
                0x02,
                0x16,
                0x02,
                lastByteOf(minutesSinceEpoch),
                0
        };
    }

    /**
     * 在每个字符前插入"0"，结果不足20位时在右侧补"0"。
     * @param sourceText 原始字符串
     * @return 格式化后的字符串
     */
    public static String padDigitsTo20(String sourceText) {
        // Each character is prefixed with "0", so "123" becomes "010203", and the loop below
        // appends "0" up to 20 characters, giving "01020300000000000000". Input over ten
        // characters yields more than 20 and is not cut.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < sourceText.length(); i++) {
            buffer.append("0" + sourceText.substring(i, i + 1));
        }
        String normalized = buffer.toString();
        if (normalized.length() < 20) {
            for (int i = normalized.length(); i < 20; i++) {
                normalized += "0";
            }
        }
        return normalized;
    }

    /** 构造记录JSON数据 */
    public static String buildRecordJson(int type, String rawContent, String owner, String p1, String p2, String p3, String password, String code) {
        // Type codes 10 to 13 become letters A to D and other types are stored as their decimal
        // text; ct, st and et are then chosen by type. A type 12 record with non-numeric p1..p3,
        // or a non-empty non-numeric code, throws NumberFormatException, which the JSONException
        // handler does not catch.
        JSONObject record = new JSONObject();
        try {
            if (type == 10) {
                record.put("type", "A");
            } else if (type == 11) {
                record.put("type", "B");
            } else if (type == 12) {
                record.put("type", "C");
            } else if (type == 13) {
                record.put("type", "D");
            } else {
                record.put("type", "" + type);
            }
            record.put("emk", encodeEmk(rawContent));
            record.put("sn", owner);
            // Type 12 treats p1..p3 as plain integers shown as two-digit lowercase hex, e.g. "10"
            // -> "0a", rather than as timestamps.
            if (type == 12) {
                record.put("ct", formatHex2(Integer.parseInt(p1)));
                record.put("st", formatHex2(Integer.parseInt(p2)));
                record.put("et", formatHex2(Integer.parseInt(p3)));
            } else {
                // An empty p1 stamps the record with the current time; either way ct is the
                // twelve-hex-digit date from formatTimestampHex.
                if (p1.equals("")) {
                    record.put("ct", formatTimestampHex("" + System.currentTimeMillis()));
                } else {
                    record.put("ct", formatTimestampHex(p1));
                }
                // Only type 8 maps both window ends being empty to "ffffff" each. Other types pass
                // empty strings to minutesSince2018, which returns "" for them.
                if (type == 8) {
                    if (p2.equals("") && p3.equals("")) {
                        record.put("st", "ffffff");
                        record.put("et", "ffffff");
                    } else {
                        record.put("st", minutesSince2018(p2));
                        record.put("et", minutesSince2018(p3));
                    }
                } else {
                    record.put("st", minutesSince2018(p2));
                    record.put("et", minutesSince2018(p3));
                }
            }
            // Type 10 keeps the password as given; every other type goes through encodePassword,
            // which right-pads short values with 'f' to ten characters.
            if (type == 10) {
                record.put("pwd", password);
            } else {
                record.put("pwd", encodePassword(password));
            }
            // An empty code is stored as ""; otherwise it is parsed as decimal and written as hex,
            // so "26" becomes "1a".
            if (code.equals("")) {
                record.put("id", code);
            } else {
                record.put("id", formatHex2(Integer.parseInt(code)));
            }
        } catch (JSONException e) {
            // On a JSONException the fields put so far are kept and the partial object is still
            // serialized and returned.
            e.printStackTrace();
        }
        // Removes every backslash from the serialized text, including those org.json places before
        // "/".
        return record.toString().replace("\\", "");
    }

    /**
     * Empty stays empty, and fewer than ten characters are right-padded with 'f' ("1234" ->
     * "1234ffffff"). Ten or more characters pass unchanged.
     */
    private static String encodePassword(String secret) {
        StringBuffer buffer = new StringBuffer();
        if (secret.equals("")) {
            return buffer.toString();
        }
        if (secret.length() < 10) {
            return padRightF10(secret);
        }
        return secret;
    }

    /**
     * Eight-byte request with no payload: index 7 is 0 and index 6 is codeHeartbeat. Unlike the
     * sibling requests, it also sets index 3 to 0x02.
     */
    public static byte[] buildAuthStatusRequest() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[3] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeHeartbeat;
        data[7] = 0;
        return data;
    }

    /**
     * Same eight-byte, no-payload shape as the other requests; only the command code at index 6
     * (codeDelay) sets it apart.
     */
    public static byte[] buildHistoryRequest() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeDelay;
        data[7] = 0;
        return data;
    }

    /**
     * Index 6 holds subcodeFive; buildPingFrame produces these same bytes.
     */
    public static byte[] buildInfoRequest() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = subcodeFive;
        data[7] = 0;
        return data;
    }

    /**
     * The only eight-byte request with typeEncoded at index 5 and index 7 set to 0x01, although no
     * payload byte follows.
     */
    public static byte[] buildSyncRequest() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeEncoded;
        data[6] = subcodeOne;
        data[7] = 0x01;
        return data;
    }

    /**
     * Returns "V1.4.6" when raw is null, empty, blank or a single hex digit, since each of these
     * gives hexToBytes nothing to decode. Otherwise hex pairs are read as bytes and turned into
     * characters, e.g. "4142" -> "AB". Non-hex text throws NumberFormatException.
     */
    public static String buildVersionString(String raw) {
        StringBuffer version = new StringBuffer();
        if (raw == null || raw.equals("")) {
            version.append("V1.4.6");
        } else {
            byte[] bytes = hexToBytes(raw);
            if (bytes.length == 0) {
                version.append("V1.4.6");
            } else {
                version.append(bytesToAsciiString(bytes));
            }
        }
        return version.toString();
    }

    public static byte[] buildLogRequest() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeSettingsQuery;
        data[7] = 0;
        return data;
    }

    public static byte[] buildSettingsRequest() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeSettingsSet;
        data[7] = 0;
        return data;
    }

    /**
     * intToBytes is big-endian, so element 3 is the low eight bits: 300 -> 0x2C and -1 -> 0xFF.
     */
    public static byte lastByteOf(int value) {
        return intToBytes(value)[3];
    }

    /**
     * Lowercase hex with at least two digits: 5 -> "05" and 300 -> "12c", while -1 gives
     * "ffffffff". Callers that pass this to hexToBytes(...)[0] get the value itself only for
     * 0..255; for 300 they get 0x12.
     */
    public static String formatHex2(int value) {
        return String.format("%02x", value);
    }

    /**
     * typeSetting frame with codeSetPassword at index 6; buildMuteFrame emits the same bytes while
     * codeOpenCommand equals codeSetPassword.
     */
    public static byte[] buildResetFrame() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeSetting;
        data[6] = codeSetPassword;
        data[7] = 0;
        return data;
    }

    public static byte[] buildHistoryFrame() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeSetting;
        data[6] = codeHistory;
        data[7] = 0;
        return data;
    }

    /**
     * A hex id shorter than eight digits is right-padded with 'f', so "1a2b" -> "1a2bffff" ->
     * bytes 1A 2B FF FF at indexes 9..12. Digits past the eighth are ignored, and indexes 8 and
     * 13..18 are 0xFF. Non-hex digits throw NumberFormatException.
     */
    public static byte[] buildShortTimeFrame(String hex) {
        byte[] data = new byte[19];
        data[0] = frameHeader;
        data[2] = 0x0D;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeTimeSet;
        data[7] = 0x0B;
        data[8] = -1;
        if (hex.length() < 8) {
            hex = padToEightWithF(hex);
        }
        String firstByte = hex.substring(0, 2);
        String secondByte = hex.substring(2, 4);
        String thirdByte = hex.substring(4, 6);
        String fourthByte = hex.substring(6, 8);
        data[9] = hexToBytes(firstByte)[0];
        data[10] = hexToBytes(secondByte)[0];
        data[11] = hexToBytes(thirdByte)[0];
        data[12] = hexToBytes(fourthByte)[0];
        data[13] = -1;
        data[14] = -1;
        data[15] = -1;
        data[16] = -1;
        data[17] = -1;
        data[18] = -1;
        return data;
    }

    /**
     * Each parameter is a decimal string turned into one byte through formatHex2 and hexToBytes,
     * e.g. "18" -> "12" -> 0x12 at its slot in 9..13. Values must lie in 0..255 to arrive
     * unchanged.
     */
    public static byte[] buildScheduleFrame(String param1, String param2, String param3, String param4, String param5) {
        byte[] data = new byte[15];
        data[0] = frameHeader;
        data[2] = 0x0D;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeScheduleCode;
        data[7] = 0x0B;
        data[8] = -1;
        data[9] = hexToBytes(formatHex2(Integer.parseInt(param1)))[0];
        data[10] = hexToBytes(formatHex2(Integer.parseInt(param2)))[0];
        data[11] = hexToBytes(formatHex2(Integer.parseInt(param3)))[0];
        data[12] = hexToBytes(formatHex2(Integer.parseInt(param4)))[0];
        data[13] = hexToBytes(formatHex2(Integer.parseInt(param5)))[0];
        data[14] = -1;
        return data;
    }

    /**
     * main is hex text right-padded with 'f' to ten digits and split into five bytes at indexes
     * 9..13. p1..p5 follow as decimal-to-byte values at 14..18, and index 19 is 0xFF.
     */
    public static byte[] buildLongScheduleFrame(String main, String p1, String p2, String p3, String p4, String p5) {
        byte[] data = new byte[20];
        data[0] = frameHeader;
        data[2] = 0x0D;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeRepeat;
        data[7] = 0x0B;
        data[8] = -1;
        String pad = main.length() < 10 ? padRightF10(main) : main;
        String f1 = pad.substring(0, 2);
        String f2 = pad.substring(2, 4);
        String f3 = pad.substring(4, 6);
        String f4 = pad.substring(6, 8);
        String f5 = pad.substring(8, 10);
        data[9] = hexToBytes(f1)[0];
        data[10] = hexToBytes(f2)[0];
        data[11] = hexToBytes(f3)[0];
        data[12] = hexToBytes(f4)[0];
        data[13] = hexToBytes(f5)[0];
        data[14] = hexToBytes(formatHex2(Integer.parseInt(p1)))[0];
        data[15] = hexToBytes(formatHex2(Integer.parseInt(p2)))[0];
        data[16] = hexToBytes(formatHex2(Integer.parseInt(p3)))[0];
        data[17] = hexToBytes(formatHex2(Integer.parseInt(p4)))[0];
        data[18] = hexToBytes(formatHex2(Integer.parseInt(p5)))[0];
        data[19] = -1;
        return data;
    }

    public static byte[] buildStopFrame() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeSyncInfo;
        data[7] = 0;
        return data;
    }

    /**
     * Same body as buildShortTimeFrame except index 2 (0x0B), the command code codeWindowD and
     * index 7 (0x09).
     */
    public static byte[] buildAltTimeFrame(String hex) {
        byte[] data = new byte[19];
        data[0] = frameHeader;
        data[2] = 0x0B;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeWindowD;
        data[7] = 0x09;
        data[8] = -1;
        if (hex.length() < 8) {
            hex = padToEightWithF(hex);
        }
        String h1 = hex.substring(0, 2);
        String h2 = hex.substring(2, 4);
        String h3 = hex.substring(4, 6);
        String h4 = hex.substring(6, 8);
        data[9] = hexToBytes(h1)[0];
        data[10] = hexToBytes(h2)[0];
        data[11] = hexToBytes(h3)[0];
        data[12] = hexToBytes(h4)[0];
        data[13] = -1;
        data[14] = -1;
        data[15] = -1;
        data[16] = -1;
        data[17] = -1;
        data[18] = -1;
        return data;
    }

    /**
     * typeSetting frame with no payload and codeClear at index 6.
     */
    public static byte[] buildClearFrame() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeSetting;
        data[6] = codeClear;
        data[7] = 0;
        return data;
    }

    public static byte[] buildPayloadFrame(String payload) {
        byte[] data = new byte[16];
        data[0] = frameHeader;
        data[2] = 0x0A;
        data[4] = frameChannel;
        data[5] = typeSetting;
        data[6] = 0x01;
        data[7] = 0x08;
        // "AB" gives "6566", stored as 65 and 66 at indexes 8 and 9. Pairs match characters only
        // when every code has two digits (10..99), and more than eight pairs run past the 16-byte
        // array.
        String charCodes = toCharCodes(payload);
        // 字符码串每两位一组，按十进制解析后写入第8字节起的位置
        for (int i = 0; i < charCodes.length() / 2; i++) {
            data[i + 8] = (byte) Integer.parseInt(charCodes.substring(i * 2, (i + 1) * 2));
        }
        return data;
    }

    /**
     * Needs DateUtil.formatMillis to return date and time separated by a space, with '-' and ':'
     * separators, giving six fields in year, month, day, hour, minute, second order. The year's
     * third and fourth characters give the two-digit year. Each field is stored as its binary
     * value, so 2024-03-05 14:07:09 -> 18 03 05 0E 07 09 at indexes 8..13.
     */
    public static byte[] buildDateFrame(String timestamp) {
        byte[] data = new byte[14];
        data[0] = frameHeader;
        data[2] = 0x08;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = subcodeFour;
        data[7] = 0x06;
        String[] timeParts = DateUtil.formatMillis(timestamp).split(" ");
        List<String> segments = new ArrayList<>();
        for (int i = 0; i < timeParts.length; i++) {
            if (i == 0) {
                String[] dateSegments = timeParts[0].split("-");
                for (String dateSegment : dateSegments) {
                    segments.add(dateSegment);
                }
            } else {
                String[] timeSegments = timeParts[1].split(":");
                for (String timeSegment : timeSegments) {
                    segments.add(timeSegment);
                }
            }
        }
        int yearTail = Integer.parseInt(segments.get(0).substring(2, 4));
        int month = Integer.parseInt(segments.get(1));
        int day = Integer.parseInt(segments.get(2));
        int hour = Integer.parseInt(segments.get(3));
        int minute = Integer.parseInt(segments.get(4));
        int second = Integer.parseInt(segments.get(5));
        data[8] = lastByteOf(yearTail);
        data[9] = lastByteOf(month);
        data[10] = lastByteOf(day);
        data[11] = lastByteOf(hour);
        data[12] = lastByteOf(minute);
        data[13] = lastByteOf(second);
        return data;
    }

    /**
     * Concatenates each character's decimal UTF-16 code with no separator, so "A1" -> "6549".
     * Codes of different widths cannot be split apart again by position alone.
     */
    public static String toCharCodes(String input) {
        StringBuilder builder = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            builder.append((int) chars[i]);
        }
        return builder.toString();
    }

    /**
     * mode replaces frameChannel at index 4 as its low byte. The hex id fills indexes 9..12 as in
     * buildShortTimeFrame. Start and end are then cast to int and each written as three big-endian
     * bytes: 300 -> "12c" -> "00012c" -> 00 01 2C.
     */
    public static byte[] buildRangeFrame(int mode, String hex, long start, long end) {
        byte[] data = new byte[19];
        data[0] = frameHeader;
        data[2] = 0x0D;
        data[4] = lastByteOf(mode);
        data[5] = typeCommand;
        data[6] = codeQueryInfo;
        data[7] = 0x08;
        data[8] = -1;
        if (hex.length() < 8) {
            hex = padToEightWithF(hex);
        }
        String h1 = hex.substring(0, 2);
        String h2 = hex.substring(2, 4);
        String h3 = hex.substring(4, 6);
        String h4 = hex.substring(6, 8);
        data[9] = hexToBytes(h1)[0];
        data[10] = hexToBytes(h2)[0];
        data[11] = hexToBytes(h3)[0];
        data[12] = hexToBytes(h4)[0];
        // To be sent whole, start and end must fit in 0..0xFFFFFF; longer hex text contributes
        // only its first six digits.
        String startPart = padLeftZeros6(formatHex2((int) start));
        String s1 = startPart.substring(0, 2);
        String s2 = startPart.substring(2, 4);
        String s3 = startPart.substring(4, 6);
        data[13] = hexToBytes(s1)[0];
        data[14] = hexToBytes(s2)[0];
        data[15] = hexToBytes(s3)[0];
        String endPart = padLeftZeros6(formatHex2((int) end));
        String e1 = endPart.substring(0, 2);
        String e2 = endPart.substring(2, 4);
        String e3 = endPart.substring(4, 6);
        data[16] = hexToBytes(e1)[0];
        data[17] = hexToBytes(e2)[0];
        data[18] = hexToBytes(e3)[0];
        return data;
    }

    /**
     * b1..b4 are copied to indexes 9..12 as given. enable fills 13..18 with 0xFF; otherwise start
     * and end follow as three bytes each, as in buildRangeFrame.
     */
    public static byte[] buildFrameFromBytes(boolean enable, byte b1, byte b2, byte b3, byte b4, long start, long end) {
        byte[] data = new byte[19];
        data[2] = 0x0D;
        data[0] = frameHeader;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeBlock;
        data[7] = 0x0B;
        data[8] = -1;
        data[9] = b1;
        data[10] = b2;
        data[11] = b3;
        data[12] = b4;
        if (enable) {
            data[13] = -1;
            data[14] = -1;
            data[15] = -1;
            data[16] = -1;
            data[17] = -1;
            data[18] = -1;
        } else {
            String startPart = padLeftZeros6(formatHex2((int) start));
            String p1 = startPart.substring(0, 2);
            String p2 = startPart.substring(2, 4);
            String p3 = startPart.substring(4, 6);
            data[13] = hexToBytes(p1)[0];
            data[14] = hexToBytes(p2)[0];
            data[15] = hexToBytes(p3)[0];
            String endPart = padLeftZeros6(formatHex2((int) end));
            String e1 = endPart.substring(0, 2);
            String e2 = endPart.substring(2, 4);
            String e3 = endPart.substring(4, 6);
            data[16] = hexToBytes(e1)[0];
            data[17] = hexToBytes(e2)[0];
            data[18] = hexToBytes(e3)[0];
        }
        return data;
    }

    /**
     * typeSetting frame with codeOpenCommand at index 6 and no payload.
     */
    public static byte[] buildMuteFrame() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeSetting;
        data[6] = codeOpenCommand;
        data[7] = 0;
        return data;
    }

    /**
     * Nine-byte frame with codeIdentity and one payload byte, the argument's low byte.
     */
    public static byte[] buildIdFrame(int minutesSinceEpoch) {
        byte[] data = new byte[9];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeIdentity;
        data[7] = 0x01;
        data[8] = lastByteOf(minutesSinceEpoch);
        return data;
    }

    /**
     * typeSetting frame carrying codeLockCommand with no payload.
     */
    public static byte[] buildUnlockFrame() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeSetting;
        data[6] = codeLockCommand;
        data[7] = 0;
        return data;
    }

    /**
     * highPriority selects a1..a4 or b1..b4 for indexes 9..12. For 13..18, quickMode with
     * highPriority gives all 0xFF, and highPriority without quickMode gives start and end as three
     * bytes each. Without highPriority, b5..b8 and then two 0xFF are written whatever quickMode
     * is.
     */
    public static byte[] buildExtendedFrame(boolean quickMode, byte a1, byte a2, byte a3, byte a4, byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7, byte b8, long start, long end, boolean highPriority) {
        byte[] data = new byte[20];
        data[2] = 0x0D;
        data[0] = frameHeader;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeBlock;
        data[7] = 0x0C;
        data[8] = -1;
        if (highPriority) {
            data[9] = a1;
            data[10] = a2;
            data[11] = a3;
            data[12] = a4;
        } else {
            data[9] = b1;
            data[10] = b2;
            data[11] = b3;
            data[12] = b4;
        }
        if (quickMode) {
            if (highPriority) {
                data[13] = -1;
                data[14] = -1;
                data[15] = -1;
                data[16] = -1;
                data[17] = -1;
                data[18] = -1;
            } else {
                data[13] = b5;
                data[14] = b6;
                data[15] = b7;
                data[16] = b8;
                data[18] = -1;
                data[17] = -1;
            }
        } else if (highPriority) {
            String startPart = padLeftZeros6(formatHex2((int) start));
            String s1 = startPart.substring(0, 2);
            String s2 = startPart.substring(2, 4);
            String s3 = startPart.substring(4, 6);
            data[13] = hexToBytes(s1)[0];
            data[14] = hexToBytes(s2)[0];
            data[15] = hexToBytes(s3)[0];
            String endPart = padLeftZeros6(formatHex2((int) end));
            String e1 = endPart.substring(0, 2);
            String e2 = endPart.substring(2, 4);
            String e3 = endPart.substring(4, 6);
            data[16] = hexToBytes(e1)[0];
            data[17] = hexToBytes(e2)[0];
            data[18] = hexToBytes(e3)[0];
        } else {
            data[13] = b5;
            data[14] = b6;
            data[15] = b7;
            data[16] = b8;
            data[18] = -1;
            data[17] = -1;
        }
        // The last byte records which key set was used: 0x01 for the a-bytes, 0x02 for the
        // b-bytes.
        data[19] = (byte) (highPriority ? 0x01 : 0x02);
        return data;
    }

    /**
     * Identical to buildShortTimeFrame apart from codeWindowC at index 6.
     */
    public static byte[] buildTimeFrameB(String hex) {
        byte[] data = new byte[19];
        data[0] = frameHeader;
        data[2] = 0x0D;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeWindowC;
        data[7] = 0x0B;
        data[8] = -1;
        if (hex.length() < 8) {
            hex = padToEightWithF(hex);
        }
        String h1 = hex.substring(0, 2);
        String h2 = hex.substring(2, 4);
        String h3 = hex.substring(4, 6);
        String h4 = hex.substring(6, 8);
        data[9] = hexToBytes(h1)[0];
        data[10] = hexToBytes(h2)[0];
        data[11] = hexToBytes(h3)[0];
        data[12] = hexToBytes(h4)[0];
        data[13] = -1;
        data[14] = -1;
        data[15] = -1;
        data[16] = -1;
        data[17] = -1;
        data[18] = -1;
        return data;
    }

    /**
     * Both branches allocate 20 bytes with index 2 = 0x0E, and lastByteOf(0x0C) is 0x0C, so
     * quickMode changes only the tail. The hex id, padded with 'f' to ten digits, fills 9..13.
     * quickMode then writes 0xFF to 14..19; otherwise start and end occupy 14..16 and 17..19.
     */
    public static byte[] buildLongFrame(boolean quickMode, String hex, long start, long end) {
        byte[] data;
        if (quickMode) {
            data = new byte[20];
            data[2] = 0x0E;
        } else {
            data = new byte[20];
            data[2] = 0x0E;
        }
        data[0] = frameHeader;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeMode;
        if (quickMode) {
            data[7] = 0x0C;
        } else {
            data[7] = lastByteOf(0x0C);
        }
        data[8] = -1;
        String pad = hex.length() < 10 ? padRightF10(hex) : hex;
        String f1 = pad.substring(0, 2);
        String f2 = pad.substring(2, 4);
        String f3 = pad.substring(4, 6);
        String f4 = pad.substring(6, 8);
        String f5 = pad.substring(8, 10);
        data[9] = hexToBytes(f1)[0];
        data[10] = hexToBytes(f2)[0];
        data[11] = hexToBytes(f3)[0];
        data[12] = hexToBytes(f4)[0];
        data[13] = hexToBytes(f5)[0];
        if (quickMode) {
            data[14] = -1;
            data[15] = -1;
            data[16] = -1;
            data[17] = -1;
            data[18] = -1;
            data[19] = -1;
        } else {
            String startPart = padLeftZeros6(formatHex2((int) start));
            String s1 = startPart.substring(0, 2);
            String s2 = startPart.substring(2, 4);
            String s3 = startPart.substring(4, 6);
            data[14] = hexToBytes(s1)[0];
            data[15] = hexToBytes(s2)[0];
            data[16] = hexToBytes(s3)[0];
            String endPart = padLeftZeros6(formatHex2((int) end));
            String e1 = endPart.substring(0, 2);
            String e2 = endPart.substring(2, 4);
            String e3 = endPart.substring(4, 6);
            data[17] = hexToBytes(e1)[0];
            data[18] = hexToBytes(e2)[0];
            data[19] = hexToBytes(e3)[0];
        }
        return data;
    }

    /**
     * Places an arbitrary payload after an eight-byte header, with targetAddress in the channel
     * slot. Lengths keep only their low byte: a 4-byte payload gives a 12-byte frame with index 2
     * = 6 and index 7 = 4.
     */
    public static byte[] wrapPayload(int targetAddress, byte[] payload) {
        byte[] result = new byte[payload.length + 8];
        result[0] = frameHeader;
        result[2] = lastByteOf(payload.length + 2);
        result[4] = lastByteOf(targetAddress);
        result[5] = typeCommand;
        result[6] = codeAckCommand;
        result[7] = lastByteOf(payload.length);
        System.arraycopy(payload, 0, result, 8, payload.length);
        return result;
    }

    /**
     * Uppercase hex with a space after every byte, the last one included, so {0x0A, 0xFF} -> "0A
     * FF ".
     */
    public static String toHexString(byte[] data) {
        return bytesToHex(data, 0, true);
    }

    /**
     * Gives the same result as toCharCodes.
     */
    public static String toCharCodeDigits(String text) {
        StringBuffer buffer = new StringBuffer();
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            buffer.append((int) chars[i]);
        }
        return buffer.toString();
    }

    /**
     * offset skips leading bytes. The char array is sized for the whole input and indexed by
     * absolute position, but the returned text comes from the builder. Each byte is masked to
     * 0..255 and split into high and low nibbles for the table lookup.
     */
    public static String bytesToHex(byte[] bytes, int offset, boolean addSpaces) {
        char[] table = "0123456789ABCDEF".toCharArray();
        char[] chars = new char[bytes.length * 2];
        StringBuilder builder = new StringBuilder();
        for (int i = offset; i < bytes.length; i++) {
            int value = bytes[i] & 255;
            chars[i * 2] = table[value >>> 4];
            chars[i * 2 + 1] = table[value & 15];
            builder.append(chars[i * 2]);
            builder.append(chars[i * 2 + 1]);
            if (addSpaces) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    /**
     * Null or blank input gives an empty array. Digits are read two at a time in base 16 and
     * narrowed to a byte, so "ff" -> -1; an odd final digit is dropped, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.trim().equals("")) {
            return new byte[0];
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    /**
     * Appends 'f' until eight characters, so "12" -> "12ffffff"; longer input is returned as is.
     */
    public static String padToEightWithF(String value) {
        int length = value.length();
        for (int i = 0; i < 8 - length; i++) {
            value = value + "f";
        }
        return value;
    }

    /**
     * Byte i is shifted by 8*i, so index 0 is least significant: {0x01, 0x02} -> 0x0201 = 513.
     * Masking with 0xFF makes a byte of 0xFF add 255 rather than -1.
     */
    public static int bytesToLittleEndianInt(byte[] data) {
        int result = 0;
        for (int i = 0; i < data.length; i++) {
            result += (data[i] & 0xFF) << (8 * i);
        }
        return result;
    }

    /**
     * Prepends '0' up to six characters, so "5a0" -> "0005a0"; longer strings are unchanged.
     */
    private static String padLeftZeros6(String value) {
        int length = value.length();
        for (int i = 0; i < 6 - length; i++) {
            value = "0" + value;
        }
        return value;
    }

    /**
     * Appends 'f' up to ten characters; longer strings are unchanged.
     */
    private static String padRightF10(String value) {
        int length = value.length();
        for (int i = 0; i < 10 - length; i++) {
            value = value + "f";
        }
        return value;
    }

    public static byte[] buildCloseFrame() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeLogQuery;
        data[7] = 0;
        return data;
    }

    /**
     * Nine-byte typeCommand frame whose single payload byte at index 8 is value, sent under
     * codeSetPassword.
     */
    public static byte[] buildSingleByteFrame(byte value) {
        byte[] data = new byte[9];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeSetPassword;
        data[7] = 0x01;
        data[8] = value;
        return data;
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) ((value >> 24) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)};
    }

    /**
     * Java bytes range from -128 to 127, so the test passes only for 0..127, which become the
     * matching character. Bytes 0x80..0xFF append character 0, because the conditional has type
     * char.
     */
    public static String bytesToAsciiString(byte[] data) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            buffer.append((data[i] >= 0 && data[i] <= 255) ? (char) data[i] : 0);
        }
        return buffer.toString();
    }

    /**
     * This builder and the three after it differ only in the command code at index 6. Each cuts
     * the argument to its low byte at index 8, so 256 is sent as 0.
     */
    public static byte[] buildOffFrame(int minutesSinceEpoch) {
        byte[] data = new byte[9];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeOffset;
        data[7] = 0x01;
        data[8] = lastByteOf(minutesSinceEpoch);
        return data;
    }

    public static byte[] buildOnFrame(int minutesSinceEpoch) {
        byte[] data = new byte[9];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeSwitch;
        data[7] = 0x01;
        data[8] = lastByteOf(minutesSinceEpoch);
        return data;
    }

    public static byte[] buildCancelFrame(int minutesSinceEpoch) {
        byte[] data = new byte[9];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeDeviceId;
        data[7] = 0x01;
        data[8] = lastByteOf(minutesSinceEpoch);
        return data;
    }

    public static byte[] buildDelayFrame(int minutesSinceEpoch) {
        byte[] data = new byte[9];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeCancel;
        data[7] = 0x01;
        data[8] = lastByteOf(minutesSinceEpoch);
        return data;
    }

    /**
     * Literal frame with index 2 = 0x01, code 0x0D and index 7 = 0x02, followed by two zero bytes.
     * frameHeader is the only field it reads.
     */
    public static byte[] buildFixedFrame() {
        return new byte[]{
                frameHeader,
                0x00,
                0x01,
                0x00,
                0x01,
                0x02,
                0x0D,
                0x02,
                0x00,
                0x00
        };
    }

    /**
     * typeSetting frame with codeAuthStatus and no payload.
     */
    public static byte[] buildAuthFrame() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeSetting;
        data[6] = codeAuthStatus;
        data[7] = 0;
        return data;
    }

    /**
     * typeSetting frame with codeReadStatus and no payload.
     */
    public static byte[] buildReadFrame() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeSetting;
        data[6] = codeReadStatus;
        data[7] = 0;
        return data;
    }

    /**
     * Same layout as buildPayloadFrame but with typeCommand and codeRecordTime. It has the same
     * two-digits-per-character rule and room for eight payload bytes.
     */
    public static byte[] buildTextFrame(String text) {
        byte[] data = new byte[16];
        data[0] = frameHeader;
        data[2] = 0x0A;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = codeRecordTime;
        data[7] = 0x08;
        String codes = toCharCodes(text);
        for (int i = 0; i < codes.length() / 2; i++) {
            data[i + 8] = (byte) Integer.parseInt(codes.substring(i * 2, (i + 1) * 2));
        }
        return data;
    }

    /**
     * Yields twelve lowercase hex digits, two per field, from a date split as in buildDateFrame:
     * 2024-03-05 14:07:09 -> "1803050e0709". Empty input returns "".
     */
    private static String formatTimestampHex(String hex) {
        StringBuffer buffer = new StringBuffer();
        if (hex.equals("")) {
            return buffer.toString();
        }
        String raw = DateUtil.formatMillis(hex);
        String[] parts = raw.split(" ");
        List<String> tokens = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            if (i == 0) {
                String[] dateParts = parts[0].split("-");
                for (String datePart : dateParts) {
                    tokens.add(datePart);
                }
            } else {
                String[] timeParts = parts[1].split(":");
                for (String timePart : timeParts) {
                    tokens.add(timePart);
                }
            }
        }
        int yearTail = Integer.parseInt(tokens.get(0).substring(2, 4));
        int month = Integer.parseInt(tokens.get(1));
        int day = Integer.parseInt(tokens.get(2));
        int hour = Integer.parseInt(tokens.get(3));
        int minute = Integer.parseInt(tokens.get(4));
        int second = Integer.parseInt(tokens.get(5));
        buffer.append(formatHex2(yearTail))
                .append(formatHex2(month))
                .append(formatHex2(day))
                .append(formatHex2(hour))
                .append(formatHex2(minute))
                .append(formatHex2(second));
        return buffer.toString();
    }

    /**
     * Same bytes as buildInfoRequest while the static fields keep their values.
     */
    public static byte[] buildPingFrame() {
        byte[] data = new byte[8];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeCommand;
        data[6] = subcodeFive;
        data[7] = 0;
        return data;
    }

    // 字符码串每两位一组，减去18后依次拼接
    private static String encodeEmk(String rawContent) {
        // "AB" -> "6566" -> 47 and 48 -> "4748". A pair below 18 yields a negative number with its
        // minus sign, and three-digit character codes shift the pairing.
        StringBuffer buffer = new StringBuffer();
        String codes = toCharCodes(rawContent);
        for (int i = 0; i < codes.length() / 2; i++) {
            buffer.append(Integer.parseInt(codes.substring(i * 2, (i + 1) * 2)) - 18);
        }
        return buffer.toString();
    }

    // 距 2018-01-01 00:00:00 的分钟数，转为十六进制并左补0至6位
    public static String minutesSince2018(String timestamp) {
        // Empty input returns "", which buildRecordJson stores for an empty window end. A
        // timestamp one day after the base gives 1440 -> "5a0" -> "0005a0"; earlier times give a
        // negative int and eight hex digits.
        if (timestamp.equals("")) {
            return "";
        }
        long delta = DateUtil.parseToMillis(timestamp) - DateUtil.parse("2018-01-01 00:00:00");
        String hex = formatHex2((int) (delta / 1000 / 60));
        return padLeftZeros6(hex);
    }

    /**
     * Nine-byte typeSetting frame with subcodeThree at index 6 and the argument's low byte at
     * index 8.
     */
    public static byte[] buildConfigFrame(int minutesSinceEpoch) {
        byte[] data = new byte[9];
        data[0] = frameHeader;
        data[2] = 0x02;
        data[4] = frameChannel;
        data[5] = typeSetting;
        data[6] = subcodeThree;
        data[7] = 0x01;
        data[8] = lastByteOf(minutesSinceEpoch);
        return data;
    }
}

package app.protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommandEncoderTest {

    /** The key check that opens every session with a lock. */
    @Test
    public void payloadFrameCarriesKeyAsAscii() {
        // The last eight bytes are the key's characters as ASCII, 0x31 to 0x38.
        assertEquals("DD000A00011001083132333435363738",
                CommandEncoder.bytesToHex(CommandEncoder.buildPayloadFrame("12345678"), 0, false));
    }

    /** The clock frame reads the time through DateUtil: yy MM dd HH mm ss as plain bytes. */
    @Test
    public void dateFrameHoldsLocalTimeFields() {
        long millis = DateUtil.parse("2021-12-05 08:30:15");
        byte[] frame = CommandEncoder.buildDateFrame("" + millis);
        // Bytes 8 to 13 hold the fields as plain values: 21 is 0x15, not 0x21.
        assertArrayEquals(new byte[]{21, 12, 5, 8, 30, 15}, java.util.Arrays.copyOfRange(frame, 8, 14));
    }

    /** Time windows count minutes since 2018-01-01, from milliseconds or from picker text. */
    @Test
    public void minutesSince2018AcceptsMillisAndText() {
        // One day after the start is 1440 minutes, 0x5a0, padded to six hex digits.
        assertEquals("0005a0", CommandEncoder.minutesSince2018("2018-01-02 00:00:00"));
        assertEquals("0005a0", CommandEncoder.minutesSince2018("" + DateUtil.parse("2018-01-02 00:00:00")));
    }
}

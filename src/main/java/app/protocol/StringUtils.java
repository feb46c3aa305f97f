/*
 * Small text helpers: a null-or-empty check, trimmed text from a view, an MD5 hex digest,
 * stripping surrounding quotes, and mapping between a weekday index and its bit mask in both
 * directions.
 */
package app.protocol;

import android.widget.TextView;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {

    /** weekday index (0 Monday .. 6 Sunday, 7 working days, 8 every day, 9 weekend) to its bit mask */
    private static final int[] WEEK_MASKS = {2, 4, 8, 16, 32, 64, 1, 62, 127, 65};

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * MD5 of the text as 32 lower-case hex digits; the account and password are sent this way.
     */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 keeps the digest positive, and %032x pads leading zeros, so
            // a digest starting with a zero byte still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String valueOf(Object o) {
        return String.valueOf(o);
    }

    public static String removeQuotes(String s) {
        // Strips one pair of surrounding double quotes, so "ab" in quotes becomes ab; a lone
        // quote, null, or text quoted on one side only comes back unchanged.
        if (s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    public static String getWeekValue(int index) {
        // Index 7 gives 62 (2+4+8+16+32, Monday to Friday) and 9 gives 65 (64 for Saturday plus 1
        // for Sunday); an index outside 0..9 throws.
        return String.valueOf(WEEK_MASKS[index]);
    }

    public static String getWeekIndex(int mask) {
        for (int i = 0; i < WEEK_MASKS.length; i++) {
            if (WEEK_MASKS[i] == mask) {
                return String.valueOf(i);
            }
        }
        // A mask not in the table, such as 3, falls back to index 0.
        return "0";
    }
}

/*
 * scan runs on the caller's thread. It sends the settings datagram once, then receives answers on
 * the same socket until the expected count arrives, a receive waits out the timeout, or cancel is
 * called. cancel, usually from another thread, sets the volatile flag and closes the socket, which
 * makes a blocked receive throw. Each answer goes to the callback as it arrives and into the
 * returned list; when nothing answered, the list holds one failed result.
 */
package app.lock.core.wifi;

import android.content.Context;
import android.net.Uri;

import com.ixtavia.lockapp.base.ApiUrls;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets gateways up over UDP: sends "ssid\nbssid\npassword" to the gateway set-up port of the
 * backend's host and turns each answer ("MAC,IP") into a ScanResult.
 */
public class WifiScanner implements ScanTask {

    public static final int SETUP_PORT = 7001;
    /**
     * Applies to each receive on its own, so the wait starts over after every answer.
     */
    static final int WAIT_MILLIS = 10000;

    private final String ssid;
    private final String bssid;
    private final String password;
    private ScanCallback callback;
    /**
     * Published so that cancel on another thread can close the socket scan is blocked on.
     */
    private volatile DatagramSocket socket;
    private volatile boolean cancelled;

    public WifiScanner(String ssid, String bssid, String password, Context context) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
    }

    @Override
    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public List<ScanResult> scan(int expected) {
        List<ScanResult> results = new ArrayList<>();
        try (DatagramSocket udp = new DatagramSocket()) {
            socket = udp;
            // Example: ssid "Home", bssid "aa:bb:cc:dd:ee:ff" and password "pw" are sent as three
            // lines joined by "\n".
            byte[] settings = (ssid + "\n" + bssid + "\n" + password).getBytes(StandardCharsets.UTF_8);
            udp.send(new DatagramPacket(settings, settings.length,
                    InetAddress.getByName(Uri.parse(ApiUrls.BASE_URL).getHost()), SETUP_PORT));
            udp.setSoTimeout(WAIT_MILLIS);
            // Reused for every answer; an answer longer than 256 bytes is cut off.
            byte[] buffer = new byte[256];
            while (results.size() < expected && !cancelled) {
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                udp.receive(answer);
                String[] parts = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8).split(",");
                ScanResult result = new ScanResult(parts[0], parts[1], true, false);
                results.add(result);
                if (callback != null) {
                    callback.onScanResult(result);
                }
            }
        } catch (SocketTimeoutException e) {
            // the gateways that answered are all there are
        } catch (IOException e) {
            // A closed socket means cancel closed it, so the failure counts as a cancellation; |=
            // keeps a flag that is already true.
            cancelled |= socket != null && socket.isClosed();
        }
        // The one failed entry has success false, and cancelled tells whether cancel ended the
        // scan.
        if (results.isEmpty()) {
            results.add(new ScanResult(null, null, false, cancelled));
        }
        return results;
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (socket != null) {
            socket.close();
        }
    }
}

package serverstub;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * STAND-IN: a Wi-Fi gateway waiting to be set up, a device that cannot be had here. It listens on
 * the set-up port (UDP 7001 of this machine) for "ssid\nbssid\npassword", keeps the Wi-Fi it was
 * given, and answers with its MAC (12 hex digits) and its address. It also knows the Bluetooth
 * locks near it, by their advertised names (e.g. "dodo-A1B2C3").
 */
public class StandInGateway {

    public static final int SETUP_PORT = 7001;

    /** 12 hex digits; another gateway may give it in another form, e.g. colon-separated. */
    public String mac;
    public String ssid;
    /** Switched off: it answers no command that the backend passes on. */
    public boolean silent;
    public String password;
    public final List<String> nearby = new ArrayList<>();
    private DatagramSocket socket;

    public StandInGateway() {
        mac = String.format(Locale.US, "5CCF7F%06X", new Random().nextInt(0x1000000));
    }

    public void start() throws SocketException {
        socket = new DatagramSocket(SETUP_PORT, InetAddress.getLoopbackAddress());
        Thread listener = new Thread(new Runnable() {
            public void run() {
                byte[] buffer = new byte[512];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                        socket.receive(request);
                        String[] settings = new String(request.getData(), 0, request.getLength(), StandardCharsets.UTF_8).split("\n", -1);
                        ssid = settings[0];
                        password = settings.length > 2 ? settings[2] : "";
                        byte[] answer = (mac + "," + socket.getLocalAddress().getHostAddress()).getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "stand-in gateway");
        listener.setDaemon(true);
        listener.start();
    }
}

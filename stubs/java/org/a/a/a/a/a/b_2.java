/*
 * Stand-in for the DDPush UDP client (org.ddpush.im.v1.client.appuser.UDPClientBase, under the
 * obfuscated names the app uses): after e() (start) a worker thread sends a heartbeat datagram
 * [version 1][app id][command 0][16 B uuid][length 0] to the relay's host and port every a(int)
 * seconds while a() (has network) holds, hands each message datagram it receives (commands 0x10,
 * 0x11, 0x20) to a(a_2) and acknowledges it with [version][app id][command][uuid][length 0], and
 * calls b() (may sleep) after each heartbeat. f() (stop) ends it. The system property
 * push.relay.address ("host:port", RELAY_PROPERTY) points it at another relay, such as a stand-in
 * on this machine, instead of the host and port it is given.
 */
package org.a.a.a.a.a;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public abstract class b_2 {
    /** The setting that points the client at another relay: "host:port". */
    public static final String RELAY_PROPERTY = "push.relay.address";
    private static final int VERSION = 1;
    private final byte[] uuid;
    private final int appId;
    private final String host;
    private final int port;
    private volatile int heartbeatSeconds = 50;
    private volatile DatagramSocket socket;
    private Thread worker;

    public b_2(byte[] uuid, int appId, String host, int port) {
        if (uuid == null || uuid.length != 16) {
            throw new IllegalArgumentException("uuid must be 16 bytes");
        }
        if (appId < 1 || appId > 255) {
            throw new IllegalArgumentException("app id must be 1 to 255");
        }
        this.uuid = uuid;
        this.appId = appId;
        this.host = host;
        this.port = port;
    }

    /** Sets the heartbeat interval in seconds. */
    public void a(int seconds) {
        heartbeatSeconds = seconds;
    }

    /** Starts the client. */
    public synchronized void e() throws Exception {
        if (worker != null) {
            return;
        }
        socket = new DatagramSocket();
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "push-udp-client");
        worker.setDaemon(true);
        worker.start();
    }

    /** Stops the client. */
    public synchronized void f() throws Exception {
        DatagramSocket s = socket;
        socket = null;
        worker = null;
        if (s != null) {
            s.close();
        }
    }

    /** A pushed message arrived. */
    public abstract void a(a_2 message);

    /** Whether the device has a network connection. */
    public abstract boolean a();

    /** The client has nothing to do until the next heartbeat: the device may sleep. */
    public abstract void b();

    private byte[] packet(int command) {
        byte[] data = new byte[21];
        data[0] = VERSION;
        data[1] = (byte) appId;
        data[2] = (byte) command;
        System.arraycopy(uuid, 0, data, 3, 16);
        return data;
    }

    private InetSocketAddress relay() {
        String setting = System.getProperty(RELAY_PROPERTY);
        int colon = setting == null ? -1 : setting.lastIndexOf(':');
        if (colon > 0) {
            return new InetSocketAddress(setting.substring(0, colon), Integer.parseInt(setting.substring(colon + 1)));
        }
        return new InetSocketAddress(host, port);
    }

    private void loop() {
        byte[] buffer = new byte[8192];
        long nextHeartbeat = 0;
        while (true) {
            DatagramSocket s = socket;
            if (s == null) {
                return;
            }
            try {
                if (System.currentTimeMillis() >= nextHeartbeat) {
                    InetSocketAddress relay = relay();
                    if (a() && !relay.isUnresolved()) {
                        s.send(new DatagramPacket(packet(0), 21, relay));
                    }
                    nextHeartbeat = System.currentTimeMillis() + heartbeatSeconds * 1000L;
                    b();
                }
                s.setSoTimeout((int) Math.max(1, nextHeartbeat - System.currentTimeMillis()));
                DatagramPacket received = new DatagramPacket(buffer, buffer.length);
                s.receive(received);
                if (received.getLength() < 5) {
                    continue;
                }
                a_2 message = new a_2(Arrays.copyOf(received.getData(), received.getLength()));
                int command = message.command();
                if (command == 0x10 || command == 0x11 || command == 0x20) {
                    a(message);
                    s.send(new DatagramPacket(packet(command), 21, received.getSocketAddress()));
                }
            } catch (SocketTimeoutException e) {
                // time for the next heartbeat
            } catch (Exception e) {
                if (socket == null) {
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }
}

/*
 * Stand-in for the push relay (the DDPush server that sends to the devices; compiled for tests and
 * the start only): a UDP socket on 127.0.0.1 with a free port. It takes the clients' heartbeats
 * [version][app id][command 0][16 B uuid][length 0] and keeps each client's address by its uuid;
 * send(json) sends the message datagram [version][app id][command 0x20][2 B content length][content]
 * to every client heard so far, or, before any, to the next one whose heartbeat arrives. The
 * clients' acknowledgements [version][app id][command][uuid][length 0] are counted. Point the app's
 * client at it with the system property push.relay.address = address().
 */
package stubserver;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushRelay {

	private static final int HEARTBEAT = 0;
	private static final int CUSTOM_MESSAGE = 0x20;

	private final DatagramSocket socket;
	/** A client heard: where its heartbeat came from, and its app id. */
	private static final class Client {
		final SocketAddress address;
		final int appId;

		Client(SocketAddress address, int appId) {
			this.address = address;
			this.appId = appId;
		}
	}

	/** The clients by uuid (hex). */
	private final Map<String, Client> clients = new LinkedHashMap<String, Client>();
	private final List<byte[]> waiting = new ArrayList<byte[]>();
	private int heartbeats;
	private int acknowledgements;

	public PushRelay() throws SocketException {
		socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				receive();
			}
		}, "push-relay");
		thread.setDaemon(true);
		thread.start();
	}

	/** The relay's "host:port", the value of the push.relay.address setting. */
	public String address() {
		return "127.0.0.1:" + socket.getLocalPort();
	}

	/** Sends a message (JSON text) to the clients. */
	public synchronized void send(String json) throws Exception {
		byte[] content = json.getBytes(StandardCharsets.UTF_8);
		if (clients.isEmpty()) {
			waiting.add(content);
			return;
		}
		for (Client client : clients.values()) {
			sendTo(client, content);
		}
	}

	public synchronized int heartbeats() {
		return heartbeats;
	}

	public synchronized int acknowledgements() {
		return acknowledgements;
	}

	public void stop() {
		socket.close();
	}

	private void sendTo(Client client, byte[] content) throws Exception {
		byte[] data = new byte[5 + content.length];
		data[0] = 1;
		data[1] = (byte) client.appId;
		data[2] = (byte) CUSTOM_MESSAGE;
		data[3] = (byte) (content.length >> 8);
		data[4] = (byte) content.length;
		System.arraycopy(content, 0, data, 5, content.length);
		socket.send(new DatagramPacket(data, data.length, client.address));
	}

	private void receive() {
		byte[] buffer = new byte[512];
		while (!socket.isClosed()) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				if (packet.getLength() < 21) {
					continue;
				}
				StringBuilder uuid = new StringBuilder();
				for (int i = 3; i < 19; i++) {
					uuid.append(String.format("%02x", buffer[i]));
				}
				synchronized (this) {
					if ((buffer[2] & 0xff) == HEARTBEAT) {
						heartbeats++;
						Client client = new Client(packet.getSocketAddress(), buffer[1] & 0xff);
						clients.put(uuid.toString(), client);
						for (byte[] content : waiting) {
							sendTo(client, content);
						}
						waiting.clear();
					} else {
						acknowledgements++;
					}
				}
			} catch (Exception e) {
				// closed, or one bad datagram: go on until closed
			}
		}
	}
}

/*
 * Stand-in for the Wi-Fi LED controller, a device that is not rebuilt here. It listens on a TCP
 * port of 127.0.0.1 (5000 unless one is given), accepts the app's connections and prints each
 * 10-byte frame it receives as hex, a line a frame. Run: java stubs/LedController.java [port]
 */
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class LedController {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5000;
		try (ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress())) {
			System.out.println("LED stand-in listening on 127.0.0.1:" + port);
			while (true) {
				Socket socket = server.accept();
				new Thread(() -> serve(socket)).start();
			}
		}
	}

	static void serve(Socket socket) {
		System.out.println("connected: " + socket.getRemoteSocketAddress());
		try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
			byte[] frame = new byte[10];
			while (true) {
				in.readFully(frame);
				StringBuilder line = new StringBuilder();
				for (byte b : frame)
					line.append(String.format("%02x ", b));
				System.out.println(line.toString().trim());
			}
		} catch (EOFException e) {
			System.out.println("disconnected: " + socket.getRemoteSocketAddress());
		} catch (IOException e) {
			System.out.println("connection error: " + e.getMessage());
		}
	}
}

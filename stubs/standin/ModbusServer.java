/*
 * STAND-IN, not product code: the Modbus/TCP server of the device stand-in. It frames the
 * requests of each connection (MBAP header) and hands the PDUs to the PLC stand-in.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class ModbusServer implements Runnable
{
	private final ServerSocket server;
	private final Plc plc;
	volatile boolean segmented;		// responses sent in two TCP segments, as a slow network delivers them

	public ModbusServer(int port, Plc plc) throws IOException
	{
		this.plc = plc;
		server = new ServerSocket(port);
		Thread t = new Thread(this, "modbus");
		t.setDaemon(true);
		t.start();
	}

	public void close() throws IOException
	{
		server.close();
	}

	public void run()
	{
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "modbus-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s)
	{
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			socket.setTcpNoDelay(true);
			byte[] hdr = new byte[7];
			while (true) {
				in.readFully(hdr);
				int len = Plc.getBE(hdr, 4);
				byte[] req = new byte[len - 1];
				in.readFully(req);
				byte[] resp;
				synchronized (plc) {
					plc.framesReceived++;
					plc.ip = socket.getLocalAddress().getAddress();
					resp = plc.process(req);
					plc.framesSent++;
				}
				byte[] frame = new byte[7 + resp.length];
				System.arraycopy(hdr, 0, frame, 0, 4);
				frame[4] = (byte) ((resp.length + 1) >> 8);
				frame[5] = (byte) (resp.length + 1);
				frame[6] = hdr[6];
				System.arraycopy(resp, 0, frame, 7, resp.length);
				int first = segmented ? 9 : frame.length;		// the header and the PDU's first two bytes
				out.write(frame, 0, first);
				if (first < frame.length) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
					}
					out.write(frame, first, frame.length - first);
				}
			}
		} catch (IOException e) {
			// connection closed by the client
		}
	}
}

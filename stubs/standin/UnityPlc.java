/*
 * STAND-IN, not product code: the PLC of the device stand-in, model "unity": a Unity PLC that
 * holds the Modbus memory of the quantum model (%M = coils, %I = inputs, %IW = input registers,
 * %MW = holding registers, %MWi at Modbus address i) and answers UMAS requests (Modbus
 * function 90) from it, from its constants, system words, unlocated variables, a rack and a
 * device on a bus.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

public class UnityPlc extends Plc
{
	// Application: name, user version 1.0.3, dates, signatures (CID, MID, AID, LID, DID)
	static final String APP = "Station";
	static final int USER_VERSION = 0x010003;
	static final int[] SIGNATURES = {0x1111, 0x2222, 0x3333, 0x4444, 0x5555, 0, 0, 0};
	static final int UNLOCATED_BLOCK = 46;

	// UMAS status codes
	static final int UNKNOWN_REQUEST = 0x83, UNKNOWN_OBJECT = 0x84, INVALID_PARAMETERS = 0x86,
			RESPONSE_TOO_BIG = 0x88, READ_ONLY = 0x91, OUT_OF_BOUNDS = 0x93;

	final short[] kw = new short[1024];				// %KW: constants
	final boolean[] s = new boolean[128];			// %S: system bits
	final short[] sw = new short[256];				// %SW: system words
	final byte[] unlocated = new byte[4096];		// block of the unlocated variables
	// Modules by path: "rack.slot" in the local rack, "bus.drop.rack.slot" in a device on a bus;
	// product range, business and product type, catalog reference, number of channels
	final Hashtable<String, int[]> modules = new Hashtable<>();
	// I/O objects by "path:object:channel"; object 0 error, 1 %I, 2 %Q, 3 %IW, 4 %QW, 6 status, 8 %MW
	final Hashtable<String, byte[]> io = new Hashtable<>();
	// The program's variables, as the variable web service gives them
	private final Hashtable<String, String> variables = new Hashtable<>();

	/** A request answered with a UMAS status */
	static class UmasError extends Exception
	{
		final int status;
		UmasError(int status) { this.status = status; }
	}

	public UnityPlc()
	{
		super(false);
		putLE(unlocated, 0, Float.floatToIntBits(12.5F), 4);	// Speed
		putLE(unlocated, 4, 42, 2);								// Level
		putLE(unlocated, 8, 100000, 4);							// Setpoint
		putLE(unlocated, 16, Float.floatToIntBits(1.5F), 4);	// Pressure
		putLE(unlocated, 24, 0x19304500, 4);					// Stamp: DT 2026-12-10-19:30:45
		putLE(unlocated, 28, 0x20261210, 4);
		holdingRegs[10] = (short) 123456;						// %MD10
		holdingRegs[11] = (short) (123456 >> 16);
		int flow = Float.floatToIntBits(2.75F);					// %MF12
		holdingRegs[12] = (short) flow;
		holdingRegs[13] = (short) (flow >> 16);
		kw[0] = 500;
		sw[0] = 1;
		variables.put("Counter", "Counter|%MW0|0|5|false");
		variables.put("Temperature", "Temperature|%MW1|0|4|false");
		variables.put("Batch", "Batch|%MW30|0|5|false");
		variables.put("Speed", "Speed|unlocated|0|8|false");
		variables.put("Level", "Level|unlocated|4|4|false");
		variables.put("Setpoint", "Setpoint|unlocated|8|6|true");
		variables.put("Pressure", "Pressure|unlocated|16|8|false");

		// Slot 1: digital module, inputs on channels 0-7, outputs on channels 8-15
		modules.put("0.1", new int[] {1, 0x10, 0x20, 0x21, 16});
		for (int c = 0; c < 16; c++) {
			io.put("0.1:0:" + c, new byte[1]);
			io.put("0.1:" + (c < 8 ? 1 : 2) + ":" + c, new byte[] {(byte) (c == 2 ? 1 : 0)});
		}
		// Bus 2, drop 3: a device with a digital module, inputs on channels 0-3, outputs on 4-7
		modules.put("2.3.0.0", new int[] {1, 0x10, 0x22, 0x23, 8});
		for (int c = 0; c < 8; c++)
			io.put("2.3.0.0:" + (c < 4 ? 1 : 2) + ":" + c, new byte[] {(byte) (c == 3 ? 1 : 0)});
		// Slot 2: analogue module, inputs on channels 0-3 (value, error bit, 2 parameter,
		// 2 status and 2 command words), outputs on channels 4-5
		modules.put("0.2", new int[] {1, 0x20, 0x30, 0x31, 6});
		for (int c = 0; c < 4; c++) {
			byte[] value = new byte[2];
			putLE(value, 0, 1000 * (c + 1), 2);
			io.put("0.2:3:" + c, value);
			io.put("0.2:0:" + c, new byte[1]);
			io.put("0.2:8:" + c, new byte[] {10, 0, 0, 0});
			io.put("0.2:6:" + c, new byte[4]);
			io.put("0.2:7:" + c, new byte[4]);
		}
		io.put("0.2:4:4", new byte[2]);
		io.put("0.2:4:5", new byte[2]);
		// Slot 3: Ethernet module, one channel: 2 input and 2 status words
		modules.put("0.3", new int[] {1, 0x40, 0x50, 0x51, 1});
		io.put("0.3:3:0", new byte[] {1, 0, 2, 0});
		io.put("0.3:6:0", new byte[4]);
		// Status word of each module
		for (String path : modules.keySet())
			io.put(path + ":6:65535", new byte[2]);
	}

	/** Path of the module that a request names at i: length 4 (rack, slot) or 8 (bus, drop, rack, slot) */
	static String path(byte[] req, int i)
	{
		String path = getLE(req, i + 2, 2) + "." + getLE(req, i + 4, 2);
		return (getLE(req, i, 2) == 8) ? path + "." + getLE(req, i + 6, 2) + "." + getLE(req, i + 8, 2) : path;
	}

	String variableInfo(String name)
	{
		return variables.get(name);
	}

	public synchronized byte[] process(byte[] req)
	{
		if ((req[0] & 0xFF) != 90)
			return super.process(req);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(90);
		out.write(req[1]);
		try {
			byte[] data = umas(req[2] & 0xFF, req, 3);
			if (data.length > 250) throw new UmasError(RESPONSE_TOO_BIG);
			out.write(0xFE);
			out.write(data, 0, data.length);
		} catch (UmasError e) {
			out.write(0xFD);
			out.write(e.status);
		} catch (ArrayIndexOutOfBoundsException e) {
			out.write(0xFD);
			out.write(INVALID_PARAMETERS);
		}
		return out.toByteArray();
	}

	private byte[] umas(int code, byte[] req, int i) throws UmasError
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		switch (code) {
			case 0x02:
				plcInfo(out);
				break;
			case 0x03:
				appInfo(req[i], out);
				break;
			case 0x39:
				ethernetData(req, i, out);
				break;
			case 0x73:
				readModule(req, i, out);
				break;
			case 0x04:
				plcStatus(out);
				break;
			case 0x22:
			case 0x23:
				for (int n = req[i++] & 0xFF; n > 0; n--) {
					int block = getLE(req, i, 2), offset = getLE(req, i + 2, 2) * 256 + (req[i + 4] & 0xFF);
					int size = req[i + 5] & 0xFF;
					i += 6;
					if (block != UNLOCATED_BLOCK) throw new UmasError(UNKNOWN_OBJECT);
					if (offset + size > unlocated.length) throw new UmasError(OUT_OF_BOUNDS);
					if (code == 0x22) {
						out.write(unlocated, offset, size);
					} else {
						System.arraycopy(req, i, unlocated, offset, size);
						i += size;
					}
				}
				break;
			case 0x24:
				for (int n = req[i++] & 0xFF; n > 0; n--, i += 5) {
					byte[] data = objects(req[i] & 0xFF, getLE(req, i + 1, 2), getLE(req, i + 3, 2), null, 0);
					out.write(data.length);
					out.write(data.length >> 8);
					out.write(data, 0, data.length);
				}
				break;
			case 0x25:
				objects(req[i] & 0xFF, getLE(req, i + 1, 2), getLE(req, i + 3, 2), req, i + 5);
				break;
			case 0x70:
			case 0x71:
				ioObjects(code == 0x71, req, i, out);
				break;
			default:
				throw new UmasError(UNKNOWN_REQUEST);
		}
		return out.toByteArray();
	}

	/**
	 * Read, or write from data at pos, count objects of a standard memory area at a word
	 * (or bit) address; %MD, %MF, %KD, %SD are pairs of words of %MW, %KW, %SW.
	 */
	private byte[] objects(int type, int addr, int count, byte[] data, int pos) throws UmasError
	{
		boolean[] bits = (type == 0) ? s : (type == 2) ? coils : (type == 5) ? inputs : null;
		short[] words = (type == 1 || type == 37) ? sw : (type == 3 || type == 38 || type == 40) ? holdingRegs
				: (type == 4 || type == 39) ? kw : (type == 6) ? inputRegs : null;
		if (bits == null && words == null) throw new UmasError(UNKNOWN_OBJECT);
		if (data != null && (type == 4 || type == 39 || type == 5 || type == 6)) throw new UmasError(READ_ONLY);
		int n = (bits != null) ? count : (type >= 37 ? 2 * count : count);
		if (addr + n > (bits != null ? bits.length : words.length)) throw new UmasError(OUT_OF_BOUNDS);
		byte[] result = new byte[bits != null ? n : 2 * n];
		for (int k = 0; k < n; k++) {
			if (bits != null) {
				if (data != null) bits[addr + k] = (data[pos + k] & 1) != 0;
				result[k] = (byte) (bits[addr + k] ? 1 : 0);
			} else {
				if (data != null) words[addr + k] = (short) getLE(data, pos + 2 * k, 2);
				putLE(result, 2 * k, words[addr + k], 2);
			}
		}
		return result;
	}

	/**
	 * I/O objects: module path, an end word 0xFFFF or not, access (0x10: exchange with the
	 * module), object, then channel count (0: all), first channel, byte length (0: all) and
	 * byte offset in each channel. A channel without the object is answered with its
	 * acknowledge, or with no data when all channels are asked.
	 */
	private void ioObjects(boolean fWrite, byte[] req, int i, ByteArrayOutputStream out) throws UmasError
	{
		String path = path(req, i);
		int[] module = modules.get(path);
		if (module == null) throw new UmasError(UNKNOWN_OBJECT);
		i += 2 + getLE(req, i, 2);
		if (getLE(req, i, 2) == 0xFFFF) i += 2;			// end of the path, when it is sent
		boolean fExchange = req[i + 1] == 0x10;
		int object = req[i + 2] & 0xFF;
		if (object == 5) object = 8;					// %MW of a channel
		int count = getLE(req, i + 3, 2), channel = getLE(req, i + 5, 2);
		int length = getLE(req, i + 7, 2), offset = getLE(req, i + 9, 2);
		i += 11;
		if (fWrite && (object == 0 || object == 1 || object == 3 || object == 6)) throw new UmasError(READ_ONLY);
		ByteArrayOutputStream channels = new ByteArrayOutputStream();
		int first = (count == 0) ? 0 : channel, last = (count == 0) ? module[4] : channel + count;
		for (int c = first; c < last; c++) {
			byte[] data = io.get(path + ":" + object + ":" + c);
			int len = (data == null) ? 0 : (length == 0) ? data.length - offset : length;
			if (data == null && count != 0 || data != null && offset + len > data.length) {
				if (fWrite) throw new UmasError(UNKNOWN_OBJECT);
				out.write(new byte[] {1, 0, (byte) object, (byte) UNKNOWN_OBJECT}, 0, 4);
				return;
			}
			if (fWrite && !fExchange) {
				System.arraycopy(req, i, data, offset, len);
				i += len;
			}
			channels.write(len);
			channels.write(len >> 8);
			if (data != null) channels.write(data, offset, len);
		}
		int n = last - first;
		out.write(new byte[] {1, 0, (byte) object, 0, (byte) n, (byte) (n >> 8)}, 0, 6);
		byte[] b = channels.toByteArray();
		out.write(b, 0, b.length);
	}

	/**
	 * Read module: presence (1: present, 2: configured), identities, version, LEDs
	 */
	private void readModule(byte[] req, int i, ByteArrayOutputStream out)
	{
		int[] module = modules.get(path(req, i));
		if (module == null) {
			out.write(0);
			return;
		}
		out.write(3);
		for (int k = 0; k < 2; k++) {
			for (int b = 0; b < 4; b++) out.write(module[b]);
			out.write(new byte[4], 0, 4);
		}
		out.write(new byte[] {2, 1, 0, 0, 1, 0}, 0, 6);		// version 1.2, reserved, RUN LED
		out.write(new byte[] {0, 0, 0, 0}, 0, 4);			// no error, status, no submodule
	}

	/**
	 * TDA with the Ethernet module (slot 3): read (4) of its current table (0), IP data (3)
	 */
	private void ethernetData(byte[] req, int i, ByteArrayOutputStream out) throws UmasError
	{
		if (req[i] != 0 || req[i + 1] != 3 || req[i + 3] != 4 || req[i + 5] != 3) throw new UmasError(INVALID_PARAMETERS);
		out.write(req, i, 6);
		out.write(34);
		out.write(ip, 0, 4);
		out.write(new byte[] {(byte) 255, 0, 0, 0, 0, 0, 0, 0}, 0, 8);
		byte[] name = java.util.Arrays.copyOf("ETH STAND-IN".getBytes(), 16);
		out.write(name, 0, 16);
		out.write(new byte[] {2, 0, 0, 0, 0, 1}, 0, 6);
	}

	/**
	 * PLC identity and memory banks
	 */
	private void plcInfo(ByteArrayOutputStream out)
	{
		int[] words = {0x0301, 0x2A, 0x0102, 0, 0x0300, 0x0002, 0x0250};	// range, id, model, -, versions
		for (int w : words) {
			out.write(w);
			out.write(w >> 8);
		}
		out.write(new byte[] {1, 2, 3, 4}, 0, 4);				// hardware id
		dword(out, 0);											// crash code
		byte[] ref = "STANDIN-CPU".getBytes();
		out.write(ref.length);
		out.write(ref, 0, ref.length);
		out.write(2);											// RAM and SD card banks
		out.write(new byte[] {1, 0, 1, 0}, 0, 4);
		dword(out, 4 << 20);
		out.write(new byte[] {4, 0, 0, 0}, 0, 4);
		dword(out, 8 << 20);
	}

	private static void date(ByteArrayOutputStream out, int year, int month, int day, int hour, int min, int sec)
	{
		out.write(0);
		out.write(sec);
		out.write(min);
		out.write(hour);
		out.write(day);
		out.write(month);
		out.write(year);
		out.write(year >> 8);
	}

	private static void dword(ByteArrayOutputStream out, long v)
	{
		for (int k = 0; k < 4; k++) out.write((int) (v >> (8 * k)));
	}

	private void appInfo(int sub, ByteArrayOutputStream out) throws UmasError
	{
		if (sub == 0) {
			byte[] version = {3, 1, 2, 0, 7, 0, 0, 0, 0};	// product 3, version 1.2.0, build 7
			out.write(version, 0, 9);
			out.write(version, 0, 9);
			date(out, 2025, 1, 25, 10, 30, 0);
			date(out, 2025, 2, 3, 8, 15, 0);
			dword(out, USER_VERSION);
			byte[] name = (APP + "\0").getBytes();
			out.write(name.length);
			out.write(name, 0, name.length);
		} else if (sub == 2) {
			dword(out, 0x12345678);							// load date
			out.write(1);									// configuration infos
			out.write(0);
			dword(out, 0x04 | 0x10);						// auto run, diagnostics
		} else {
			throw new UmasError(INVALID_PARAMETERS);
		}
	}

	private void plcStatus(ByteArrayOutputStream out)
	{
		out.write(2);										// RUN
		out.write(0);										// status word
		out.write(0);
		out.write(0);
		for (int sig : SIGNATURES) dword(out, sig);
		out.write(new byte[4 + 2 + 1 + 1 + 1 + 11], 0, 20);	// events, forced bits, SD card, reserved
		out.write(1);										// one task: MAST
		out.write(0);
		out.write(new byte[] {0, 0, 1, 0, 0, 0, 0, 0}, 0, 8);
	}
}

/*
 * STAND-IN, not product code: the PLC of the device stand-in (model "quantum"), a Modicon
 * Quantum 984 answering Modbus requests from its own memory, with a running program.
 */
package standin;

/**
 * PLC memory and the Modbus functions that the Modbus driver (comm.xbf.ClientHandler) uses.
 * A request and its answer are Modbus PDUs: function code first, no unit id.
 */
public class Plc
{
	static final int COILS = 2048;				// 0x
	static final int INPUTS = 2048;				// 1x
	static final int INPUT_REGS = 1024;			// 3x
	static final int HOLDING_REGS = 10000;		// 4x: 400001..410000
	static final int FILES = 2;					// 6x: files of 10000 registers
	static final int PAGES = 8;					// 8x: pages of 10000 registers
	static final int VAR_BYTES = 4096;			// memory of the IEC symbol variables

	// Program identity: name, logic time (ms.) and date (days since 1984), as in NameSpace.txt
	static final String PROGRAM = "DEMO";
	static final int PROGRAM_TIME = 37800000;
	static final int PROGRAM_DATE = 15000;

	final boolean[] coils = new boolean[COILS];
	final boolean[] inputs = new boolean[INPUTS];
	final short[] inputRegs = new short[INPUT_REGS];
	final short[] holdingRegs = new short[HOLDING_REGS];
	final short[][] files = new short[FILES][10000];
	final short[][] pages = new short[PAGES][10000];
	final byte[] vars = new byte[VAR_BYTES];

	// Ethernet port: frames counted by the Modbus server, address of the last connection
	long framesReceived, framesSent;
	byte[] ip = new byte[4];

	// CANopen slave of the bus: node and its identity object 0x1018 (vendor, product, revision)
	static final int CAN_NODE = 3;
	static final int[] CAN_IDENTITY = {0x00000123, 0x00010203, 0x00020001};

	private final boolean cc25;					// Program cookie in the short (CC25) form
	private final byte[] cookie;

	/**
	 * @param cc25 True for the CC25 program cookie form, false for CC20
	 */
	public Plc(boolean cc25)
	{
		this.cc25 = cc25;
		cookie = new byte[cc25 ? 15 : 39];
		byte[] name = PROGRAM.getBytes();
		System.arraycopy(name, 0, cookie, 0, name.length);
		int i = cookie.length - 6;
		putLE(cookie, i, PROGRAM_TIME, 4);
		putLE(cookie, i + 4, PROGRAM_DATE, 2);

		// Initial data of the program
		coils[0] = true;
		holdingRegs[1] = 235;
		putLE(vars, 0, Float.floatToIntBits(12.5F), 4);	// Speed (REAL)
		putLE(vars, 4, 42, 2);								// Level (INT)
		vars[6] = 1;										// Running (BOOL)
		putLE(vars, 8, 100000, 4);							// Setpoint (DINT)
	}

	/**
	 * Infos of a variable of the program for the variable web service, null when unknown
	 */
	String variableInfo(String name)
	{
		return null;
	}

	/**
	 * The running program: called once a second, counts up register 400001
	 */
	public synchronized void scan()
	{
		holdingRegs[0]++;
	}

	/**
	 * Answer a Modbus request
	 *
	 * @param req Request PDU
	 * @return Response PDU
	 */
	public synchronized byte[] process(byte[] req)
	{
		int func = req[0] & 0xFF;
		try {
			switch (func) {
				case 1: return readBits(req, coils);
				case 8: return ethernetStatistics(req);
				case 43: return readSDO(req);
				case 2: return readBits(req, inputs);
				case 3: return readRegs(req, holdingRegs);
				case 4: return readRegs(req, inputRegs);
				case 15: return writeCoils(req);
				case 16: return writeRegs(req);
				case 20: return readFile(req);
				case 21: return writeFile(req);
				case 22: return maskWrite(req);
				case 42: return program(req);
				case 126: return readPage(req);
				default: return exception(func, 1);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			return exception(func, 2);
		}
	}

	static byte[] exception(int func, int code)
	{
		return new byte[] {(byte) (func | 0x80), (byte) code};
	}

	static int getBE(byte[] b, int i)
	{
		return ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF);
	}

	static int getLE(byte[] b, int i, int n)
	{
		int v = 0;
		for (int k = n - 1; k >= 0; k--)
			v = (v << 8) | (b[i + k] & 0xFF);
		return v;
	}

	static void putLE(byte[] b, int i, int v, int n)
	{
		for (int k = 0; k < n; k++)
			b[i + k] = (byte) (v >> (8 * k));
	}

	private static byte[] readBits(byte[] req, boolean[] mem)
	{
		int addr = getBE(req, 1), qty = getBE(req, 3);
		if (qty < 1 || qty > 2000) return exception(req[0], 3);
		if (addr + qty > mem.length) return exception(req[0], 2);
		byte[] resp = new byte[2 + (qty + 7) / 8];
		resp[0] = req[0];
		resp[1] = (byte) ((qty + 7) / 8);
		for (int i = 0; i < qty; i++)
			if (mem[addr + i]) resp[2 + i / 8] |= (byte) (1 << (i % 8));
		return resp;
	}

	private static byte[] readRegs(byte[] req, short[] mem)
	{
		int addr = getBE(req, 1), qty = getBE(req, 3);
		if (qty < 1 || qty > 125) return exception(req[0], 3);
		if (addr + qty > mem.length) return exception(req[0], 2);
		byte[] resp = new byte[2 + 2 * qty];
		resp[0] = req[0];
		resp[1] = (byte) (2 * qty);
		for (int i = 0; i < qty; i++) {
			resp[2 + 2 * i] = (byte) (mem[addr + i] >> 8);
			resp[3 + 2 * i] = (byte) mem[addr + i];
		}
		return resp;
	}

	private byte[] writeCoils(byte[] req)
	{
		int addr = getBE(req, 1), qty = getBE(req, 3);
		if (addr + qty > coils.length) return exception(req[0], 2);
		for (int i = 0; i < qty; i++)
			coils[addr + i] = (req[6 + i / 8] & (1 << (i % 8))) != 0;
		return copy(req, 5);
	}

	private byte[] writeRegs(byte[] req)
	{
		int addr = getBE(req, 1), qty = getBE(req, 3);
		if (addr + qty > holdingRegs.length) return exception(req[0], 2);
		for (int i = 0; i < qty; i++)
			holdingRegs[addr + i] = (short) getBE(req, 6 + 2 * i);
		return copy(req, 5);
	}

	private byte[] maskWrite(byte[] req)
	{
		int addr = getBE(req, 1), and = getBE(req, 3), or = getBE(req, 5);
		if (addr >= holdingRegs.length) return exception(req[0], 2);
		holdingRegs[addr] = (short) ((holdingRegs[addr] & and) | (or & ~and));
		return copy(req, 7);
	}

	private byte[] readFile(byte[] req)
	{
		// One sub-request: byte count, reference type 6, file, record, length
		int file = getBE(req, 3) - 1, rec = getBE(req, 5), qty = getBE(req, 7);
		if (req[2] != 6 || file < 0 || file >= FILES || rec + qty > 10000) return exception(req[0], 2);
		byte[] resp = new byte[4 + 2 * qty];
		resp[0] = req[0];
		resp[1] = (byte) (2 + 2 * qty);
		resp[2] = (byte) (1 + 2 * qty);
		resp[3] = 6;
		for (int i = 0; i < qty; i++) {
			resp[4 + 2 * i] = (byte) (files[file][rec + i] >> 8);
			resp[5 + 2 * i] = (byte) files[file][rec + i];
		}
		return resp;
	}

	private byte[] writeFile(byte[] req)
	{
		int file = getBE(req, 3) - 1, rec = getBE(req, 5), qty = getBE(req, 7);
		if (req[2] != 6 || file < 0 || file >= FILES || rec + qty > 10000) return exception(req[0], 2);
		for (int i = 0; i < qty; i++)
			files[file][rec + i] = (short) getBE(req, 9 + 2 * i);
		return copy(req, req.length);
	}

	private byte[] readPage(byte[] req)
	{
		// 0x05, 0x03, count, page, address; answered with the same header and the registers
		int qty = req[3] & 0xFF, page = req[4] & 0xFF, addr = getBE(req, 5);
		if (page >= PAGES || addr + qty > 10000) {
			byte[] resp = copy(req, 4);
			resp[2] |= 0x80;				// Program error: illegal address
			resp[3] = 2;
			return resp;
		}
		byte[] resp = new byte[7 + 2 * qty];
		System.arraycopy(req, 0, resp, 0, 7);
		for (int i = 0; i < qty; i++) {
			resp[7 + 2 * i] = (byte) (pages[page][addr + i] >> 8);
			resp[8 + 2 * i] = (byte) pages[page][addr + i];
		}
		return resp;
	}

	/**
	 * Function 42: program cookie and IEC symbol variables
	 * Request: length, sub-function, [cookie, count (LE), items]
	 * Response: length, sub-function, status (LE), data
	 */
	private byte[] program(byte[] req)
	{
		int sub = req[2] & 0xFF;
		boolean fRead = (sub == 2 || sub == 5);
		if (sub == (cc25 ? 4 : 1))
			return answer42(sub, 0, cookie, cookie.length);
		if (sub != (cc25 ? 5 : 2) && sub != (cc25 ? 6 : 3))
			return answer42(sub, 1, null, 0);				// Not a request of this cookie form
		for (int i = 0; i < cookie.length; i++)
			if (req[3 + i] != cookie[i]) return answer42(sub, 10, null, 0); // Other program version

		int index = 3 + cookie.length;
		int count = getLE(req, index, 2);
		index += 2;
		byte[] data = new byte[VAR_BYTES];
		int n = 0;
		for (int i = 0; i < count; i++) {
			int size, addr;
			if (cc25) {
				size = getLE(req, index, 2);
				addr = getLE(req, index + 2, 4);
			} else {
				size = getLE(req, index + 2, 2);
				addr = getLE(req, index + 4, 2) + getLE(req, index, 2);
			}
			index += 6;
			if (addr < 0 || addr + size > VAR_BYTES) return answer42(sub, fRead ? 5 : 6, null, 0);
			if (fRead) {
				System.arraycopy(vars, addr, data, n, size);
				n += size;
			} else {
				System.arraycopy(req, index, vars, addr, size);
				index += size;
			}
		}
		return answer42(sub, 0, data, n);
	}

	private static byte[] answer42(int sub, int status, byte[] data, int n)
	{
		byte[] resp = new byte[5 + n];
		resp[0] = 42;
		resp[1] = (byte) (3 + n);
		resp[2] = (byte) sub;
		putLE(resp, 3, status, 2);
		if (n > 0) System.arraycopy(data, 0, resp, 5, n);
		return resp;
	}

	/**
	 * Function 8, sub-function 21: Ethernet statistics (3: read, 4: clear, 100: read extended)
	 */
	private byte[] ethernetStatistics(byte[] req)
	{
		if (getBE(req, 1) != 21) return exception(req[0], 1);
		int op = getBE(req, 3);
		byte[] data;
		if (op == 3) {
			data = new byte[76];
			data[0] = 0x02;									// MAC 02:00:00:00:00:01, locally administered
			data[5] = 0x01;
			putLE(data, 6, 1, 2);							// module status: running
			putLE(data, 8, (int) framesReceived, 4);
			putLE(data, 12, (int) framesSent, 4);
			System.arraycopy(ip, 0, data, 72, 4);
		} else if (op == 4) {
			framesReceived = framesSent = 0;
			data = new byte[0];
		} else if (op == 100) {
			data = new byte[84];
			byte[] ref = "STANDIN-ETH".getBytes(), name = "DEVICE STAND-IN".getBytes();
			System.arraycopy(ref, 0, data, 2, ref.length);
			data[19] = 1;									// rack 0, module 1
			System.arraycopy(name, 0, data, 20, name.length);
			data[52] = (byte) 255;							// mask 255.0.0.0, no gateway
			data[60] = 100;									// 100 Mbit/s, link up, full duplex
			data[62] = 1;
			data[63] = 1;
		} else {
			return exception(req[0], 3);
		}
		byte[] resp = new byte[6 + data.length];
		System.arraycopy(req, 0, resp, 0, 5);
		resp[5] = (byte) data.length;
		System.arraycopy(data, 0, resp, 6, data.length);
		return resp;
	}

	/**
	 * Function 43, MEI 13: CANopen SDO read of the identity object of the configured node
	 */
	private byte[] readSDO(byte[] req)
	{
		int node = req[3] & 0xFF, index = getBE(req, 4), sub = req[6] & 0xFF;
		if (req[1] != 13) return exception(req[0], 1);
		if (node != CAN_NODE) return exception(req[0], 11);		// target device failed to respond
		if (index != 0x1018 || sub < 1 || sub > 3) return exception(req[0], 2);
		byte[] resp = new byte[15];
		System.arraycopy(req, 0, resp, 0, 10);
		resp[10] = 4;
		putLE(resp, 11, CAN_IDENTITY[sub - 1], 4);
		return resp;
	}

	private static byte[] copy(byte[] b, int n)
	{
		byte[] c = new byte[n];
		System.arraycopy(b, 0, c, 0, n);
		return c;
	}
}

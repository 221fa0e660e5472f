/*
 * Decodes an extended Ethernet diagnostic block in the same little-endian way as ENetStats, moving
 * a cursor through the array. The constructor's read order fixes an 84-byte layout. It reads a
 * 16-bit status, 16 product reference bytes, rack and module bytes, and 32 name bytes. Then come
 * four mask bytes, four gateway bytes, four one-byte link fields and five 32-bit error counters.
 */
package com.prinofen.factorycast.comm.xbf;

public class ENetStatsExt
{

	private final static long MASK = 0xFFL;

	/**
	 * Only sizes the arrays; the scalar fields stay zero.
	 */
	public ENetStatsExt()
	{
		productRef = new short[16];
		name = new short[32];
		ipMask = new short[4];
		ipGateway = new short[4];
	}

	ENetStatsExt(byte[] data, int offset)
	{
		this.data = data;
		idx = offset;

		// nextINT returns a signed short, which is widened to int here, so a status whose high
		// byte is 0x80 or above is negative.
		this.status = nextINT();
		
		// Each byte is stored as its own 0..255 value, one array entry per byte, with no decoding
		// into characters.
		this.productRef = new short[] { nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(),
				nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(),};

		this.rack = nextUSHORT();
		this.module = nextUSHORT();

		this.name = new short[] { nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(),
				nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(),
				nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(),
				nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(),};

		this.ipMask = new short[] { nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(),};

		this.ipGateway = new short[] { nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(),};

		// speed, cableType, linkStatus and duplexStatus take one byte each, so each ranges from 0
		// to 255.
		this.speed = nextUSHORT();
		this.cableType = nextUSHORT();
		this.linkStatus = nextUSHORT();
		this.duplexStatus = nextUSHORT();

		this.tryAfterErr = nextUDINT();
		this.carrierLostErr = nextUDINT();
		this.TxErr = nextUDINT();
		this.txDelayErr = nextUDINT();
		this.txDeferredErr = nextUDINT();
	}

	private final short nextUSHORT()
	{
		return (short) (data[idx++] & 255);
	}

	private final short nextINT()
	{
		final short value = (short) ((data[idx + 1] << 8) | (data[idx] & 0xFF));
		idx += 2;
		return value;
	}

	private final long nextUDINT()
	{
		long value = ((((data[idx + 3] & MASK) << 24) | ((data[idx + 2] & MASK) << 16) | ((data[idx + 1] & MASK) << 8) | (data[idx]
				& MASK)));
		idx += 4;
		return value;
	}

	public int status;

	public short[] productRef;

	public short rack;

	public short module;

	public short[] name;

	public short[] ipMask;

	public short[] ipGateway;

	public short speed;

	public short cableType;

	public short linkStatus;

	public short duplexStatus;
	
	public long tryAfterErr;
	
	public long carrierLostErr;
	
	public long TxErr;
	
	public long txDelayErr;
	
	public long txDeferredErr;

	private byte[] data;

	private int idx;

}

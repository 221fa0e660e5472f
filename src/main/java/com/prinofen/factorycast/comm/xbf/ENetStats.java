/*
 * Decodes a fixed little-endian block of Ethernet counters from a byte array, starting at a given
 * offset. The constructor's read order defines the layout: six MAC bytes, a 16-bit status, sixteen
 * 32-bit counters and four IP bytes, 76 bytes in all.
 */
package com.prinofen.factorycast.comm.xbf;

import java.io.Serializable;

public class ENetStats implements Serializable
{

	private final static long MASK = 0xFFL;

	/**
	 * Leaves every counter at zero and the address arrays filled with zeros; no byte buffer is
	 * attached.
	 */
	public ENetStats()
	{
		macAddress = new short[6];
		ipAddress = new short[4];
	}

	ENetStats(byte[] data, int offset)
	{
		this.data = data;
		idx = offset;

		macAddress = new short[] { nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(),};

		moduleStatus = nextINT();
		rcvInterrupts = nextUDINT();
		xmtInterrupts = nextUDINT();
		xmtTimeoutErr = nextUDINT();
		collisionErr = nextUDINT();
		missedPacketErr = nextUDINT();
		memoryErr = nextUDINT();
		restartCount = nextUDINT();
		rcvFrameErr = nextUDINT();
		rcvOverflowErr = nextUDINT();
		rcvCrcErr = nextUDINT();
		rcvBufferErr = nextUDINT();
		xmtBufferErr = nextUDINT();
		xmtSiloUnderflow = nextUDINT();
		xmtLateCollision = nextUDINT();
		xmitLostCarrier = nextUDINT();
		xmitRetries = nextUDINT();

		ipAddress = new short[] { nextUSHORT(), nextUSHORT(), nextUSHORT(), nextUSHORT(),};
	}

	private final short nextUSHORT()
	{
		// Masking removes sign extension, so byte 0xC0 yields 192.
		return (short) (data[idx++] & 255);
	}

	private final short nextINT()
	{
		// The low byte comes first and the high byte keeps its sign, so bytes 0x34,0x12 give
		// 0x1234 and bytes 0x00,0xFF give -256.
		final short value = (short) ((data[idx + 1] << 8) | (data[idx] & 0xFF));
		idx += 2;
		return value;
	}

	private final long nextUDINT()
	{
		// Masking with a long mask keeps the value unsigned: bytes 01,00,00,80 give 2147483649
		// rather than a negative number.
		long value = ((((data[idx + 3] & MASK) << 24) | ((data[idx + 2] & MASK) << 16) | ((data[idx + 1] & MASK) << 8) | (data[idx]
				& MASK)));
		idx += 4;
		return value;
	}

	public short macAddress[];
	public short moduleStatus;
	public long rcvInterrupts;

	public long xmtInterrupts;

	public long xmtTimeoutErr;

	public long collisionErr;

	public long missedPacketErr;

	public long memoryErr;

	public long restartCount;

	public long rcvFrameErr;

	public long rcvOverflowErr;

	public long rcvCrcErr;

	public long rcvBufferErr;

	public long xmtBufferErr;

	public long xmtSiloUnderflow;

	public long xmtLateCollision;

	public long xmitLostCarrier;

	public long xmitRetries;

	public short ipAddress[];

	private byte[] data;

	private int idx;

}

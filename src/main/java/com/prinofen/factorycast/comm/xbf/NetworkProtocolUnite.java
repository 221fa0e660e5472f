/*
 * Holds the numeric codes used to build and read protocol frames: request and response codes, a
 * negative-response code, a default sender, access levels, a port, object type codes, segment
 * numbers and I/O word kinds. Each paired response code except two is its request code plus 0x30,
 * for example 0x30 to 0x60, 0x82 to 0xb2 and 0x4F to 0x7f. Mirror (0xFA to 0xFB) and clear counter
 * (0xA4 to 0xFE) use other offsets.
 */
package com.prinofen.factorycast.comm.xbf;



public class NetworkProtocolUnite {

	public static final int MIRROR_REQ = 0xFA;
	public static final int PROTOCOL_VERSION_REQ = 0x30;
	public static final int READ_OBJECT_LIST_REQ = 0x38;
	public static final int WRITE_GENERIC_OBJECT_REQ = 0x83;
	public static final int READ_GENERIC_OBJECT_REQ = 0x82;
	public static final int READ_IO_CHANNEL_REQ = 0x43;
	public static final int DIGITAL_MODULE_IMAGE_REQ = 0x49;
	public static final int READ_CPU_REQ = 0x4F;
	public static final int READ_STATUS_MODULE_REQ = 0x44;
	/**
	 * RUN_REQ and STOP_REQ have no matching response constant in this class.
	 */
	public static final int RUN_REQ = 0x24;
	public static final int STOP_REQ = 0x25;

	public static final int READ_OBJECT_REQ = 0x36;

	public static final int CLEAR_COUNTER_REQ = 0xA4;

	public static final int MIRROR_RSP = 0xFB;
	public static final int PROTOCOL_VERSION_RSP = 0x60;
	public static final int READ_OBJECT_LIST_RSP = 0x68;
	public static final int WRITE_GENERIC_OBJECT_RSP = 0xb3;
	public static final int READ_GENERIC_OBJECT_RSP = 0xb2;
	public static final int READ_IO_CHANNEL_RSP = 0x73;
	public static final int READ_CPU_RSP = 0x7f;
	public static final int READ_STATUS_MODULE_RSP = 0x74;
	public static final int DIGITAL_MODULE_IMAGE_RSP = 0x79;

	public static final int READ_OBJECT_RSP = 0x66;

	public static final int CLEAR_COUNTER_RSP = 0xFE;


	public static final int NEGATIVE_RESPONSE = 0xFD;

	public static final int DEFAULT_SENDER = 7;

	public static final int TOTAL_ACCESS = 0xFF;
	public static final int PARTIAL_ACCESS = 2;

	public static final int SA_PORT = 502;

	/**
	 * Object type codes are shorts, unlike the int request codes, and are separate from the
	 * segment numbers below.
	 */
	public static final short M_TYPE = 0x05;
	public static final short S_TYPE = 0x06;
	public static final short W_TYPE = 0x07;
	public static final short D_TYPE = 0x08;
	/**
	 * FIPIO_TYPE and F_TYPE both equal 0x0A, so a switch over these type codes cannot list both as
	 * separate cases, and the two compare equal.
	 */
	public static final short FIPIO_TYPE = 0x0A;
	public static final short F_TYPE = 0x0A;

	public static final short BIT_SEG = (short) 100;
	public static final short INTERN_SEG = (short) 104;
	public static final short CONST_SEG = (short) 105;
	public static final short SYST_SEG = (short) 106;
	public static final short DIAG_BUFFER_SEG = (short) 132;
	public static final short COMM_SEG = (short) 150;

	/**
	 * The I/O word kinds are not contiguous: 1, 2, 7 and 8 have no constant here.
	 */
	public static final short PERIOD_BOOL_IO = (short) 0;

	public static final short INPUT_WORD_IO = (short) 3;

	public static final short OUTPUT_WORD_IO = (short) 4;

	public static final short INTERNAL_SYSTEM_WORD_IO = (short) 5;

	public static final short INTERNAL_STATUS_WORD_IO = (short) 6;

	public static final short CONSTANT_WORD_IO = (short) 9;


	/**
	 * FIPIO_PRESENT does not fit in a short, so it is an int, while FIPIO_IDENT_VAR is declared as
	 * a byte.
	 */
	public static final int FIPIO_PRESENT = 0x9002;
	public static final byte FIPIO_IDENT_VAR = 0x10;
}

/*
 * Queries a PLC over the UMAS extension for application information and run status, and turns each
 * binary reply into a value object. Each method holds the inherited server lock while it builds a
 * request with startRequest and mapByte, sends it with processRequest, and then reads the reply
 * field by field with the unmap calls, so the reads must stay in reply order.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.umas.Extension;

public class UmasPlc extends Extension implements UmasPLCInterface {
	static final byte UMAS_GET_APP_INFO = 0x03;
	static final byte UMAS_GET_APP_INFO_SUB_CODE_NO = 0;
	static final byte UMAS_GET_APP_INFO_SUB_CODE_FLAGS = 2;
	static final byte UMAS_GET_PLC_STATUS = 0x04;
	
	public UmasAppInfoAndFlags getAppInfoAndFlags() throws Exception {
		UmasAppInfoAndFlags info;
		// Both exchanges run under one lock, so no other request can slip in between the info
		// reply and the flags reply.
		synchronized (server) {
			startRequest(UMAS_GET_APP_INFO); // 0x03
			mapByte(UMAS_GET_APP_INFO_SUB_CODE_NO); // 0
			processRequest();
			
			byte[] versionOfCreatingProduct = new byte[9];
			unmapBytes(versionOfCreatingProduct, 0, 9);
			
			byte[] versionOfModificatingProduct = new byte[9];
			unmapBytes(versionOfModificatingProduct, 0, 9);
			
			byte[] createDate = new byte[8];
			unmapBytes(createDate, 0, 8);
			
			byte[] modifDate = new byte[8];
			unmapBytes(modifDate, 0, 8);
			
			long usrVersion = unmapDWordUnsigned();
			// The length is one unsigned byte, so the name holds 0 to 255 bytes, and a zero length
			// gives an empty array.
			short nameLen = unmapByteUnsigned();
			
			byte[] byteNameAppli = new byte[nameLen];
			unmapBytes(byteNameAppli, 0, nameLen);
			
			info = new UmasAppInfoAndFlags(versionOfCreatingProduct, versionOfModificatingProduct,
					createDate, modifDate, usrVersion,
					com.prinofen.factorycast.comm.umas.Util.umasAppName(byteNameAppli));
			
			startRequest(UMAS_GET_APP_INFO); // 0x03
			mapByte(UMAS_GET_APP_INFO_SUB_CODE_FLAGS); // 2
			processRequest();
			
			// The load date and configuration count must still be read to reach the flags that
			// follow them in the reply.
			long loadDate = unmapDWordUnsigned();
			int nbConfInfo = unmapWordUnsigned();
			long appliFlags = unmapDWordUnsigned();
			info.setAppFlag(appliFlags);
		}
		return info;
	}
	
	public UmasPLCStatus getPLCStatus() throws Exception {
		synchronized (server) {
			startRequest(UMAS_GET_PLC_STATUS);
			processRequest();
			
			short plcState = unmapByteUnsigned();
			int ucStatus = unmapWordUnsigned();
			unmapByteUnsigned();
			long[] signatures = new long[8];
			unmapDWordsUnsigned(signatures, 0, 8);
			int EventsDisabled = unmapWordUnsigned();
			int NbForcedBits = unmapWordUnsigned();
			unmapWordUnsigned();
			unmapByteUnsigned();
			short specificSDCardUcStatus = unmapByteUnsigned();
			short extendedUcStatus = unmapByteUnsigned();
			byte[] reserved = new byte[11];
			unmapBytes(reserved, 0, 11);
			short tskNb = unmapByteUnsigned();
			unmapByteUnsigned();
			// Each task entry is 8 bytes (word, byte, byte, word, word) and is read past to
			// consume the reply; for tskNb 3 that is 24 bytes.
			for (int i = 0; i < tskNb; i++) {
				unmapWordUnsigned();
				unmapByteUnsigned();
				unmapByteUnsigned();
				unmapWordUnsigned();
				unmapWordUnsigned();
			}
			return new UmasPLCStatus(plcState, ucStatus, signatures, EventsDisabled, NbForcedBits, specificSDCardUcStatus, extendedUcStatus);
		}
	}
	
}

/*
 * Fetches PLC information over UMAS. getPlcInfo sends one request through the shared server
 * handler, reads the reply field by field in a fixed order, and packs the values, with a list of
 * memory bank records, into a PlcInfoUMAS.
 */
package com.prinofen.factorycast.comm.umas;

class PlcInfo extends Extension implements PlcInfoInterface
{
	/** Services */
  private static final byte UMAS_GET_PLC_INFO = 2;

  PlcInfo() {}

  PlcInfo(ClientHandler server)
  {
    this.server = server;
  }

  public PlcInfoUMAS getPlcInfo() throws Exception
  {
    // Locking the server keeps this request and the sequential unmapping of its reply from
    // interleaving with other threads that use the same handler.
    synchronized (server)
    {
      startRequest(UMAS_GET_PLC_INFO);
      processRequest();

      int prodRange = unmapWordUnsigned();
      int plcID = unmapWordUnsigned();
      int plcModel = unmapWordUnsigned();
      // This word is read only to step past it; its value is dropped.
      unmapWordUnsigned();
      int prodVer = unmapWordUnsigned();
      int patchVer = unmapWordUnsigned();
      int fwVer = unmapWordUnsigned();
      byte [] hwID = new byte[4];
      unmapBytes(hwID, 0, 4);
      long crashcode = unmapDWordUnsigned();
      // The reference name is prefixed by one unsigned byte, so it holds 0 to 255 bytes.
      short refNameLen = unmapByteUnsigned();
      byte [] refName = new byte[refNameLen];
      unmapBytes(refName, 0, refNameLen);

      PlcInfoUMAS.MemoryBank[] memoryBankList = null;
      // A bank count of zero yields an empty array, never null.
      short numberOfMemoryBanks = unmapByteUnsigned();
      memoryBankList = new PlcInfoUMAS.MemoryBank[numberOfMemoryBanks];
      for( int i = 0; i < numberOfMemoryBanks; i++ )
      {
        short type = unmapByteUnsigned();
        short folio = unmapByteUnsigned();
        int status = unmapWordUnsigned();
        long size = unmapDWordUnsigned();
        memoryBankList[i] = new PlcInfoUMAS.MemoryBank(type, folio, status, size);
      }

      return new PlcInfoUMAS(prodRange, plcID, plcModel, prodVer, patchVer, fwVer, hwID, crashcode, refName,
          memoryBankList);
    }
  }
}

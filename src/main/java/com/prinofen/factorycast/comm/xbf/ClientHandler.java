/*
 * Implements a Modbus TCP client for a PLC. Requests are built in one reusable byte buffer, sent
 * over the inherited output stream, and the replies from the inherited input stream are decoded
 * into typed value arrays. Each public entry point packs a header with PackRequestHeader, appends
 * a function-specific payload, calls ProcessXact and then reads fields out of respData; this
 * covers version reads, symbolic and register reads and writes, grouped subscription reads,
 * Ethernet statistics and CANopen object reads. All exchanges share the request, respHdr, respData
 * and totalResp buffers and the xactID counter, and the synchronized transaction methods hold the
 * object lock across packing, sending and decoding. ProcessXact turns PLC error replies into
 * integer codes in three ranges, while I/O and framing failures reset the connection and are
 * rethrown.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.AlarmObject;
import com.prinofen.factorycast.comm.ClientHandlerAdaptor;
import com.prinofen.factorycast.comm.DiagnosticBufferHandlerInterface;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.GetRefResponse;
import com.prinofen.factorycast.comm.InvalidSymbolTableException;
import com.prinofen.factorycast.comm.N_mmi;
import com.prinofen.factorycast.comm.ResultReadNextError;
import com.prinofen.factorycast.comm.ServerHandlerInterface;
import com.prinofen.factorycast.comm.SetRefRequest;
import com.prinofen.factorycast.comm.SetRefResponse;
import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.SubscriptionList;
import com.prinofen.factorycast.comm.UnsupportedDataTypeException;
import com.prinofen.factorycast.comm.UpdateRequest;
import com.prinofen.factorycast.comm.UtilInterface;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.namespace.VerInfo;

import java.io.IOException;
import java.util.Vector;

/**
 * Modbus TCP handler built on ClientHandlerAdaptor; the input and output streams, reset,
 * varLookup, client, isSymbolTableOK and getVerInfo used below are inherited rather than declared
 * here.
 */
public class ClientHandler
    extends ClientHandlerAdaptor
    implements ENetStatistics, CANopenHandlerInterface, DiagnosticBufferHandlerInterface
{
    /**
     * Bytes of MBAP header read into respHdr before the body: transaction id, protocol id and
     * length, two bytes each. The unit id and function code arrive as the first bytes of respData.
     */
    private final static int MBAP_HDRSIZE = 6;
    /**
     * Capacity of respData and of the payload part of request; the packed request starts with the
     * six header bytes plus unit id and function code.
     */
    private final static int MAX_MBP_MSGSIZE = 256;
    // Modbus TCP port number
    private final static int MBAP_PORT = 502;
    // General MBAP request packet
    private byte[] request = new byte[MBAP_HDRSIZE + MAX_MBP_MSGSIZE];
    // General MBAP response header and packet
    private byte[] respHdr = new byte[MBAP_HDRSIZE];
    /**
     * After ProcessXact, respData[0] is the unit id echoed by the PLC and respData[1] the function
     * code, with bit 0x80 set on a Modbus exception; the function's data follows, and callers
     * index into it from these fixed positions.
     */
    private byte[] respData = new byte[MAX_MBP_MSGSIZE];
    // Last total response data
    private byte[] totalResp = new byte[65534*2];
    // MBAP transaction id
    private short xactID;
    // Modbus destination PLC id (not relevant to TCP/IP)
    private byte destID;
    // Length of last packed MBAP request header
    private int msglen;

    // Various error base classifications
    private final static int MBUS_ERR_BASE = 0;
    /**
     * ProcessXact adds one of these bases to the raw code so that one int carries both origin and
     * value: 0 to 255 for Modbus exceptions, 256 to 511 for program errors, 512 and up for IEC
     * errors, and 0 for success.
     */
    private final static int PGM_ERR_BASE = 256;
    private final static int IEC_ERR_BASE = 512;
    
    public ClientHandler (
            ServerHandlerInterface   client,
            VarLookupInterface       varLookup)
    {
        super (client, varLookup);
    }
    
    /**
     * Zeroes the unit id that PackRequestHeader writes into every request, before the inherited
     * connect runs.
     */
    @Override
    public void connect(String hostname, boolean loadSymbolTable) throws Exception {
        // Set message unit ID
        destID = 0;
        super.connect(hostname, loadSymbolTable);
    }
    
    /**
     * Matches the requested interface by its fully qualified name string rather than by class
     * identity, and hands back this handler for the four names listed; any other class, including
     * one with the same simple name in another package, yields null.
     */
    @Override
    public Object getExtension (Class extClass)
    {
        if (extClass.getName().equals("com.prinofen.factorycast.comm.xbf.CANopenHandlerInterface")) 
        {
            return this;
        }
        
        if (extClass.getName().equals("com.prinofen.factorycast.comm.xbf.ENetStatistics")) 
        {
            return this;
        }
        
        if (extClass.getName().equals("com.prinofen.factorycast.comm.xbf.PremiumIOInterface")) 
        {
            return this;
        }
        
        if (extClass.getName().equals(
            "com.prinofen.factorycast.comm.xbf.PremiumConfigurationHandlerInterface"))
        {
            return this;
        }
        
        return null;
    }

    @Override
    protected int getPort() { return MBAP_PORT; }
    @Override
    protected int getProtocolId() { return MODBUS; }
    
    // Host driver-specific version info
    @Override
    protected Object readVerInfo() throws Exception
    {
        // Function 42 carries the program cookie exchange; cmdlen 4 counts unit id, function code
        // and the two payload bytes packed below, the MBAP length rule every request in this class
        // follows.
        byte cmdlen = 4;
        byte funcID = 42;
        byte[] progCookie;
        boolean fCC25 = false;

        // Pack program cookie read request
        PackRequestHeader (cmdlen, funcID);
        // Payload 1,1 asks for the standard cookie; the retry below sends 1,4 for the CC25 form.
        request[msglen++] = (byte) 1;
        request[msglen++] = (byte) 1;
        
        // Process transaction
        int idError = ProcessXact();
        
        // Modbus exception code 1, illegal function, means the PLC offers no cookie service, so
        // null version info is returned instead of an exception.
        if(idError == getModbusError(1))
        {
            return null;
        }
        
        // An IEC error here means the CC25 cookie format is in use
        if(idError == getIECError(1)) 
        {
            fCC25 = true;
            
            // Pack CC25 program cookie read request
            PackRequestHeader (cmdlen, funcID);
            request[msglen++] = (byte) 1;
            request[msglen++] = (byte) 4;
            
            // Process transaction
            idError = ProcessXact();
        }
        
        // Any other error, including a failed CC25 retry, is raised as FCIOException carrying the
        // status text for the encoded code.
        if(idError != 0)
        {
            throw new FCIOException (StatusMessages.get(idError));
        }
        
        // Allocate and verify expected cookie length
        progCookie = fCC25 ? new byte[15] : new byte[39];
        // respData[2] is the byte count after the function code and must equal the cookie length
        // plus three: 18 for the 15-byte CC25 cookie, 42 for the 39-byte standard one. The cookie
        // itself is copied from respData[6].
        int lenReqd = progCookie.length + 3;
        int lenResp = respData[2] & 0xFF; 
        if(lenResp != lenReqd) 
        {
            throw new MBAPReadException ("InvalidLen");
        }
        
        // Copy individual fields to a cookie buffer
        System.arraycopy(respData, 6, progCookie, 0, progCookie.length);
        
        // GetVars984 and SetVar984 later cast getVerInfo() to ProgInfo984 and use its cookie bytes
        // and isCC25 flag.
        return ProgInfo984.parse(progCookie);
    }
    
    @Override
    public UtilInterface getUtil()
    {
        // A new Util is created on every call; no instance is kept here.
        return new Util();
    }
    
    @Override
    public SetRefResponse setRef (SetRefRequest request)
        throws Exception
    {
        // Parsing gets the variable lookup only while the symbol table is valid; getRef and
        // createRequests apply the same rule.
        Address984 address = Address984.parse(request, isSymbolTableOK() ? varLookup : null);
        SetRefResponse response = new SetRefResponse(request.getXactID());
        int idError;
        
        // Reference type 9 addresses symbolic variables
        if(address.idRefType == Address984.refSym)
        {
            // Symbolic writes send exactly one value of the request's data type; the request
            // quantity is not passed to SetVar984.
            idError = SetVar984(address.idSymbol, address.offset, request.getDatatype(), request.getValues());
        }
        else
        {
            idError = SetRef984 (address.idRefType, address.idSymbol, address.offset, 
                request.getQuantity(), request.getDatatype(), request.getValues());
        }
        
        // PLC-reported failures come back as the encoded error code on the response, while
        // exceptions from parsing or I/O propagate to the caller; 0 means success.
        response.setErrorCode(idError);
        return response;
    }
        
    @Override
    public GetRefResponse getRef (GetRefRequest request)
        throws Exception
    {
        // Single reads reuse the private getRef overload, which wraps the request in one-element
        // arrays for GetVars984 or GetRefs984.
        return getRef (request, Address984.parse(request, isSymbolTableOK() ? varLookup : null));
    }
    
    @Override
    public Vector createRequests (GetRefRequest[] requests) throws Exception
    {
        boolean fCC25 = false;
        
        Vector updates = new Vector(); 
                
        // The CC25 flag from cached version info is handed to the variable optimizer; when the
        // version info is not a ProgInfo984 it stays false.
        VerInfo verInfo = getVerInfo();
        if(verInfo != null && verInfo instanceof ProgInfo984)
        {
            fCC25 = ((ProgInfo984)verInfo).isCC25();
        }     
        
        // Index order is fixed and the switch below depends on it: 0 symbolic variables, 1 coils,
        // 2 discrete inputs, 3 input registers, 4 holding registers.
        UpdateOptimizer[] optimizers = new UpdateOptimizer[] 
        {
            new UpdateOptimizerVars(fCC25),             // Variable reference type
            new UpdateOptimizer984(),                   // Coil
            new UpdateOptimizer984(),                   // Discrete input
            new UpdateOptimizer984(),                   // Input register
            new UpdateOptimizer984(),                   // Holding register
        };

        VarLookupInterface vLookup = isSymbolTableOK() ? varLookup : null;
        
        for(int i = 0; i < requests.length; i++)
        {
            Address984 address;
            
            try {
                // Get the address array
                address = Address984.parse(requests[i], vLookup);
                // A request whose data type could not be resolved is rejected before it is
                // scheduled.
                if(address.idDataType == DT.UNDEFINED)
                {
                    throw new UnsupportedDataTypeException ();
                }

                // If not explicit variable reference, verify legal address specification
                if(address.idRefType != Address984.refSym)
                {
                    // Coils and discrete inputs must be BOOL and register types must not be, so a
                    // mismatch is rejected here rather than at poll time.
                    checkRefType(address.idRefType, address.idDataType);
                }
            }
            catch(FCIOException e)
            {
                // A request that fails parsing or checking with an FCIOException is reported to
                // the client at once as a rejected subscription and skipped; the remaining
                // requests are still processed.
                client.valueChanged (SubscriptionList.createErrorResponse(
                    requests[i].getXactID(),
                    e.getMessage(), 
                    ValueAdaptor.SUBSCRIPTION_REJECTED));
                
                continue;
            }
            
            // Each accepted request starts as its own UpdateRequest984; getRefs later accepts
            // UpdateRequest984 objects that hold several requests.
            UpdateRequest984 update = new UpdateRequest984(requests[i], address);
            
            switch(address.idRefType)
            {
                // Variables
                case Address984.refSym:
                    optimizers[0].addElement(update);
                    continue;
                
                // Coil
                case Address984.ref0x:
                    optimizers[1].addElement(update);
                    continue;
                
                // Input register
                case Address984.ref3x:
                    // Input registers go to index 3 and discrete inputs to index 2, matching the
                    // array order above although the cases appear in a different order.
                    optimizers[3].addElement(update);
                    continue;
                
                // Discrete input
                case Address984.ref1x: 
                    optimizers[2].addElement(update);
                    continue;
                
                // Holding register
                case Address984.ref4x:
                    optimizers[4].addElement(update);
                    continue;
                
                // Other reference types. Leave these scattered out as is
                default:
                    // File registers, page memory and any other reference type bypass grouping and
                    // are polled one request per update.
                    updates.addElement(update); 
                    continue;
            }
        }
        
        // Optimized groups are appended after the ungrouped updates, in optimizer index order;
        // empty optimizers are not asked to optimize.
        for(int i =0; i < optimizers.length; i++)
        {
            if(optimizers[i].size() > 0)
            {
                Vector optimized = optimizers[i].optimize();
                
                for(int j = 0; j < optimized.size(); j++)
                {
                    updates.addElement(optimized.elementAt(j)); 
                }
            }
        }
        
        return updates;
    }
    
    @Override
    public GetRefResponse[] getRefs (UpdateRequest update) 
        throws Exception
    {
        // Only UpdateRequest984 objects are accepted; any other UpdateRequest fails here with a
        // ClassCastException.
        UpdateRequest984 update984 = (UpdateRequest984) update;
        
        GetRefRequest[] requests = update984.getRequests();
        Address984[] addresses = update984.addresses;
        
        // Simple case, only one request
        if(requests.length==1)
        {
            // With one request there is no shared error to spread, so the single-read path is
            // reused.
            return new GetRefResponse[] {getRef(requests[0], addresses[0])};
        }
        
        GetRefResponse[] responses = new GetRefResponse[requests.length];
        Object[] values = new Object[requests.length];
        
        for(int i = 0; i < responses.length; i++)
        {
            // Each response's value array is handed to the reader, which writes into it by the
            // same index i.
            responses[i] = new GetRefResponse(requests[i].getXactID(), requests[i].getQuantity(), addresses[i].idDataType);
            values[i] = responses[i].getValues();
        }
        
        int idError;
            
        // The first address picks the symbolic or the register reader for the whole group.
        if(addresses[0].idRefType == Address984.refSym)
        {
            idError = GetVars984(requests, addresses, values);
        }
        else
        {
            // All requests are assumed to share the reference type of the first one
            idError = GetRefs984(requests, addresses, values);
        }
        
        for(int i = 0; i < responses.length; i++)
        {
            // One transaction result covers the whole group, so every response gets the same error
            // code, success or failure.
            responses[i].setErrorCode(idError);
        }
 
        return responses;
    }
    
    /*
	ENetStatistics methods
	*/
    @Override
    synchronized public ENetStats getNetworkStatistics() throws Exception
    {
        // Function 8 with subfunction 21 and data word 3; cmdlen 6 counts unit id, function code
        // and the four payload bytes. Synchronized because it shares the request buffers and
        // transaction counter with the other transactions.
        byte cmdlen = 6;
        byte funcID = 8;
        
        // Pack Ethernet statistics read request
        PackRequestHeader (cmdlen, funcID);
        request[msglen++] = (byte) 0;
        request[msglen++] = (byte) 21;
        request[msglen++] = (byte) 0;
        request[msglen++] = (byte) 3;
        
        // Process transaction
        int idError = ProcessXact();
        if(idError != 0)
        {
            throw new FCIOException (StatusMessages.get(idError));
        }
        
        // ENetStats decodes the reply from respData starting at index 7.
        return new ENetStats(respData, 7);
    }
    
    @Override
    synchronized public void clearNetworkStatistics() throws Exception
    {
        byte cmdlen = 6;
        byte funcID = 8;
        
        // Pack Ethernet statistics clear request
        PackRequestHeader (cmdlen, funcID);
        request[msglen++] = (byte) 0;
        request[msglen++] = (byte) 21;
        request[msglen++] = (byte) 0;
        // Same request as the statistics read except for the final data byte, 4; nothing is
        // returned on success.
        request[msglen++] = (byte) 4;
        
        // Process transaction
        int idError = ProcessXact();
        if(idError != 0)
        {
            throw new FCIOException (StatusMessages.get(idError));
        }       
    }
    
    @Override
    synchronized public ENetStatsExt getNetworkStatisticsExt() throws Exception
    {
        byte cmdlen = 6;
        byte funcID = 8;
        
        // Pack extended Ethernet statistics read request
        PackRequestHeader (cmdlen, funcID);
        request[msglen++] = (byte) 0;
        request[msglen++] = (byte) 21;
        request[msglen++] = (byte) 0;
        // Data byte 100 selects the extended reply, which ENetStatsExt decodes from index 7.
        request[msglen++] = (byte) 100;
        
        // Process transaction
        int idError = ProcessXact();
        if(idError != 0)
        {
            throw new FCIOException (StatusMessages.get(idError));
        }
        
        return new ENetStatsExt(respData, 7);
    }

	/**
	 * Returns 1 without any exchange with the PLC; areaMask and mmi are not used.
	 */
	@Override
    public short logonDiagBuffer(byte[] areaMask, N_mmi mmi) throws Exception
    {
        return (short) 1;
    }
	
	@Override
    public short logoutDiagBuffer(N_mmi mmi) throws Exception
    {
        // Returns 1 without contacting the PLC.
        return (short) 1;
    }

    @Override
    public boolean readNextErrorDiagBuffer(N_mmi mmi, AlarmObject alarm_object, ResultReadNextError result) throws Exception
    {
        // Returns true without filling alarm_object or result and without contacting the PLC.
        return true;
    }

	@Override
    public boolean ackErrorDiagBuffer(N_mmi mmi, int error_identifier) throws Exception
    {
        // Returns true without sending anything; error_identifier is not used.
        return true;
    }
    // Private methods
    // ----------------------------------------------------------------------------
    
    private GetRefResponse getRef(GetRefRequest request, Address984 address)
        throws IOException, FCIOException     
    {
        // Get the value
        GetRefResponse response = new GetRefResponse(request.getXactID(), 
            request.getQuantity(), address.idDataType);
                
        // Wrapping the request in one-element arrays lets the same readers serve single and
        // grouped reads.
        GetRefRequest[] requests = new GetRefRequest[] {request};
        Address984[] addresses = new Address984[] {address};
        Object[] values = new Object[] {response.getValues()};
        
        int idError;
        
        if(address.idRefType == Address984.refSym)
        {
            idError = GetVars984(requests, addresses, values);
        }
        else
        {
            idError = GetRefs984(requests, addresses, values);
        }
        
        response.setErrorCode(idError);
        
        return response;
    }
    
    /**
     * Reads one value per request from symbolic variables using function 42. The request carries
     * the cookie from version info, subfunction 5 for CC25 or 2 otherwise, and a 6-byte descriptor
     * per variable. Values come back packed back to back, least significant byte first, from
     * respData[6]. Requires a valid symbol table and a ProgInfo984 version object.
     */
    private synchronized int GetVars984 (GetRefRequest[] requests, Address984[] addresses, Object[] values)
        throws IOException, FCIOException     
    {
        if(!isSymbolTableOK())
        {
            throw new InvalidSymbolTableException();
        }
        
        // getVerInfo must already hold a ProgInfo984; any other type fails this cast.
        ProgInfo984 progInfo = (ProgInfo984) getVerInfo();
        
        //
        // Pack & send request
        //        
        byte[] cookie = progInfo.cookie;
        int cQty = requests.length;
        
        // Calculate length 
        byte cmdlen = (byte) (6 + cookie.length + (cQty * 6));
        byte funcID = 42;
        // Example: a 39-byte cookie and 2 variables give cmdlen 6+39+12 = 57. The length byte
        // written next is 54, counting the subfunction, the cookie, the 2-byte count and the 12
        // descriptor bytes.
        PackRequestHeader(cmdlen, funcID);

        // Back patch command length
        request[msglen++] = (byte) (cmdlen - 3);
        
        // Add subfunction code
        request[msglen++] = (byte) (progInfo.isCC25() ? 5 : 2);

        // Add program cookie
        System.arraycopy(cookie, 0, request, msglen, cookie.length);
        msglen += cookie.length;
        
        // Add read packet info
        request[msglen++] = (byte) cQty;
        // The variable count goes out least significant byte first, unlike the big-endian MBAP
        // header.
        request[msglen++] = (byte) (cQty >> 8);
        for(int i = 0; i < cQty; i++)
        {
            int idSymbol = addresses[i].idSymbol;
            int offset = addresses[i].offset;
            int size;
            int totalOffset;
            
            // Size in bytes per data type
            switch(addresses[i].idDataType)
            {
                // Byte size of one element, sent in each descriptor; strings and any other type
                // abort before anything is sent.
                case DT.BOOL:
                case DT.SHORT:
                case DT.USHORT:
                    size = 1;
                    break;
                    
                case DT.INT:
                case DT.UINT:
                    size = 2;
                    break;
                    
                case DT.DINT:
                case DT.UDINT:
                case DT.REAL:
                case DT.TIME:
                    size = 4;
                    break;
                
                case DT.STR:            
                    throw new UnsupportedDataTypeException (DT.toName((short) 9));
                    
                default:
                    throw new UnsupportedDataTypeException ();
            }
            
            if(progInfo.isCC25())
            {
                // CC25 descriptors carry the size and then a 32-bit absolute position, symbol id
                // plus offset, both little-endian: symbol 1000 with offset 4 sends 1004 as
                // 0xEC,0x03,0x00,0x00.
                totalOffset = idSymbol + offset;
                
                request[msglen++] = (byte) (size);  
                request[msglen++] = (byte) (size >> 8);  
                
                request[msglen++] = (byte) (totalOffset);  
                request[msglen++] = (byte) (totalOffset >> 8);  
                request[msglen++] = (byte) (totalOffset >> 16);  
                request[msglen++] = (byte) (totalOffset >> 24);  
            }
            else
            {
                // Standard descriptors carry offset, size and symbol id as three 16-bit
                // little-endian fields; only the low 16 bits of each are sent.
                request[msglen++] = (byte) (offset);  
                request[msglen++] = (byte) (offset >> 8);  
                request[msglen++] = (byte) (size);  
                request[msglen++] = (byte) (size >> 8);  
                request[msglen++] = (byte) (idSymbol);  
                request[msglen++] = (byte) (idSymbol >> 8);
            }
        }
        
        // Process transaction
        int idError = ProcessXact();
        if(idError != 0)
        {
            // A PLC error returns the encoded code without touching the value arrays.
            return idError;
        }
        
        //
        // Extract value in return buffer
        //        
        int indexIn = 6;
        // indexOut restarts at 0 for every item, so only element 0 of each value array is written,
        // whatever its length; indexIn walks the packed reply in request order.
        for(int i = 0; i < cQty; i++)
        {
            int indexOut = 0;
            
            switch(addresses[i].idDataType)
            {
                case DT.BOOL:
                    boolean[] v0 = (boolean[]) values[i];
                    v0[indexOut++] = (respData[indexIn++] != 0);
                    break;
                    
                case DT.SHORT:
                    byte[] v1 = (byte[]) values[i];
                    v1[indexOut++] = respData[indexIn++];
                    break;
                    
                case DT.USHORT: 
                    short[] v2 = (short[]) values[i];
                    v2[indexOut++] = (short) (respData[indexIn++] & 0xFF);
                    break;
                    
                case DT.INT:
                    short[] v3 = (short[]) values[i];
                    // The INT high byte is left unmasked so that it sign-extends: bytes 0xFE,0xFF
                    // decode to -2.
                    v3[indexOut++] = (short) (((respData[indexIn+1] << 8) | respData[indexIn] & 0xFF));
                    indexIn +=2;
                    break;
                    
                case DT.UINT:
                    int[] v4 = (int[]) values[i];
                    // UINT masks both bytes and fits in an int: bytes 0xFE,0xFF decode to 65534.
                    v4[indexOut++] = (((respData[indexIn+1] & 0xFF) << 8) | respData[indexIn] & 0xFF);
                    indexIn +=2;
                    break;
                    
                case DT.DINT:
                    int[] v5 = (int[]) values[i];
                    // DINT assembles four little-endian bytes, with only the top byte keeping its
                    // sign.
                    v5[indexOut++] = (((respData[indexIn+3] << 24) | (respData[indexIn+2] & 0xFF) << 16) 
                        | ((respData[indexIn+1] & 0xFF) << 8) | (respData[indexIn] & 0xFF));
                    indexIn +=4;
                    break;
                    
                case DT.UDINT: 
                case DT.TIME: // Treat as unsigned value
                    long[] v6 = (long[]) values[i];
                    long mask = 0xFF;
                    // A long mask keeps UDINT and TIME unsigned: 0xFF,0xFF,0xFF,0xFF becomes
                    // 4294967295 rather than -1.
                    v6[indexOut++] = (((respData[indexIn+3] & mask) << 24) | ((respData[indexIn+2] & mask) << 16) 
                        | ((respData[indexIn+1] & mask) << 8) | (respData[indexIn] & mask));
                    indexIn +=4;
                    break;
                    
                case DT.REAL:  
                    float[] v7 = (float[]) values[i];
                    // REAL takes the same four little-endian bytes as IEEE 754 bits.
                    v7[indexOut++] = Float.intBitsToFloat((respData[indexIn+3] << 24) | ((respData[indexIn+2] & 0xFF) << 16) 
                        | ((respData[indexIn+1] & 0xFF) << 8) | (respData[indexIn] & 0xFF));
                    indexIn +=4;
                    break;
            }
        }
        
        return 0; 
    }

    /**
     * Writes one value to a symbolic variable with function 42, subfunction 6 for CC25 or 3
     * otherwise. The descriptor layout matches GetVars984, and the value bytes follow it least
     * significant byte first. Only element 0 of values is sent, and the raw transaction result is
     * returned as the error code.
     */
    private synchronized int SetVar984 (int idSymbol, int idOffset, short idDataType, Object values)
        throws IOException, FCIOException     
    {
        int totalOffset;
        int size;
        
        if(!isSymbolTableOK())
        {
            throw new InvalidSymbolTableException();
        }
        
        // Size in bytes per data type
        switch(idDataType)
        {
            // The size check runs before version info is read, so an unsupported type fails
            // without any traffic.
            case DT.BOOL:
            case DT.SHORT:
            case DT.USHORT:
                size = 1;
                break;
                
            case DT.INT:
            case DT.UINT:
                size = 2;
                break;
                
            case DT.DINT:
            case DT.UDINT:
            case DT.REAL:
            case DT.TIME:
                size = 4;
                break;
                                        
            case DT.STR:
                throw new UnsupportedDataTypeException (DT.toName((short) 9));

            default:
                throw new UnsupportedDataTypeException ();
        }        
        
        ProgInfo984 progInfo = (ProgInfo984) getVerInfo();
        
        //
        // Pack & send request
        //        
        byte[] cookie = progInfo.cookie;
        short cQty = 1;

        // Calculate length 
        byte cmdlen = (byte) (6 + 6 + cookie.length + (size * cQty));
        byte funcID = 42;
        // cmdlen adds one 6-byte descriptor and the value size: a 39-byte cookie and a REAL give
        // 6+6+39+4 = 55, and 52 goes into the length byte.
        PackRequestHeader(cmdlen, funcID);

        // Back patch command length
        request[msglen++] = (byte) (cmdlen - 3);
        
        // Add subfunction code
        request[msglen++] = (byte) (progInfo.isCC25() ? 6 : 3);

        // Add program cookie
        System.arraycopy(cookie, 0, request, msglen, cookie.length);
        msglen += cookie.length;
        
        // Add write packet info
        request[msglen++] = (byte) cQty;
        request[msglen++] = (byte) (cQty >> 8);

        // Descriptor encoding is the same as in GetVars984 for both cookie formats.
        if(progInfo.isCC25())
        {
            totalOffset = idSymbol + idOffset;
            
            request[msglen++] = (byte) (size);  
            request[msglen++] = (byte) (size >> 8);  
            
            request[msglen++] = (byte) (totalOffset);  
            request[msglen++] = (byte) (totalOffset >> 8);  
            request[msglen++] = (byte) (totalOffset >> 16);  
            request[msglen++] = (byte) (totalOffset >> 24);  
        }
        else
        {
            request[msglen++] = (byte) (idOffset);  
            request[msglen++] = (byte) (idOffset >> 8);  
            request[msglen++] = (byte) (size);  
            request[msglen++] = (byte) (size >> 8);  
            request[msglen++] = (byte) (idSymbol);  
            request[msglen++] = (byte) (idSymbol >> 8);
        }
        
        // Add value, least significant byte first
        int indexIn = 0;
        // Example: INT -2 is sent as 0xFE,0xFF. Here totalOffset only holds the value bits as
        // scratch.
        switch(idDataType)
        {
            case DT.BOOL:
                boolean[] v0 = (boolean[]) values;
                request[msglen++] = (byte) (v0[indexIn++] ? 1 : 0);
                break;
                
            case DT.SHORT:
                byte[] v1 = (byte[]) values;
                request[msglen++] = v1[indexIn++];
                break;
                
            case DT.USHORT: 
                short[] v2 = (short[]) values;
                // USHORT sends only the low eight bits of the short.
                request[msglen++] = (byte) v2[indexIn++];
                break;
                
            case DT.INT:
                short[] v3 = (short[]) values;
                totalOffset = v3[indexIn++];
                
                request[msglen++] = (byte) totalOffset;
                request[msglen++] = (byte) (totalOffset >> 8);
                break;
                
            case DT.UINT:
                int[] v4 = (int[]) values;
                totalOffset = v4[indexIn++];
                
                request[msglen++] = (byte) totalOffset;
                request[msglen++] = (byte) (totalOffset >> 8);
                break;
                
            case DT.DINT:
                int[] v5 = (int[]) values;
                totalOffset = v5[indexIn++];
                
                request[msglen++] = (byte) totalOffset;
                request[msglen++] = (byte) (totalOffset >> 8);
                request[msglen++] = (byte) (totalOffset >> 16);
                request[msglen++] = (byte) (totalOffset >> 24);
                break;
                
            case DT.UDINT: 
            case DT.TIME: // Treat as unsigned value
                long[] v6 = (long[]) values;
                // The long is narrowed to its low 32 bits, so 4294967295 goes out as
                // 0xFF,0xFF,0xFF,0xFF.
                totalOffset = (int) v6[indexIn++];
                
                request[msglen++] = (byte) totalOffset;
                request[msglen++] = (byte) (totalOffset >> 8);
                request[msglen++] = (byte) (totalOffset >> 16);
                request[msglen++] = (byte) (totalOffset >> 24);
                break;
                
            case DT.REAL:  
                float[] v7 = (float[]) values;
                totalOffset = Float.floatToIntBits(v7[indexIn++]);
                
                request[msglen++] = (byte) totalOffset;
                request[msglen++] = (byte) (totalOffset >> 8);
                request[msglen++] = (byte) (totalOffset >> 16);
                request[msglen++] = (byte) (totalOffset >> 24);
                break;
                
        }
        
        // Process transaction
        return ProcessXact();
    }

    /**
     * Reads a group of bit or register references that share the first address's reference type as
     * one contiguous block. It first sizes the block from every request, then reads it in chunks
     * within the function's limit into totalResp, then slices each request's values out of that
     * buffer. A PLC error on any chunk returns its code before any value array is filled.
     */
    private synchronized int GetRefs984 (GetRefRequest[] requests, Address984[] addresses, Object[] values)
        throws IOException, FCIOException  
        {
        // Set up counts and the like based on block type
        byte idRefType = addresses[0].idRefType;
        // For page memory the first address's symbol id is the page number sent with every chunk.
        int idPage = addresses[0].idSymbol;
        // The block starts at the first request's offset, so no later request may start below it,
        // or its slice index would be negative.
        int offsetStart = addresses[0].offset;
        int offsetEnd = 0;
        
        // Calculate counts & block end address
        for(int i = 0 ; i < requests.length; i++)
        {
            int offsetLast;
            short idDataType = addresses[i].idDataType;

            // Summary verification
            checkRefType(idRefType, idDataType);
            
            // Block counts
            boolean fOffset = (addresses[i].idSymbol != 0) && (addresses[i].idRefType != Address984.refMem);
            // fOffset marks a value that starts in the high byte of its first register; it never
            // applies to page memory, and it adds one byte or register to the span.
            short cQty = requests[i].getQuantity();
            
            switch(idDataType)
            {
                case DT.STR:
                case DT.SHORT:
                case DT.USHORT:
                    if (fOffset) cQty++;
                    // Bytes pack two per register: 3 bytes need (3+1)/2 = 2 registers, and still 2
                    // with fOffset; 4 bytes with fOffset need 3.
                    cQty = (short) ((cQty + 1)/2);
                    break;
                    
                case DT.BOOL:
                    // Bits count one reference each, so the quantity already is the span.
                    break;
                    
                case DT.INT:
                case DT.UINT:
                    // An offset INT straddles two registers, so its span grows by one.
                    if (fOffset) cQty++;
                    break;
                    
                case DT.DINT:
                case DT.UDINT:
                case DT.REAL:
                case DT.TIME:
                    // 32-bit types take two registers each, plus one when offset: 3 REALs span 6,
                    // or 7.
                    cQty *= 2;
                    if (fOffset) cQty++;
                    break;
                    
                default:
                    throw new UnsupportedDataTypeException ();
            }
            
            // The block end is the largest last reference over all requests: offset 10 with a span
            // of 6 ends at 15.
            offsetLast = addresses[i].offset + cQty - 1;
            
            if(offsetLast > offsetEnd)
            {
                offsetEnd = offsetLast;
            }
        }
        
        // Set up block vals
        short cmdlen, maxrefs;
        // The file number is used only for file registers.
        int file = 0;
        int addr;
        byte funcID;
        
        switch(idRefType)
        {
            // Coils
            case Address984.ref0x:
                cmdlen = 6;
                funcID = 1;
                maxrefs = 2000;
                // Function 1 reads coils. Offsets here are 1-based and the wire address is
                // 0-based, so offset 1 goes out as 0.
                addr = offsetStart - 1;
                break;
                
            // Discrete inputs
            case Address984.ref1x:
                cmdlen = 6;
                funcID = 2;
                maxrefs = 2000;
                addr = offsetStart - 1;
                break;
                
            // Input registers
            case Address984.ref3x:
                cmdlen = 6;
                funcID = 4;
                // Function 4 reads input registers, at most 124 per chunk.
                maxrefs = 124;
                addr = offsetStart - 1;
                break;
                
            // Holding registers
            case Address984.ref4x:
                cmdlen = 6;
                funcID = 3;
                // Function 3 reads holding registers, at most 124 per chunk.
                maxrefs = (short)124;
                addr = offsetStart - 1;
                break;
            
            case Address984.refMem:
                cmdlen = 8;
                funcID = 126;
                maxrefs = 123;
                // Page memory uses function 126 and sends the offset unchanged, without the
                // 1-based adjustment.
                addr = offsetStart;
                break;
            
            // File registers
            case Address984.ref6x:
                cmdlen = 10;
                funcID = 20;
                maxrefs = 124;
                
                // File offsets split into a record within a file of 10000 and a 1-based file
                // number: offset 23456 reads record 3456 of file 3.
                addr = offsetStart % 10000;
                file = (offsetStart / 10000) + 1;
                break;
                
            default:
                throw new IllegalReferenceTypeException("UnknownType");
        }
        
        // Read the block
        short refsToGo = (short) ((offsetEnd - offsetStart)+1);
        // refsToGo is the whole span. Holding registers 1 to 300, for example, are read in chunks
        // of 124, 124 and 52, each starting where the previous one ended.
        int indexOut = 0;
        
        while(refsToGo > 0)
        {
            short numrefs = (refsToGo > maxrefs) ? maxrefs : refsToGo;
            
            // Pack request
            PackRequestHeader (cmdlen, funcID);
         
            int indexIn = 0;
            int nBytes = 0;
 
            switch(idRefType)
            {
                case Address984.ref0x:
                case Address984.ref1x:
                    // Start address and count go big-endian, as in standard Modbus reads; data
                    // starts at respData[3], after unit id, function code and byte count.
                    request[msglen++] = (byte) (addr >> 8);
                    request[msglen++] = (byte) addr;
                    request[msglen++] = (byte) (numrefs >> 8);
                    request[msglen++] = (byte) numrefs;
                    indexIn = 3;
                    // Bit replies pack eight references per byte: 10 coils return 2 bytes.
                    nBytes = (numrefs + 7)/8;
                    break;
                    
                    
                case Address984.ref3x:
                case Address984.ref4x:
                    request[msglen++] = (byte) (addr >> 8);
                    request[msglen++] = (byte) addr;
                    request[msglen++] = (byte) (numrefs >> 8);
                    request[msglen++] = (byte) numrefs;
                    indexIn = 3;
                    // Register replies carry two bytes per register.
                    nBytes = 2* numrefs;
                    break;
                
                case Address984.ref6x:
                    // One read-file sub-request: byte count 7, reference type 6, then file, record
                    // and count as 16-bit big-endian fields; data starts at respData[5].
                    request[msglen++] = (byte) 0x07;
                    request[msglen++] = (byte) 6;
                    request[msglen++] = (byte) (file >> 8);
                    request[msglen++] = (byte) (file);
                    request[msglen++] = (byte) (addr >> 8);
                    request[msglen++] = (byte) addr;
                    request[msglen++] = (byte) (numrefs >> 8);
                    request[msglen++] = (byte) numrefs;
                    indexIn = 5;
                    nBytes = 2* numrefs;
                    break;
                
                case Address984.refMem:
                    // Page-addressed read request
                    request[msglen++] = (byte) 0x05;
                    request[msglen++] = (byte) 0x03;
                    // numrefs and idPage are each sent as one byte; data begins at respData[8].
                    request[msglen++] = (byte) numrefs;
                    request[msglen++] = (byte) idPage;
                    request[msglen++] = (byte) (addr >> 8);
                    request[msglen++] = (byte) addr;
                    indexIn = 8;
                    nBytes = 2* numrefs;
                    break;
            }
            
            // Process transaction
            int idError = ProcessXact();
            if(idError != 0)
            {
                return idError;
            }
            
            // Emplace data into block buffer
            System.arraycopy(respData, indexIn, totalResp, indexOut, nBytes);
            // Chunks are appended to totalResp in order, so it holds the block as one byte run.
            // Because 2000 is a multiple of 8, bit chunks join without gaps in the bit numbering.
            indexOut+=nBytes;
            
            refsToGo -= numrefs;
            // The next chunk starts right after this one in the PLC address space.
            addr +=numrefs;
        }
        
        // Read values from block buffers into return values
        for(int i = 0 ; i < requests.length; i++)
        {
            // Reference index of this request within the block: offset 15 in a block starting at
            // 10 gives 5.
            int indexIn = addresses[i].offset - offsetStart;
            
            // Discrete types
            if(idRefType == Address984.ref0x || idRefType == Address984.ref1x)
            {
                boolean[] v0 = (boolean[]) values[i];
                for(int j = 0; j < v0.length; j++)
                {   
                    // Bits are numbered least significant first within each byte: index 10 is bit
                    // 2 of byte 1.
                    int byteIndex = indexIn / 8;
                    int bitIndex = indexIn % 8;
                    
                    v0[j] = ((totalResp[byteIndex] & (0x01 << bitIndex)) != 0);
                    indexIn++;
                }
                
                continue;
            }
            
            // Register types
            boolean fOffset = (addresses[i].idSymbol != 0) && (addresses[i].idRefType != Address984.refMem);
            // Turns the register index into a byte index; totalResp holds each register high byte
            // first, as received.
            indexIn*=2;
            
            switch(addresses[i].idDataType)
            {
                case DT.SHORT:
                    byte[] v0 = (byte[]) values[i];
                    // SHORT and USHORT take the low byte and then the high byte of each register.
                    // Without fOffset the first value is the low byte at indexIn+1; with fOffset
                    // it is the high byte at indexIn, and the next value is the low byte of the
                    // following register.
                    int offset = fOffset ? 0 : 1;
                    for(int j = 0; j < v0.length; j++)
                    {
                        v0[j] = totalResp[indexIn+offset];
                        offset = (offset == 0) ? 1 : 0;
                        if((offset ==1))
                        {
                            indexIn+=2;
                        }
                    }
                    break;
                    
                case DT.USHORT: 
                    short[] v1 = (short[]) values[i];
                    offset = fOffset ? 0 : 1;
                    for(int j = 0; j < v1.length; j++)
                    {
                        v1[j] = (short) (totalResp[indexIn+offset] & 0xFF);
                        offset = (offset == 0) ? 1 : 0;
                        if((offset ==1))
                        {
                            indexIn+=2;
                        }
                    }
                    break;
                    
                case DT.INT:
                    short[] v2 = (short[]) values[i];

                    for(int j = 0; j < v2.length; j++)
                    {
                        if(fOffset)
                        {
                            // An offset INT takes its low byte from the high byte of this register
                            // and its high byte from the low byte of the next (indexIn+3):
                            // registers 0x34AA,0xBB12 give 0x1234.
                            v2[j] = (short) ((totalResp[indexIn+3] << 8) | (totalResp[indexIn] & 0xFF));
                        }
                        else
                        {
                            // An aligned INT is the register itself, high byte first and
                            // sign-extended.
                            v2[j] = (short) ((totalResp[indexIn]) << 8 | (totalResp[indexIn+1] & 0xFF));
                        }
                        indexIn+=2;
                    }
                    break;
                    
                case DT.UINT:
                    int[] v3 = (int[]) values[i];
                    for(int j = 0; j < v3.length; j++)
                    {
                        if(fOffset)
                        {
                            v3[j] = ((totalResp[indexIn+3] & 0xFF) << 8) | (totalResp[indexIn] & 0xFF);
                        }
                        else
                        {
                            v3[j] = ((totalResp[indexIn] & 0xFF) << 8) | (totalResp[indexIn+1] & 0xFF);
                        }
                        indexIn+=2;
                    }
                    break;
                    
                case DT.DINT:
                    int[] v4 = (int[]) values[i];
                    for(int j = 0; j < v4.length; j++)
                    {
                        if(fOffset)
                        {
                            
                            // An offset DINT takes four consecutive bytes in low/high-per-register
                            // order starting from a high byte, that is indexIn, +3, +2, +5 from
                            // least to most significant.
                            v4[j] = (totalResp[indexIn+5] << 24) | ((totalResp[indexIn+2] & 0xFF) << 16) 
                                | ((totalResp[indexIn+3] & 0xFF) << 8) | (totalResp[indexIn] & 0xFF);
                        }
                        else
                        {
                            // An aligned DINT has its low word in the first register and its high
                            // word in the second: registers 0x5678,0x1234 give 0x12345678.
                            v4[j] = (totalResp[indexIn+2] << 24) | ((totalResp[indexIn+3] & 0xFF) << 16) 
                                | ((totalResp[indexIn] & 0xFF) << 8) | (totalResp[indexIn+1] & 0xFF);
                        }
                        indexIn+=4;
                    }
                    break;
                    
                case DT.UDINT: 
                case DT.TIME:
                    long[] v5 = (long[]) values[i];
    
                    // Same byte order as DINT, but masked into a long so the value stays unsigned.
                    long mask = 0xFF;
                    for(int j = 0; j < v5.length; j++)
                    {
                        if(fOffset)
                        {
                            v5[j] = ((totalResp[indexIn+5] & mask) << 24) 
                                | ((totalResp[indexIn+2] & mask) << 16) 
                                | ((totalResp[indexIn+3] & mask) << 8) 
                                | (totalResp[indexIn] & mask);
                        }
                        else
                        {
                            v5[j] = ((totalResp[indexIn+2] & mask) << 24) 
                                | ((totalResp[indexIn+3] & mask) << 16) 
                                | ((totalResp[indexIn] & mask) << 8) 
                                | (totalResp[indexIn+1] & mask);
                        }
                        indexIn+=4;
                    }
                    break;
                    
                case DT.REAL:  
                    float[] v6 = (float[]) values[i];
                    // REAL uses the DINT word order and takes the result as IEEE 754 bits.
                    for(int j = 0; j < v6.length; j++)
                    {
                        if(fOffset)
                        {                        
                            v6[j] = Float.intBitsToFloat((totalResp[indexIn+5] << 24) 
                                | ((totalResp[indexIn+2] & 0xFF) << 16) 
                                | ((totalResp[indexIn+3] & 0xFF) << 8) 
                                | (totalResp[indexIn] & 0xFF));
                        }
                        else
                        {
                            v6[j] = Float.intBitsToFloat((totalResp[indexIn+2] << 24) 
                                | ((totalResp[indexIn+3] & 0xFF) << 16) 
                                | ((totalResp[indexIn] & 0xFF) << 8) 
                                | (totalResp[indexIn+1] & 0xFF));
                        }
                        indexIn+=4;
                    }
                    break;
                
                case DT.STR:           
                    // Strings are copied raw in received order, starting one byte further on when
                    // offset; the destination array length sets how many bytes are taken.
                    if(fOffset)
                    {
                        indexIn++;
                    }
                    
                    byte[] v7 = (byte[]) values[i];     
                    System.arraycopy(totalResp, indexIn, v7, 0, v7.length);
                    break;
                    
                // BOOL cannot reach here, because checkRefType rejects it for register types.
                default:
                    break;      
            }
        } 
        
        return 0;
    }

    /**
     * Writes cQty values to coils, holding registers or file registers, splitting the references
     * into chunks within each function's limit. A single SHORT or USHORT byte goes through
     * SetByteRef984 instead, and other offset writes are refused. Returns 0, or the first encoded
     * PLC error, after which the remaining chunks are not sent.
     */
    private synchronized int SetRef984 (byte idRefType, int idSymbol, int idOffset, 
                short cQty, short idDataType, Object values)
        throws IOException, FCIOException
        {
        checkRefType(idRefType, idDataType);
        
        // Same offset rule as GetRefs984: a nonzero symbol id means the value starts at a
        // register's high byte, except in page memory.
        boolean fOffset = (idSymbol != 0) && (idRefType != Address984.refMem);
        
        // Special case for a single byte write
        if((cQty == 1) && (idDataType == DT.USHORT || idDataType == DT.SHORT))
        {
            return SetByteRef984(idRefType, fOffset, idOffset, idDataType, values);
        }
            
        if(fOffset)
        {
            // Writes of more than one value must start on a register boundary.
            throw new UnsupportedAddressException ("OffsetAddress");
        }
        
        // Set up block vals
        short maxrefs;
        byte funcID;
        short nBlocks;
        int addr;
        int file;
        
        switch(idRefType)
        {
            // Coils
            case Address984.ref0x:
                // Function 15 writes coils, up to 800 per chunk; 800 is a multiple of 8, so every
                // full chunk ends on a whole packed byte.
                funcID = 15;
                maxrefs = 800;
                addr = idOffset - 1;
                file = 0;
                break;
                
            case Address984.ref1x:
            case Address984.ref3x: 
                // Discrete inputs and input registers cannot be written.
                throw new IllegalReferenceTypeException("IllegalWrite");
            
            // Holding registers
            case Address984.ref4x:
                // Function 16 writes holding registers, up to 100 per chunk.
                funcID = 16;
                maxrefs = 100;
                addr = idOffset - 1;
                file = 0;
                break;
                
            // File registers
            case Address984.ref6x:
                // Function 21 writes file records, up to 120 per chunk, with the same file and
                // record split as reads.
                funcID = 21;
                maxrefs = 120;
                addr = idOffset % 10000;
                file = (idOffset / 10000) + 1;
                break;
                
            case Address984.refMem:
                // Page memory writes are refused with the package's own
                // UnsupportedOperationException.
                throw new com.prinofen.factorycast.comm.UnsupportedOperationException();
                
            default:
                throw new IllegalReferenceTypeException("UnknownType");
        }
        
        // Determine number of references to write
        switch(idDataType)
        {
            case DT.STR:
            case DT.SHORT:
            case DT.USHORT:
                // Bytes pack two per register: 5 SHORT bytes need 3 registers.
                nBlocks = (short) ((cQty + 1)/2);
                break;
                
            case DT.BOOL:
            case DT.INT:
            case DT.UINT:
                nBlocks = cQty;
                break;
                
            case DT.DINT:
            case DT.UDINT:
            case DT.REAL:
            case DT.TIME:
                // Two registers per 32-bit value. All chunk limits are even, so no chunk splits a
                // value: 60 REALs to holding registers need 120 registers, written as 100 and then
                // 20.
                nBlocks = (short)(cQty * 2);
                break;
                            
            default:
                throw new UnsupportedDataTypeException ();
        }
        
        // Now set it
        short numrefs;
        // indexIn is the next element of values to send, and it carries over between chunks.
        short refsToGo = nBlocks;
        int indexIn = 0;
        
        while(refsToGo > 0)
        {
            // Determine number of refs to pack in a single instance
            numrefs = (refsToGo > maxrefs)  ? maxrefs : refsToGo;
            
            // Set length
            short cmdlen = 0;
            // The MBAP length counts unit id, function code and payload: 5 fixed payload bytes
            // plus data for coils and holding registers, 8 plus data for files.
            switch(idRefType)
            {
                case Address984.ref0x:
                    // Example: 10 coils need 2 data bytes, so cmdlen is 9.
                    cmdlen = (short) (7 + ((numrefs + 7)/8));
                    break;
                    
                case Address984.ref4x:
                    cmdlen = (short) (7 + (numrefs * 2));
                    break;
                    
                case Address984.ref6x:
                    cmdlen = (short) (10 + (numrefs * 2));
                    break;
            }
            
            // Pack request
            PackRequestHeader (cmdlen, funcID);
            
            if(idRefType == Address984.ref6x)
            {
                // The file request starts with a byte count of the rest, then reference type 6 and
                // the file number; record and count follow below.
                request[msglen++] = (byte) (cmdlen - 3);
                request[msglen++] = (byte) 6;
                request[msglen++] = (byte) (file >> 8);
                request[msglen++] = (byte) (file);
            }
            
            // Start address and reference count, big-endian, shared by all three write kinds.
            request[msglen++] = (byte) (addr >> 8);
            request[msglen++] = (byte) addr;
            request[msglen++] = (byte) (numrefs >> 8);
            request[msglen++] = (byte) numrefs;
            
            switch(idRefType)
            {
                case Address984.ref0x:
                    // Byte count of the packed coils, 2 for 10 coils; bits are set least
                    // significant first.
                    request[msglen++] = (byte) (cmdlen - 7);
                    
                    int nBytes = (numrefs / 8);
                    int nBits = (numrefs % 8);
                
                    boolean[] v0 = (boolean[]) values;
                    
                    for(int i=0; i < nBytes; i++)
                    {
                        request[msglen] = 0;
                        
                        if(v0[indexIn++]) { request[msglen] |= 0x01; }
                        if(v0[indexIn++]) { request[msglen] |= 0x02; }
                        if(v0[indexIn++]) { request[msglen] |= 0x04; }
                        if(v0[indexIn++]) { request[msglen] |= 0x08; }
    
                        if(v0[indexIn++]) { request[msglen] |= 0x10; }
                        if(v0[indexIn++]) { request[msglen] |= 0x20; }
                        if(v0[indexIn++]) { request[msglen] |= 0x40; }
                        if(v0[indexIn++]) { request[msglen] |= 0x80; }
                        
                        msglen++;
                    }
                    
                    // Leftover coils fill the low bits of one more byte: 10 coils send 8 in the
                    // first byte and 2 in the second.
                    if(nBits > 0)
                    {
                        request[msglen] = 0;
                        for(int j=0; j < nBits; j++)
                        {
                            if(v0[indexIn++]) {request[msglen] |= (0x01 << j); }
                        }  
                        msglen++;  
                    }
                    break;
                
                case Address984.ref4x:
                        // Holding registers add a byte count and then fall through into the value
                        // packing shared with file records, which carry their length in the first
                        // payload byte instead.
                        request[msglen++] = (byte) (cmdlen - 7);
                case Address984.ref6x:
                    switch(idDataType)
                    {
                        case DT.SHORT:
                            // Each register takes two values, the first in the low byte and the
                            // second in the high byte; an odd final value leaves the high byte 0,
                            // so values a,b,c go out as b,a,0,c.
                            int n0 = (int) numrefs;
                            byte[] v1 = (byte[]) values;
                            
                            for(int i=0; i < n0; i++)
                            {
                                // Byte order within each register is reversed
                                request[msglen+1] = v1[indexIn++];
                                // The check is against cQty, the total across chunks, because
                                // indexIn also runs across chunks.
                                if(indexIn < cQty)
                                {
                                    request[msglen] = v1[indexIn++];
                                }
                                else
                                {
                                    request[msglen] = 0;
                                }
                                msglen+=2;
                            }
                            break;
                            
                        case DT.USHORT:
                            n0 = (int) numrefs;
                            short[] v2 = (short[]) values;
                            
                            for(int i=0; i < n0; i++)
                            {
                                // Byte order within each register is reversed
                                request[msglen+1] = (byte) v2[indexIn++];
                                if(indexIn < cQty)
                                {
                                    request[msglen] = (byte) v2[indexIn++];
                                }
                                else
                                {
                                    request[msglen] = 0;
                                }
                                msglen+=2;
                            }
                            break;
                            
                        case DT.INT:
                            n0 = (int) numrefs;
                            short[] v3 = (short[]) values;
                            
                            for(int i=0; i < n0; i++)
                            {
                                int intBits = v3[indexIn++];
                                // 16-bit values go out big-endian, one per register.
                                request[msglen++] = (byte) (intBits >> 8);
                                request[msglen++] = (byte) intBits;
                            }
                            break;
                            
                        case DT.UINT:
                            n0 = (int) numrefs;
                            int[] v4 = (int[]) values;
                            
                            for(int i=0; i < n0; i++)
                            {
                                int intBits = v4[indexIn++];
                                request[msglen++] = (byte) (intBits >> 8);
                                request[msglen++] = (byte) intBits;
                            }
                            break;
                            
                        case DT.DINT:
                            // Two registers per value, so n0 is half the chunk's references.
                            n0 = numrefs / 2;
                            int[] v5 = (int[]) values;
                            
                            for(int i=0; i < n0; i++)
                            {
                                int intBits = v5[indexIn++];
                                // Low word first, each word big-endian, mirroring the read side:
                                // 0x12345678 goes out as 0x56,0x78,0x12,0x34.
                                request[msglen++] = (byte) (intBits >> 8);
                                request[msglen++] = (byte) intBits;
                                request[msglen++] = (byte) (intBits >> 24);
                                request[msglen++] = (byte) (intBits >> 16);
                            }
                            break;
                            
                        case DT.UDINT:   // Sign doesn't matter for byte order
                        case DT.TIME:
                            n0 = numrefs / 2;
                            long[] v6 = (long[]) values;
                        
                            for(int i=0; i < n0; i++)
                            {
                                // Only the low 32 bits of the long are written.
                                int intBits = (int) v6[indexIn++];
                                request[msglen++] = (byte) (intBits >> 8);
                                request[msglen++] = (byte) intBits;
                                request[msglen++] = (byte) (intBits >> 24);
                                request[msglen++] = (byte) (intBits >> 16);
                            }
                            break;
                            
                        case DT.REAL:
                            n0 = numrefs / 2;
                            float[] v7 = (float[]) values;
                            
                            for(int i=0; i < n0; i++)
                            {   
                                int intBits = Float.floatToIntBits(v7[indexIn++]);
                                request[msglen++] = (byte) (intBits >> 8);
                                request[msglen++] = (byte) intBits;
                                request[msglen++] = (byte) (intBits >> 24);
                                request[msglen++] = (byte) (intBits >> 16);
                            }
                            break;
                            
                        case DT.STR:
                            // Strings are copied raw, two bytes per register, with no swap.
                            n0 = ((int) numrefs) * 2;
                            byte[] v8 = (byte[]) values;
                            
                            // Handle odd count strings
                            boolean fOdd = (indexIn + n0) > cQty;
                            // If the chunk would run past cQty, one byte fewer is copied and the
                            // last byte is zeroed: 5 bytes fill 3 registers as 5 data bytes and
                            // then 0.
                            if(fOdd)
                            {
                                n0--;
                            }
                            
                            System.arraycopy(v8, indexIn, request, msglen, n0);
                            msglen+= (numrefs * 2);
                            if(fOdd)
                            {
                                request[msglen - 1] = 0;  
                            }
                            indexIn+= n0;
                            break;
                            
                        default:
                            break;
                        
                    }
                    break;
            }
            
            // Send block write
            // Process transaction
            int idError = ProcessXact();
            if(idError != 0)
            {
                return idError;
            }
            
            // Decrement quantity and increment address offset
            refsToGo -= numrefs;
            // Advances the wire address by the references just written; a PLC error returns
            // earlier, so later chunks are not sent.
            addr +=numrefs;
        }
        
        return 0;
    }

    /**
     * Writes one byte of a holding register with function 22, mask write register, leaving the
     * other byte unchanged. Modbus computes (current AND and_mask) OR (or_mask AND NOT and_mask),
     * so and_mask keeps the byte that is not being written.
     */
    private synchronized int SetByteRef984 (byte idRefType, boolean fHighByte, int idOffset, 
                short idDataType, Object values)
        throws IOException, FCIOException
        {
        
        if(idRefType != Address984.ref4x)
        {
            throw new IllegalReferenceTypeException("IllegalWrite");
        }
        
        // Holding register offsets are 1-based here, as in the block writes.
        int addr = idOffset - 1;
        // Mask write register
        byte funcID = 22;
        short cmdlen = 8;
        int or_mask = 0;
        
        switch(idDataType)
        {    
            case DT.SHORT:
                byte[] v0 = (byte[]) values;
                // Only the low eight bits of the first element are written; any other data type
                // leaves the or mask zero.
                or_mask = v0[0] & 0xFF;
                break;
                
            case DT.USHORT:
                short[] v1 = (short[]) values;
                or_mask = v1[0] & 0xFF;
                break;
            
            default:
                break;
        }
                    
        if(fHighByte)
        {
            or_mask <<=8;
        }
        
        // Example: writing 0xAB to the high byte sends and 0x00FF with or 0xAB00; to the low byte,
        // and 0xFF00 with or 0x00AB.
        int and_mask = (fHighByte) ? 0xFF : 0xFF00;
        
        // Pack request
        PackRequestHeader (cmdlen, funcID);
        
        request[msglen++] = (byte) (addr >> 8);
        request[msglen++] = (byte) addr;
        
        request[msglen++] = (byte) (and_mask >> 8);
        request[msglen++] = (byte) and_mask;
        
        request[msglen++] = (byte) (or_mask >> 8);
        request[msglen++] = (byte) or_mask;


        // Process transaction
        return ProcessXact();
    }

    // Pack request for sending
    private void PackRequestHeader (short cmdlen, byte funcID)
    {
        // Each request gets the next transaction id, which the reply must echo; the short wraps
        // from 32767 to -32768 and is sent as its 16 bits.
        xactID++;
        // Resetting msglen discards any earlier request, so a request must be packed completely
        // between this call and ProcessXact.
        msglen = 0;
        
        request[msglen++] = (byte) (xactID >> 8);
        request[msglen++] = (byte) xactID;
        
        // Protocol id 0, as Modbus TCP requires.
        request[msglen++] = 0;
        request[msglen++] = 0;

        // The length field counts unit id, function code and payload, everything after the field
        // itself.
        request[msglen++] = (byte) (cmdlen >> 8);
        request[msglen++] = (byte) cmdlen;
                                   
        // Leaves msglen at 8, where callers append the function's payload.
        request[msglen++] = destID;
        request[msglen++] = funcID;
    }
    
    // Transmit current output buffer and read back response
    private int ProcessXact() throws IOException, FCIOException 
    {
        try {
            // Sends exactly the msglen bytes packed since PackRequestHeader.
            output.write(request, 0, msglen);
            
            // readNBytes blocks until the six header bytes arrive or the stream ends; 0 bytes
            // means the stream ended before the reply, fewer means it ended mid-header.
            int bytesread = input.readNBytes(respHdr, 0, respHdr.length);
            
            if(bytesread != respHdr.length)
            {
                if(bytesread == 0)
                {
                    throw new MBAPReadException("EOFMBAP");
                }
                else
                {
                    throw new MBAPReadException("IncompleteMBAP");
                }
            }
            
            // Verify transaction ID
            short xact = (short) ((respHdr[0] << 8) | (respHdr[1] & 0xFF));
            // Reply length, masked to an unsigned 16-bit count of the unit id, function code and
            // data that follow the header.
            int resplen = ((respHdr[4] << 8) | (respHdr[5] & 0xFF)) & 0xFFFF;
            
            // A reply with any other transaction id counts as a framing failure, which also resets
            // the connection.
            if(xactID != xact) 
            {
                throw new MBAPReadException("BadMBAP");
            }
            
            // Read response
            bytesread = input.readNBytes(respData, 0, resplen);
            
            // A short body is reported as end of stream or as a truncated reply, in the same way
            // as the header.
            if(bytesread != resplen)
            {
                if(bytesread == 0)
                {
                    throw new MBAPReadException("EOFMBUS");
                }
                else
                {
                    throw new MBAPReadException("IncompleteMBUS");
                }
            }
        }
        catch (IOException e)
        {
            System.out.println("IOException processing Modbus transaction: " + e.getMessage());
            System.out.println("Resetting connection to PLC!");            
            // Both failure kinds print a note, reset the connection through the inherited reset
            // and rethrow the original exception.
            reset();
            throw e;
        }
        catch (FCIOException e)
        {
            System.out.println("FCIOException processing Modbus transaction: " + e.getMessage());
            System.out.println("Resetting connection to PLC!");
            reset();
            throw e;
        }
        
        // Check for Modbus error. Mask is specific to all error response codes
        if((respData[1] & 0x80) != 0)
        {
            // Modbus exception replies set bit 0x80 in the function code and put the exception
            // code next: code 2 returns 2.
            return getModbusError(respData[2] & 0xFF);
        }
        
        // Check for program transaction error
        if(respData[1] == 126)
        {
            // Function 126 replies flag a failure with bit 0x80 of respData[3] and give the code
            // in respData[4]: code 5 returns 261.
            if((respData[3] & 0x80) != 0)
            {
                return getProgramError(respData[4] & 0xFF);
            }
        }
        
        // Check for "IEC type" errors combined into extended error codes
        if(respData[1] == 42)
        {
            if((respData[4] != 0) || (respData[5] != 0))
            {
                // Function 42 replies carry a little-endian 16-bit error in respData[4] and
                // respData[5]: bytes 0x01,0x00 return 513, which readVerInfo takes as the sign to
                // retry with the CC25 format.
                return getIECError(((respData[5] & 0xFF) << 8) | (respData[4] & 0xFF));
            }
        }
        
        // 0 means the reply carried no recognized error, and callers then read respData directly.
        return 0;
    }
    
    /**
     * Rejects a data type that does not match the reference type's storage, throwing before
     * anything is sent.
     */
    private final static void checkRefType(byte idRefType, short idDataType) throws IllegalReferenceTypeException
    {
        // Do some generic sanity checking here. Simply verify that the reference *type*
        // is valid for the data type.
        
        boolean fDiscretes = (idRefType == Address984.ref0x) || (idRefType == Address984.ref1x);
        
        // Coils and discrete inputs take only BOOL, and every other reference type takes anything
        // except BOOL.
        if((fDiscretes && (idDataType != DT.BOOL)) || ((!fDiscretes) && (idDataType == DT.BOOL)))
        {
            throw new IllegalReferenceTypeException("MismatchDT");
        }
    }
    
    private final static int getModbusError(int idError)
    {
        return MBUS_ERR_BASE + idError;
    }
    
    private final static int getProgramError(int idError)
    {
        return PGM_ERR_BASE + idError;
    }
    
    private final static int getIECError(int idError)
    {
        return IEC_ERR_BASE + idError;
    }

	@Override
	public String[] readCanSlaveIdentification(int node) throws Exception {
		// Builds three hex strings from entries 1 to 3 of CANopen object 0x1018 on the given node;
		// an entry whose read returns null stays an empty string.
		String[] keyIdent = new String[3];
		for (int subIndex = 1; subIndex <= 3; subIndex++) {
			keyIdent[subIndex - 1] = "";
			byte[] respSDO = readSDO(node, 0x1018, subIndex);
			if (respSDO != null) {
				for (int i = 0; i < respSDO.length; i++) {
					// Bytes are read back to front and printed as two lowercase hex digits each:
					// bytes 0x78,0x56,0x34,0x12 give 12345678.
					int value = (respSDO[respSDO.length - i - 1] & 0xFF);
					if (value < 16) {
						keyIdent[subIndex - 1] += "0" + Integer.toHexString(value);
					} else {
						keyIdent[subIndex - 1] += Integer.toHexString(value);
					}
				}
			}
		}
		return keyIdent;
	}

	/**
	 * Reads one object entry from a CANopen node through Modbus function 43 and returns its data
	 * bytes, or null when the PLC reports an error or the reply does not match.
	 */
	@Override
	public synchronized byte[] readSDO(int node, int index, int subIndex) throws Exception {
		byte cmdlen = 12;
		byte funcID = 43;
		// Pack CANopen SDO read request
		PackRequestHeader (cmdlen, funcID);
		// cmdlen 12 counts unit id, function code and these ten payload bytes; the index goes
		// big-endian, and only the low byte of node and of subIndex is sent.
		request[msglen++] = (byte) 13;
		request[msglen++] = (byte) 0;
		request[msglen++] = (byte) node;
		request[msglen++] = (byte) (index >> 8);
		request[msglen++] = (byte) index;
		request[msglen++] = (byte) subIndex;
		request[msglen++] = (byte) 0;
		request[msglen++] = (byte) 0;
		request[msglen++] = (byte) 0;
		request[msglen++] = (byte) 8;

		// Process transaction
		int idError = ProcessXact();
		if(idError != 0) {
			return null;
		}
		if (respData == null) return null;
		// The reply is accepted when the unit id is 0 and either the function code is 43 or
		// respData[2] is 13.
		if (respData[0] != 0 || (respData[1] != funcID && respData[2] != 13)) {
			return null;
		}
		// respData[11] holds the data length, and the data starts at respData[12].
		byte[] response = new byte[respData[11]];
		for (int i = 12; i < 12+response.length; i++) {
			response[i-12] = respData[i];
		}
		return response;
	}
}

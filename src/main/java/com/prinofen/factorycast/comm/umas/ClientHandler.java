/*
 * Implements the UMAS driver over one Modbus/TCP socket. A request is built in the shared request
 * buffer with startRequest and the map methods, sent by processRequest, and its response is read
 * back into the response buffer, which the unmap methods then walk through index. The build, send
 * and read steps must run in that order, one request at a time, because msglen, index and both
 * buffers are shared by every request; readVerInfo, getRefs and setRef are synchronized for that
 * reason. createRequests turns subscriptions into update requests. getRefs and setRef convert
 * between the value arrays of responses and requests and the little-endian raw bytes of the PLC,
 * moving large values in frame-sized parts.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.ClientHandlerAdaptor;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.GetRefResponse;
import com.prinofen.factorycast.comm.Request;
import com.prinofen.factorycast.comm.ServerHandlerInterface;
import com.prinofen.factorycast.comm.SetRefRequest;
import com.prinofen.factorycast.comm.SetRefResponse;
import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.SubscriptionList;
import com.prinofen.factorycast.comm.UnsupportedDataTypeException;
import com.prinofen.factorycast.comm.UnsupportedOperationException;
import com.prinofen.factorycast.comm.UpdateRequest;
import com.prinofen.factorycast.comm.UtilInterface;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.factorycast.comm.umas.pbf.PremiumIO;
import com.prinofen.factorycast.comm.xbf.UmasPlc;
import com.prinofen.namespace.VarLookupInterface;

import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * UMAS driver: UMAS requests carried by Modbus/TCP function 90.
 * A request is [90][0][request code][data], its response [90][0][0xFE][data]
 * or [90][0][0xFD][status]; data are little-endian.
 */
public class ClientHandler extends ClientHandlerAdaptor
{
    /**
     * MBAP header: transaction id, protocol id and length (two bytes each) and the unit id (one
     * byte), all filled in by processRequest.
     */
    private final static int MBAP_HDRSIZE = 7;
    private final static int MAX_PDU_SIZE = 253;
    // Modbus TCP port number
    private final static int MBAP_PORT = 502;
    // Modbus function carrying UMAS
    private final static byte MODBUS_UMAS = 90;
    /**
     * The third byte of a successful UMAS response; processRequest treats any other value as a
     * failure status.
     */
    private final static byte UMAS_OK = (byte) 0xFE;
    // Bytes of a standard or unlocated value that one frame reads or writes
    private final static int MAX_READ_PART = 248;
    /**
     * A write frame carries fewer value bytes than a read frame because its addressing fields
     * share the PDU with the data: a standard write uses 3 + 1 + 2 + 2 + 240 = 248 bytes of the
     * 253.
     */
    private final static int MAX_WRITE_PART = 240;

    // UMAS request codes
    static final byte UMAS_GET_APP_INFO = 0x03;
    static final byte UMAS_GET_PLC_STATUS = 0x04;
    static final byte UMAS_READ_VARIABLES = 0x22;
    static final byte UMAS_WRITE_VARIABLES = 0x23;
    static final byte UMAS_READ_STD = 0x24;
    static final byte UMAS_WRITE_STD = 0x25;
    static final byte UMAS_READ_IO_OBJECT = 0x70;
    static final byte UMAS_WRITE_IO_OBJECT = 0x71;

    // Request being mapped and response being unmapped
    private byte[] request = new byte[MBAP_HDRSIZE + MAX_PDU_SIZE];
    /**
     * Holds the response without the MBAP header or the unit id, so response[0] is the Modbus
     * function code; processRequest refuses any length larger than this buffer.
     */
    private byte[] response = new byte[MAX_PDU_SIZE + 2];
    /**
     * Next read position in response; processRequest sets it to 3 after a successful reply, which
     * skips the function code, the zero byte and the status byte.
     */
    private int msglen;
    private int index;
    // MBAP transaction id
    private short xactID;

    public ClientHandler(ServerHandlerInterface client, VarLookupInterface varLookup)
    {
        super(client, varLookup);
    }

    protected int getPort() { return MBAP_PORT; }

    protected int getProtocolId() { return MODBUS; }

    public UtilInterface getUtil()
    {
        return new Util();
    }

    public boolean isUMASSupported()
    {
        return true;
    }

    public Object getExtension(Class extClass)
    {
        Extension extension = null;
        // Extensions are matched by class name; any other class gives null. A matched extension
        // gets this handler as its server so that it can use the package-private request and
        // response methods on this connection.
        if (extClass.getName().equals("com.prinofen.factorycast.comm.umas.PlcInfoInterface"))
            extension = new PlcInfo();
        else if (extClass.getName().equals("com.prinofen.factorycast.comm.xbf.UmasPLCInterface"))
            extension = new UmasPlc();
        else if (extClass.getName().equals("com.prinofen.factorycast.comm.xbf.PremiumIOInterface"))
            extension = new PremiumIO();
        if (extension != null)
            extension.server = this;
        return extension;
    }

    /**
     * Reads the application name, user version and dates, and the signatures of the program.
     * @exception UnsupportedOperationException if the PLC refuses UMAS (Modbus exception)
     */
    protected synchronized Object readVerInfo() throws Exception
    {
        // The single request argument byte is sent as 0.
        startRequest(UMAS_GET_APP_INFO);
        mapByte((short) 0);
        // A positive result (a Modbus exception) becomes UnsupportedOperationException; a negative
        // UMAS status becomes FCIOException.
        checkVerInfoError(processRequest());
        index += 18;                                    // versions of the creating and modifying products
        Date created = unmapDate();
        Date modified = unmapDate();
        long usrVersion = unmapDWordUnsigned();
        // The application name is sent as a length byte followed by that many bytes.
        byte[] name = new byte[unmapByteUnsigned()];
        unmapBytes(name, 0, name.length);
        // Only the three low bytes are used: 0x00010203 gives "1.2.3".
        String userVer = ((usrVersion >> 16) & 0xFF) + "." + ((usrVersion >> 8) & 0xFF) + "." + (usrVersion & 0xFF);

        startRequest(UMAS_GET_PLC_STATUS);
        checkVerInfoError(processRequest());
        index += 4;                                     // PLC state and status
        long[] signatures = new long[8];
        // All eight signatures are read to move past them, but only the first five are passed on,
        // each cut to its low 32 bits.
        unmapDWordsUnsigned(signatures, 0, 8);
        return new ProgInfoUMAS(Util.umasAppName(name), userVer, created, modified, (int) signatures[0],
            (int) signatures[1], (int) signatures[2], (int) signatures[3], (int) signatures[4]);
    }

    private static void checkVerInfoError(int idError) throws FCIOException
    {
        if (idError > 0)
            throw new UnsupportedOperationException(StatusMessages.get(idError));
        if (idError != 0)
            throw new FCIOException(StatusMessages.get(idError));
    }

    // Date as seconds, minutes, hours, day, month, year (word) after one unused byte
    private Date unmapDate()
    {
        // Byte 0 is skipped, bytes 1 to 5 hold seconds to month, and bytes 6 and 7 hold the year
        // as a little-endian word; the month is 1-based, so a 1 becomes calendar month 0.
        byte[] d = new byte[8];
        unmapBytes(d, 0, 8);
        return new GregorianCalendar(((d[7] & 0xFF) << 8) + (d[6] & 0xFF), (d[5] & 0xFF) - 1, d[4] & 0xFF,
            d[3] & 0xFF, d[2] & 0xFF, d[1] & 0xFF).getTime();
    }

    public Vector createRequests(GetRefRequest[] requests) throws Exception
    {
        // Returns the I/O updates first, in request order, then the standard and the unlocated
        // updates as each optimizer returns them.
        Vector updates = new Vector();
        UpdateOptimizer[] optimizers = new UpdateOptimizer[]
        {
            new UpdateOptimizerSTD(),                   // Standard memory areas
            new UpdateOptimizerBOL(),                   // Unlocated variables
        };
        for (int i = 0; i < requests.length; i++)
        {
            AddressUMAS address;
            try {
                address = parse(requests[i]);
            }
            catch (FCIOException e) {
                // A request whose address does not parse is answered at once with a rejected error
                // response and is left out of the updates, so one bad address does not block the
                // others.
                client.valueChanged(SubscriptionList.createErrorResponse(
                    requests[i].getXactID(), e.getMessage(), ValueAdaptor.SUBSCRIPTION_REJECTED));
                continue;
            }

            UpdateRequestUMAS update = new UpdateRequestUMAS(requests[i], address);
            switch (address.getAddressType())
            {
                case AddressUMAS.STD:
                    optimizers[0].addElement(update);
                    break;
                case AddressUMAS.BOL:
                    optimizers[1].addElement(update);
                    break;
                // I/O objects are read one address at a time
                default:
                    updates.addElement(update);
                    break;
            }
        }

        for (int i = 0; i < optimizers.length; i++)
        {
            Vector optimized = optimizers[i].optimize();
            for (int j = 0; j < optimized.size(); j++)
                updates.addElement(optimized.elementAt(j));
        }
        return updates;
    }

    public GetRefResponse getRef(GetRefRequest request) throws Exception
    {
        // Unlike createRequests, a parse error is thrown to the caller here.
        AddressUMAS address = parse(request);
        return getRefs(new UpdateRequestUMAS(request, address))[0];
    }

    public synchronized GetRefResponse[] getRefs(UpdateRequest update) throws Exception
    {
        GetRefRequest[] requests = update.getRequests();
        AddressUMAS[] addresses = ((UpdateRequestUMAS) update).addresses;
        GetRefResponse[] responses = new GetRefResponse[requests.length];
        byte[][] raw = new byte[requests.length][];
        for (int i = 0; i < responses.length; i++)
        {
            // Each response takes its quantity and data type from the parsed address, and its raw
            // buffer takes the size those objects have in the PLC.
            responses[i] = new GetRefResponse(requests[i].getXactID(), addresses[i].getQuantity(),
                addresses[i].getDataType());
            raw[i] = new byte[getRawSize(addresses[i])];
        }

        // One read covers every address of the update, so a failure sets the same error code on
        // every response and leaves their values unconverted.
        int idError = readRaw(addresses, raw);
        for (int i = 0; i < responses.length; i++)
        {
            if (idError == 0)
                toValues(addresses[i], raw[i], responses[i].getValues());
            responses[i].setErrorCode(idError);
        }
        return responses;
    }

    public synchronized SetRefResponse setRef(SetRefRequest request) throws Exception
    {
        AddressUMAS address = parse(request);
        SetRefResponse response = new SetRefResponse(request.getXactID());
        AddressUMAS[] addresses = new AddressUMAS[] {address};
        byte[][] raw = new byte[][] {new byte[getRawSize(address)]};
        int idError = 0;

        // Extracted bits, and an odd count of bytes, are written into the words that hold them
        if (address.isBitAddress() || (address.isBytes() && raw[0].length > address.getQuantity()))
            idError = readRaw(addresses, raw);
        if (idError == 0)
        {
            fromValues(address, request.getValues(), raw[0]);
            idError = writeRaw(address, raw[0]);
        }
        response.setErrorCode(idError);
        return response;
    }

    /**
     * Parses the address of a request
     * @exception UnsupportedDataTypeException if its values cannot be converted
     *            (LONG, ULONG, LREAL, BCD types)
     */
    private AddressUMAS parse(Request request) throws FCIOException
    {
        // The symbol table is passed only when it loaded correctly; the host address of the socket
        // is passed too.
        AddressUMAS address = AddressUMAS.parse(request, isSymbolTableOK() ? varLookup : null,
            socket.getInetAddress().getHostAddress());
        short dt = address.getDataType();
        // Data types 0, 11 to 13 and those above 16 are refused before any request is sent,
        // because toValues and fromValues have no conversion for them.
        if (dt == 0 || (dt >= 11 && dt <= 13) || dt > 16)
            throw new UnsupportedDataTypeException(DT.toName(dt));
        return address;
    }

    // Raw bytes
    // ----------------------------------------------------------------------------

    /**
     * Size in bytes of the objects of an address in the PLC
     */
    private static int getRawSize(AddressUMAS address)
    {
        int quantity = address.getQuantity();
        // Whole words covering the bits from the bit number: bit 14 with quantity 4 gives (14 + 4
        // + 15) / 16 = 2 words, which is 4 bytes.
        if (address.isBitAddress())
            return 2 * ((address.getBitNumber() + quantity + 15) / 16);
        if (address.isBytes())
            return (address.getAddressType() == AddressUMAS.BOL) ? quantity : 2 * ((quantity + 1) / 2);
        if (address.getAddressType() == AddressUMAS.BOL || address.getAddressType() == AddressUMAS.IO)
            return quantity * DT.getSize(address.getDataType());
        return quantity * address.getObjectSize();
    }

    /**
     * Reads the raw bytes of addresses of the same type: several standard or unlocated
     * addresses in one request, one I/O address. A standard or unlocated value larger than
     * one frame is read in parts; the optimizers group only values that fit one frame.
     */
    private int readRaw(AddressUMAS[] addresses, byte[][] raw) throws IOException, FCIOException
    {
        int idError = 0;
        // I/O objects are read in one request. Other addresses use 248-byte steps, counted on the
        // first address: 600 bytes are read at offsets 0, 248 and 496, as 248, 248 and 104 bytes.
        // The loop stops at the first error.
        int step = (addresses[0].getAddressType() == AddressUMAS.IO) ? raw[0].length : MAX_READ_PART;
        for (int from = 0; idError == 0 && from < raw[0].length; from += step)
            idError = readPart(addresses, raw, from);
        return idError;
    }

    /**
     * Reads a part of the raw bytes from a byte offset
     */
    private int readPart(AddressUMAS[] addresses, byte[][] raw, int from) throws IOException, FCIOException
    {
        AddressUMAS first = addresses[0];
        switch (first.getAddressType())
        {
            case AddressUMAS.STD:
                startRequest(UMAS_READ_STD);
                // Standard read: the item count, then for each item its object type, its first
                // object at this offset, and its object count (part bytes divided by object size).
                mapByte((short) addresses.length);
                for (int i = 0; i < addresses.length; i++)
                {
                    mapByte(addresses[i].getObjectType());
                    mapWord(getAddress(addresses[i], from));
                    mapWord(getPartSize(raw[i], from, MAX_READ_PART) / addresses[i].getObjectSize());
                }
                break;

            case AddressUMAS.BOL:
                startRequest(UMAS_READ_VARIABLES);
                // Unlocated read: the item count, then for each item its block, its three-byte
                // offset moved on by the part offset, and its byte count.
                mapByte((short) addresses.length);
                for (int i = 0; i < addresses.length; i++)
                {
                    mapWord(addresses[i].getBlock());
                    mapVariableOffset(addresses[i].getOffset() + from);
                    mapByte((short) getPartSize(raw[i], from, MAX_READ_PART));
                }
                break;

            default:
                mapIORequest(UMAS_READ_IO_OBJECT, first, raw[0].length);
                break;
        }

        int idError = processRequest();
        if (idError != 0)
            return idError;

        if (first.getAddressType() == AddressUMAS.IO)
        {
            // An I/O reply carries a non-zero acknowledgement byte when it fails; that byte is
            // returned negated, like a UMAS status.
            index += 3;                                 // operations, reserved, object
            int ack = unmapByteUnsigned();
            if (ack != 0)
                return -ack;
            // Each channel comes as a byte-length word followed by its bytes, which are placed one
            // after another in the raw buffer.
            int nChannels = unmapWordUnsigned();
            for (int i = 0, pos = 0; i < nChannels; i++)
            {
                int n = unmapWordUnsigned();
                unmapBytes(raw[0], pos, n);
                pos += n;
            }
        }
        else
        {
            for (int i = 0; i < addresses.length; i++)
            {
                if (first.getAddressType() == AddressUMAS.STD)
                    unmapWordUnsigned();                // length of the item
                unmapBytes(raw[i], from, getPartSize(raw[i], from, MAX_READ_PART));
            }
        }
        return 0;
    }

    /**
     * Writes the raw bytes of one address; a standard or unlocated value larger than one
     * frame in parts
     */
    private int writeRaw(AddressUMAS address, byte[] raw) throws IOException, FCIOException
    {
        int idError = 0;
        for (int from = 0, part; idError == 0 && from < raw.length; from += part)
        {
            // The part size is fixed before each write: 500 bytes are written as 240, 240 and 20;
            // an I/O object goes in one request.
            part = (address.getAddressType() == AddressUMAS.IO) ? raw.length
                : getPartSize(raw, from, MAX_WRITE_PART);
            idError = writePart(address, raw, from, part);
        }
        return idError;
    }

    /**
     * Writes a part of the raw bytes from a byte offset
     */
    private int writePart(AddressUMAS address, byte[] raw, int from, int part) throws IOException, FCIOException
    {
        switch (address.getAddressType())
        {
            case AddressUMAS.STD:
                startRequest(UMAS_WRITE_STD);
                mapByte(address.getObjectType());
                mapWord(getAddress(address, from));
                mapWord(part / address.getObjectSize());
                break;

            case AddressUMAS.BOL:
                startRequest(UMAS_WRITE_VARIABLES);
                // An unlocated write always carries a single item.
                mapByte((short) 1);
                mapWord(address.getBlock());
                mapVariableOffset(address.getOffset() + from);
                mapByte((short) part);
                break;

            default:
                mapIORequest(UMAS_WRITE_IO_OBJECT, address, part);
                break;
        }
        // The value bytes follow the addressing fields in every kind of write.
        mapBytes(raw, from, part);
        return processRequest();
    }

    /**
     * Address of the object of a standard address at a byte offset in its raw bytes:
     * bit objects are numbered by bit, the others by word
     */
    private static int getAddress(AddressUMAS address, int from)
    {
        int size = address.getObjectSize();
        // Advances by (size + 1) / 2 per object, so byte-sized objects count one each, words one,
        // and four-byte objects two words: size 4 at offset 248 gives 62 objects, which is the
        // address plus 124.
        return address.getAddress() + from / size * ((size + 1) / 2);
    }

    /**
     * Byte offset of an unlocated variable in its block: base (offset / 256), then the rest
     */
    private void mapVariableOffset(int offset)
    {
        // Offset 0x1234 goes out as the word 0x0012 (bytes 0x12, 0x00), then the byte 0x34.
        mapWord(offset >> 8);
        mapByte((short) (offset & 0xFF));
    }

    private static int getPartSize(byte[] raw, int from, int max)
    {
        // The bytes left from the offset, capped at one frame.
        return Math.min(raw.length - from, max);
    }

    /**
     * I/O object request: module, object, then channel count, first channel, byte length
     * and byte offset in each channel. Bit objects take one byte a channel; the other
     * objects of a module one object a channel, unless the ranks of one channel are asked.
     */
    private void mapIORequest(byte requestCode, AddressUMAS address, int length)
    {
        // With bit objects, for example, a length of 6 gives 6 channels of 1 byte each. With the
        // channel objects of a module, quantity 4 and length 8 give 4 channels of 2 bytes.
        boolean fBits = !address.isIOMemoryObject() && address.getObjectSize() == 1;
        int channels = fBits ? length : (address.isIOMemoryObject() || address.isMultipleRanks()
            || address.isBitAddress()) ? 1 : address.getQuantity();
        startRequest(requestCode);
        // The long address form with bus and drop is used only when one of them is non-zero;
        // otherwise only rack and slot are sent, each form preceded by its own leading word.
        if (address.getBus() != 0 || address.getDrop() != 0)
        {
            mapWord(8);
            mapWord(address.getBus());
            mapWord(address.getDrop());
            mapWord(address.getRack());
            mapWord(address.getSlot());
            mapWord(0xFFFF);
        }
        else
        {
            mapWord(4);
            mapWord(address.getRack());
            mapWord(address.getSlot());
        }
        mapByte((short) 0x01);
        mapByte((short) 0x20);
        mapByte(address.getObjectType());
        mapWord(channels);
        mapWord(address.getChannel());
        mapWord(length / channels);
        // For non-bit objects the rank is sent as a byte offset, two bytes per rank.
        mapWord(fBits ? 0 : 2 * address.getRank());
    }

    private static long getLE(byte[] b, int i, int n)
    {
        // Builds the value from the highest byte down: bytes 0x34, 0x12 give 0x1234. Each byte is
        // masked, so values of up to four bytes come out unsigned.
        long v = 0;
        for (int k = n - 1; k >= 0; k--)
            v = (v << 8) | (b[i + k] & 0xFF);
        return v;
    }

    private static void putLE(byte[] b, int i, long v, int n)
    {
        // Writes the low byte first and drops any bits above n bytes.
        for (int k = 0; k < n; k++)
            b[i + k] = (byte) (v >> (8 * k));
    }

    /**
     * Converts raw bytes to the value array of a response
     */
    private static void toValues(AddressUMAS address, byte[] raw, Object values)
    {
        int quantity = address.getQuantity();
        for (int j = 0; j < quantity; j++)
        {
            if (address.isBitAddress())
            {
                // Raw words are little-endian, so bit 10 is bit 2 of raw[1].
                int bit = address.getBitNumber() + j;
                ((boolean[]) values)[j] = ((raw[bit / 8] >> (bit % 8)) & 1) != 0;
                continue;
            }
            // Data types not listed leave the value untouched; parse has already refused those it
            // cannot convert.
            switch (address.getDataType())
            {
                case DT.BOOL:
                    ((boolean[]) values)[j] = (raw[j] & 1) != 0;
                    break;
                case DT.SHORT:
                case DT.STR:
                    ((byte[]) values)[j] = raw[j];
                    break;
                case DT.USHORT:
                    ((short[]) values)[j] = (short) (raw[j] & 0xFF);
                    break;
                case DT.INT:
                    ((short[]) values)[j] = (short) getLE(raw, 2 * j, 2);
                    break;
                case DT.UINT:
                    ((int[]) values)[j] = (int) getLE(raw, 2 * j, 2);
                    break;
                case DT.DINT:
                case DT.DATE:
                case DT.TOD:
                    ((int[]) values)[j] = (int) getLE(raw, 4 * j, 4);
                    break;
                case DT.UDINT:
                case DT.TIME:
                    ((long[]) values)[j] = getLE(raw, 4 * j, 4);
                    break;
                case DT.REAL:
                    ((float[]) values)[j] = Float.intBitsToFloat((int) getLE(raw, 4 * j, 4));
                    break;
                case DT.DT:
                    ((long[]) values)[j] = getLE(raw, 8 * j, 8);
                    break;
            }
        }
    }

    /**
     * Converts the value array of a request to raw bytes
     */
    private static void fromValues(AddressUMAS address, Object values, byte[] raw)
    {
        int quantity = address.getQuantity();
        for (int j = 0; j < quantity; j++)
        {
            if (address.isBitAddress())
            {
                // Only the addressed bit is set or cleared; the rest of the byte keeps what setRef
                // read from the PLC.
                int bit = address.getBitNumber() + j;
                if (((boolean[]) values)[j])
                    raw[bit / 8] |= (byte) (1 << (bit % 8));
                else
                    raw[bit / 8] &= (byte) ~(1 << (bit % 8));
                continue;
            }
            switch (address.getDataType())
            {
                case DT.BOOL:
                    raw[j] = (byte) (((boolean[]) values)[j] ? 1 : 0);
                    break;
                case DT.SHORT:
                case DT.STR:
                    raw[j] = ((byte[]) values)[j];
                    break;
                case DT.USHORT:
                    // Only the low byte of each USHORT value is written.
                    raw[j] = (byte) ((short[]) values)[j];
                    break;
                case DT.INT:
                    putLE(raw, 2 * j, ((short[]) values)[j], 2);
                    break;
                case DT.UINT:
                    putLE(raw, 2 * j, ((int[]) values)[j], 2);
                    break;
                case DT.DINT:
                case DT.DATE:
                case DT.TOD:
                    putLE(raw, 4 * j, ((int[]) values)[j], 4);
                    break;
                case DT.UDINT:
                case DT.TIME:
                    putLE(raw, 4 * j, ((long[]) values)[j], 4);
                    break;
                case DT.REAL:
                    putLE(raw, 4 * j, Float.floatToIntBits(((float[]) values)[j]), 4);
                    break;
                case DT.DT:
                    putLE(raw, 8 * j, ((long[]) values)[j], 8);
                    break;
            }
        }
    }

    // UMAS PDU, used by the extensions too
    // ----------------------------------------------------------------------------

    /**
     * Start a request: Modbus function 90, then the request code
     */
    void startRequest(byte requestCode)
    {
        // Restarts after the MBAP header, which discards any request built and not sent.
        msglen = MBAP_HDRSIZE;
        request[msglen++] = MODBUS_UMAS;
        request[msglen++] = 0;
        request[msglen++] = requestCode;
    }

    /**
     * Send the request and read its response
     * @return 0, the negative UMAS status, or the Modbus exception code
     */
    int processRequest() throws IOException, FCIOException
    {
        xactID++;
        // The header fields are written high byte first; the length counts the unit id plus the
        // PDU, which is msglen - 6.
        request[0] = (byte) (xactID >> 8);
        request[1] = (byte) xactID;
        request[2] = 0;
        request[3] = 0;
        request[4] = (byte) ((msglen - 6) >> 8);
        request[5] = (byte) (msglen - 6);
        request[6] = 0;

        try {
            output.write(request, 0, msglen);

            byte[] respHdr = new byte[MBAP_HDRSIZE];
            if (readFully(respHdr, MBAP_HDRSIZE) != MBAP_HDRSIZE)
                throw new MBAPReadException("IncompleteMBAP");
            short xact = (short) ((respHdr[0] << 8) | (respHdr[1] & 0xFF));
            // The length field counts the unit id, which is not stored, hence the minus one.
            int resplen = (((respHdr[4] & 0xFF) << 8) | (respHdr[5] & 0xFF)) - 1;
            // A reply for another transaction, or one shorter than 2 bytes or too large for the
            // buffer, ends the transaction with an error.
            if (xact != xactID || resplen < 2 || resplen > response.length)
                throw new MBAPReadException();
            if (readFully(response, resplen) != resplen)
                throw new MBAPReadException("IncompleteUMAS");
        }
        catch (IOException e) {
            System.out.println("IOException processing UMAS transaction: " + e.getMessage());
            System.out.println("Resetting connection to PLC!");
            // The connection is reset before rethrowing, so that later requests do not read the
            // leftover bytes of the failed reply.
            reset();
            throw e;
        }
        catch (FCIOException e) {
            System.out.println("FCIOException processing UMAS transaction: " + e.getMessage());
            System.out.println("Resetting connection to PLC!");
            reset();
            throw e;
        }

        // Modbus exception: the PLC does not take the request
        if ((response[0] & 0x80) != 0)
            return response[1] & 0xFF;
        if (response[2] != UMAS_OK)
            return -(response[3] & 0xFF);
        index = 3;
        return 0;
    }

    private int readFully(byte[] buf, int len) throws IOException
    {
        // Loops because a single read may return fewer bytes; at end of stream it returns the
        // shorter count, which processRequest turns into an error.
        int n = 0;
        while (n < len)
        {
            int count = input.read(buf, n, len - n);
            if (count < 0)
                break;
            n += count;
        }
        return n;
    }

    void mapByte(short data)
    {
        request[msglen++] = (byte) data;
    }

    void mapWord(int data)
    {
        // Little-endian: 0x1234 goes out as 0x34, 0x12.
        request[msglen++] = (byte) data;
        request[msglen++] = (byte) (data >> 8);
    }

    void mapDWord(long data)
    {
        // Low word first, so the whole double word is little-endian.
        mapWord((int) data);
        mapWord((int) (data >> 16));
    }

    void mapFloat(float data)
    {
        mapDWord(Float.floatToIntBits(data));
    }

    void mapBytes(byte[] data, int index, int quantity)
    {
        System.arraycopy(data, index, request, msglen, quantity);
        msglen += quantity;
    }

    void mapBytes(short[] data, int index, int quantity)
    {
        // Each short is cut to its low byte.
        for (int i = index; i < index + quantity; i++)
            mapByte(data[i]);
    }

    void mapWords(short[] data, int index, int quantity)
    {
        for (int i = index; i < index + quantity; i++)
            mapWord(data[i]);
    }

    void mapWords(int[] data, int index, int quantity)
    {
        for (int i = index; i < index + quantity; i++)
            mapWord(data[i]);
    }

    void mapDWords(int[] data, int index, int quantity)
    {
        for (int i = index; i < index + quantity; i++)
            mapDWord(data[i]);
    }

    void mapDWords(long[] data, int index, int quantity)
    {
        for (int i = index; i < index + quantity; i++)
            mapDWord(data[i]);
    }

    void mapFloats(float[] data, int index, int quantity)
    {
        for (int i = index; i < index + quantity; i++)
            mapFloat(data[i]);
    }

    byte unmapByte()
    {
        // Each unmap method reads at index and moves it past what it read; the results are only
        // valid after processRequest has returned 0.
        return response[index++];
    }

    short unmapByteUnsigned()
    {
        return (short) (unmapByte() & 0xFF);
    }

    short unmapWord()
    {
        // The cast turns the unsigned word into a signed short, so 0xFFFF gives -1.
        return (short) unmapWordUnsigned();
    }

    int unmapWordUnsigned()
    {
        int value = (int) getLE(response, index, 2);
        index += 2;
        return value;
    }

    int unmapDWord()
    {
        return (int) unmapDWordUnsigned();
    }

    long unmapDWordUnsigned()
    {
        long value = getLE(response, index, 4);
        index += 4;
        return value;
    }

    float unmapFloat()
    {
        return Float.intBitsToFloat(unmapDWord());
    }

    void unmapBytes(byte[] buffer, int index, int quantity)
    {
        System.arraycopy(response, this.index, buffer, index, quantity);
        this.index += quantity;
    }

    void unmapBytesUnsigned(short[] buffer, int index, int quantity)
    {
        for (int i = index; i < index + quantity; i++)
            buffer[i] = unmapByteUnsigned();
    }

    void unmapWords(short[] buffer, int index, int quantity)
    {
        for (int i = index; i < index + quantity; i++)
            buffer[i] = unmapWord();
    }

    void unmapWordsUnsigned(int[] buffer, int index, int quantity)
    {
        for (int i = index; i < index + quantity; i++)
            buffer[i] = unmapWordUnsigned();
    }

    void unmapDWords(int[] buffer, int index, int quantity)
    {
        for (int i = index; i < index + quantity; i++)
            buffer[i] = unmapDWord();
    }

    void unmapDWordsUnsigned(long[] buffer, int index, int quantity)
    {
        for (int i = index; i < index + quantity; i++)
            buffer[i] = unmapDWordUnsigned();
    }

    void unmapFloats(float[] buffer, int index, int quantity)
    {
        for (int i = index; i < index + quantity; i++)
            buffer[i] = unmapFloat();
    }
}

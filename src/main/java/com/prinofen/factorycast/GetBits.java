package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;
import java.util.BitSet;

//-------------------------------------------------------------------------------
// The purpose of this class is to create a bean class for a read of a
// PLC memory location that returns a bitset.  In any case the service to
// call is doAction().
// The result is accessible through the method getValue() that returns a bitset
// holding the bits of each read value, most significant bit first.
//
//-------------------------------------------------------------------------------
public class GetBits extends GetRef implements Serializable
{

// Attributes

    static final long serialVersionUID = 387047658680040846L;


    private transient BitSet bitset;

    // ------------------------------------------------------------------
    //  public GetBits()
    //
    //! constructor
    //  @param
    //  @return
    // ------------------------------------------------------------------
    public GetBits()
    {
        super(DT.UNDEFINED);
    }

    // ------------------------------------------------------------------
    //  public GetBits(ClientHandlerInterface server)
    //
    //! constructor
    //  @param ClientHandlerInterface
    //  @return
    // ------------------------------------------------------------------
    public GetBits(ClientHandlerInterface server)
    {
        super(server, DT.UNDEFINED);
    }

    // ------------------------------------------------------------------
    //  public BitSet getValue()
    //
    //! get a copy of the read bits, or an empty bitset if nothing was read
    //  @param none
    //  @return BitSet
    // ------------------------------------------------------------------
    public BitSet getValue()
    {
        return bitset != null ? (BitSet)bitset.clone() : new BitSet();
    }

    // ------------------------------------------------------------------
    //  public void setDatatype(short idDataType)
    //
    //! set DataType
    //  @param short
    //  @return
    // ------------------------------------------------------------------
    public void setDatatype(short idDataType)
    {
        super.setDatatype(idDataType);
    }

    // ------------------------------------------------------------------
    //  protected void fireValuePropertyChange(Object oldvals)
    //
    //! manage reception of value properties
    //  @param object
    //  @return
    // ------------------------------------------------------------------
    protected void fireValuePropertyChange(Object oldvals)
    {
        bitset = createBitSet(getValueObject(), getValueType());
        firePropertyChange("value", null, getValue());
    }

    // ------------------------------------------------------------------
    //  protected void validateDatatype(short idDataType)
    //  throws BadDataTypeException
    // test if the datatype is the right one
    // @param short
    // @return 
    //--------------------------------------------------------------------
    protected void validateDatatype(short idDataType)
    throws BadDataTypeException
    {
        getBitsPerValue(idDataType);
    }

    // ------------------------------------------------------------------
    //  static int getBitsPerValue(short idDataType) throws BadDataTypeException
    //
    //! return the number of bits of one value of the datatype
    //  @param short
    //  @return int
    // ------------------------------------------------------------------
    static int getBitsPerValue(short idDataType)
    throws BadDataTypeException
    {
        switch (idDataType)
        {
        case DT.BOOL:
        case DT.COIL:
        case DT.DISCRETEINPUT:
            return 1;
        case DT.SHORT:
        case DT.USHORT:
            return 8;
        case DT.INT:
        case DT.UINT:
        case DT.WORD:
        case DT.REGISTER:
        case DT.INPUTREGISTER:
            return 16;
        case DT.DINT:
        case DT.UDINT:
        case DT.INT32:
        case DT.INT32SWAP:
            return 32;
        default:
            throw new BadDataTypeException(DT.toName(idDataType));
        }
    }

    // ------------------------------------------------------------------
    //  static BitSet createBitSet( Object values, short idDataType)
    //
    //! convert the values into a bitset, most significant bit first
    //  @param Object
    //  @param short
    //  @return BitSet
    //       
    // ------------------------------------------------------------------
    static BitSet createBitSet(Object values, short idDataType)
    {
        if (values == null)
        {
            return null;
        }
        int bitsPerValue;
        try
        {
            bitsPerValue = getBitsPerValue(idDataType);
        }
        catch (BadDataTypeException e)
        {
            // readValues() already rejects such datatypes through validateDatatype().
            return null;
        }
        long[] lValues;
        switch (idDataType)
        {
        case DT.BOOL:
        case DT.COIL:
        case DT.DISCRETEINPUT:
            boolean[] v = (boolean[])values;
            lValues = new long[v.length];
            for (int i = 0; i < v.length; i++)
                lValues[i] = (v[i] ? 1L : 0L);
            break;
        case DT.SHORT:
            byte[] vc = (byte[])values;
            lValues = new long[vc.length];
            for (int i = 0; i < vc.length; i++)
                lValues[i] = (long)vc[i];
            break;
        case DT.USHORT:
        case DT.INT:
        case DT.WORD:
            short[] vs = (short[])values;
            lValues = new long[vs.length];
            for (int i = 0; i < vs.length; i++)
                lValues[i] = (long)vs[i];
            break;
        case DT.UINT:
        case DT.DINT:
        case DT.REGISTER:
        case DT.INPUTREGISTER:
            int[] vi = (int[])values;
            lValues = new long[vi.length];
            for (int i = 0; i < vi.length; i++)
                lValues[i] = (long)vi[i];
            break;
        case DT.UDINT:
        case DT.INT32:
        case DT.INT32SWAP:
            lValues = (long[])values;
            break;
        default:
            return null;
        }
        long mask = 1L << (bitsPerValue - 1);
        BitSet bits = new BitSet(lValues.length * bitsPerValue);
        for ( int i = 0, cBits = 0; i < lValues.length; i++)
        {
            long value = lValues[i];
            for (int j = 0; j < bitsPerValue; j++)
            {
                if ((value & (mask >>> j)) == 0L)
                {
                    bits.clear(cBits++);
                }
                else
                {
                    bits.set(cBits++);
                }
            }
        }
        return bits;
    }

}

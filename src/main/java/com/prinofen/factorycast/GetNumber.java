package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ClientHandlerInterface;

import java.io.Serializable;

//-------------------------------------------------------------------------------
//
//This class is a bean implementation for ReadRef service to read
//any datatype except strings. The returned datatype is a Number.
//
//-------------------------------------------------------------------------------
public class GetNumber extends GetRef implements Serializable
{

// Attributes

    static final long serialVersionUID = -1140942020292550872L;


    private transient Number[] nValues;

    //-------------------------------------------------------------------------------------
    //  public GetNumber()
    //
    // constructor
    // ------------------------------------------------------------------------------------
    public GetNumber()
    {
        super(DT.UNDEFINED);
    }

    // ------------------------------------------------------------------------------------
    //  public GetNumber(ClientHandlerInterface server)
    //
    //  constructor
    //  @param ClientHandlerInterface server
    //  @return
    // ------------------------------------------------------------------------------------
    public GetNumber(ClientHandlerInterface server)
    {
        super(server, DT.UNDEFINED);
    }

    // ------------------------------------------------------------------------------------
    //  public Number getValue()
    //
    // Get the first value of the result
    // @param 
    // @return Number
    // ------------------------------------------------------------------------------------
    public Number getValue()
    {
        return getValues()[0];
    }

    // ------------------------------------------------------------------------------------
    //  public Number[] getValues()
    //
    // Return the read values as Number objects, or zeros if nothing was read yet.
    // @param 
    // @return Number[]
    // ------------------------------------------------------------------------------------
    public Number[] getValues()
    {
        if (nValues == null)
        {
            return getNumberValues(new short[getQuantity()], DT.INT);
        }
        return nValues;
    }

    // ------------------------------------------------------------------------------------
    //  public Number getValues(int index)
    //
    // Get the value at index of the result
    // @param int
    // @return Number 
    // ------------------------------------------------------------------------------------
    public Number getValues(int index)
    {
        return getValues()[index];
    }

    // ------------------------------------------------------------------------------------
    //  protected void fireValuePropertyChange(Object oldvals)
    //
    // put in nValues the converted value of the read object 
    //  @param object
    //  @return
    // ------------------------------------------------------------------------------------
    protected void fireValuePropertyChange(Object oldvals)
    {
        nValues = getNumberValues(getValueObject(), getValueType());
        if (nValues != null)
        {
            if (nValues.length == 1)
            {
                firePropertyChange("value", null, nValues[0]);
            }
            firePropertyChange("values", null, nValues);
        }
    }

    //-------------------------------------------------------------------------------------------------
    // public void setDatatype(short idDataType)
    // set datatype
    // @param short
    // @return
    //  
    // ------------------------------------------------------------------------------------------------
    public void setDatatype(short idDataType)
    {
        super.setDatatype(idDataType);
    }
	
    //-------------------------------------------------------------------------------------------------
    // protected void validateDatatype(short idDataType) throws BadDataTypeException
    // validate datatype : only the string datatype is rejected
    // @param short
    // @return
    // ------------------------------------------------------------------------------------------------
    protected void validateDatatype(short idDataType)
    throws BadDataTypeException
    {
        if (idDataType == DT.STR)
        {
            throw new BadDataTypeException(DT.toName(idDataType));
        }
    }

    // ------------------------------------------------------------------------------------------------
    // static Number[] getNumberValues(Object values, short idDataType)
    // read values and return an array of Number object
    // @param object
    // @param short
    // @return Number[]
    // ------------------------------------------------------------------------------------------------
    static Number[] getNumberValues(Object values, short idDataType)
    {
        Number[] numbers = null;
        if (values != null)
        {
            switch (idDataType)
            {
            case DT.BOOL:
            case DT.COIL:
            case DT.DISCRETEINPUT:
                boolean[] v = (boolean[])values;
                numbers = new Number[v.length];
                for (int i = 0; i < v.length; i++)
                    numbers[i] = new Byte(v[i] ? (byte)1 : (byte)0);
                break;
            case DT.SHORT:
                byte[] vc = (byte[])values;
                numbers = new Number[vc.length];
                for (int i = 0; i < vc.length; i++)
                    numbers[i] = new Byte(vc[i]);
                break;
            case DT.USHORT:
            case DT.INT:
            case DT.WORD:
                short[] vs = (short[])values;
                numbers = new Number[vs.length];
                for (int i = 0; i < vs.length; i++)
                    numbers[i] = new Short(vs[i]);
                break;
            case DT.UINT:
            case DT.DINT:
            case DT.DATE:
            case DT.TOD:
            case DT.REGISTER:
            case DT.INPUTREGISTER:
                int[] vi = (int[])values;
                numbers = new Number[vi.length];
                for (int i = 0; i < vi.length; i++)
                    numbers[i] = new Integer(vi[i]);
                break;
            case DT.REAL:
                float[] vf = (float[])values;
                numbers = new Number[vf.length];
                for (int i = 0; i < vf.length; i++)
                    numbers[i] = new Float(vf[i]);
                break;
            case DT.UDINT:
            case DT.TIME:
            case DT.DT:
            case DT.INT32:
            case DT.INT32SWAP:
                long[] vl = (long[])values;
                numbers = new Number[vl.length];
                for (int i = 0; i < vl.length; i++)
                    numbers[i] = new Long(vl[i]);
                break;
            default:
                break;
            }
        }
        return numbers;
    }
}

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
        super((short)0);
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
        super(server, (short)0);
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
            return getNumberValues(new short[getQuantity()], (short)4);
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
        nValues = getNumberValues((Object)getValueObject(), getValueType());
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
        if (idDataType == 9)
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
            case 1:
            case 27:
            case 28:
                boolean[] v = (boolean[])values;
                numbers = new Number[v.length];
                for (int i = 0; i < v.length; i++)
                    numbers[i] = new Byte(v[i] ? (byte)1 : (byte)0);
                break;
            case 2:
                byte[] vc = (byte[])values;
                numbers = new Number[vc.length];
                for (int i = 0; i < vc.length; i++)
                    numbers[i] = new Byte(vc[i]);
                break;
            case 3:
            case 4:
            case 22:
                short[] vs = (short[])values;
                numbers = new Number[vs.length];
                for (int i = 0; i < vs.length; i++)
                    numbers[i] = new Short(vs[i]);
                break;
            case 5:
            case 6:
            case 14:
            case 15:
            case 26:
            case 29:
                int[] vi = (int[])values;
                numbers = new Number[vi.length];
                for (int i = 0; i < vi.length; i++)
                    numbers[i] = new Integer(vi[i]);
                break;
            case 8:
                float[] vf = (float[])values;
                numbers = new Number[vf.length];
                for (int i = 0; i < vf.length; i++)
                    numbers[i] = new Float(vf[i]);
                break;
            case 7:
            case 10:
            case 16:
            case 30:
            case 31:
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

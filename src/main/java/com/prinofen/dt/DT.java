/*
 * Describes a fixed set of data types by small integer codes from 0 to 31. Each code has a display
 * name, a size, and a numeric minimum and maximum, kept in four parallel arrays indexed by that
 * code. The lookups by code clamp any code outside an array to UNDEFINED before indexing, so a bad
 * code falls back to the UNDEFINED entry instead of throwing. toDT maps a name back to its code,
 * and getNumericDataType folds alias codes onto the plain numeric code they share handling with.
 */
package com.prinofen.dt;

public class DT {
    
    /**
     * Position in this array is the type code, so entries must stay in the same order as the
     * constants below. Index 0 is what toName returns for an unknown code, and toDT skips it.
     */
    public static final String typeNames[] = {
        "",
        "BOOL", 
        "SHORT",
        "USHORT",
        "INT",
        "UINT", 
        "DINT", 
        "UDINT", 
        "REAL", 
        "STR", 
        "TIME", 
        "LONG", 
        "ULONG", 
        "LREAL", 
        "DATE", 
        "TOD", 
        "DT", 
        "BCD8", 
        "BCD16", 
        "BCD32", 
        "BCD64", 
        "BYTE", 
        "WORD", 
        "DWORD", 
        "LWORD", 
        "EBOOL",
        "register",
        "coil", 
        "discrete input",
        "input register", 
        "int32", 
        "int32swap"
    };
    
    /**
     * Per-code size read through getSize. Only its position ties an entry to its code, so
     * inserting or removing an entry shifts every later type.
     */
    private static final int typeSizes[] = {
        1,  // undefined_dt
        1,  // bool_dt
        1,  // short_dt
        1,  // ushort_dt
        2,  // int_dt
        2,  // uint_dt
        4,  // dint_dt
        4,  // udint_dt
        4,  // real_dt
        1,  // str_dt
        4,  // time_dt
        8,  // long_dt
        8,  // ulong_dt
        8,  // lreal_dt
        4,  // date_dt
        4,  // tod_dt
        8,  // dt_dt
        1,  // bcd8
        2,  // bcd16
        4,  // bcd32
        8,  // bcd64
        1,  // byte_dt
        2,  // word_dt
        4,  // dword_dt
        8,  // lword_dt
        1,  // ebool_dt
        2,  // register
        1,  // coil
        1,  // discrete input
        2,   // input register
        4,   // int32
        4,   // int32swap
    };
    
    /**
     * Lower bound per code, stored as a double. The entries written from Long.MAX_VALUE are
     * rounded to the nearest double, so the bound is not exact at that magnitude.
     */
    private static final double typeMinValues[] = {
        -Float.MAX_VALUE,   // undefined_dt
        0D,                 // bool_dt
        -128D,              // short_dt
        0D,                 // ushort_dt
        -32768D,            // int_dt
        0D,                 // uint_dt
        -2147483648D,       // dint_dt
        0D,                 // udint_dt
        -Float.MAX_VALUE,   // real_dt
        0D,                 // str_dt
        0D,                 // time_dt
        -Long.MAX_VALUE,    // long_dt
        0D,                 // ulong_dt
        -Double.MAX_VALUE,  // lreal_dt
        -2147483648D,       // date_dt
        -2147483648D,       // tod_dt
        -Long.MAX_VALUE,    // dt_dt
        -128D,              // bcd8
        -32768D,            // bcd16
        -2147483648D,       // bcd32
        -Long.MAX_VALUE,    // bcd64
        -128D,              // byte_dt
        -32768D,            // word_dt
        -2147483648D,       // dword_dt
        -Long.MAX_VALUE,    // lword_dt
        0D,                 // ebool_dt
        -2147483648D,       // register
        0D,                 // coil
        0D,                 // discrete input
        -2147483648D,       // input register
        -Long.MAX_VALUE,    // int32
        -Long.MAX_VALUE,    // int32swap
    };
    
    /**
     * Upper bound per code, read through maxValue. The same ordering rule applies, and the
     * Long.MAX_VALUE entries are rounded to a double in the same way.
     */
    private static final double typeMaxValues[] = {
        Float.MAX_VALUE,   // undefined_dt
        1D,                // bool_dt
        127D,              // short_dt
        255D,              // ushort_dt
        32767D,            // int_dt
        65535D,            // uint_dt
        2147483647D,       // dint_dt
        4294967295D,       // udint_dt
        Float.MAX_VALUE,   // real_dt
        255D,              // str_dt
        4294967295D,       // time_dt
        Long.MAX_VALUE,    // long_dt
        Long.MAX_VALUE,    // ulong_dt
        Double.MAX_VALUE,  // lreal_dt
        2147483647D,       // date_dt
        2147483647D,       // tod_dt
        Long.MAX_VALUE,    // dt_dt
        127D,              // bcd8
        32767D,            // bcd16
        2147483647D,       // bcd32
        Long.MAX_VALUE,    // bcd64
        127D,              // byte_dt
        32767D,            // word_dt
        2147483647D,       // dword_dt
        Long.MAX_VALUE,    // lword_dt
        1D,                // ebool_dt
        2147483647D,       // register
        1D,                // coil
        1D,                // discrete input
        2147483647D,       // input register
        Long.MAX_VALUE,    // int32
        Long.MAX_VALUE,    // int32swap
    };
    
    /**
     * Each code doubles as the index into the four tables above, which hold one entry for every
     * code from UNDEFINED to INT32SWAP.
     */
    public static final short UNDEFINED     = 0;
    public static final short BOOL          = 1;
    public static final short SHORT         = 2;
    public static final short USHORT        = 3;
    public static final short INT           = 4;
    public static final short UINT          = 5;
    public static final short DINT          = 6;
    public static final short UDINT         = 7;
    public static final short REAL          = 8;
    public static final short STR           = 9;
    public static final short TIME          = 10;
    public static final short LONG          = 11;
    public static final short ULONG         = 12;
    public static final short LREAL         = 13;
    public static final short DATE          = 14;
    public static final short TOD           = 15;
    public static final short DT            = 16;
    public static final short BCD8          = 17;
    public static final short BCD16         = 18;
    public static final short BCD32         = 19;
    public static final short BCD64         = 20;
    public static final short BYTE          = 21;
    public static final short WORD          = 22;
    public static final short DWORD         = 23;
    public static final short LWORD         = 24;
    public static final short EBOOL         = 25;
    public static final short REGISTER      = 26;
    public static final short COIL          = 27;
    public static final short DISCRETEINPUT = 28;
    public static final short INPUTREGISTER = 29;
    public static final short INT32         = 30;
    public static final short INT32SWAP     = 31;
    
    /**
     * Only the alias codes are rewritten. Every other code comes back unchanged, INT32SWAP and
     * out-of-range values included, so callers can pass any code.
     */
    public static short getNumericDataType(final short idDataType) {
        
        switch(idDataType) {
            
            case BYTE:
                return SHORT;
            case WORD:
                return INT;
            case DWORD:
                return DINT;
            case LWORD:
                return LONG;
            case EBOOL:
                return BOOL;
            case REGISTER:
                return UINT;
            case COIL:
            	return BOOL;
            case DISCRETEINPUT:
            	return BOOL;
            case INPUTREGISTER:
                return UINT;
            case INT32:
                return DINT;
            default:
                return idDataType;
        }
    }
    
    
    /**
     * Halves the size from getSize, rounding up. DINT has size 4, giving (4+1)/2 = 2; BOOL has
     * size 1, giving 1; LREAL gives 4. An unknown code takes the UNDEFINED size of 1 and so also
     * gives 1.
     */
    public static int getNumRefs(final short dataType) {
        
        return (getSize(dataType) + 1) / 2;
    }
    
    /**
     * An out-of-range code, negative ones included, is replaced by UNDEFINED and yields the index
     * 0 entry instead of throwing ArrayIndexOutOfBoundsException.
     */
    public static final String toName(short dataType) {

        if (dataType < 0 || dataType >= typeNames.length)
            dataType = UNDEFINED;

        return typeNames[dataType];
    }

    /**
     * Performs a linear, case-insensitive search from index 1 and returns the first matching code,
     * so "coil" and "COIL" both give COIL. A name not in the table gives UNDEFINED, and a null
     * argument throws NullPointerException from equalsIgnoreCase.
     */
    public static final short toDT(final String strDataType) {

        for (short i=1; i < typeNames.length; i++)
            if (strDataType.equalsIgnoreCase(typeNames[i]))
                return i;

        return UNDEFINED;
    }

    /**
     * Clamps the code like toName, so an unknown code reports the UNDEFINED size of 1.
     */
    public static final int getSize(short dataType) {

        if (dataType < 0 || dataType >= typeSizes.length)
            dataType = UNDEFINED;

        return typeSizes[dataType];
    }

    /**
     * Clamps the code like toName; an unknown code falls back to the UNDEFINED bound of
     * -Float.MAX_VALUE.
     */
    public static final double minValue(short dataType) {

        if (dataType < 0 || dataType >= typeMinValues.length)
            dataType = UNDEFINED;

        return typeMinValues[dataType];
    }

    /**
     * Clamps the code like toName; an unknown code gets Float.MAX_VALUE, the UNDEFINED entry.
     */
    public static final double maxValue(short dataType) {

        if (dataType < 0 || dataType >= typeMaxValues.length)
            dataType = UNDEFINED;

        return typeMaxValues[dataType];
    }

}

/*
 * Converts numeric values to and from display text under a format code: decimal, hexadecimal,
 * binary, real, ASCII, time or date. The DT type code decides the width, masking and range of each
 * conversion. formatValue turns a Number into text and parseValue turns text back into a boxed
 * Number, and their time and date layouts are built to read each other's output, with date digits
 * stored as base-16 digits of one integer. Both methods call themselves for shared work: date
 * formatting goes through the hex path, and DT parsing splits into a date part and a time-of-day
 * part. One shared DecimalFormat serves real formatting and is locked while its settings change.
 */
package com.prinofen.dt;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class FT {

    /**
     * Index into this array is the format code below. toFT searches from index 1, so entry 0 never
     * matches a name.
     */
    public static final String fmtNames[] = {
        "",
        "BOOLEAN", 
        "DECIMAL", 
        "HEXA",
        "BINARY", 
        "REAL", 
        "ASCII", 
        "TIME", 
        "DATE",
    };

    // supported format types
    public static final int NOFMT    = 0;
    public static final int BOOL     = 1;
    public static final int DEC      = 2;
    public static final int HEX      = 3;
    public static final int BIN      = 4;
    public static final int REAL     = 5;
    public static final int ASCII    = 6;
    public static final int TIME     = 7;
    public static final int DATE     = 8;
    /**
     * Equals the number of fmtNames entries, one past the largest format code.
     */
    public static final int N_FMTS   = 9;
    
    /**
     * Inclusive upper limits that parseValue applies to the unsigned types. For example, USHORT
     * text above 255 yields null rather than an exception.
     */
    private static final short MAX_USHORT = 255;
    private static final int   MAX_UINT   = 65535;
    private static final long  MAX_UDINT  = 4294967295L;
    
    /**
     * Source of the left padding for HEX and BIN output; formatValue cuts the number of zeros it
     * needs from the start.
     */
    private static final String  ZEROES = "0000000000000000000000000000000000000000000000000000000000000000";
    
    /**
     * Indexed by the month digits read in base 16 in parseValue, so a month written 10 reads as 16
     * and uses entry 16. The zero entries make every day fail the d > maxDay[m] test, rejecting
     * those month readings.
     */
    private static final int[] maxDay = {
        0, 49, 41, 49, 48, 49, 48, 49, 49, 48, 0, 0, 0, 0, 0, 0, 49, 48, 49,
    };
    
    /**
     * Shared by all callers. DecimalFormat is not synchronized and formatReal changes its maximum
     * fraction digits on each call, so every use sits inside synchronized(formatter). It takes the
     * default locale's symbols, which is why formatReal later replaces ',' with '.'.
     */
    private static final DecimalFormat formatter = (DecimalFormat)
        NumberFormat.getInstance();
    static {
        // Turning grouping off keeps separators out of values such as 12345.6, and one minimum
        // fraction digit makes whole numbers print as 5.0.
        formatter.setGroupingUsed(false);
        formatter.setMinimumFractionDigits(1);
    }

    /**
     * Performs a case-insensitive lookup from index 1. An unknown name gives NOFMT, and a null
     * argument throws NullPointerException.
     */
    public static final short toFT(final String strFormatType) {

        for (short i=1; i < fmtNames.length; i++)
            if (strFormatType.equalsIgnoreCase(fmtNames[i]))
                return i;

        return NOFMT;
    }

    //------------------------------------------------------------
    // Value conversion for display purposes
    //------------------------------------------------------------

    public static String formatValue(
        final Number nValue, 
        final int    idFormat, 
        final short  idDataType) {
        
        // Builds display text for nValue under idFormat, using idDataType as the width to mask to
        // or split into bytes. In the HEX, BIN and ASCII branches, a type with no handling returns
        // "????". A format code with no branch falls back to toString.
        String value;
        
        switch(idFormat) {

            // Only REAL gets fixed-point formatting. Date types show their hex digits, so DATE
            // 0x20240315 shows as 20240315, and every other type uses the Number's own toString.
            case DEC:
                switch(idDataType) {
                    case DT.REAL:
                        value = formatReal(nValue.doubleValue());
                        break;
                    case DT.DATE:
                    case DT.TOD:
                    case DT.DT:
                        value = formatValue(nValue, HEX, idDataType);
                        break;
                    default:
                        value = nValue.toString();
                }
                break;
                
            // Masks the long to the type's byte width before converting, so a negative value
            // appears in two's complement of that width. For example, INT -1 becomes 0xFFFF and
            // prints FFFF in HEX and sixteen 1s in BIN. DT keeps all 8 bytes unmasked.
            case HEX:
            case BIN: {
                
                long lValue = nValue.longValue(); int size;
                switch(idDataType) {
                    
                    // Bit types are returned as plain toString output with no padding.
                    case DT.BOOL:
                    case DT.COIL:
                    case DT.DISCRETEINPUT:
                        return nValue.toString();
                    case DT.SHORT:
                    case DT.USHORT:
                        lValue &= 0xFFL;
                        size = 1;
                        break;
                    case DT.INT:
                    case DT.UINT:
                    case DT.WORD:
                    case DT.REGISTER:
                    case DT.INPUTREGISTER:
                        lValue &= 0xFFFFL;
                        size = 2;
                        break;
                    case DT.DINT:
                    case DT.UDINT:
                    case DT.TIME:
                    case DT.DATE:
                    case DT.TOD:
                    case DT.INT32:
                    case DT.INT32SWAP:
                        lValue &= 0xFFFFFFFFL;
                        size = 4;
                        break;
                    case DT.DT:
                        size = 8;
                        break;
                    // Types with no width here, REAL and LONG among them, give "????" rather than
                    // a raw conversion.
                    default:
                        return "????";
                }
                
                // Pads to the full width with leading zeros: SHORT 5 gives 05 in HEX and 00000101
                // in BIN.
                int    maxLen; 
                if (idFormat == HEX) {
                    maxLen = size * 2;
                    value = Long.toHexString(lValue).toUpperCase();
                }
                else {
                    maxLen = size * 8;
                    value = Long.toBinaryString(lValue);
                }
                if (value.length() < maxLen)
                    value = ZEROES.substring(0, maxLen-value.length()) + value;
                break;
            }
            // Any type may be shown as real, so an integer 3 goes through formatReal and shows as
            // 3.0.
            case REAL:
                value = formatReal(nValue.doubleValue());
                break;
            // Splits the value into bytes, highest first, which is the order parseValue packs them
            // in. INT 16706 gives bytes 65 and 66 and shows as AB.
            case ASCII: {
                long lValue = nValue.longValue(); byte[] bytes;
                switch(idDataType) {
                    case DT.SHORT:
                    case DT.USHORT:
                        bytes = new byte[1]; bytes[0] = (byte)lValue;
                        break;
                    case DT.INT:
                    case DT.UINT:
                    case DT.WORD:
                    case DT.REGISTER:
                    case DT.INPUTREGISTER:
                        bytes = new byte[2];
                        bytes[0] = (byte)(lValue >> 8); bytes[1] = (byte)lValue;
                        break;
                    case DT.DINT:
                    case DT.UDINT:
                    case DT.INT32:
                    case DT.INT32SWAP:
                        bytes = new byte[4];
                        bytes[0] = (byte)(lValue >> 24);
                        bytes[1] = (byte)(lValue >> 16);
                        bytes[2] = (byte)(lValue >> 8);
                        bytes[3] = (byte)lValue;
                        break;
                    default:
                        return "????";
                }
                // Bytes are signed, so values 128 to 255 read as negative and are replaced along
                // with control characters. Only printable ASCII is left when new String decodes
                // the array.
                for (int i = 0; i < bytes.length; i++) {
                    if (bytes[i] < 32 || bytes[i] > 126) bytes[i] = 63; // "?"
                }
                value = new String(bytes);
                break;
            }
            // Splits a millisecond count into days, hours, minutes, seconds and milliseconds.
            // Output starts at the largest non-zero unit and stops at the smallest non-zero one,
            // keeping zero units in between: 90061001 gives 1d_1h_1m_1s_1ms, 3601000 gives
            // 1h_0m_1s, 3600000 gives 1h and 0 gives 0ms. The TIME branch of parseValue reads this
            // form back.
            case TIME: {
                long ms   = nValue.longValue();
                long days = ms / (1000L*60*60*24); ms -= days * (1000L*60*60*24);
                long hrs  = ms / (1000L*60*60);    ms -= hrs  * (1000L*60*60);
                long mins = ms / (1000L*60);       ms -= mins * (1000L*60);
                long secs = ms / 1000L;            ms -= secs * (1000L);
                if (days > 0) {
                    if (ms > 0)
                        value = days + "d_" + hrs + "h_" + mins + "m_" + secs
                              + "s_" + ms + "ms";
                    else if (secs > 0)
                        value = days + "d_" + hrs + "h_" + mins + "m_" + secs
                              + "s";
                    else if (mins > 0)
                        value = days + "d_" + hrs + "h_" + mins + "m";
                    else if (hrs > 0)
                        value = days + "d_" + hrs + "h";
                    else
                        value = days + "d";
                }
                else if (hrs > 0) {
                    if (ms > 0)
                        value = hrs + "h_" + mins + "m_" + secs + "s_" + ms 
                              + "ms";
                    else if (secs > 0)
                        value = hrs + "h_" + mins + "m_" + secs + "s";
                    else if (mins > 0)
                        value = hrs + "h_" + mins + "m";
                    else
                        value = hrs + "h";
                }
                else if (mins > 0) {
                    if (ms > 0)
                        value = mins + "m_" + secs + "s_" + ms + "ms";
                    else if (secs > 0)
                        value = mins + "m_" + secs + "s";
                    else
                        value = mins + "m";
                }
                else if (secs > 0) {
                    if (ms > 0)
                        value = secs + "s_" + ms + "ms";
                    else
                        value = secs + "s";
                }
                else
                    value = ms + "ms";
                break;
            }
            // Reuses the zero-padded HEX text and inserts separators, so the stored hex digits
            // read as decimal date parts: DATE 0x20240315 gives 2024-03-15. TOD uses only the
            // first six of its eight digits, dropping the low byte that parseValue fills with 00,
            // and DT uses the first 14 of its 16. Other types keep the bare HEX text or "????".
            case DATE:
                value = formatValue(nValue, HEX, idDataType);
                switch(idDataType) {
                    case DT.DATE:
                        value = value.substring(0, 4) + "-"
                              + value.substring(4, 6) + "-"
                              + value.substring(6, 8);
                        break;
                    case DT.TOD:
                        value = value.substring(0, 2) + ":"
                              + value.substring(2, 4) + ":"
                              + value.substring(4, 6);
                        break;
                    case DT.DT:
                        value = value.substring(0, 4) + "-"
                              + value.substring(4, 6) + "-"
                              + value.substring(6, 8) + "-"
                              + value.substring(8, 10) + ":"
                              + value.substring(10, 12) + ":"
                              + value.substring(12, 14);
                        break;
                }
                break;
            default:
                value = nValue.toString();
                break;
        }

        return value;
    }

    /**
     * Picks the fraction digits from the magnitude: 12345.678 gets one and prints 12345.7, while
     * 3.14159265 gets five and prints 3.14159. Values of 100000 or more, or below 0.00001 (zero
     * included), go through float's toString instead. That output can use exponent form such as
     * 1.0E-6 and carries only float precision.
     */
    private static String formatReal(double value) {

        String strValue;

        double absVal = Math.abs(value);
        if (absVal < 0.00001D || absVal >= 100000D)
            strValue = String.valueOf((float)value);
        else
            synchronized(formatter) {
                if (absVal >= 10000D)
                    formatter.setMaximumFractionDigits(1);
                else if (absVal >= 1000D)
                    formatter.setMaximumFractionDigits(2);
                else if (absVal >= 100D)
                    formatter.setMaximumFractionDigits(3);
                else if (absVal >= 10D)
                    formatter.setMaximumFractionDigits(4);
                else
                    formatter.setMaximumFractionDigits(5);
                strValue = formatter.format(value);
            }

        // Turns a comma decimal separator from the locale-dependent formatter into a point;
        // float's toString already uses a point.
        return strValue.replace(',', '.');
    }

    public static Number parseValue(
        final String strVal, 
        final int    idFormat, 
        final short  idDataType) {
        
        // Returns null when the text is empty, when the parsed number falls outside the type's
        // range, or when the format has no branch for the type. Malformed numbers instead surface
        // as NumberFormatException from the valueOf and parse calls.
        Number value = null;
        if (strVal == null || strVal.length() == 0)
            return null;
        switch(idFormat) {

            // Accepts only bit types and only the values 0 or 1; the text 2 parses but leaves the
            // result null.
            case BOOL:
                if (idDataType == DT.BOOL || idDataType == DT.COIL ||
                    idDataType == DT.DISCRETEINPUT) {
                    Byte tmpVal  = Byte.valueOf(strVal); // throws exception
                    if (tmpVal.intValue() == 0 || tmpVal.intValue() == 1)
                        value    = tmpVal;
                }
                break;
            // Signed types use the wrapper whose range matches, so SHORT text such as 200 throws
            // from Byte.valueOf. Unsigned types parse into a wider wrapper and are range-checked
            // to null. Types with no case here, REAL among them, return null.
            case DEC:
                switch(idDataType) {
                    case DT.SHORT:
                        value = Byte.valueOf(strVal);
                        break;
                    case DT.USHORT: {
                        Short tmpVal  = Short.valueOf(strVal); // exception
                        if (tmpVal.intValue() >= 0 && 
                            tmpVal.intValue() <= MAX_USHORT)
                            value     = tmpVal;
                        break;
                    }
                    case DT.INT:
                    case DT.WORD:
                        value = Short.valueOf(strVal);
                        break;
                    case DT.UINT:
                    case DT.REGISTER:
                    case DT.INPUTREGISTER:
                    {
                        Integer tmpVal  = Integer.valueOf(strVal); // exception
                        if (tmpVal.intValue() >= 0 &&
                            tmpVal.intValue() <= MAX_UINT)
                            value       = tmpVal;
                        break;
                    }
                    case DT.DINT:
                        value = Integer.valueOf(strVal);
                        break;
                    case DT.UDINT:
                    case DT.TIME:
                    case DT.INT32:
                    case DT.INT32SWAP:
                    {
                        Long tmpVal  = Long.valueOf(strVal); // exception
                        if (tmpVal >= 0 && tmpVal <= MAX_UDINT)
                            value = tmpVal;
                        break;
                    }
                }
                break;
            // Reads the text in base 16 or 2, and the result must be non-negative and fit the
            // unsigned width. FF is accepted for SHORT as 255, while a leading minus sign yields
            // null. DT has no range check and keeps the full long.
            case HEX:
            case BIN: {
                int radix = idFormat == HEX ? 16 : 2;
                switch(idDataType) {
                    case DT.SHORT:
                    case DT.USHORT: {
                        Short tmpVal  = Short.valueOf(strVal, radix); // except.
                        if (tmpVal.intValue() >= 0 && 
                            tmpVal.intValue() <= MAX_USHORT)
                            value     = tmpVal;
                        break;
                    }
                    case DT.INT:
                    case DT.UINT:
                    case DT.WORD:
                    case DT.REGISTER:
                    case DT.INPUTREGISTER:
                    {
                        Integer tmpVal  = Integer.valueOf(strVal, radix);
                        if (tmpVal.intValue() >= 0 &&
                            tmpVal.intValue() <= MAX_UINT)
                            value = tmpVal;
                        break;
                    }
                    case DT.DINT:
                    case DT.UDINT:
                    case DT.TIME:
                    case DT.DATE:
                    case DT.TOD:
                    case DT.INT32:
                    case DT.INT32SWAP:
                    {
                        Long tmpVal  = Long.valueOf(strVal, radix);
                        if (tmpVal >= 0 && tmpVal <= MAX_UDINT)
                            value = tmpVal;
                        break;
                    }
                    case DT.DT:
                        value = Long.valueOf(strVal, radix);
                        break;
                }
                break;
            }
            // Strips trailing spaces, then appends padding spaces so that charAt is always valid
            // up to the type's width. Text longer than the width leaves the result null. An
            // all-space string becomes a single space, 32, for SHORT.
            case ASCII: {
                int len; for (len = strVal.length();
                    len>0 && strVal.charAt(len-1) == ' '; len--);
                StringBuffer tmpVal = 
                    new StringBuffer(len > 0 ? strVal.substring(0, len) : "");
                switch(idDataType) {
                    case DT.SHORT:
                    case DT.USHORT:
                        if (tmpVal.length() <= 1) {
                            tmpVal.append(" ");
                            value = new Byte((byte)tmpVal.charAt(0));
                        }
                        break;
                    case DT.INT:
                    case DT.UINT:
                    case DT.WORD:
                    case DT.REGISTER:
                    case DT.INPUTREGISTER:
                        if (tmpVal.length() <= 2) {
                            tmpVal.append("  ");
                            // Packs the first character into the high byte, matching the ASCII
                            // branch of formatValue. AB gives (65 << 8) | 66 = 16706, and A alone
                            // is padded with a space, giving (65 << 8) | 32 = 16672.
                            value = new Short((short)((tmpVal.charAt(0) << 8)
                                | tmpVal.charAt(1)));
                        }
                        break;
                    case DT.DINT:
                    case DT.UDINT:
                    case DT.INT32:
                    case DT.INT32SWAP:
                        if (tmpVal.length() <= 4) {
                            tmpVal.append("    ");
                            value = new Integer((tmpVal.charAt(0) << 24)
                                | (tmpVal.charAt(1) << 16)
                                | (tmpVal.charAt(2) << 8)
                                | tmpVal.charAt(3));
                        }
                        break;
                }
                break;
            }
            // Reads the underscore form produced by the TIME branch of formatValue, trimmed and
            // lower-cased, with at most five tokens; a sixth makes the result null.
            // StringTokenizer drops empty tokens, so doubled underscores are tolerated.
            case TIME: {
                String[] tokens = new String[5];
                StringTokenizer strtok = new StringTokenizer(
                    strVal.trim().toLowerCase(), "_", false);
                int nTok = 0;
                while(strtok.hasMoreTokens()) {
                    if (nTok >= tokens.length)
                        return null;
                    tokens[nTok++] = strtok.nextToken();
                }
                long days = 0; long hrs  = 0; long mins = 0;
                long secs = 0; long ms   = 0;
                // Each token needs a number before a d, h, m, s or ms suffix; a bare suffix, a
                // negative number or any other ending gives null. 5ms fails the m test because it
                // ends in s, and the s test excludes ms endings, so it reaches the ms branch.
                // Tokens may come in any order, and a repeated unit keeps the last value.
                for (int i = 0; i < nTok; i++) {
                    String token = tokens[i];
                    if (token.endsWith("d") && token.length() > 1) {
                        days = Long.parseLong(
                            token.substring(0, token.length()-1));
                        if (days < 0)
                            return null;
                    }
                    else if (token.endsWith("h") && token.length() > 1) {
                        hrs  = Long.parseLong(
                            token.substring(0, token.length()-1));
                        if (hrs < 0)
                            return null;
                    }
                    else if (token.endsWith("m") && token.length() > 1) {
                        mins = Long.parseLong(
                            token.substring(0, token.length()-1));
                        if (mins < 0)
                            return null;
                    }
                    else if (token.endsWith("s") && !token.endsWith("ms") && 
                        token.length() > 1) {
                        secs = Long.parseLong(
                            token.substring(0, token.length()-1));
                        if (secs < 0)
                            return null;
                    }
                    else if (token.endsWith("ms") && token.length() > 2) {
                        ms  = Long.parseLong(
                            token.substring(0, token.length()-2));
                        if (ms < 0)
                            return null;
                    }
                    else
                        return null;
                }
                // Sums the units in milliseconds, so 1h_30m gives 3600000 + 1800000 = 5400000. The
                // range check that follows depends on the type, and types with no case here, DINT
                // among them, leave null.
                Long tmpVal = new Long(days  * 86400000L + hrs * 3600000L
                    + mins * 60000L + secs * 1000L + ms);
                switch(idDataType) {
                    case DT.USHORT:
                        if (tmpVal <= MAX_USHORT)
                            value = tmpVal;
                        break;
                    case DT.UINT:
                    case DT.REGISTER:
                    case DT.INPUTREGISTER:
                        if (tmpVal <= MAX_UINT)
                            value = tmpVal;
                        break;
                    case DT.UDINT:
                    case DT.TIME:
                    case DT.INT32:
                    case DT.INT32SWAP:
                        if (tmpVal <= MAX_UDINT)
                            value = tmpVal;
                        break;
                }
                break;
            }
            // Requires exactly three dash-separated parts, and a single-digit month or day is
            // padded, so 2024-3-5 becomes 20240305. The digits-only check matters because the
            // parts are then read in base 16, which would otherwise accept A to F.
            case DATE:
                switch(idDataType) {
                    case DT.DATE: {
                        String yyyy; String mm; String dd;
                        try {
                            StringTokenizer tokens = 
                                new StringTokenizer(strVal, "-");
                            yyyy = tokens.nextToken();
                            mm   = tokens.nextToken();
                            dd   = tokens.nextToken();
                            if (tokens.hasMoreTokens())
                                return null;
                        } catch (NoSuchElementException e) {
                            return null;
                        }
                        if (mm.length() == 1)
                            mm = "0" + mm;
                        if (dd.length() == 1)
                            dd = "0" + dd;
                        if (yyyy.length() != 4 || mm.length() != 2 ||
                            dd.length() != 2)
                            return null;
                        String tmpVal = yyyy + mm + dd;
                        for (int i = 0; i < tmpVal.length(); i++) {
                            if (!Character.isDigit(tmpVal.charAt(i)))
                                return null;
                        }
                        // Applies the bounds to the base-16 readings: 2024-03-15 gives y = 0x2024
                        // = 8228, m = 3 and d = 0x15 = 21, and d must not exceed maxDay[3]. The
                        // stored value is the same digits read as one hex integer, 0x20240315.
                        int y  = Integer.parseInt(yyyy, 16);
                        int m  = Integer.parseInt(mm, 16);
                        int d  = Integer.parseInt(dd, 16);
                        if (y < 6544 || y > 8345 || m < 1 || m > 18 || d < 1
                            || d > maxDay[m])
                            return null;
                        value = Integer.valueOf(tmpVal, 16);
                        break;
                    }
                    // Mirrors DATE, using colons and hour, minute and second parts. 00 is appended
                    // as the low byte, so 7:5:9 becomes 07050900 and is stored as 0x07050900. The
                    // DATE branch of formatValue shows only the first six digits back.
                    case DT.TOD: {
                        String hh; String mm; String ss;
                        try {
                            StringTokenizer tokens = 
                                new StringTokenizer(strVal, ":");
                            hh   = tokens.nextToken();
                            mm   = tokens.nextToken();
                            ss   = tokens.nextToken();
                            if (tokens.hasMoreTokens())
                                return null;
                        } catch (NoSuchElementException e) {
                            return null;
                        }
                        if (hh.length() == 1)
                            hh = "0" + hh;
                        if (mm.length() == 1)
                            mm = "0" + mm;
                        if (ss.length() == 1)
                            ss = "0" + ss;
                        if (hh.length() != 2 || mm.length() != 2 || 
                            ss.length() != 2)
                            return null;
                        String tmpVal = hh + mm + ss + "00";
                        for (int i = 0; i < tmpVal.length(); i++) {
                            if (!Character.isDigit(tmpVal.charAt(i)))
                                return null;
                        }
                        int h  = Integer.parseInt(hh, 16);
                        int m  = Integer.parseInt(mm, 16);
                        int s  = Integer.parseInt(ss, 16);
                        // Applies the range tests to the base-16 readings, so a minute written 60
                        // reads as 96 and is rejected.
                        if (h < 0 || h > 35 || m < 0 || m > 89 || s < 0 || s > 89)
                            return null;
                        value = Integer.valueOf(tmpVal, 16);
                        break;
                    }
                    // Splits at the last dash, so the date keeps its own dashes, and parses each
                    // half with the DATE and TOD rules above. For example, 2024-03-15-07:05:09
                    // puts 0x20240315 in the upper 32 bits and 0x07050900 in the lower 32, giving
                    // 0x2024031507050900, which the DATE branch of formatValue prints back in the
                    // same form.
                    case DT.DT: {
                        int index = strVal.lastIndexOf('-');
                        if (index <= 0 || index >= strVal.length() - 1)
                            return null;
                        Number date= 
                            parseValue(strVal.substring(0, index), DATE, DT.DATE);
                        Number tod = 
                            parseValue(strVal.substring(index+1), DATE, DT.TOD);
                        if (date == null || tod == null)
                            return null;
                        value = new Long((date.longValue() << 32)
                                        | (tod.longValue() & 0xFFFFFFFFL));
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return value;
    }
}

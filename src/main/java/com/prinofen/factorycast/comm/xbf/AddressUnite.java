/*
 * Parses PLC address strings such as %MW10, %IW102.3.4, %IW\103.2.5\0.4.7 and %IW\103.0\5.3 into
 * standard, topological, FIPIO or ASI address objects, and toString writes the same forms back.
 * Each form has its own constructor, which stores the parsed segment and type constants and
 * derives protocol codes: data type and data segment for standard references, an I/O code for the
 * others. The request-level parse either parses a '%' address directly with the requested quantity
 * or resolves a symbol name to its stored address with a quantity of 1. Any parse failure ends as
 * an InvalidAddressException.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.InvalidAddressException;
import com.prinofen.factorycast.comm.Request;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.vars.VarInfo;

public class AddressUnite {
    /**
     * Register number for standard addresses and the last dotted field of I/O forms, 0 when that
     * field is omitted.
     */
    int      ref      ;
    /**
     * Protocol codes: only the standard constructor derives them, while the FIPIO and ASI
     * constructors copy the parsed type here; lex_type and lex_segment hold the parsed constants.
     */
    short    type     ;
    short    segment  ;
    /**
     * One of the four access constants; it picks the layout toString writes, and the two
     * rack-and-module constructors set MODULE.
     */
    short    access   ;
    
    //topological address
    short  rack    ;
    short  module  ;
    short  channel ;
    //added fields for FIPIO
    short device          ;
    short moduleInDevice  ;
    short channelInModule ;
    //added field for ASI
    short slave ;
    //added fields for access path
    byte[] accessPath       ;
	boolean hasAccessPath = false; 
	boolean isFipioAddress= false;
	boolean isASIAddress= false;
    
    /**
     * Set by UNITE_IO_code for the I/O forms only.
     */
    short code  ;
        
    /**
     * Taken from the request for '%' addresses and forced to 1 for symbol names; parse(String)
     * leaves it 0.
     */
    int quantity ;   //in case of a block
    int idXact ;
    
    //segment and type indicated in the selected data.
    private short lex_segment;
    private short lex_type   ;
    
    //UNITE access type constants
    final static short STANDARD   = 256 ;    
    final static short IO         = 512 ;
    final static short PERIODICAL = 1024;
    final static short MODULE     = 2048;

    //UNITE data type constants
    final static short BOOL      = 1  ;
    final static short WORD      = 4  ;
    final static short DWORD     = 6  ;
    final static short FLOAT     = 8  ;
    final static short INTERNAL  = 10 ;
    final static short CONSTANT  = 11 ;
    final static short SYSTEM    = 12 ;
    final static short INPUT     = 19 ;
    final static short OUTPUT    = 20 ;

    //used in the constructor for normal reference address: %MW0
    AddressUnite( int ref, short type, short segment )  {
        this.ref     = ref ;
        this.type    = UNITE_data_type(type, segment) ;
        this.segment = UNITE_data_segment(type, segment);
        lex_type     = type    ;
        lex_segment  = segment ;
        access       = STANDARD;
    }

    //used in the constructor for Topological address: % \ 0.1.4 . 3
    AddressUnite( int ref, short rack, short module, short channel, 
                  short type, short segment, short access)  {
        this.ref         = ref     ;
        this.rack        = rack    ;
        this.module      = module  ;
        this.channel     = channel ;
        lex_type         = type    ;
        lex_segment	     = segment ;
        code             = UNITE_IO_code(ref, type, segment) ;
        this.access      = access  ;
    }

    //used in the constructor for FIPIO address: % \ 0.3.01 \ 2.4.5 . 3
    AddressUnite( int ref, 
                  short rack, short module, short channel,
                  short device,
                  short moduleInDevice, short channelInModule,
                  byte[] accessPath, 
                  short type, short segment, short access)  {
        this.ref         = ref     ;
        this.type        = type    ;
        this.rack        = rack    ;
        this.module      = module  ;
        this.channel     = channel ;
        this.device         = device         ;
        this.moduleInDevice = moduleInDevice ;
        this.channelInModule= channelInModule;
        this.accessPath      = accessPath     ;
        hasAccessPath   = (accessPath != null);
        isFipioAddress  = true;
        lex_type = type ;
        lex_segment = segment ;
        code             = UNITE_IO_code(ref, type, segment) ;
        this.access      = access  ;
    }

     //used in the constructor for ASI address: % \ 0.3.01 \ 2.3.20
    AddressUnite( int ref, 
                  short rack, short module, short channel,
                  short slave, 
                  byte[] accessPath, 
                  short type, short segment, short access)  {
        this.ref         = ref     ;
        this.type        = type    ;
        this.rack        = rack    ;
        this.module      = module  ;
        this.channel     = channel ;
        this.slave       = slave   ;
        this.accessPath  = accessPath     ;
        hasAccessPath    = (accessPath != null);
        isASIAddress     = true            ;
        lex_type         = type            ;
        lex_segment      = segment         ;
        code             = UNITE_IO_code(ref, type, segment) ;
        this.access      = access  ;
    }

    //used in the constructor for Topological address by slot number: % \ 01
    //used for asking module type and reference
    AddressUnite( short rack, short module)  {
        this.rack       = rack   ;
        this.module      = module ;
        access      = MODULE ;
    }

    //used in the constructor for Topological address by slot number: % \ 0.3.01
    //used for asking module type and reference
    AddressUnite( short rack, short module, byte[] accessPath ) {
        this.rack        = rack   ;
        this.module      = module ;
        this.accessPath  = accessPath     ;
        hasAccessPath    = (accessPath != null);
        access      = MODULE ;
    }

    /**
     * Return the parsed constants, not the protocol codes in type and segment.
     */
    short getDatatype() { return lex_type; }
    short getSegment() { return lex_segment; }
    
	boolean hasAccessPath() {
		return hasAccessPath;
	}
    
	/**
	 * A leading '%' is parsed directly with the request's quantity; anything else is looked up as
	 * a symbol, and its stored address is parsed with quantity 1. Any lookup failure, including a
	 * null lookup interface or a null result, becomes InvalidAddressException.
	 */
	static AddressUnite parse(final Request req, VarLookupInterface varLookUp) throws InvalidAddressException {
		AddressUnite addr;
		String address = req.getAddress().trim();
		if (address.length() == 0)
			throw new InvalidAddressException(req.getAddress());
		char firstChar = address.charAt(0);
		if (firstChar == '%') {
			addr = parse(address);
            addr.quantity = req.getQuantity();
		} else {
			try {
				VarInfo varInfo = varLookUp.get(address);
				address = varInfo.getAddress();
			}
			catch (Exception e) {
				throw new InvalidAddressException();
			}
			addr = parse(address);
			addr.quantity = 1;
		}
		return addr;
	}
	
    /**
     * Parse address string.
     * @param address	Address.
     * @return Parsed address object.
     * @throws InvalidAddressException
     */
    static AddressUnite parse(String address) throws InvalidAddressException {
        final char MW  = 'W' ;
        final char MD  = 'D' ;
        final char MF  = 'F' ;
        final char MM  = 'M' ;
        final char MK  = 'K' ;
        final char MS  = 'S' ;
        final char MI  = 'I' ;
        final char MQ  = 'Q' ;
        final char ANTI  = '\\' ;

        try {            
            AddressUnite addr;
            // Uppercasing lets lower-case letters and "mod" match the upper-case constants.
            address = address.toUpperCase();
            short segment, type=0, access, channel, rack, module, device, moduleInDevice, slave;
            int ref;
            int ind1, ind2, ind3, ind4, ind5, index = 0;
            boolean isFipioAddress = false;
            boolean isASIAddress = false;
            // Character 0 is skipped without a check; the segment letter is read at index 1.
            index += 1;

            switch ( address.charAt(index) ) {
                case MK :
                    segment = CONSTANT  ;
                    break;
                case MM :
                    segment = INTERNAL  ;
                    break;
                case MS :
                    segment = SYSTEM  ;
                    break;
                case MI :
                    segment = INPUT  ;
                    break;
                case MQ :
                    segment = OUTPUT ;
                    break;
                default:
                    throw new InvalidAddressException();
            }
            index += 1;

            // DWORD, WORD and FLOAT consume their letter; BOOL does not, so %M5 reads ref 5, and a
            // constant like %K5 is rejected.
            switch ( address.charAt(index) ) {
                case MD :
                    type = DWORD ;
                    index += 1;
                    break;
                case MW :
                    type = WORD  ;
                    index += 1;
                    break;
                case MF :
                    type = FLOAT  ;
                    index += 1;
                    break;
                default:
                    type = BOOL ;
                    if ( Character.isDigit(address.charAt(index)) && (segment == CONSTANT))
                        throw new InvalidAddressException();
            }
            
            // Without a dot only the K, M and S segments are allowed, and the rest is the
            // reference number; %IW10 is rejected.
            ind1 = address.indexOf( ".", index);
            if (ind1 == -1) {
                boolean isStandard = (
                   (segment == CONSTANT) ||
                   (segment == INTERNAL) ||
                   (segment == SYSTEM  ) );
                if (isStandard) {
                    ref = (new Integer (address.substring(index)) ).intValue() ;
                    addr = new AddressUnite(ref, type, segment);
                    return addr;                    
                }
                else 
                    throw new InvalidAddressException();
            } 
            
            boolean isIo = type == WORD && 
                 ( (segment == CONSTANT) || 
                   (segment == INTERNAL) || 
                   (segment == INPUT   ) || 
                   (segment == OUTPUT  ) );
           boolean isPeriodical = type == BOOL && 
                 ( (segment == INPUT   ) || 
                   (segment == OUTPUT  ) );          
            
           if (isIo)
               access = IO;
           else
               if (isPeriodical)
                   access = PERIODICAL;
               else
                   throw new InvalidAddressException();                   
            
            // Without a backslash the form is rm.channel[.ref] with rm = rack*100 + module:
            // %IW102.3.4 gives rack 1, module 2, channel 3, ref 4, and %I102.3 gives ref 0.
            ind2 = address.indexOf( ANTI, index);
            if (ind2 == -1) {
                int rm = Integer.parseInt(address.substring(index, ind1));
                rack = (short)(rm / 100);
                module = (short)(rm % 100);
                
                ind3 = address.indexOf( ".", ind1+1);
                String cStr, rStr;
                if (ind3 == -1) {
                    cStr = address.substring(ind1+1);
                    rStr = "0";
                } else {
                    cStr = address.substring(ind1+1, ind3);
                    rStr = address.substring(ind3+1);
                }

                
                // The channel text MOD is stored as 255; other non-numbers are rejected.
                try {
                    channel = Short.parseShort(cStr);
                } catch (NumberFormatException e) {
                    if (!cStr.equals("MOD")) {
                        throw new InvalidAddressException();
                    }
                    channel = 255;
                }
                
                ref = Integer.parseInt(rStr);
                addr = new AddressUnite(ref, rack, module, channel, type, segment, access);
                return addr;                    
            }
            
            // In the backslash forms rm lies between the backslash and the first dot, e.g. 103 in
            // %IW\103.2.5\0.4.7 gives rack 1, module 3.
            int rm = Integer.parseInt( address.substring(ind2+1, ind1) );
            
            rack  = (short)(rm / 100);
            module = (short)(rm % 100);
            
            ind3 = address.indexOf( ".", ind1+1);
            ind4 = address.indexOf( ANTI, ind1+1);
            
            if ((ind3 == -1) || (ind4 == -1))
                throw new InvalidAddressException();
            
            // After the first dot, a dot before the second backslash means FIPIO (103.2.5\...),
            // and a backslash first means ASI (103.0\5.3).
            if (ind4 > ind3)
                isFipioAddress = true;
            else
                isASIAddress = true;
            
//          FIPIO address
            if (isFipioAddress) {              
                // FIPIO addresses require channel 2, with the device number between that dot and
                // the second backslash.
                channel = Short.parseShort (address.substring(ind1+1, ind3));
                if (channel != 2) {
                    throw new InvalidAddressException();
                }
                device = Short.parseShort (address.substring(ind3+1, ind4));

                ind5 = address.indexOf( ".", ind4+1);
                if (ind5 == -1)
                    throw new InvalidAddressException();
                                    
                moduleInDevice = Short.parseShort( address.substring(ind4+1, ind5));
                
                String cfStr, rfStr;
                // BOOL addresses end at the channel in module with ref 0; WORD addresses add a
                // further dot and ref, so %IW\103.2.5\0.4.7 gives module 0, channel 4, ref 7.
                if (access == PERIODICAL) {
                    cfStr = address.substring(ind5+1);
                    rfStr = "0";
                } else {
                    ind3 = address.indexOf( ".", ind5+1);
                    cfStr = address.substring(ind5+1, ind3);
                    rfStr = address.substring(ind3+1);
                }
                              
                short channelInModule;
				try {
					channelInModule = Short.parseShort(cfStr);
				} catch (NumberFormatException e) {
					// Rethrown to the outer catch, which turns it into InvalidAddressException.
					if (!cfStr.equals("MOD")) {
						throw e;
					}
					channelInModule = 255;
				}
                ref = Integer.parseInt(rfStr);
                // Packs channel, device, module in device and channel in module, each cut to a
                // byte, e.g. {2, 5, 0, 4}.
                byte[] accessPath = new byte[4];
                accessPath[0] =  (byte)channel;
                accessPath[1] =  (byte)device ;
                accessPath[2] =  (byte)moduleInDevice;
                accessPath[3] =  (byte)channelInModule;
                
                addr = new AddressUnite(ref, rack, module, channel,
                               device, moduleInDevice, channelInModule, 
                               accessPath, type, segment, access);
                return addr;                    
            }
//          ASI Address            
            if (isASIAddress) {
                // ASI form rm.0\slave.ref: %IW\103.0\5.3 gives channel 0, slave 5, ref 3 and
                // access path {0, 5}; a channel other than 0 is rejected.
                channel = Short.parseShort( address.substring(ind1+1, ind4) );
                
                if (channel != 0)
                    throw new InvalidAddressException();

                slave = Short.parseShort (address.substring(ind4+1, ind3));

                ref = Short.parseShort (address.substring(ind3+1) );
                byte[] accessPath = new byte[2];
                accessPath[0] =  (byte)channel;
                accessPath[1] =  (byte)slave ;
                addr = new AddressUnite(ref, rack, module, channel, slave,
                              accessPath, type, segment, access);
                return addr;                    
            }
            // Should only get here if none of the above worked !
            throw new InvalidAddressException();
         } catch (Exception e) {
            throw new  InvalidAddressException();
         }
    
    }

    /**
     * Output address in string representation.
     */
    public String toString() {
       final char MW  = 'W' ;
        final char MD  = 'D' ;
        final char MF  = 'F' ;
        final char MM  = 'M' ;
        final char MK  = 'K' ;
        final char MS  = 'S' ;
        final char MI  = 'I' ;
        final char MQ  = 'Q' ;
        final char ANTI  = '\\' ;
        // Writes % plus the segment and type letters, then the layout chosen by address kind and
        // access; an unknown segment or type stops there and returns what was built so far, e.g.
        // just "%".
        StringBuffer s = new StringBuffer("");
       try {
        s.append("%");
        switch (lex_segment) {
            case CONSTANT  :
                s.append(MK)  ;
                break;
            case INTERNAL  :
                s.append(MM)  ;
                break;
            case SYSTEM  :
                s.append(MS)  ;
                break;
            case INPUT  :
                s.append(MI)  ;
                break;
            case OUTPUT :
                s.append(MQ) ;
                break;
            default:
                throw new Exception();
        }
        
        switch (lex_type) {
            case DWORD :
                s.append(MD) ;
                break;
            case WORD  :
                s.append(MW)  ;
                break;
            case FLOAT  :
                s.append(MF)  ;
                break;
            case BOOL :
                break;
            default:
                throw new Exception();
        }
        
        // FIPIO writes \rm.channel.device\, then module and channel in module (MOD for 255) for IO
        // or PERIODICAL, then .ref for IO; this rebuilds %IW\103.2.5\0.4.7.
        if (isFipioAddress) {
            s.append(ANTI);
            s.append(new Integer(rack*100+module));
            s.append(".");
            s.append(new Integer(channel));
            s.append(".");
            s.append(new Integer(device));
            s.append(ANTI);
            if ( (access == IO) || ( access == PERIODICAL) ) {
                s.append(new Integer(moduleInDevice));
                s.append(".");
				if (channelInModule == 255) {
					s.append("MOD");
				} else {
	            	s.append(new Integer(channelInModule));
				}
            }
            if (access == IO)
                s.append(".");
            if ( (access == IO) || (access == STANDARD) )
                s.append(new Integer(ref));
        }
        else if (isASIAddress) {
            s.append(ANTI);
            s.append(new Integer(rack*100+module));
            s.append(".");
            s.append(new Integer(channel));
            s.append(ANTI);
            s.append(new Integer(slave));
            s.append(".");
            s.append(new Integer(ref));
        }
        else {
            // Topological IO and PERIODICAL addresses get rm.channel. before the ref, so ref 0
            // shows as %I102.3.0, which parse reads back the same as %I102.3. Standard addresses
            // write only the ref, as in %MW10.
            if ( (access == IO) || ( access == PERIODICAL) ) {
                s.append(new Integer(rack*100+module));
                s.append(".");
				if (channel == 255) {
					s.append("MOD");
				} else {
	                s.append(new Integer(channel));
				}
				s.append(".");
            }
            s.append(new Integer(ref));
        }
        
       }
       catch (Exception e) {}
        return s.toString();
    }
 
    
    /**
     * Any BOOL maps to 100; otherwise K, M and S map to 105, 104 and 106, and other segments map
     * to 0.
     */
    private static short UNITE_data_segment(int type, int segment) {
        if (type == BOOL) {
            return 100;
        }
        switch (segment) {
            case CONSTANT:
                return 105;
            case INTERNAL:
                return 104;
            case SYSTEM:
                return 106;
        }
        return 0;
    }
    /**
     * BOOL maps to 6 on the system segment and 5 elsewhere, WORD to 7, FLOAT to 10, and everything
     * else, such as DWORD, to 8.
     */
    private static short UNITE_data_type(int type, int segment) {
        switch (type) {
            case BOOL:
                return (segment == SYSTEM ? (short) 6 : (short) 5);
            case WORD:
                return 7;
            case FLOAT:
                return 10;
        }
        return 8;
    }
    /**
     * Only WORD gets a non-zero code: internal words 0 and 1 give 5, other internal words 6,
     * constants 9, inputs 3, outputs 4; BOOL and all other types give 0.
     */
    private static short UNITE_IO_code(int ref, short type, short segment) {
        if (type == BOOL) {
            switch (segment) {
                case INPUT:
                case OUTPUT:
                    return 0;
                default:
                    return 0;
            }
        }
        if (type == WORD) {
            switch (segment) {
                case INTERNAL:
                    return ((ref == 0) || (ref == 1) ? (short) 5 : (short) 6);
                case CONSTANT:
                    return 9;
                case INPUT:
                    return 3;
                case OUTPUT:
                    return 4;
                default:
                    return 0;
            }
        }
        return 0;
    }
	
}

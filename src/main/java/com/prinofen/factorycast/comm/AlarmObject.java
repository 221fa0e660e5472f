/*
 * Holds one alarm record in mutable fields set and read through paired accessors, with no checks
 * on any input. Start and end times arrive as packed four-byte arrays that GetTime decodes into
 * Date values, while the acknowledgement time is passed in already as a Date. The status byte's
 * bits drive two derived answers: getAckStatus maps them onto the three class constants, and
 * isDeletable decides removal. Test_IO_term dumps most fields to standard output, and main builds
 * a sample record and prints it that way.
 */
package com.prinofen.factorycast.comm;

import java.util.Date;
import java.util.GregorianCalendar;

public class AlarmObject {

  /**
   * Return values of getAckStatus, chosen from bits 0x04 and 0x02 of the status byte.
   */
  public final static byte ACKALARM = (byte)1;
  public final static byte NOACKALARM = (byte)2;
  public final static byte NOACKREQUIRED = (byte)3;


  private String m_InstanceName;
  private String m_Comment;
  private String m_address_program;
  private String m_file_name;
  private int m_Number;
  private int m_Index_Number;
  private int m_Xi_t;
  private int m_first_status;
  private int m_pStsHandle;
  private byte m_Class;
  /**
   * Bit field read by getAckStatus (bits 0x04 and 0x02) and isDeletable (bits 0x01 and 0x02).
   */
  private byte m_Status;
  private byte m_zone;
  private Date m_Date_start;
  private Date m_Date_end;
  private Date m_Date_ack;
  private byte  m_module_number_gr7;
  private byte m_step_number_gr7;
  private byte m_page_number_gr7; 
  private short m_reference_time_gr7;
  private String m_SFC_step_name;
  private String m_SFC_transition_name;
  private byte m_SFC_transition_number;
  
  

    public String getSFCStepName() {
		return m_SFC_step_name;
	}

	public void setSFCStepName(String m_sfc_step_name) {
		m_SFC_step_name = m_sfc_step_name;
	}

	public String getSFCTransitionName() {
		return m_SFC_transition_name;
	}

	public void setSFCTransitionName(String m_sfc_transition_name) {
		m_SFC_transition_name = m_sfc_transition_name;
	}
  

    public void SetPage_number_gr7(byte n_page_number) {
       m_page_number_gr7 = n_page_number;
    }
    public byte GetPage_number_gr7() {
       return m_page_number_gr7;
    }

  
  
    /**
     * The array needs at least four bytes; a shorter one makes GetTime throw
     * ArrayIndexOutOfBoundsException.
     */
    public void SetDate_start(byte[] n_date) {
       m_Date_start = GetTime(n_date);
    }
    public Date GetDate_start() {
       return m_Date_start;
    }
    
    public void SetDate_end(byte[] n_date) {
       m_Date_end = GetTime(n_date);
    }
    public Date GetDate_end() {
       return m_Date_end;
    }
    
    // Decodes a packed 4-byte timestamp (years counted from 1997)
    private Date GetTime(byte[] n_date) {
       int second, minute, hour, day, month, year;
       // Each field is masked before shifting, so a negative byte's sign extension is discarded;
       // for example bytes 0x5E 0xEB 0xA8 0x29 give second 30, minute 1|(11<<2)=45, hour 14|0=14,
       // day 40>>1=20, month (1<<2)|2=6 and year 10+1997=2007.
       second = n_date[0] & 0x3F;
       minute = ((n_date[0] & 0xC0) >> 6) | ((n_date[1] & 0x0F ) << 2) ;
       hour   = ((n_date[1] & 0xF0) >> 4) | ((n_date[2] & 0x01 ) << 4);
       day    = (n_date[2] & 0x3E) >> 1;
       month  = ((n_date[3] & 0x03) << 2) | ((n_date[2] & 0xC0) >> 6);
       year   = (n_date[3] & 0xFC) >> 2;
       year += 1997;
       // Calendar months are zero-based, hence month - 1, and the default lenient calendar rolls
       // over out-of-range values such as month 0 or 13 instead of throwing; the result is in the
       // default time zone.
       GregorianCalendar calendar = new GregorianCalendar(year, month - 1 , day, hour, minute, second);
       return calendar.getTime();
    }
    
    /**
     * Keeps the caller's Date reference itself, so later changes to that object show through
     * GetDate_ack.
     */
    public void SetDate_ack(Date n_date) {
       m_Date_ack = n_date;
    }
    public Date GetDate_ack() {
       return m_Date_ack;
    }

    public void SetIndex_Number(int n_Index_Number) {
       m_Index_Number = n_Index_Number;
    }
    public int GetIndex_Number() {
       return m_Index_Number;
    }

    public void SetInstanceName(String n_InstanceName) {
       m_InstanceName = n_InstanceName;
    }
    public String GetInstanceName() {
       return m_InstanceName;
    }
 
    public void SetComment(String n_Comment) {
       m_Comment = n_Comment;
    }
    public String GetComment() {
       return m_Comment;
    }

    public void SetAddress_program(String n_address_program) {
       m_address_program = n_address_program;
    }
    public String GetAddress_program() {
       return m_address_program;
    }

    public void SetFileName(String n_file_name) {
       m_file_name = n_file_name;
    }
    public String GetFileName() {
       return m_file_name;
    }

    public void SetXi_t(int n_Xi_t) {
       m_Xi_t = n_Xi_t;
    }
    public int GetXi_t() {
       return m_Xi_t;
    }

    public void SetFirst_status(int n_first_status) {
       m_first_status = n_first_status;
    }
    public int GetFirst_status() {
       return m_first_status;
    }

    public void SetpStsHandle(int n_pStsHandle) {
       m_pStsHandle = n_pStsHandle;
    }
    public int GetpStsHandle() {
       return m_pStsHandle;
    }

    public void SetNumber(int n_Number) {
       m_Number = n_Number;
    }
    public int GetNumber() {
       return m_Number;
    }

    public void SetClass(byte n_Class) {
       m_Class = n_Class;
    }
    public byte GetClass() {
       return m_Class;
    }

    public void SetStatus(byte n_Status) {
       m_Status = n_Status;
    }
    public byte GetStatus() {
       return m_Status;
    }


    public void SetModule_number_gr7(byte n_module_number_gr7) {
       m_module_number_gr7 = n_module_number_gr7;
    }
    public byte GetModule_number_gr7() {
       return m_module_number_gr7;
    }

    public void SetStep_number_gr7(byte n_step_number_gr7) {
       m_step_number_gr7 = n_step_number_gr7;
    }
    public byte GetStep_number_gr7() {
       return m_step_number_gr7;
    }


    public void SetZone(byte n_zone) {
       m_zone = n_zone;
    }
    public byte GetZone() {
       return m_zone;
    }

    public void SetReference_time_gr7(short n_reference_time_gr7) {
       m_reference_time_gr7 = n_reference_time_gr7;
    }
    public short GetReference_time_gr7() {
       return m_reference_time_gr7;
    }
    
 
    public AlarmObject() {
   }

  /**
   * Fields not passed here, including all three dates, stay null or zero until their setters run.
   */
  public AlarmObject(String n_InstanceName, String n_Comment, int n_Number, byte n_Class, byte n_Status ){
  
        m_InstanceName = n_InstanceName;
        m_Comment = n_Comment;
        m_Number = n_Number;
        m_Class = n_Class;
        m_Status = n_Status;
  }


  /**
   * Bit 0x04 clear gives NOACKREQUIRED; when it is set, bit 0x02 picks between the other two, e.g.
   * status 0x04 gives ACKALARM and 0x06 gives NOACKALARM.
   */
  public byte getAckStatus() {
     if ((m_Status & 0x04) == 0x04 ) {
        if ((m_Status & 0x02) != 0x02 ) return ACKALARM;
        else return NOACKALARM;
     }
     else return NOACKREQUIRED;
  }

  /**
   * True only when bits 0x01 and 0x02 are both clear: status 0x04 is deletable, 0x05 or 0x06 is
   * not.
   */
  public boolean isDeletable() {
     if (((m_Status & 0x01) != 0x01 ) && ((m_Status & 0x02) != 0x02 )) return true;
     else return false;
  }

  /**
   * Null strings and dates print as "null" and bytes as signed decimals; the SFC step and
   * transition names are not printed.
   */
  public void Test_IO_term() {
     System.out.println("InstanceName: " + m_InstanceName);
     System.out.println("Comment: " + m_Comment);
     System.out.println("addresse program: " + m_address_program);
     System.out.println("file_name: " + m_file_name);
     System.out.println("number: "+ m_Number);
     System.out.println("index number: "+ m_Index_Number);
     System.out.println("Xi_t: " + m_Xi_t);
     System.out.println("first_status: " + m_first_status);
     System.out.println("pStsHandle: " + m_pStsHandle);
     System.out.println("Class: " + m_Class);
     System.out.println("Status: " + m_Status);
     System.out.println("zone: " + m_zone);
     System.out.println("date_start: " + m_Date_start);
     System.out.println("date_end: " + m_Date_end);
     System.out.println("date_ack: " + m_Date_ack);
     System.out.println("module_number_gr7: " + m_module_number_gr7);
     System.out.println("step_number_gr7: " + m_step_number_gr7);
     System.out.println("reference_time_gr7: " + m_reference_time_gr7);
     System.out.println("m_page_number_gr7:" + m_page_number_gr7);
   
  }


/**
 * Sets only the name and number, so the dump shows every other printed field at its default value.
 */
public static void main(String[] args) {
       AlarmObject alarme1 = new AlarmObject();
       alarme1.SetInstanceName("toto");
       alarme1.SetNumber(0x0004);
       alarme1.Test_IO_term();
    }


}

package com.prinofen.factorycast.comm;

/**
 * The DiagnosticBufferHandlerInterface is an interface to the API library which
 * is used to communicate with the PLC diagnostic buffer.
 */
public interface DiagnosticBufferHandlerInterface {

  /**
   * Log on Diagnostic Buffer with the given login data.
   */
  public short logonDiagBuffer(byte [] strlogin, N_mmi mmi) throws Exception;

  /**
   * Log out Diagnostic Buffer .
   */
  public short logoutDiagBuffer(N_mmi mmi) throws Exception;

  /**
   * Read next Diagnostic buffer DataBlock.
   * @exception java.lang.Exception on communication failure.
   */
  public boolean readNextErrorDiagBuffer(N_mmi mmi,  AlarmObject alaobj,
                                                   ResultReadNextError rnxe) throws Exception;

  /**
   * AckErrorDiagBuffer for an alarm to acknowledge (refer to IdAlarm).
   */
  public boolean ackErrorDiagBuffer(N_mmi mmi, int IdAlarm) throws Exception;

}

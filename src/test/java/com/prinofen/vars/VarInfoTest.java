/*
 * Writes two VarInfo records one after another to one text stream with writeData, then reads them
 * back in order with readData. The checks show that each read stops at the end of its own record,
 * so the second record starts in the right place, and that the optional unit and group fields and
 * the read-only flag survive the round trip.
 */
package com.prinofen.vars;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * Symbol records as NameSpace.txt holds them.
 */
public class VarInfoTest {

  @Test
  public void recordsWrittenOneAfterAnotherAreReadBackWithTheirOptionalFields() throws Exception {
    StringWriter text = new StringWriter();
    PrintWriter out = new PrintWriter(text);
    new VarInfo("Level", "0", 4, 0, 4, (short) 0, (short) 0, false, "net", "tanks", "m", "0.1").writeData(out);
    new VarInfo("Setpoint", "0", 8, 0, 6, (short) 0, (short) 0, true, "net", "loop", "bar", "1").writeData(out);
    out.flush();
    BufferedReader in = new BufferedReader(new StringReader(text.toString()));
    VarInfo level = new VarInfo();
    VarInfo setpoint = new VarInfo();
    level.readData(in);
    setpoint.readData(in);
    assertEquals("m", level.getUnit());
    assertEquals("Setpoint", setpoint.getName());
    assertEquals(true, setpoint.isReadOnly());
    assertEquals("loop", setpoint.getGroup());
  }
}

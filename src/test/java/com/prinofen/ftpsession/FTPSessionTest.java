/*
 * Drives FTPSession against the FTP server of a Device that is started once for the class and
 * stopped at the end. The @Before method only connects a new session, so each test logs in itself.
 * The tests cover listing, transfer and file management, the listing of a folder another session
 * removed, FileInfo's parsing of Unix and Windows listing lines, and the error codes for a refused
 * login and a missing file. Each transfer ends with readComplete or writeComplete before the next
 * command on the session.
 */
package com.prinofen.ftpsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinofen.misc.GlobalConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.Device;

/**
 * The FTP session with the device stand-in's FTP server.
 */
public class FTPSessionTest {

  private static Device device;
  private FTPSession ftp;

  @BeforeClass
  public static void startDevice() throws Exception {
    device = new Device("quantum", false);
  }

  @AfterClass
  public static void stopDevice() throws Exception {
    device.stop();
  }

  @Before
  public void connect() throws Exception {
    ftp = new FTPSession(Locale.ENGLISH, GlobalConfig.getFtpRoot());
    ftp.connectHost("localhost");
  }

  static Vector names(Vector files) {
    Vector names = new Vector();
    for (int i = 0; i < files.size(); i++)
      names.addElement(((FileInfo) files.elementAt(i)).getName());
    return names;
  }

  @Test
  public void filesAreListedTransferredAndManagedOnTheModule() throws Exception {
    ftp.login(GlobalConfig.getFtpUser(), GlobalConfig.getFtpPassword());
    assertEquals("/", ftp.getPWD());
    assertTrue(names(ftp.getFileList()).contains("NameSpace.txt"));
    BufferedReader reader = new BufferedReader(new InputStreamReader(ftp.getFile(GlobalConfig.getNamespaceFile())));
    assertEquals("|DEMO:1296037800000", reader.readLine());
    while (reader.readLine() != null);
    reader.close();
    ftp.readComplete();

    assertNull(ftp.literalCommand("noop"));                     // its reply is not left for the next command
    long free = Long.parseLong(ftp.literalCommand("free"));
    assertTrue(ftp.makeDIR("/logs"));
    OutputStream out = ftp.putFile("/logs/a.txt");
    out.write("hello".getBytes());
    out.flush();
    ftp.writeComplete();
    // Writing the five bytes of "hello" must lower the free space by exactly 5, since the device
    // counts the sizes of all its files against its flash.
    assertEquals(free - 5, Long.parseLong(ftp.literalCommand("free")));
    assertTrue(ftp.changeDir("/logs"));
    assertEquals("/logs", ftp.getPWD());
    assertTrue(ftp.renameFile("a.txt", "b.txt"));
    // Only the renamed b.txt remains in /logs, so the list prints as [b.txt].
    assertEquals("[b.txt]", names(ftp.getFileList()).toString());
    assertTrue(ftp.deleteFile("b.txt"));
    assertTrue(ftp.changeDir("/"));
    assertTrue(ftp.deleteDir("/logs"));

    // FORMAT deletes everything under the root, so the listing that follows is empty.
    ftp.literalCommand("format");
    assertEquals(0, ftp.getFileList().size());
    ftp.quit();
  }

  @Test
  public void aFolderThatAnotherSessionRemovedListsAsEmpty() throws Exception {
    ftp.login(GlobalConfig.getFtpUser(), GlobalConfig.getFtpPassword());
    assertTrue(ftp.makeDIR("/gone"));
    assertTrue(ftp.changeDir("/gone"));
    // A second session, on its own connection, removes the folder that the first session is in.
    FTPSession other = new FTPSession(Locale.ENGLISH, GlobalConfig.getFtpRoot());
    other.connectHost("localhost");
    other.login(GlobalConfig.getFtpUser(), GlobalConfig.getFtpPassword());
    assertTrue(other.deleteDir("/gone"));
    other.quit();
    assertEquals(0, ftp.getFileList().size());                  // the server answers LIST with 450
    assertTrue(ftp.changeDir("/"));
    ftp.quit();
  }

  @Test
  public void listingLinesOfEachFormatAreParsed() throws Exception {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    // An owner with no group column; the name keeps its spaces, and a year in place of a time
    // gives midnight.
    FileInfo noGroup = new FileInfo("-rw-r-----   2 username      642957 Jan 18 2024 Just A File.txt");
    assertEquals("Just A File.txt", noGroup.getName());
    assertEquals(642957, noGroup.getSize());
    assertEquals(format.parse("2024-01-18 00:00"), noGroup.getDate());
    // Numeric owner and group with a size above the int range, which is read as a long.
    FileInfo numericGroup = new FileInfo("-rw-r--r--   1 1000     1000     5000000000 Mar  3 2025 big.bin");
    assertEquals("big.bin", numericGroup.getName());
    assertEquals(5000000000L, numericGroup.getSize());
    Calendar recent = Calendar.getInstance();
    recent.add(Calendar.DAY_OF_MONTH, -2);
    // A recent entry shows a time and no year; stamped two days back, it must resolve to the
    // current year.
    String stamp = new SimpleDateFormat("MMM dd HH:mm", Locale.US).format(recent.getTime());
    Date date = new FileInfo("drwxr-xr-x   2 user group 0 " + stamp + " logs").getDate();
    assertEquals(format.format(recent.getTime()), format.format(date));   // this year, not 1970
    // Windows style: an MM-dd-yy date, a 12-hour time with AM or PM, and <DIR> in place of a size.
    FileInfo windows = new FileInfo("01-18-24  11:03AM       <DIR>          logs");
    assertTrue(windows.isDirectory());
    assertEquals("logs", windows.getName());
    assertEquals(format.parse("2024-01-18 11:03"), windows.getDate());
    // The "total" summary line gives no name, and a PM line with a size is a file, not a
    // directory.
    assertNull(new FileInfo("total 12").getName());
    assertFalse(new FileInfo("01-18-24  11:03PM             3000000000 big.bin").isDirectory());
  }

  @Test
  public void aRefusedLoginAndAMissingFileAreErrors() throws Exception {
    // The device's password is changed first, so the configured one fails with code 609; finally
    // restores it and closes the session, and connect() then reopens the session for the
    // missing-file check, which expects 618.
    device.setFtpPassword("another");
    try {
      ftp.login(GlobalConfig.getFtpUser(), GlobalConfig.getFtpPassword());
      fail("login with a wrong password");
    } catch (FtpSessionException e) {
      assertEquals(609, e.getCode());
    } finally {
      device.setFtpPassword(GlobalConfig.getFtpPassword());
      ftp.closeSession();
    }
    connect();
    ftp.login(GlobalConfig.getFtpUser(), GlobalConfig.getFtpPassword());
    try {
      ftp.getFile("/missing.txt");
      fail("missing file read");
    } catch (FtpSessionException e) {
      assertEquals(618, e.getCode());
    }
    ftp.quit();
  }
}

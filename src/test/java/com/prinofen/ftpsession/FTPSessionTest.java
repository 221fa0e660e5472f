package com.prinofen.ftpsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinofen.misc.GlobalConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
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

    long free = Long.parseLong(ftp.literalCommand("free"));
    assertTrue(ftp.makeDIR("/logs"));
    OutputStream out = ftp.putFile("/logs/a.txt");
    out.write("hello".getBytes());
    out.flush();
    ftp.writeComplete();
    assertEquals(free - 5, Long.parseLong(ftp.literalCommand("free")));
    assertTrue(ftp.changeDir("/logs"));
    assertEquals("/logs", ftp.getPWD());
    assertTrue(ftp.renameFile("a.txt", "b.txt"));
    assertEquals("[b.txt]", names(ftp.getFileList()).toString());
    assertTrue(ftp.deleteFile("b.txt"));
    assertTrue(ftp.changeDir("/"));
    assertTrue(ftp.deleteDir("/logs"));

    ftp.literalCommand("format");
    assertEquals(0, ftp.getFileList().size());
    ftp.quit();
  }

  @Test
  public void aRefusedLoginAndAMissingFileAreErrors() throws Exception {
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

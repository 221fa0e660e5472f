/*
 * Calls the UMAS extensions that the server of a unity-model CommBean hands out through
 * getExtension. It checks what they report against values the device holds or values the test has
 * just written through the beans. PremiumIOInterface is fetched before each test, and topological
 * positions are passed to it as shorts. The values met here match what UnityTest reads at the same
 * addresses, such as 2000 at %IW0.2.1.
 */
package com.prinofen.factorycast.comm.umas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinofen.factorycast.GetBool;
import com.prinofen.factorycast.SetBool;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.xbf.DataChannelImage;
import com.prinofen.factorycast.comm.xbf.DataEthMasterImage;
import com.prinofen.factorycast.comm.xbf.DigitalModuleImage;
import com.prinofen.factorycast.comm.xbf.PremiumIOInterface;
import com.prinofen.factorycast.comm.xbf.StatusModule;
import com.prinofen.factorycast.comm.xbf.UmasAppInfoAndFlags;
import com.prinofen.factorycast.comm.xbf.UmasPLCInterface;
import com.prinofen.factorycast.comm.xbf.UmasPLCStatus;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

import standin.Connected;

/**
 * The UMAS driver's extensions against the device stand-in (model unity).
 */
public class UmasExtensionsTest {

  @ClassRule
  public static final Connected plc = new Connected("unity");
  /**
   * Set by getExtension() before every test.
   */
  private PremiumIOInterface io;

  @Before
  public void getExtension() throws Exception {
    io = (PremiumIOInterface) plc.comm.getServer().getExtension(PremiumIOInterface.class);
  }

  @Test
  public void plcInfoGivesTheIdentityAndMemoryBanks() throws Exception {
    PlcInfoUMAS info = ((PlcInfoInterface) plc.comm.getServer().getExtension(PlcInfoInterface.class)).getPlcInfo();
    assertEquals("STANDIN-CPU", info.getReference());
    assertEquals(1, info.getFamily());
    assertEquals(3, info.getType());
    // The results come back in one-element arrays, while the boolean return value is asserted
    // true.
    long[] size = new long[1];
    int[] status = new int[1];
    assertTrue(info.getRAMMemoryInfo(size, status));
    assertEquals(4096, size[0]);
  }

  @Test
  public void applicationInfoAndStatusMatchTheProgramVersion() throws Exception {
    UmasPLCInterface umasPlc = (UmasPLCInterface) plc.comm.getServer().getExtension(UmasPLCInterface.class);
    UmasAppInfoAndFlags app = umasPlc.getAppInfoAndFlags();
    assertEquals("Station", app.getAppName());
    assertTrue(app.isAutorun());
    assertFalse(app.isAppliNotUpload());
    UmasPLCStatus status = umasPlc.getPLCStatus();
    ProgInfoUMAS program = (ProgInfoUMAS) plc.comm.getServer().getProgramInfo();
    // The PLC status must carry the same CID, LID and DID as the program info the server read.
    assertEquals(program.getCID(), status.getCid());
    assertEquals(program.getLID(), status.getLid());
    assertEquals(program.getDID(), status.getDid());
    assertEquals(2, status.getPlcState());
  }

  @Test
  public void digitalModuleImageShowsTheBitsOfTheTopologicalAddresses() throws Exception {
    // The two shorts are the first two parts of the %I0.1.x and %Q0.1.x addresses.
    StatusModule module = io.getStatusModule((short) 0, (short) 1);
    assertTrue(module.isPresent() && module.isConfigured());
    assertEquals("1.2", module.getVersion());

    SetBool output = new SetBool(plc.comm.getServer());
    output.setAddress("%Q0.1.11");
    output.setValue(true);
    // The output is set through a SetBool first, so the image has a 1 to show at index 11.
    output.sendValues();
    DigitalModuleImage image = io.getDigitalModuleImage((short) 0, (short) 1);
    assertEquals(8, image.getInputNumber());
    assertEquals(8, image.getOutputNumber());
    // State is indexed by the channel number in the address, for inputs and outputs alike.
    assertEquals(1, image.getState()[2]);                 // %I0.1.2
    assertEquals(1, image.getState()[11]);                // %Q0.1.11
    assertTrue(image.getStructure()[11]);
  }

  @Test
  public void aModuleInADeviceOnABusIsReadAndWritten() throws Exception {
    GetBool input = new GetBool(plc.comm.getServer());
    // The doubled backslashes are Java escapes; the address itself has single ones around the bus
    // part 2.3.
    input.setAddress("%I\\2.3\\0.0.3");
    input.readValues();
    assertTrue(input.getValue());
    SetBool output = new SetBool(plc.comm.getServer());
    output.setAddress("%Q\\2.3\\0.0.5");
    output.setValue(true);
    output.sendValues();

    // The five shorts add the bus parts 2 and 3 of the addresses to the module's position.
    assertTrue(io.getStatusModule((short) 0, (short) 0, (short) 2, (short) 3, (short) 0).isPresent());
    DigitalModuleImage image = io.getDigitalModuleImage((short) 0, (short) 0, (short) 2, (short) 3, (short) 0);
    assertEquals(4, image.getInputNumber());
    assertEquals(4, image.getOutputNumber());
    // Eight states cover 4 inputs and 4 outputs: index 3 is the input read above and index 5 the
    // output just set.
    assertArrayEquals(new int[] {0, 0, 0, 1, 0, 1, 0, 0}, image.getState());
  }

  @Test
  public void channelDataAreReadAndWritten() throws Exception {
    DataChannelImage channel = io.getChannelDataImage((short) 0, (short) 2, (short) 1, PremiumIOInterface.CHANNEL_DATA_ALL, false);
    // Channel 1 of module 0.2 holds 2000 in %IW, the value UnityTest reads at %IW0.2.1.
    assertArrayEquals(new int[] {2000}, channel.getPercentIW());
    assertArrayEquals(new int[] {10, 0}, channel.getPercentMWParam());

    DataChannelImage output = new DataChannelImage();
    output.setPercentQW(new int[] {321});
    // Only the %QW part is filled, and it is then read back alone with CHANNEL_DATA_QW.
    io.setChannelDataImage((short) 0, (short) 2, (short) 4, output);
    channel = io.getChannelDataImage((short) 0, (short) 2, (short) 4, PremiumIOInterface.CHANNEL_DATA_QW, false);
    assertArrayEquals(new int[] {321}, channel.getPercentQW());
  }

  @Test
  public void ethernetMasterDataComeFromTheModule() throws Exception {
    DataEthMasterImage image = io.getEthernetMasterDataImage((short) 0, (short) 3, (short) 0);
    assertEquals("127.0.0.1", image.getIpAddress());
    assertEquals("255.0.0.0", image.getNetMask());
    assertEquals("2.0.0.0.0.1", image.getMacAddress());
    // The %IW words 1 and 2 match what UnityTest reads from the channel at %IW0.3.0.
    assertArrayEquals(new int[] {1, 2}, image.getPercentIW());
  }

  @Test
  public void aSlotWithNoModuleIsAnError() throws Exception {
    try {
      // Slot 5 holds no module, and the error text matches the one UnityTest expects for %Q0.5.0.
      io.getStatusModule((short) 0, (short) 5);
      fail("status of an empty slot");
    } catch (FCIOException e) {
      assertEquals("Unknown object", e.getMessage());
    }
  }
}

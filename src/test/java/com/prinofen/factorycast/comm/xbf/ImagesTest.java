/*
 * Checks image and table classes on their own, with no device: merging digital images by their
 * structure flags, equals on images whose fields were never set, the byte order of a four-byte
 * counter, and how LinkTable treats blank lines.
 */
package com.prinofen.factorycast.comm.xbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.comm.umas.PlcInfoUMAS;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The images and tables that the Premium extensions fill from the PLC's answers.
 */
public class ImagesTest {

  @Test
  public void aMergedDigitalImageTakesOnlyTheOtherImagesChannels() {
    DigitalModuleImage image = new DigitalModuleImage();
    image.setStructure(new boolean[] {true, false});
    image.setState(new int[] {1, 0});
    DigitalModuleImage other = new DigitalModuleImage();
    other.setStructure(new boolean[] {false, true});
    other.setState(new int[] {0, 1});
    // Each structure flag marks a channel that an image owns; after add, channel 1 takes the other
    // image's state 1 and channel 0 keeps this image's 1.
    image.add(other);
    assertEquals(1, image.getState()[0]);
    assertEquals(1, image.getState()[1]);
  }

  @Test
  public void imagesWithFieldsNeverSetCompareWithoutError() {
    DataEthMasterImage set = new DataEthMasterImage();
    set.setIpAddress("127.0.0.1");
    assertFalse(new DataEthMasterImage().equals(set));
    assertTrue(new DataEthMasterImage().equals(new DataEthMasterImage()));
    assertTrue(new PlcInfoUMAS().equals(new PlcInfoUMAS()));
  }

  @Test
  public void fourByteCountersWeighEachByte() {
    ObjectValues values = new ObjectValues(ObjectValues.RCV_IT_INDEX + 4);
    for (int i = 0; i < ObjectValues.RCV_IT_INDEX; i++)
      values.add(0);
    values.add(1);
    values.add(2);
    values.add(3);
    values.add(4);
    // The four values after RCV_IT_INDEX, 1, 2, 3 and 4, combine with the first byte as most
    // significant, giving 0x01020304.
    assertEquals(0x01020304, values.getRCVInterrupts());
  }

  @Test
  public void blankLinesOfALinkTableAreSkipped() throws Exception {
    File file = File.createTempFile("ranges", ".pbf");
    file.deleteOnExit();
    // Blank and space-only lines follow the header, and only "01 Premium" gives an entry, under
    // range key 1.
    Files.write(file.toPath(), "PBF 1.0.0.PR\n\n01 Premium\n\n  \n".getBytes());
    LinkTable table = new LinkTable(file.getPath());
    table.load();
    assertEquals("Premium", table.get(new RangeKey(1)));
  }
}

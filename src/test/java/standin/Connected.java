package standin;

import com.prinofen.factorycast.CommBean;

import java.util.Locale;

import org.junit.rules.ExternalResource;

/**
 * For a test class: the device stand-in of a model, and a CommBean connected to it.
 */
public class Connected extends ExternalResource {

  private final String model;
  public Device device;
  public CommBean comm;

  public Connected(String model) {
    this.model = model;
  }

  protected void before() throws Exception {
    device = new Device(model, false);
    comm = new CommBean(Locale.ENGLISH);
    comm.connect("localhost", true);
  }

  protected void after() {
    try {
      comm.disconnect();
      device.stop();
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}

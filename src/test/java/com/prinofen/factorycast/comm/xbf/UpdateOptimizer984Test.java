/*
 * Checks how ClientHandler.createRequests groups register reads into UpdateRequests. Requests come
 * back sorted and split by reference type, with each read bounded by a register quota. An invalid
 * address is reported through valueChanged instead of being batched. The anonymous
 * ServerHandlerInterface collects those reports in errors, a fresh Vector per test because JUnit
 * builds a new instance for each test. The addresses helper joins a batch's addresses, so a whole
 * batch can be compared as one string.
 */
package com.prinofen.factorycast.comm.xbf;

import static org.junit.Assert.assertEquals;

import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.GetRefResponse;
import com.prinofen.factorycast.comm.ServerHandlerInterface;
import com.prinofen.factorycast.comm.UpdateRequest;

import java.util.Vector;

import org.junit.Test;

public class UpdateOptimizer984Test {

  private final Vector errors = new Vector();
  private final ClientHandler handler = new ClientHandler(new ServerHandlerInterface() {
    public void valueChanged(GetRefResponse data) { errors.addElement(data); }
  }, null);

  private static GetRefRequest request(int id, String address, int qty, int datatype) {
    GetRefRequest request = new GetRefRequest("", address, (short) qty, (short) datatype, false);
    request.setXactID(id);
    return request;
  }

  private static String addresses(UpdateRequest update) {
    StringBuffer s = new StringBuffer();
    GetRefRequest[] requests = update.getRequests();
    for (int i = 0; i < requests.length; i++)
      s.append(i > 0 ? "," : "").append(requests[i].getAddress());
    return s.toString();
  }

  @Test
  public void registersAreSortedAndBatchedWithinTheRegisterQuota() throws Exception {
    // Five unsorted requests come back ordered by address; 400020, with a quantity of 2, covers
    // 400020 and 400021 and joins the first read.
    Vector updates = handler.createRequests(new GetRefRequest[] {
        request(1, "400050", 1, 4),
        request(2, "400001", 1, 4),
        request(3, "400096", 1, 4),       // 96 registers from 400001: still one read
        request(4, "400097", 1, 4),       // 97th register: a new read
        request(5, "400020", 2, 8),
    });
    assertEquals(2, updates.size());
    assertEquals("400001,400020,400050,400096", addresses((UpdateRequest) updates.elementAt(0)));
    assertEquals("400097", addresses((UpdateRequest) updates.elementAt(1)));
  }

  @Test
  public void eachReferenceTypeIsReadApartAndTooLargeReadsAlone() throws Exception {
    // 000001 and 000002 share one read and 300001 gets its own; the 97-register read at 400001 is
    // sent alone, so 400002 needs a fourth read.
    Vector updates = handler.createRequests(new GetRefRequest[] {
        request(1, "000002", 1, 1),
        request(2, "400001", 97, 4),
        request(3, "000001", 1, 1),
        request(4, "300001", 1, 4),
        request(5, "400002", 1, 4),
    });
    assertEquals(4, updates.size());
    assertEquals("000001,000002", addresses((UpdateRequest) updates.elementAt(0)));
    assertEquals("300001", addresses((UpdateRequest) updates.elementAt(1)));
    assertEquals("400001", addresses((UpdateRequest) updates.elementAt(2)));
    assertEquals("400002", addresses((UpdateRequest) updates.elementAt(3)));
  }

  @Test
  public void anInvalidAddressIsAnsweredWithAnErrorAndLeftOut() throws Exception {
    Vector updates = handler.createRequests(new GetRefRequest[] {
        request(1, "400000", 1, 4),
        request(2, "100001", 1, 4),
        request(3, "400001", 1, 4),
    });
    assertEquals(1, updates.size());
    assertEquals(2, errors.size());
    // 400000 is refused with code 65536, and 100001 (ID 2) is refused as well, so 400001 is the
    // only request that is batched.
    assertEquals(65536, ((GetRefResponse) errors.elementAt(0)).getErrorCode());
    assertEquals(2, ((GetRefResponse) errors.elementAt(1)).getXactID());
  }
}

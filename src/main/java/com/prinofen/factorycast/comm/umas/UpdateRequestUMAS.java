/*
 * Ties get requests to UMAS addresses. One constructor wraps a single request and address; the
 * other takes arrays holding several of each.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.UpdateRequest;

class UpdateRequestUMAS extends UpdateRequest
{
    /**
     * The optimizers read only element 0 of this array, the single address of a raw update.
     */
    AddressUMAS[]   addresses;

    // ================ SINGLE ADDRESS ===============

    UpdateRequestUMAS(GetRefRequest request, AddressUMAS address)
    {
        super(request);
        addresses = new AddressUMAS[] { address };
    }

    // ========== MULTIPLE ADDRESS (optimized) ==============

    UpdateRequestUMAS(GetRefRequest[] getReqs, AddressUMAS[] addrs)
    {
        super(getReqs);
        addresses = addrs;
    }
}

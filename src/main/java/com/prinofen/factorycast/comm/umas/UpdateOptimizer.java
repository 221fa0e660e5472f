package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.GetRefRequest;

import java.util.Vector;

abstract class UpdateOptimizer
{
    private Vector optimized;

    /**
     * @return the vector of update requests before optimization (every request
     *         contains only 1 address)
     */
    abstract Vector getRaw();

    /**
     * @return the vector of update requests after optimization (every request
     *         contains 1 or more addresses)
     */
    abstract Vector getOptimized();

    /**
     * same specification as java.util.Vector.addElement() except for the
     * parameter type.
     */
    synchronized void addElement(UpdateRequestUMAS update)
    {
        getRaw().addElement(update);
        optimized = null;
    }

    /**
     * same specification as java.util.Vector.removeAllElements()
     */
    synchronized void removeAllElements()
    {
        getRaw().removeAllElements();
        optimized = null;
    }

    /**
     * same specification as java.util.Vector.size()
     */
    synchronized int size()
    {
        return getRaw().size();
    }

    /**
     * Optimize updates. <br>
     * Original vector is left unmodified.
     */
    synchronized Vector optimize()
    {
        if (optimized == null)
            optimized = getOptimized();
        return optimized;
    }

    // =======================================================================

    static UpdateRequestUMAS merge(Vector updates)
    {
        int nUpdates = updates.size();
        if (nUpdates == 1)
            return (UpdateRequestUMAS) updates.elementAt(0);

        if (nUpdates > 1)
        {
            GetRefRequest[] requests = new GetRefRequest[nUpdates];
            AddressUMAS[] addresses = new AddressUMAS[nUpdates];
            for (int i = 0; i < nUpdates; i++)
            {
                UpdateRequestUMAS update = (UpdateRequestUMAS) updates
                        .elementAt(i);
                requests[i] = update.getRequest();
                addresses[i] = update.addresses[0];
            }
            return new UpdateRequestUMAS(requests, addresses);
        }

        return null;
    }
}

/*
 * Groups queued single-address updates, in order, into merged requests. Each group holds at most
 * 35 variables and at most 251 bytes of values, with each value sized from its data type.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.dt.DT;

import java.util.Vector;

/**
 * Class use to optimize multiple updates each acting on a single address.
 */
class UpdateOptimizerBOL extends UpdateOptimizer
{
    private static final int maxVarsPerRequest = 35; // BOL
    private static final int maxBytesPerResponse = 251; // BOL

    /**
     * Raw queue of UpdateRequestUMAS items, each with its address in slot 0, filled by callers
     * through getRaw.
     */
    private Vector v = new Vector();

    Vector getRaw()
    {
        return v;
    }

    Vector getOptimized()
    {
        Vector current = new Vector();
        Vector optimized = new Vector();

        int varCount = 0;
        int byteCount = 0;

        int max = v.size();

        for (int i = 0; i < max; i++)
        {
            UpdateRequestUMAS update = (UpdateRequestUMAS) v.elementAt(i);
            AddressUMAS addr = update.addresses[0];

            int valSize = DT.getSize(addr.getDataType());

            // The limits are checked before adding. With 4-byte values, 35 fit in 140 bytes, and
            // the 36th closes the group and opens a new one.
            if (((varCount + 1) > maxVarsPerRequest)
                    || ((byteCount + valSize) > maxBytesPerResponse))
            {
                if (!current.isEmpty())
                {
                    UpdateRequestUMAS urumas = merge(current);
                    if (urumas != null)
                    {
                        optimized.addElement(urumas);
                        current.removeAllElements();
                    }
                }
                varCount = 0;
                byteCount = 0;
            }

            varCount++;
            byteCount += valSize;

            current.addElement(update);
        }

        // Flushes the last partial group; an empty queue returns an empty vector.
        if (!current.isEmpty())
        {
            UpdateRequestUMAS urumas = merge(current);
            if (urumas != null)
                optimized.addElement(urumas);
        }

        return optimized;
    }
}

/*
 * Groups queued single-address updates, in order, into merged requests of at most 31 variables and
 * 250 bytes. Each value costs two bytes plus its payload of object size times quantity.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.Vector;

/**
 * Class use to optimize multiple updates each acting on a single address.
 */
class UpdateOptimizerSTD extends UpdateOptimizer
{
  private static final int maxVarsPerRequest = 31;
  private static final int maxBytesPerResponse = 250;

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

      int quantity = addr.getQuantity();
      int objSize = addr.getObjectSize();
      if (addr.isBytes())
      {
        objSize = 1;
        // Byte data counts one byte per item, rounded up to even. A quantity of 3 becomes 4, so
        // valSize is 2+4=6.
        quantity = (quantity + 1)/2*2;
      }

      int valSize = 2+objSize*quantity;

      // With values of object size 2 and quantity 1, each costs 4 bytes, so 31 fit in 124 bytes
      // and the 32nd starts a new group.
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

    if (!current.isEmpty())
    {
      UpdateRequestUMAS urumas = merge(current);
      if (urumas != null)
        optimized.addElement(urumas);
    }

    return optimized;
  }
}

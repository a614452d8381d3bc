/*
 * Builds a BitSet holding only the given bit; a negative index throws.
 */
package com.norlelor.video.app.player.utils;

import java.util.BitSet;

public class BitSetUtils
{
  public static BitSet singleBitSet(int bitIndex)
  {
    BitSet set = new BitSet();
    set.set(bitIndex);
    return set;
  }
}

/*
 * Maps data-binding variable names to the integer ids used to notify them.
 */
package com.bradatra.android.mamo;

/**
 * Ids of the data-binding variables; 0 stands for all of a binding's properties.
 */
public class BR {
  public static final int _all = 0;

  public static final int database = 1;
}

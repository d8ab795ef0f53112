/*
 * Integer ids 0 through 6 for binding properties, matched one-for-one by the mapper's id-to-name
 * table.
 */
package com.ixrivo.courtyard;

public class BR {
  public static final int _all = 0;

  public static final int handler = 1;

  public static final int msg = 2;

  public static final int playState = 3;

  public static final int player = 4;

  public static final int state = 5;

  public static final int trans = 6;
}

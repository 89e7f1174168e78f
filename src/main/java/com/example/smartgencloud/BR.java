/*
 * Distinct int ids that data binding uses for its variables.
 */
package com.example.smartgencloud;

public class BR {
  public static final int _all = 0;

  public static final int brvData = 1;

  public static final int click = 2;

  public static final int viewModel = 3;
}

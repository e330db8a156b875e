/*
 * Holds the name of one app-defined permission as a compile-time string constant.
 */
package com.DrateTra;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG = "com.DrateTra.permission.RECEIVE_MSG";
  }
}

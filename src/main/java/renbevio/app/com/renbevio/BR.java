/*
 * Data binding id table; its sole entry, _all, has the value zero.
 */
package renbevio.app.com.renbevio;

public class BR {
  public static final int _all = 0;
}

/*
 * Exposes the app's custom permission name as a string constant.
 */
package net.drararen.spq;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "net.drararen.spq.permission.C2D_MESSAGE";
  }
}

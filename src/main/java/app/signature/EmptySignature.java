/*
 * Supplies one shared Key whose updateDigest adds no bytes, so any digest fed through it stays
 * unchanged.
 */
package app.signature;

import androidx.annotation.NonNull;

import load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
  private static final EmptySignature instance = new EmptySignature();

  @NonNull
  public static EmptySignature getInstance() {
    return instance;
  }

  /**
   * Private so the static instance stays the only one.
   */
  private EmptySignature() { }

  @Override
  public void updateDigest(@NonNull MessageDigest messageEazyDigest) {
    // Do nothing
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}

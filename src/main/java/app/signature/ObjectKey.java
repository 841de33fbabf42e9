package app.signature;

import androidx.annotation.NonNull;

import util.Preconditions;

import load.Key;

import java.security.MessageDigest;

/**
 * A default implementation of {@link Key} that generates its hash code and
 * equality safely for {@link Object Objects} that properly implement {@link #equals(Object)} and
 * {@link #hashCode()}, by delegating to the {@link Object#equals(Object)}
 * and {@link Object#hashCode()} methods of the object.
 */
public final class ObjectKey implements Key {

  private final Object object;

  /**
   * Constructor for an ObjectKey for the given Object.
   *
   * @param object The object to wrap.
   */
  public ObjectKey(@NonNull Object object) {
    // Null is rejected here, so equals, hashCode and updateDigest need no null checks.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageEazyDigest) {
    // The digest comes from toString() in Key.CHARSET, not from equals(). Equal objects that print
    // differently digest differently.
    messageEazyDigest.update(object.toString().getBytes(Key.CHARSET));
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
            "object=" + object +
            '}';
  }
}

/*
 * Builds error texts: a null value appears as "null", and concat("Unknown id ", 7) gives "Unknown
 * id 7".
 */
package util;

/**
 * The message concatenation that the error paths of DataBinderMapperImpl share.
 */
public final class BindingErrors {
  private BindingErrors() {
  }

  /** The message followed by the string form of the value. */
  public static String concat(String message, Object value) {
    return message + value;
  }
}

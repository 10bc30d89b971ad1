/*
 * Three attribute ids kept in one shared, fixed-order array.
 */
package app.res;

public final class ThemeAttributes {
   public static final int[] ATTRIBUTES = new int[]{16843091, 16843296, 16843364};
}

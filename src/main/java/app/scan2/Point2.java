/*
 * Immutable integer point whose equality compares both coordinates.
 */
package app.scan2;

import strings.StringBuilders;

public class Point2 {
    public final int x;
    public final int y;

    public Point2(int x, int y) {
        super();
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Point2) {
            Point2 other = (Point2) o;
            if (this.x == other.x) {
                if (this.y == other.y) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR gives (1,2) and (2,1) the same hash, 3, while equals still tells them apart.
        return this.x ^ this.y;
    }

    @Override
    public final String toString() {
        // Appends x and "(" here, then passes y and ')' to StringBuilders.appendAndBuild.
        return StringBuilders.appendAndBuild(new StringBuilder().append(this.x).append("("), this.y, ')');
    }
}

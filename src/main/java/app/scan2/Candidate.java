/*
 * Holds an id, its stripe counts and two centre points, at (emin, y) and (emax, y). Equality and
 * hashing use only id, so two candidates with the same id match in a set whatever their counts or
 * points.
 */
package app.scan2;

import com.google.zxing.ResultPoint;

public final class Candidate {
    public final int id;
    public final int[] stripeCounts;
    public final ResultPoint[] centers;

    public Candidate(final int id, final int[] stripeCounts, final int emin, final int emax, final int y) {
        this.id = id;
        this.stripeCounts = stripeCounts;
        this.centers = new ResultPoint[]{
                new ResultPoint(emin, y),
                new ResultPoint(emax, y)
        };
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Candidate)) {
            return false;
        } else {
            Candidate target = (Candidate) o;
            return this.id == target.id;
        }
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}

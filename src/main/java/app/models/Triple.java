/*
 * Value class holding two Point2 values and a Candidate, with null-aware equality and hashing
 * built from areEqual and hashOf.
 */
package app.models;

import app.scan2.Candidate;
import app.scan2.Point2;

public final class Triple {
    public final Point2 first;
    public final Point2 second;
    public final Candidate third;

    @Override
    public final String toString() {
        // Prints the candidate's id, or "null" when there is no candidate.
        return "[ " + this.first + " , " + this.second + " : " + (this.third == null ? "null" : this.third.id) + " ]";
    }

    public Triple(final Point2 first, final Point2 second, final Candidate third, final boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Two nulls are equal, and a null is never equal to a non-null value; otherwise the first
     * object's equals decides.
     */
    public static boolean areEqual(final Object obj, final Object obj2) {
        if (obj == null) {
            return obj2 == null;
        }
        return obj.equals(obj2);
    }

    public static int hashOf(final Object obj) {
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof Triple)) {
            return false;
        }
        final Triple triple = (Triple) obj;
        return areEqual(this.first, triple.first) && areEqual(this.second, triple.second) && areEqual(this.third, triple.third);
    }

    @Override
    public final int hashCode() {
        // With XOR, swapping first and second gives the same hash, and equal first and second
        // values cancel out, leaving only the third value's hash. equals still tells such triples
        // apart.
        return (hashOf(this.first) ^ hashOf(this.second)) ^ hashOf(this.third);
    }
}

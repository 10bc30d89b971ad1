/*
 * A mutable flag shared by reference that starts as true.
 */
package app.chain;

/**
 * Whether a location request is still waiting; the chained steps clear it when they remove the
 * updates.
 */
public final class StateHolder {
    public boolean pending = true;
}

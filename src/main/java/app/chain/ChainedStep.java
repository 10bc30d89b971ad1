/*
 * Forms a singly linked chain of steps. Each step clears a shared pending flag and unregisters a
 * location callback from a fused location client. run recurses into next, so the callbacks are
 * stopped from the head of the chain down to the step whose next is null.
 */
package app.chain;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

public final class ChainedStep {

    public final FusedLocationProviderClient controller;
    public final StateHolder state;
    public final LocationCallback callback;
    public final ChainedStep next;

    // Clears the pending flag, hands the callback to the controller, then runs the following step
    public final void run() {
        FusedLocationProviderClient currentController = controller;
        StateHolder currentState = state;
        LocationCallback currentCallback = callback;
        ChainedStep currentNext = next;

        currentState.pending = false;
        currentController.removeLocationUpdates(currentCallback);

        // Recursion depth equals the chain length.
        if (currentNext != null) {
            currentNext.run();
        }
    }

    public ChainedStep(FusedLocationProviderClient controller, StateHolder state, LocationCallback callback, ChainedStep next) {
        this.controller = controller;
        this.state = state;
        this.callback = callback;
        this.next = next;
    }

}

package app.chain;

/**
 * One link in a singly linked chain of steps. Running a link runs every later link recursively, so
 * a long chain deepens the call stack.
 */
public final class ChainedStep {

    public final Controller controller;
    public final StateHolder state;
    public final Callback2 callback;
    public final ChainedStep next;

    // Clears the pending flag, hands the callback to the controller, then runs the following step
    public final void run() {
        Controller currentController = controller;
        StateHolder currentState = state;
        Callback2 currentCallback = callback;
        ChainedStep currentNext = next;

        // The flag is cleared before the handler runs.
        currentState.pending = false;
        currentController.handle(currentCallback);

        if (currentNext != null) {
            currentNext.run();
        }
    }

    public ChainedStep(Controller controller, StateHolder state, Callback2 callback, ChainedStep next) {
        this.controller = controller;
        this.state = state;
        this.callback = callback;
        this.next = next;
    }

}

/*
 * Runs AppSession through JUnit and prints each failure's stack trace to standard error.
 */
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: `mvn -B -Pstart verify -Dsteps="..."` runs this, which runs AppSession, the app under Robolectric with
 * the backend stand-in (see README).
 */
public final class AppRunner {
    private AppRunner() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 0 only when every test passed, else 1, so the build sees a failed
        // session.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

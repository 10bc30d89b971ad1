package backend;

import com.google.gson.JsonObject;

/** What the backend stand-in holds, for the tests of the jobs to read (its data is the package's own). */
public final class Held {
    private Held() {
    }

    public static JsonObject data(Backend backend) {
        return backend.data;
    }
}

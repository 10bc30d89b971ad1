/*
 * Thread factory that gives every thread it creates the same fixed name and the daemon flag given
 * to the constructor; threads are returned unstarted.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String name;
    public final boolean daemon;

    @Override
    public final Thread newThread(Runnable runnable) {
        String threadName = name;
        boolean isDaemon = daemon;
        Thread result = new Thread(runnable, threadName);
        result.setDaemon(isDaemon);
        return result;
    }

    public NamedThreadFactory(String s, boolean b) {
        name = s;
        daemon = b;
    }

}

/*
 * Runnable that renames the current thread to a formatted name while execute runs, and restores
 * the previous name afterwards even when execute throws. Subclasses put their work in execute.
 */
package app.concurrent;

public abstract class NamedRunnable implements Runnable {

    public final String threadName;

    public NamedRunnable(String format, Object... args) {
        threadName = TimeoutConfig.format(format, args);
    }

    public abstract void execute();

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

}

/*
 * Builds an app.common.Cleaner and registers one CleanupReference, carrying CleanupAction, in the
 * cleaner's own reference set. It then starts a "MlKitCleaner" thread that runs a CleanerTask over
 * that same queue and set, and returns the cleaner. The thread starts inside create, so each call
 * starts its own thread.
 */
package app.factories;

import app.cleanup.CleanerTask;
import app.common.Cleaner;
import app.common.CleanupAction;
import app.common.CleanupReference;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ReferenceCleanerFactory implements ComponentFactory {
	public static final ReferenceCleanerFactory INSTANCE = new ReferenceCleanerFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      Cleaner cleaner = new Cleaner();
      CleanupAction action = CleanupAction.INSTANCE;
      CleanupReference reference = new CleanupReference(cleaner, cleaner.queue, cleaner.references, action);
      // The reference, the task and the cleaner all share one set object, so removals seen by one
      // are seen by all.
      cleaner.references.add(reference);
      ReferenceQueue<Object> queue = cleaner.queue;
      Set<CleanupReference> references = cleaner.references;
      CleanerTask task = new CleanerTask(queue, references);
      // Daemon thread that drains the cleaner's reference queue
      Thread thread = new Thread(task, "MlKitCleaner");
      // A daemon thread never keeps the process alive when the app exits.
      thread.setDaemon(true);
      thread.start();
      return cleaner;
	}
}

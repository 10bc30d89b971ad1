/*
 * Builds the RemoteModelManager from every RemoteModelManagerRegistration found in the container,
 * such as the CustomRemoteModel registration that ComposedFactory produces.
 */
package app.factories;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.model.RemoteModelManager;

public final class SetBackedFactory implements ComponentFactory {
	public static final SetBackedFactory INSTANCE = new SetBackedFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      return new RemoteModelManager(
          container.setOf(RemoteModelManager.RemoteModelManagerRegistration.class)
      );
	}
}

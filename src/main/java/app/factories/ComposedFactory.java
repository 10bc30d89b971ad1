/*
 * Builds the registration that links CustomRemoteModel to zzg for RemoteModelManager. It passes a
 * provider rather than an instance, so zzg is resolved only when that provider is asked, not when
 * the registration is made.
 */
package app.factories;

import com.google.mlkit.common.internal.model.zzg;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.model.CustomRemoteModel;
import com.google.mlkit.common.model.RemoteModelManager;

public final class ComposedFactory implements ComponentFactory {
	public static final ComposedFactory INSTANCE = new ComposedFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      return new RemoteModelManager.RemoteModelManagerRegistration(
          CustomRemoteModel.class,
          container.getProvider((Class) zzg.class)
      );
	}
}

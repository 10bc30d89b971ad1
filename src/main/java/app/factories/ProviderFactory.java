/*
 * Builds an ML Kit CloseGuard.Factory around the Cleaner taken from the container, so every close
 * guard it makes shares that one cleaner.
 */
package app.factories;

import com.google.mlkit.common.sdkinternal.Cleaner;
import com.google.mlkit.common.sdkinternal.CloseGuard;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ProviderFactory implements ComponentFactory {
	public static final ProviderFactory INSTANCE = new ProviderFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      return new CloseGuard.Factory(
          container.get(Cleaner.class)
      );
	}
}

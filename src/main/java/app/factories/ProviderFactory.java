package app.factories;

import app.common.Cleaner;
import app.common.CleanerHandle;
import app.components.ComponentContainer;
import app.components.ComponentFactory;

public final class ProviderFactory implements ComponentFactory {
	public static final ProviderFactory INSTANCE = new ProviderFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      // Wraps the Cleaner resolved from the container in a CleanerHandle.
      return new CleanerHandle(
          container.get(Cleaner.class)
      );
	}
}

package app.factories;

import app.adapters.Adapter;
import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.registry.Feature;
import app.registry.Registry;

public final class ComposedFactory implements ComponentFactory {
	public static final ComposedFactory INSTANCE = new ComposedFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      // Adds a Registration keyed by Feature to the Registry's set. The Adapter is supplied
      // through a provider.
      return new Registry.Registration(
          Feature.class,
          container.getProvider(Adapter.class)
      );
	}
}

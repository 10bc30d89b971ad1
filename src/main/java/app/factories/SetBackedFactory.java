package app.factories;

import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.registry.Registry;

public final class SetBackedFactory implements ComponentFactory {
	public static final SetBackedFactory INSTANCE = new SetBackedFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      // The Registry gets every Registration bound in the container, collected as a set.
      return new Registry(
          container.setOf(Registry.Registration.class)
      );
	}
}

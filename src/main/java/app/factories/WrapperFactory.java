package app.factories;

import app.common.Model;
import app.common.ModelWrapper;
import app.components.ComponentContainer;
import app.components.ComponentFactory;

public final class WrapperFactory implements ComponentFactory {
	public static final WrapperFactory INSTANCE = new WrapperFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      // The wrapper receives a provider for Model, not a resolved Model instance.
      return new ModelWrapper(
          container.getProvider(Model.class)
      );
	}
}

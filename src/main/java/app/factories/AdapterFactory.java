package app.factories;

import app.adapters.Adapter;
import app.common.MoneyUtils;
import app.components.ComponentContainer;
import app.components.ComponentFactory;

/**
 * Builds an Adapter from the container's MoneyUtils. INSTANCE is the shared, stateless factory.
 */
public final class AdapterFactory implements ComponentFactory {
	public static final AdapterFactory INSTANCE = new AdapterFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      return new Adapter(
          container.get(MoneyUtils.class)
      );
	}
}

package app.factories;

import app.clients.Client;
import app.common.MoneyUtils;
import app.components.ComponentContainer;
import app.components.ComponentFactory;

/**
 * Builds a Client from the container's MoneyUtils. INSTANCE is the one shared factory and holds no
 * state.
 */
public final class ClientFactory implements ComponentFactory {
	public static final ClientFactory INSTANCE = new ClientFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      return new Client(
          container.get(MoneyUtils.class)
      );
	}
}

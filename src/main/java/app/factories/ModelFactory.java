package app.factories;

import app.common.Model;
import app.components.ComponentContainer;
import app.components.ComponentFactory;

/**
 * Returns a new Model on every call and takes nothing from the container.
 */
public final class ModelFactory implements ComponentFactory {
	public static final ModelFactory INSTANCE = new ModelFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      return new Model();
	}
}

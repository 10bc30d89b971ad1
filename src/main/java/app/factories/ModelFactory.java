/*
 * Component factory that returns a new MlKitThreadPool on each create call and needs nothing from
 * the container. WrapperFactory reaches this pool through a provider.
 */
package app.factories;

import com.google.mlkit.common.sdkinternal.MlKitThreadPool;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ModelFactory implements ComponentFactory {
	public static final ModelFactory INSTANCE = new ModelFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      return new MlKitThreadPool();
	}
}

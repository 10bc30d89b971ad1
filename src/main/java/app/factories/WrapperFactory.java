/*
 * Builds an ML Kit ExecutorSelector from a provider of MlKitThreadPool rather than the pool
 * itself, so the pool that ModelFactory makes is created only when the provider is first asked.
 */
package app.factories;

import com.google.mlkit.common.sdkinternal.MlKitThreadPool;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class WrapperFactory implements ComponentFactory {
	public static final WrapperFactory INSTANCE = new WrapperFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      return new ExecutorSelector(
          container.getProvider(MlKitThreadPool.class)
      );
	}
}

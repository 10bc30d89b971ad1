/*
 * Firebase component factory that builds a zzg from the MlKitContext taken from the container. The
 * single INSTANCE holds no state, and each create call builds a new object.
 */
package app.factories;

import com.google.mlkit.common.internal.model.zzg;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AdapterFactory implements ComponentFactory {
	public static final AdapterFactory INSTANCE = new AdapterFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      return new zzg(
          container.get(MlKitContext.class)
      );
	}
}

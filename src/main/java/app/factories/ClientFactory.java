/*
 * Component factory that builds an ML Kit ModelFileHelper from the container's MlKitContext. The
 * INSTANCE holds no state, and each create call makes a new helper.
 */
package app.factories;

import com.google.mlkit.common.sdkinternal.model.ModelFileHelper;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ClientFactory implements ComponentFactory {
	public static final ClientFactory INSTANCE = new ClientFactory();

	@Override
	public final Object create(final ComponentContainer container) {
      return new ModelFileHelper(
          container.get(MlKitContext.class)
      );
	}
}

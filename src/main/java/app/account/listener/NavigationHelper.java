/*
 * Navigates to a destination id with one int argument; for example, navigateWithArg("pos", 2, nc,
 * dest, opts) sends pos=2 with opts.
 */
package app.account.listener;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

public final class NavigationHelper {

    public static void navigateWithArg(
            String str, int i, NavController navController, int i2, NavOptions navOptions) {
        Bundle bundle = new Bundle();
        bundle.putInt(str, i);
        navController.navigate(i2, bundle, navOptions);
    }
}

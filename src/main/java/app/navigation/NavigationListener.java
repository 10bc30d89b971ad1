/*
 * Turns a dialog callback into navigation on the host activity of the stored fragment: onAction
 * either finishes that activity or sends it a back press, depending on the action code given to
 * the constructor. The fragment must still be attached when the dialog calls back, since
 * requireActivity throws otherwise.
 */
package app.navigation;

import androidx.fragment.app.Fragment;

import com.eltevik.app.cobranca.fragments.qr_code.QrCodeScanFragment;

import dialogs.ChatEvents;

public final class NavigationListener implements ChatEvents.DialogCallback {

    public final int action;
    public final QrCodeScanFragment fragment;

    public NavigationListener(QrCodeScanFragment act, int which) {
        action = which;
        fragment = act;
    }

    @Override
    public final void onAction() {
        // Action 0 calls finish() on what requireActivity() returns; every other value calls onBackPressed() on
        // it instead.
        switch (action) {
            case 0: {
                Fragment host =
                        fragment;
                host.requireActivity().finish();
            }
            break;
            default: {
                Fragment host =
                        fragment;
                host.requireActivity().onBackPressed();
            }
        }
    }
}

package app.forms;

import com.eltevik.app.cobranca.activity.SplashActivity;

import app.util.AppUtils;
import dialogs.ChatEvents;

public class SplashDialogListener implements ChatEvents.Listener {
    public final SplashVersionCallback parent;

    public SplashDialogListener(final SplashVersionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
        // The second button, "Não, quero continuar", proceeds to the next screen.
        SplashActivity.navigateNext(this.parent.activity);
    }

    @Override
    public void onConfirm() {
        // The first button, "Baixar", opens the store page in a custom tab without moving on.
        AppUtils.openCustomTab(this.parent.activity, "https://play.google.com/store/apps/details?id=com.example.app");
    }
}

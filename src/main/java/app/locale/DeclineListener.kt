/*
 * Ties the dialog's two answers to the activity it was given: confirming changes nothing,
 * cancelling calls finish on that activity.
 */
package app.locale

import android.app.Activity
import dialogs.ChatEvents

/**
 * The answer to "you must agree to the terms": "Ok" only closes the dialog so the terms can be
 * read again, "Não quero continuar" leaves the terms screen.
 */
class DeclineListener(private val activity: Activity) : ChatEvents.Listener {
    override fun onConfirm() {}

    /**
     * Finishing runs the activity's normal teardown, so anything it saves on leaving still runs.
     */
    override fun onCancel() {
        activity.finish()
    }
}

/*
 * Answers the push-token call as an ApiCallback. A success needs no action, and the error and
 * failure paths only write a warning to the log. None of the three touch the stored toolbar or any
 * screen state, so a failed send leaves the app as it was.
 */
package app.shared

import android.util.Log
import android.view.View
import api.ApiCallback
import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import retrofit2.Call

/**
 * Handles the reply to sending the device's push token (PUT auth/fcm_token), which the toolbar
 * sends in the background after it loads the user; nothing on screen waits for it, so a refusal or
 * a failure is only logged, and the token goes again with the next load.
 */
class FcmTokenCallback(val toolbar: View) : ApiCallback<SuccessResponse>() {
    /**
     * Empty on purpose, since nothing depends on the reply, and a null response is ignored too.
     */
    override fun onSuccess(response: SuccessResponse?) {}

    override fun onError(errorBody: ErrorBody) {
        // The server's own message is kept in the log line so a refused token can be told apart
        // from a network failure.
        Log.w(TAG, "push token refused: " + errorBody.message)
    }

    override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
        // Passing t keeps the stack trace in the log.
        Log.w(TAG, "push token not sent", t)
    }

    companion object {
        /**
         * Shared by both warnings so they can be filtered together.
         */
        private const val TAG = "FcmTokenCallback"
    }
}

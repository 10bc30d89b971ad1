/*
 * Stand-in for the analytics service that the signup reports its events to (no analytics SDK of
 * the app can be had). It writes each event to the Android log under the tag "EventService".
 */
package app.analytics

import android.content.Context
import android.util.Log

class EventService(private val context: Context) {

    /** A finished signup; method names how the account was made ("SIGNUP"). */
    fun logSignup(method: String) {
        Log.i("EventService", "sign_up method=$method package=${context.packageName}")
    }
}

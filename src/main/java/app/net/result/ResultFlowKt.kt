/*
 * Turns any flow into a stream of Result states. The upstream is collected inside a new flow that
 * emits Loading before the first value, Success for each value, and one final error state if the
 * upstream throws. HTTP errors are parsed into ErrorBody, and a restricted-account code restarts
 * the app at the dashboard instead of emitting.
 */
package app.net.result

import android.content.Intent
import android.widget.Toast
import app.account.model.ErrorBody
import com.google.gson.Gson
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.DashboardActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import retrofit2.HttpException

// Emits Loading first, then each value as Success; errors become ApiError or Failure
fun <T> Flow<T>.asResultFlow(): Flow<Result<T>> = flow {
    // Upstream events are re-emitted through this@flow, so they reach whoever collects the
    // returned flow.
    this@asResultFlow
        .onStart {
            this@flow.emit(Result.Loading())
        }.onEach {
            this@flow.emit(Result.Success(it))
        }.catch {
            // Throwables that are not Exceptions, such as Errors, are wrapped in the last branch,
            // so Failure always holds an Exception.
            if (it is Exception) {
                if (it is HttpException) {
                    // A missing response or error body leaves errorString null. Then errorBody is
                    // null and the Failure branch below is taken.
                    val errorString = it.response()?.errorBody()?.charStream()
                    val errorBody = errorString?.let { Gson().fromJson(it, ErrorBody::class.java) }

                    // An HTTP error whose body has no error code is a Failure with the HTTP error.
                    if (errorBody?.error?.code.isNullOrEmpty() == false) {
                        // For RESTR nothing is emitted, so the collector gets no final state after
                        // Loading and any Success values.
                        if (errorBody?.error?.code == "RESTR") {
                            // Restricted account: go back to the dashboard and tell the user
                            val context = MyApplication.appContext
                            val mStartActivity = Intent(context, DashboardActivity::class.java)
                            // NEW_TASK is needed to start an activity from the application
                            // context, and CLEAR_TASK drops the current back stack.
                            mStartActivity.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            // Throws if the application context has not been set.
                            context!!.startActivity(mStartActivity)
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.restriction_message),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            this@flow.emit(Result.ApiError(errorBody!!))
                        }
                    } else {
                        this@flow.emit(Result.Failure(it))
                    }
                } else {
                    this@flow.emit(Result.Failure(it))
                }
            } else {
                this@flow.emit(Result.Failure(Exception(it)))
            }
        }.collect()
}

/*
 * Drives the sign-in flow for SignInActivity in two roles. As a location listener, it combines the
 * entered CPF and password with the coordinates and device details into a LoginRequest and
 * launches signInJob. As an observer, it handles each emitted value according to the kind fixed at
 * construction. A kind-2 instance that sees true requests a location with a new kind-0 instance,
 * whose onLocationFound builds the request. A kind-3 instance takes the LoginResponse, writes the
 * session into the eltevik_key preferences and replaces the task with the dashboard.
 */
package signin

import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.os.Build
import android.provider.Settings
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.DashboardActivity
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity
import app.auth.signInJob
import signin.LoginRequest
import signin.LoginResponse
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import app.util.AppUtils
import app.util.MaskUtils
import app.util.SessionPrefs
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

class SignInCallback(
    private val activity: SignInActivity,
    private val kind: Int,
) : BaseActivity.LocationFoundListener, Observer<Any?> {

    override fun onLocationFound(location: Location?) {
        val viewModel = activity.viewModel
        // If a field value is null, toString yields the text null, and that text is what gets
        // unmasked or sent.
        val cpf = activity.cpfField.value.toString()
        val password = activity.passwordField.value.toString()
        // The location must be non-null: the !! throws before the root check, so no message is set
        // and no request is built.
        val latitude = location!!.latitude
        val longitude = location.longitude
        // On a rooted device only the error message is set, and signInJob is never launched.
        if (AppUtils.isRooted()) {
            viewModel.errorMessage.setValue("Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!")
        } else {
            // The CPF passes through MaskUtils.unmask, while the password is sent exactly as
            // typed.
            val loginRequest = LoginRequest(MaskUtils.unmask(cpf), password)
            loginRequest.longitude = longitude
            loginRequest.latitude = latitude
            loginRequest.platform = "Android"
            loginRequest.appVersion = AppUtils.getAppVersion(MyApplication.appContext)
            loginRequest.osVersion = Build.VERSION.RELEASE
            loginRequest.deviceId =
                Settings.Secure.getString(MyApplication.appContext.contentResolver, "android_id")
            // signInJob runs in viewModelScope, so this method returns at once and the job is
            // cancelled if the view model is cleared.
            viewModel.viewModelScope.launch { viewModel.signInJob(loginRequest) }
        }
    }

    // kind 1: loading state, 2: start the location lookup, 3: login response, otherwise: error message
    override fun onChanged(result: Any?) {
        if (kind == 1) {
            // The cast requires a Boolean, so null or any other type throws here.
            if (result as Boolean) {
                AppUtils.showProgress(activity)
            } else {
                AppUtils.dismissProgress(activity)
            }
        } else if (kind == 2) {
            // Only true starts a lookup and false is ignored, so every true emission starts
            // another location request.
            if (result as Boolean) {
                activity.requestLocation(
                    SignInCallback(
                        activity,
                        0
                    )
                )
            }
        } else if (kind != 3) {
            // This branch covers kind 0 and every kind other than 1, 2 and 3. The value must be a
            // String, which is shown as the alert message with an Ok button.
            AppUtils.showAlertWithButton(
                activity,
                "Oops!",
                result as String,
                "Ok"
            )
        } else {
            // The value must be a LoginResponse, and the token is stored before is_logged.
            val loginResponse = result as LoginResponse
            val localIntent = Intent(activity, DashboardActivity::class.java)
            val token = loginResponse.getToken()

            // All session values go to the "eltevik_key" preferences; commit writes synchronously,
            // while the apply calls from account_id on write in the background.
            var editor2 = activity.getSharedPreferences("eltevik_key", 0).edit()
            editor2.putString("token", token)
            editor2.commit()

            editor2 = activity.getSharedPreferences("eltevik_key", 0).edit()
            editor2.putBoolean("is_logged", true)
            editor2.commit()

            val accountNumber = loginResponse.getUser().getAccountNumber()
            val editor3: SharedPreferences.Editor = activity.getSharedPreferences("eltevik_key", 0).edit()
            editor3.putString("account_number", accountNumber)
            editor3.commit()

            val userName = loginResponse.getUser().getUserName()
            val editor4: SharedPreferences.Editor = activity.getSharedPreferences("eltevik_key", 0).edit()
            editor4.putString("user_name", userName)
            editor4.commit()

            val userDocument = loginResponse.getUser().getUserDocument()
            val editor5: SharedPreferences.Editor = activity.getSharedPreferences("eltevik_key", 0).edit()
            editor5.putString("user_document", userDocument)
            editor5.commit()

            val accountId = loginResponse.getUser().getAccountId()
            val editor6: SharedPreferences.Editor = activity.getSharedPreferences("eltevik_key", 0).edit()
            editor6.putString("account_id", accountId)
            editor6.apply()

            val userId = loginResponse.getUser().getUserId()
            val editor7: SharedPreferences.Editor = activity.getSharedPreferences("eltevik_key", 0).edit()
            editor7.putString("user_id", userId)
            editor7.apply()

            // login_document keeps the field's raw value, while the request used the unmasked CPF.
            val loginDocument = activity.cpfField.value
            val editor8: SharedPreferences.Editor = activity.getSharedPreferences("eltevik_key", 0).edit()
            editor8.putString("login_document", loginDocument)
            editor8.apply()

            // getUserType must be non-null. A type containing JURIDICA marks the session as PJ and
            // skips is_linked, so any is_linked value from an earlier login is kept.
            if (loginResponse.getUser().getUserType()!!.contains("JURIDICA")) {
                SessionPrefs.setPj(activity, true)
            } else {
                SessionPrefs.setPj(activity, false)
                val editor: SharedPreferences.Editor
                // isLinked must be non-null, and the single commit below writes whichever value
                // was chosen.
                if (loginResponse.getUser().isLinked()!!) {
                    editor = activity.getSharedPreferences("eltevik_key", 0).edit()
                    editor.putBoolean("is_linked", true)
                } else {
                    editor = activity.getSharedPreferences("eltevik_key", 0).edit()
                    editor.putBoolean("is_linked", false)
                }
                editor.commit()
            }

            // NEW_TASK combined with CLEAR_TASK empties the current task, so going back from the
            // dashboard does not return to sign-in.
            localIntent.setFlags(
                android.content.Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            // The sign-in event goes to the Facebook SDK's app events, which exist only when the SDK has started
            if (FacebookSdk.isInitialized()) AppEventsLogger.newLogger(MyApplication.appContext).logEvent("SIGNIN")
            // The dashboard starts only after every session value has been committed or queued.
            activity.startActivity(localIntent)
        }
    }
}

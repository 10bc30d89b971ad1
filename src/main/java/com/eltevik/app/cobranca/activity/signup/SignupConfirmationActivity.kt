/*
 * Final signup step: it reads email, establishment id and profile from the "bundle" extra. If the
 * root check passes, it asks the API whether the profile is already registered, and
 * SignupConfirmationCallback handles the reply. submitPassword sends an OnboardingRequest with
 * status "PENDENTE" and the typed password. On success it opens SignupSuccessActivity in a fresh
 * task. Each request builds its own HttpClient with an AuthInterceptor and TimeoutConfig timeouts.
 * A result with request code 1 replaces the email field.
 */
package com.eltevik.app.cobranca.activity.signup

import app.account.listener.SignupConfirmationCallback
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import android.widget.Button
import android.widget.TextView
import api.ApiCallback
import network.AuthInterceptor
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import app.concurrent.TimeoutConfig
import app.forms.ActivityClickListener
import app.ui.listener.MultiClickListener
import app.account.model.ErrorBody
import app.account.model.SuccessResponse
import http.HttpClient
import app.callback2.BaseUrlProvider
import app.callback2.RetrofitFactory
import app.registration.OnboardingRequest
import security.RootDetector
import app.util.AppUtils
import app.analytics.EventService
import java.util.concurrent.TimeUnit
import retrofit2.Call

class SignupConfirmationActivity : BaseActivity() {

    /**
     * Both are null until read from the bundle, and stay null if the keys are absent; they are
     * later copied into the onboarding request.
     */
    var establishmentId: String? = null
    var profile: String? = null
    var singlePasswordMode = true
    /**
     * Created with this activity at construction; used only to log the signup after a successful
     * submission.
     */
    val eventService = EventService(this)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_signup_confirmation)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("Criar Conta")

        if (intent != null) {
            // Throws if the intent carries no "bundle" extra.
            val bundle = intent.getBundleExtra("bundle")!!
            val email = findViewById<EditText>(R.id.edt_email)
            email.setText(bundle.getString("email"))
            establishmentId = bundle.getString("establishment_id")
            profile = bundle.getString("profile")
            // When the device is flagged as rooted, neither the progress indicator nor the
            // registration check is started.
            val rootDetected = AppUtils.checkRootAndAlert(this)

            if (!rootDetected) {
                // This method never hides the indicator; it stays visible after the request is
                // queued.
                AppUtils.showProgress(this)

                val builder = HttpClient.HttpClientBuilder()
                val interceptor = AuthInterceptor(this)

                builder.interceptors.add(interceptor)
                val unit = TimeUnit.SECONDS
                // Both timeouts look up the same "timeout" key, passing 60 for connect and 10 for
                // read, in seconds.
                builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
                builder.readTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
                val httpClient = HttpClient(builder)
                val baseApi = RetrofitFactory.create(
                    BaseUrlProvider.parse("https://api.example/v4/"),
                    httpClient,
                    BaseAPI::class.java
                )
                // profile is passed as read from the bundle and may be null.
                val callback = baseApi.getIfIsRegistered(profile)
                callback.enqueue(SignupConfirmationCallback(this))
            }
        }

        val change = findViewById<TextView>(R.id.txv_change_email)
        change.setOnClickListener(MultiClickListener(this, this))

        findViewById<Button>(R.id.btn_finish).setOnClickListener(ActivityClickListener(this))

    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1 that carries data updates the field; a cancel
        // leaves the email unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            val email = findViewById<EditText>(R.id.edt_email)
            email.setText(data.getStringExtra("email"))
        }
    }

    /**
     * Public, so it can be called from outside this class.
     */
    fun submitPassword() {
        val rootDetector = RootDetector(this)

        // On a rooted device only the alert is shown and nothing is sent.
        if (rootDetector.isRooted) {
            showAlertWithButton(
                "Oops",
                "Desculpe, por motivos de segurança seu aparelho encontra-se com " +
                        "ROOTKIT e não podemos prosseguir!",
                "Voltar"
            )
        } else {
            val onboarding = OnboardingRequest()
            onboarding.setEstablishmentId(establishmentId)
            onboarding.setStatus("PENDENTE")
            onboarding.setProfile(profile)
            // The password is sent as typed, with no check here, so an empty field sends an empty
            // string.
            onboarding.setPassword(findViewById<EditText>(R.id.edt_password).text.toString())
            val activity: Activity = this@SignupConfirmationActivity

            // Each of the three callback branches below hides this indicator before acting.
            showProgress(activity)

            val builder = HttpClient.HttpClientBuilder()
            val interceptor = AuthInterceptor(activity)

            builder.interceptors.add(interceptor)
            val unit = TimeUnit.SECONDS
            builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
            builder.readTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
            val httpClient = HttpClient(builder)
            val baseApi = RetrofitFactory.create(
                BaseUrlProvider.parse("https://api.example/v4/"),
                httpClient,
                BaseAPI::class.java
            )
            val callback = baseApi.finishOnboard(onboarding)
            callback.enqueue(object : ApiCallback<SuccessResponse>() {
                override fun onSuccess(result: SuccessResponse) {
                    hideProgress()
                    eventService.logSignup("SIGNUP")
                    val intent = Intent(activity, SignupSuccessActivity::class.java)
                    // Clearing the task removes the signup screens from the back stack, so back
                    // cannot return to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                }

                // onError receives a parsed error body from the server, while onFailure receives
                // transport errors whose message may be null.
                override fun onError(errorBody: ErrorBody) {
                    hideProgress()
                    showAlertWithButton("Oops", errorBody.message, "Voltar")
                }

                override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
                    hideProgress()
                    showAlertWithButton("Oops", t.message, "Ok")
                }

            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val i = item.itemId
        // The toolbar up arrow simply closes this screen.
        if (i == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}

/*
 * Handles the transfer date step. Type 0 accepts only today or a future generatedId, lets the root
 * check stop the flow, shows progress and turns the chosen date into a timestamp. It then sends
 * that timestamp through getTransferDate on a new authenticated Retrofit client, with
 * TransferScheduleCallback handling the reply. Any other type opens a date picker at today, and
 * its DateSetListener receives the chosen date.
 */
package app.transfer

import android.app.DatePickerDialog
import android.view.View
import app.bill.DateSetListener
import app.camera.DateValidator
import app.concurrent.TimeoutConfig
import network.AuthInterceptor
import app.util.AppUtils
import app.util.DateUtils
import com.eltevik.app.cobranca.fragments.transfer.TransferConfirmationFragment
import com.eltevik.app.cobranca.rest.api.TransferApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import http.HttpClient
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.callback2.BaseUrlProvider

class TransferDateClickListener(
    val fragment: TransferConfirmationFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Today is tested separately alongside isFutureDate, so a date equal to
                // DateUtils.currentDate passes.
                val isDateOrCurrentDay = DateValidator.isFutureDate(fragment.generatedId) || fragment.generatedId == DateUtils.currentDate
                if (!isDateOrCurrentDay) {
                    AppUtils.showAlert(fragment.requireActivity(), "Oops!", "A data escolhida não pode ser no passado.")
                } else if (AppUtils.checkRootAndAlert(fragment.requireActivity())) {
                    return
                } else {
                    AppUtils.showProgress(fragment.requireActivity())

                    var transferDate: String? = null
                    // For today the current timestamp is sent, so the request carries the present
                    // time rather than the start of the day.
                    if (fragment.generatedId == DateUtils.currentDate) {
                        transferDate = DateUtils.currentTimestamp
                    } else {
                        val rawDate = fragment.generatedId
                        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                        try {
                            val date = sdf.parse(rawDate)
                            // The parsed date has no time, so the formatted text ends with
                            // 00:00:00.000 followed by a literal Z.
                            transferDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale("pt", "BR")).format(date)
                        } catch (e: ParseException) {
                            // If parsing fails, transferDate stays null and the check below sends
                            // no request.
                            e.printStackTrace()
                        }
                    }

                    if (transferDate != null) {
                        val builder = HttpClient.Builder()
                        val interceptor = AuthInterceptor(fragment.requireActivity())
                        builder.interceptors.add(interceptor)
                        val unit = TimeUnit.SECONDS
                        // The defaults, 60 seconds for reads and 10 for connects, go through
                        // TimeoutConfig.checkDuration under the key "timeout".
                        builder.readTimeout = TimeoutConfig.checkDuration("timeout", 60L, unit)
                        builder.connectTimeout = TimeoutConfig.checkDuration("timeout", 10L, unit)
                        val httpClient = HttpClient(builder)
                        val retrofit = Retrofit.Builder()
                            .baseUrl(BaseUrlProvider.get("https://api.service.example/v4/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(httpClient)
                            .build()

                        val service = retrofit.create(TransferApi::class.java)
                        val call = service.getTransferDate(transferDate)
                        call.enqueue(TransferScheduleCallback(fragment))
                    }
                }
            }
            else -> {
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                // Calendar months count from 0, the same base DatePickerDialog takes, so the
                // picker opens on the current day.
                val month = calendar.get(Calendar.MONTH)
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                DatePickerDialog(fragment.requireContext(), DateSetListener(fragment), year, month, day).show()
            }
        }
    }
}

/*
 * Adapts many unrelated screens and objects to a few callback interfaces through one class. Each
 * secondary constructor stores its argument as target together with an integer kind. Each
 * interface method switches on kind, casts target back, and runs the matching step. Location
 * callbacks fill request objects with coordinates and form values, then send them through the API
 * or hand them to a password dialog, while action callbacks finish or back out of screens. Kind is
 * a val set at construction, so callers must register an instance only with the interface whose
 * branch handles its kind.
 */
package app.callback2

import android.content.Intent
import android.location.Location
import android.text.TextUtils
import android.widget.Spinner
import androidx.arch.core.util.Function
import androidx.camera.core.ImageProxy
import bill.ui.PaymentSlipAttachmentCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.BaseActivity
import com.eltevik.app.cobranca.activity.bill.BillPayerAdditionalDataActivity
import com.eltevik.app.cobranca.activity.credit_card.CreditCardPayerDataActivity
import com.eltevik.app.cobranca.activity.extract.ExtractActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanDetailActivity
import com.eltevik.app.cobranca.activity.payroll_loan.PayrollLoanSendProposeActivity
import com.eltevik.app.cobranca.activity.signup.SignupAccountTypeActivity
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenTermsFragment
import com.eltevik.app.cobranca.fragments.bmp_transfer.BmpTransferConfirmationFragment
import com.eltevik.app.cobranca.fragments.financial_plan.ZenviMexDashboardFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduleDetailFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduleSelectedListFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledAuthorizedFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduledPendingFragment
import com.eltevik.app.cobranca.mvvm.presentation.ui.activity.SignInActivity
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.rest.api.BmpRalveRenApi
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import ralveren.RalveRenStartCallback
import app.newcontact.TransferWithLocationAction
import app.payroll.AttachmentsCallback
import app.pager.ProposeCallback
import app.forgotpassword.ForgotPasswordNewCallback
import payer.card.AttachmentsCallback as PaymentListener
import app.model.billet.BilletRequest
import app.payment.model.PaymentRequest
import app.payment.model.CreditCardData
import app.account.model.Address
import app.account.model.Applicant as Buyer
import app.account.model.City
import app.account.model.Covenant
import app.account.model.State
import app.account.model.PhoneNumber
import app.account.model.PhoneReference
import app.account.model.References
import app.payrollloan.PayrollLoanRequest
import payroll.InstallmentProposal as Proposal
import app.terms.AcceptedTermsRequest
import app.simulation.Simulation
import network.AuthInterceptor
import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase
import androidx.core.util.Consumer
import dialogs.ChatEvents
import app.util.AppUtils
import app.util.DateUtils
import app.util.PasswordDialog
import app.util.MaskUtils
import app.forms.IntFieldParser
import app.util.SessionPrefs
import app.statement.adapter.MonthAdapter
import app.profile.ChangePasswordCallback
import okhttp3.OkHttpClient
import retrofit2.Callback
import response.CreateBillResponse
import app.payment.model.CreditCardEnvelope
import com.google.android.material.textfield.TextInputEditText

/**
 * The primary constructor is private, so kind and target are paired only by the typed secondary
 * constructors below.
 */
class CallbackDispatcher2 private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Consumer<Any?>, Function<Any?, Any?>,
    BaseActivity.LocationFoundListener, ChatEvents.DialogCallback,
    OnCompleteListener<Any?>, MonthAdapter.OnMonthSelectListener {

    /**
     * Each constructor fixes the kind code that the interface methods switch on; the codes are
     * only compared for equality, so adding a target means picking an unused code and adding a
     * branch for it in the method that will be called.
     */
    constructor(m: ImageProxy) : this(25, m)

    constructor(m: BillPayerAdditionalDataActivity) : this(11, m)

    constructor(m: CreditCardPayerDataActivity) : this(12, m)

    constructor(m: ExtractActivity) : this(13, m)

    constructor(m: PayrollLoanDetailActivity) : this(16, m)

    constructor(m: PayrollLoanSendProposeActivity) : this(17, m)

    constructor(m: SignupAccountTypeActivity) : this(18, m)

    constructor(m: BmpRalveRenTermsFragment) : this(21, m)

    constructor(m: BmpTransferConfirmationFragment) : this(22, m)

    constructor(m: ZenviMexDashboardFragment) : this(24, m)

    constructor(m: ScheduleDetailFragment) : this(26, m)

    constructor(m: ScheduleSelectedListFragment) : this(27, m)

    constructor(m: ScheduledAuthorizedFragment) : this(28, m)

    constructor(m: ScheduledPendingFragment) : this(29, m)

    constructor(m: BilletRequest) : this(20, m)

    constructor(m: ProposeCallback) : this(19, m)

    constructor(m: PaymentRequest) : this(23, m)

    constructor(m: ForgotPasswordNewCallback) : this(14, m)

    constructor(m: ValueRelay.Receiver) : this(0, m)

    constructor(m: ChangePasswordCallback) : this(15, m)

    /**
     * Has no kind-specific branch: the target is read as SQL statement text and executed on the
     * database passed in, and the result is always null.
     */
    override fun apply(o: Any?): Any? {
        when (kind) {
            else -> {
                val m = target as String
                val database = o as SqlDatabase
                database.execSQL(m)
                return null
            }
        }
    }

    /**
     * Handles kinds 14, 15, 16, 18, 19, 26, 27 and 28 explicitly; every other kind falls to the
     * last branch, which treats the target as a ScheduledPendingFragment.
     */
    override fun onAction() {
        when (kind) {
            14 -> {
                val m = target as ForgotPasswordNewCallback
                // FLAG_ACTIVITY_CLEAR_TOP makes Android reuse a sign-in activity already in the
                // task and finish the activities above it, instead of stacking a new copy.
                val intent = Intent(m.activity, SignInActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                m.activity.startActivity(intent)
            }
            15 -> {
                val m = target as ChangePasswordCallback
                m.activity.finish()
            }
            16 -> {
                val m = target as PayrollLoanDetailActivity
                m.onBackPressed()
            }
            18 -> {
                val m = target as SignupAccountTypeActivity
                m.finish()
            }
            19 -> {
                val m = target as ProposeCallback
                // The adapter's context is cast to BaseActivity, so this kind expects an adapter
                // built with an activity context; any other context type makes the cast throw.
                val context = m.adapter.context as BaseActivity
                context.finish()
            }
            26 -> {
                val m = target as ScheduleDetailFragment
                // The fragment kinds leave by sending back to their host activity; requireActivity
                // throws if the fragment is no longer attached when the action fires.
                m.requireActivity().onBackPressed()
            }
            27 -> {
                val m = target as ScheduleSelectedListFragment
                m.requireActivity().onBackPressed()
            }
            28 -> {
                val m = target as ScheduledAuthorizedFragment
                m.requireActivity().onBackPressed()
            }
            else -> {
                val m = target as ScheduledPendingFragment
                m.requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Runs once a location is known, so each branch can stamp latitude and longitude onto its
     * request; kind 20 and the final branch only store the coordinates, while the others build and
     * send or hand off a full request.
     */
    override fun onLocationFound(location: Location) {
        when (kind) {
            11 -> {
                val m = target as BillPayerAdditionalDataActivity
                // The bill request travels serialized under "bill_request" inside the "bundle"
                // extra of the launching intent; a missing bundle throws a NullPointerException
                // here.
                val bundle = m.intent.getBundleExtra("bundle")
                val request = bundle!!.getSerializable("bill_request") as BilletRequest
                request.lat = location.latitude
                request.longitude = location.longitude
                request.observation = m.observationsField.text.toString()

                // The extra phone is appended to the buyer's existing phone list only when the
                // field has text; an empty field leaves the list unchanged.
                if (!TextUtils.isEmpty(m.additionalPhoneField.text)) {
                    val phoneNumber = m.createPayer(
                        m.additionalPhoneField.text!!.toString(),
                        "PHONE"
                    )
                    request.buyer.phones.add(phoneNumber)
                }

                // A new References object replaces whatever references the request carried; each
                // reference is set only when its name field is filled, and its phone comes from
                // the paired field even if that field is empty.
                val references = References()

                if (!TextUtils.isEmpty(m.referenceName1Field.text)) {
                    val phoneReference = PhoneReference()
                    phoneReference.name = m.referenceName1Field.text.toString()
                    phoneReference.phones = arrayListOf(
                        m.createPayer(
                            m.referencePhone1Field.text.toString(),
                            "PHONE"
                        )
                    )
                    references.mainReference = phoneReference
                }

                if (!TextUtils.isEmpty(m.referenceName2Field.text)) {
                    val phoneReference = PhoneReference()
                    phoneReference.name = m.referenceName2Field.text.toString()
                    phoneReference.phones = arrayListOf(
                        m.createPayer(
                            m.referencePhone2Field.text.toString(),
                            "PHONE"
                        )
                    )
                    references.secondaryReference = phoneReference
                }

                request.buyer.references = references

                val client = m.apiClient.api()
                // The response goes to a PaymentSlipAttachmentCallback built with the activity,
                // cast to a Callback of CreateBillResponse for the enqueue call.
                client.createBill(request).enqueue(PaymentSlipAttachmentCallback(m) as Callback<CreateBillResponse>)
            }
            12 -> {
                val m = target as CreditCardPayerDataActivity
                val request = PaymentRequest()
                request.setProfileId(SessionPrefs.getUserId(m))
                request.setUserId(SessionPrefs.getLoginDocument(m))
                request.setAccountId(SessionPrefs.getAccountId(m))

                // Writing "1" back into the field means an empty installment count is shown to the
                // user and also used in the total and card data below.
                if (TextUtils.isEmpty(m.installmentsNumberField.text)) {
                    m.installmentsNumberField.setText("1")
                }

                val decimalFormat = DecimalFormat("#.##")
                val instValue =
                    MaskUtils.unmaskMoney(m.valueField.text.toString()).toDouble()
                // Multiplies one installment value by the installment count; for example an
                // unmasked 100.5 with 3 installments gives 301.5, formatted as "301.50" in a
                // dot-decimal locale and sent as "301,50".
                val totalCents =
                    instValue * IntFieldParser.parseInt(m.installmentsNumberField as TextInputEditText).toDouble()
                request.setTotalAmount(
                    java.lang.String.format("%.2f", totalCents).replace(".", ",")
                )

                request.setLat(location.latitude)
                request.setLongitude(location.longitude)
                request.setObservation(m.observationsField.text.toString())
                request.setBillingType(m.creditFlowControl)
                // Every dash in the chosen time becomes a colon, so "14-30" is sent as "14:30".
                val tmp = m.bestTimeField.text.toString().replace("[-]".toRegex(), ":")
                request.setBestHourToCall(tmp)

                val creditCards = ArrayList<CreditCardData>()
                val creditCard = CreditCardData()
                creditCard.setCreditCardNumber(m.cardNumberField.text.toString())
                creditCard.setCreditCardName(m.nameField.text.toString())
                creditCard.setCvv(m.securityCodeField.text.toString())
                creditCard.setValidThru(m.dueDateField.text.toString())
                creditCard.setValueInstallment(m.valueField.text.toString())
                creditCard.setNumberInstallments(m.installmentsNumberField.text.toString())
                creditCards.add(creditCard)
                request.setCards(creditCards)

                val buyer = Buyer()
                buyer.setDocument(m.documentField.text.toString())
                buyer.setBirthday(m.birthdayField.text.toString())
                buyer.setName(m.nameField.text.toString())
                buyer.setGender(if (m.maleOption.isChecked) "MASCULINO" else "FEMININO")

                val buyerPhones = ArrayList<PhoneNumber>()
                // The phone text is split on spaces and trailing empty pieces are dropped; "11
                // 98765-4321" gives area code "11" and number "98765-4321", while text with no
                // space makes phones[1] throw.
                val phones = m.cellPhoneField.text.toString()
                    .split(" ".toRegex()).dropLastWhile { it.isEmpty() }
                val areaCode = phones[0]
                val phoneNumber = phones[1]
                val payerPhone = PhoneNumber()
                payerPhone.setCountryCode("+55")
                payerPhone.setAreaCode(areaCode)
                payerPhone.setNumber(phoneNumber)
                payerPhone.setType("CELPHONE")
                buyerPhones.add(payerPhone)

                buyer.setPhones(buyerPhones)
                // A freshly built Buyer whose nationality id reads 0 gets the fixed id 1000
                // instead.
                if (buyer.getNationalityId() == 0) {
                    buyer.setNationalityId(1000)
                }

                request.setBuyer(buyer)

                // The simulation id is set only when the activity holds a flow bundle; a bundle
                // without a "simulation" entry sets it to null.
                val flow = m.flowBundle
                if (flow != null) {
                    val simulation = flow.getSerializable("simulation") as Simulation?
                    request.setSimulationId(simulation?.simulationId)
                }
                m.apiClient.api()
                    .creditCardSendPropose(request)
                    .enqueue(PaymentListener(m) as Callback<CreditCardEnvelope>)
            }
            17 -> {
                val m = target as PayrollLoanSendProposeActivity
                val request = PayrollLoanRequest()

                request.setProfileId(SessionPrefs.getUserId(m))
                request.setUserId(SessionPrefs.getLoginDocument(m))
                request.setAccountId(SessionPrefs.getAccountId(m))
                val covenant = m.covenantField!!.selectedItem as Covenant
                // The covenant id is sent as text by string concatenation, so an id of 7 becomes
                // "7".
                request.setCovenantId("" + covenant.id)
                request.setRegistration(m.registrationField!!.text.toString())
                request.setLat(location.latitude)
                request.setLongitude(location.longitude)

                val buyer = Buyer()
                buyer.setDocument(m.documentField!!.text.toString())
                buyer.setName(m.nameField!!.text.toString())
                buyer.setBirthday(m.birthdayField!!.text.toString())
                buyer.setGender(if (m.maleOption!!.isChecked) "MASCULINO" else "FEMININO")

                val phoneNumbers = ArrayList<PhoneNumber>()
                phoneNumbers.add(m.buildPhoneContact(m.phoneField!!.text.toString(), "PHONE"))
                phoneNumbers.add(m.buildPhoneContact(m.cellPhoneField!!.text.toString(), "CELPHONE"))

                buyer.setPhones(phoneNumbers)

                // The state id is derived from the city id rather than the selected state; for a
                // city id 3550308 the first two characters "35" give 35, and an id shorter than
                // two digits makes substring throw.
                val cityObj = m.cityField!!.selectedItem as City
                val stateObj = State()
                // Only uf and name are copied from the selected state, so the object sent carries
                // the selected state's labels with the city-derived id.
                stateObj.uf = (m.stateField!!.selectedItem as State).uf
                stateObj.name = (m.stateField!!.selectedItem as State).name
                // the state code is the first two digits of the city id
                stateObj.id = Integer.valueOf(cityObj.id.toString().substring(0, 2)).toInt()

                val address = Address().apply {
                    houseNumber = m.addressNumberField!!.text.toString()
                    zipCode = m.postalCodeField!!.text.toString()
                    street = m.addressField!!.text.toString()
                    neighborhood = m.addressNeighborhoodField!!.text.toString()
                    setLocality(cityObj.name)
                    complement = m.addressComplementField!!.text.toString()
                    setState(stateObj)
                    city = cityObj
                }

                buyer.setAddress(address)

                request.setApplicant(buyer)

                val installments: Int
                // With margin data, the requested amount, margin, query id and installment come
                // from that data and the installments spinner; without it, value and count are
                // read from the manual fields, and a non-numeric count makes parseInt throw.
                val consultMarginData = m.consultMarginData
                if (consultMarginData != null) {
                    request.setRequestedAmount(consultMarginData.requestedAmount)
                    request.setAvailableMargin(m.consultMarginData?.availableMargin)
                    request.setMarginQueryId(m.consultMarginData?.marginQueryId)

                    val installment = m.findViewById<Spinner>(R.id.spn_installments).selectedItem as Proposal
                    request.setInstallmentValue(installment.installmentValue)
                    installments = installment.installmentNumber!!
                } else {
                    request.setInstallmentValue(
                        MaskUtils.unmaskMoney(
                            m.installmentAmountField!!.text.toString()
                        ).toDouble()
                    )
                    installments =
                        Integer.parseInt(m.installmentsNumberField!!.text.toString())
                }

                request.setInstallments(installments)
                // Progress is shown before the request is enqueued, and this method does not hide
                // it again.
                m.showProgress(m)
                // A new OkHttp client is built on every call with the auth interceptor, a
                // 60-second write timeout and a 10-second read timeout, and a BaseAPI service is
                // created on it.
                val api = RetrofitFactory.create(
                    BaseUrlProvider.of("https://api.collections.example/v4/"),
                    OkHttpClient.Builder().apply {
                        interceptors().add(AuthInterceptor(m))
                        writeTimeout(60L, TimeUnit.SECONDS)
                        readTimeout(10L, TimeUnit.SECONDS)
                    }.build(),
                    BaseAPI::class.java
                ) as BaseAPI
                api.createPayrollLoan(request).enqueue(AttachmentsCallback(m))
            }
            20 -> {
                // This kind only records the coordinates on the request; nothing is sent here.
                val m = target as BilletRequest
                m.setLat(location.latitude)
                m.setLongitude(location.longitude)
            }
            21 -> {
                val m = target as BmpRalveRenTermsFragment

                // The accepted-terms request combines the stored user document, the fragment's
                // items and the coordinates.
                val request = AcceptedTermsRequest().apply {
                    setDocument(SessionPrefs.getUserDocument(m.requireContext()))
                    setTerms(m.items)
                    setLat(location.latitude)
                    setLongitude(location.longitude)
                }

                // Progress is shown first, then the terms go out through a client configured like
                // the payroll one, with the reply handled by RalveRenStartCallback for this
                // fragment.
                AppUtils.showProgress(m.requireActivity())

                (RetrofitFactory.create(
                    BaseUrlProvider.of("https://api.collections.example/v4/"),
                    OkHttpClient.Builder().apply {
                        interceptors().add(AuthInterceptor(m.requireContext()))
                        writeTimeout(60L, TimeUnit.SECONDS)
                        readTimeout(10L, TimeUnit.SECONDS)
                    }.build(),
                    BmpRalveRenApi::class.java
                ) as BmpRalveRenApi).sendAcceptedTerms(request).enqueue(RalveRenStartCallback(m))
            }
            22 -> {
                val m = target as BmpTransferConfirmationFragment
                // The message names the current date from DateUtils; the transfer step itself is a
                // TransferWithLocationAction carrying the fragment and location, handed to the
                // password dialog as its action.
                val message =
                    """Sua transferência será realizada no dia ${DateUtils.currentDate}"""
                PasswordDialog.showPasswordDialog(
                    "Confirmação de senha",
                    message,
                    "Confirmar",
                    m.requireActivity(),
                    TransferWithLocationAction(m, location)
                )
            }
            else -> {
                // Reached for kind 23 and any kind not listed above; it only copies the
                // coordinates onto the request.
                val m = target as PaymentRequest
                location.latitude.let { m.setLat(it) }
                location.longitude.let { m.setLongitude(it) }
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Ignores kind and the task's outcome: the image is closed whether the task succeeded or
        // failed, since CameraX does not deliver further frames to an analyzer until each
        // ImageProxy is closed.
        val m = target as ImageProxy
        m.close()
    }

    override fun accept(o: Any?) {
        // Ignores kind as well and passes the value, which may be null, straight to the receiver.
        val m = target as ValueRelay.Receiver
        m.receive(o)
    }
}

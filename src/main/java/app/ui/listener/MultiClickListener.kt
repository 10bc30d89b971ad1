/*
 * Turns a click into one of 23 fixed actions. Each secondary constructor stores a fixed actionId
 * together with a pair of objects. onClick switches on that id and casts target and payload back
 * to the types that constructor took. The actions include starting screens with extras, showing
 * confirmation, password or profile dialogs, sending Retrofit requests whose results go to
 * callback classes, writing session ids to shared preferences, scrolling lists and opening a date
 * picker. An instance never changes after it is built. The pairing of id and argument types is the
 * only thing that keeps the casts in onClick from throwing ClassCastException.
 */
package app.ui.listener

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.camera.core.ImageCapture
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.activity.bill.BillManagementActivity
import com.eltevik.app.cobranca.activity.extract.ExtractActivity
import com.eltevik.app.cobranca.activity.extract.ExtractReceiptActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditDetailActivity
import com.eltevik.app.cobranca.activity.installment_credit.InstallmentCreditProposesActivity
import com.eltevik.app.cobranca.activity.materials.ShowMaterialActivity
import com.eltevik.app.cobranca.activity.payment_link.PaymentLinkExpiredActivity
import com.eltevik.app.cobranca.activity.payments.PaymentsActivity
import com.eltevik.app.cobranca.activity.signup.ChangeEmailActivity
import com.eltevik.app.cobranca.activity.signup.SignupConfirmationActivity
import com.eltevik.app.cobranca.activity.terms.TermsActivity
import com.eltevik.app.cobranca.activity.timeline.TimeLineFilterActivity
import com.eltevik.app.cobranca.fragments.bmp_account_evolution.BmpRalveRenTermsFragment
import com.eltevik.app.cobranca.fragments.bmp_transfer.BmpTransferConfirmationFragment
import com.eltevik.app.cobranca.fragments.financial_plan.ZenviMexDashboardFragment
import com.eltevik.app.cobranca.fragments.payments.PaymentsConfirmationFragment
import com.eltevik.app.cobranca.fragments.scheduled.ScheduleSelectedListFragment
import com.eltevik.app.cobranca.fragments.users_management.AddUserFragment
import com.eltevik.app.cobranca.fragments.users_management.EditUserFragment
import com.eltevik.app.cobranca.rest.BaseAPI
import com.eltevik.app.cobranca.rest.model.transfer.Schedule
import com.eltevik.app.cobranca.rest.model.user_management.User
import com.eltevik.app.cobranca.shared.views.UncheckableRadioButton
import app.account.model.Applicant
import app.account.model.MerchantAccount
import app.attachment.FileAdapter
import app.attachment.RemoveConfirmListener
import app.balance.BundleHolder
import app.ui2.SummaryCallback
import response.CreateBillResponse
import app.bill2.BuyerAdapter
import app.callback2.CallbackDispatcher2
import app.charges.ui.DigitalAccountFragment
import app.dashboard.adapter.NavigationAdapter
import app.databinding.ToolbarBalanceBinding
import app.bill.DateSetListener
import dialogs.ChatEvents
import financial.ZenviMexAdapter
import app.zenvimex.ZenviMexDayDetailFragment
import app.glossary.Term
import app.locale.DeclineListener
import app.materials.MaterialsAdapter
import app.paymentlink.PaymentLinkExpiredCallback
import app.paymentlink.model.PaymentLinkPayload
import app.paymentlink.model.PaymentLinkRequest
import app.paymentlink.model.PaymentLinkResponse
import app.photos.CameraFragment
import app.photos.PhotoCaptureCallback
import network.AuthInterceptor
import schedule.ScheduleSelectedAction
import app.schedules.ScheduleAdapter
import security.RootDetector
import app.statement.adapter.ExtractAdapter
import app.statement.adapter.MonthAdapter
import data.ExtractItem
import app.terms.model.AcceptedTerm
import app.users.DialogDismissListener
import usermanagement.Profile
import app.util.AppUtils
import app.util.FileUtils
import app.util.PasswordDialog
import app.util.SessionPrefs
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import app.callback2.BaseUrlProvider

/**
 * Click listener shared by several screens: [actionId] selects the action to run,
 * [target] and [payload] hold the objects that action works on.
 */
class MultiClickListener private constructor(
    private val actionId: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {

    /**
     * Each secondary constructor passes a different constant id from 0 to 22 and stores its
     * arguments in order as target and payload. The primary constructor is private, so these are
     * the only ways to build the listener. If a constructor's id or argument types change, the
     * matching branch in onClick must change with it.
     */
    constructor(callback: InstallmentCreditDetailActivity.ProposalCallback, response: CreateBillResponse)
            : this(0, callback, response)

    constructor(activity: PaymentLinkExpiredActivity, linkPayload: PaymentLinkPayload)
            : this(1, activity, linkPayload)

    /**
     * Here target is only a Context used to build the intent, and the activity itself is the
     * payload that launches it.
     */
    constructor(context: Context, activity: SignupConfirmationActivity)
            : this(2, context, activity)

    constructor(termsActivity: TermsActivity, activity: Activity)
            : this(3, termsActivity, activity)

    constructor(activity: TimeLineFilterActivity, radioButton: UncheckableRadioButton)
            : this(4, activity, radioButton)

    constructor(adapter: FileAdapter, holder: FileAdapter.FileViewHolder)
            : this(5, adapter, holder)

    constructor(adapter: BuyerAdapter, buyer: Applicant)
            : this(6, adapter, buyer)

    constructor(adapter: NavigationAdapter, account: MerchantAccount)
            : this(7, adapter, account)

    constructor(adapter: ExtractAdapter, extract: ExtractItem)
            : this(8, adapter, extract)

    constructor(adapter: MonthAdapter, holder: MonthAdapter.MonthViewHolder)
            : this(9, adapter, holder)

    constructor(adapter: ZenviMexAdapter, holder: ZenviMexAdapter.DayPaymentViewHolder)
            : this(10, adapter, holder)

    constructor(adapter: MaterialsAdapter, material: Term)
            : this(11, adapter, material)

    constructor(adapter: ScheduleAdapter, schedule: Schedule)
            : this(12, adapter, schedule)

    /**
     * This is the only action whose target is a layout manager; it reads the first visible row to
     * find the term being accepted.
     */
    constructor(layoutManager: LinearLayoutManager, fragment: BmpRalveRenTermsFragment)
            : this(13, layoutManager, fragment)

    constructor(fragment: BmpTransferConfirmationFragment, dialog: Dialog)
            : this(14, fragment, dialog)

    constructor(fragment: DigitalAccountFragment, text: String)
            : this(15, fragment, text)

    constructor(fragment: PaymentsConfirmationFragment, dialog: Dialog)
            : this(16, fragment, dialog)

    constructor(fragment: CameraFragment, executor: ExecutorService)
            : this(17, fragment, executor)

    constructor(fragment: ScheduleSelectedListFragment, adapter: ScheduleAdapter)
            : this(18, fragment, adapter)

    constructor(fragment: BundleHolder, binding: ToolbarBalanceBinding)
            : this(19, fragment, binding)

    constructor(fragment: AddUserFragment, user: User)
            : this(20, fragment, user)

    constructor(fragment: EditUserFragment, user: User)
            : this(21, fragment, user)

    /**
     * Id 22 has no branch of its own and is handled by the else branch of onClick, which opens the
     * date picker.
     */
    constructor(context: Context, editText: EditText)
            : this(22, context, editText)

    /**
     * Dispatches on actionId. Every branch starts by casting target and payload to the types its
     * constructor takes. Nothing is returned, and the only state changed is in the screens,
     * adapters, preferences or network calls that each branch reaches.
     */
    override fun onClick(view: View) {
        when (actionId) {

            0 -> {
                val callback = target as InstallmentCreditDetailActivity.ProposalCallback
                val response = payload as CreateBillResponse
                val intent = Intent(
                    callback.activity,
                    InstallmentCreditProposesActivity::class.java
                )
                // The transaction id comes from the host activity, while status, installment
                // figures and name all come from the proposal in the response.
                intent.putExtra("transaction_id", callback.activity.transactionId)
                intent.putExtra("status", response.proposal.status)
                intent.putExtra("installments_number", response.proposal.installmentsNumber)
                intent.putExtra("installment_amount", response.proposal.installmentAmount)
                intent.putExtra("total_amount", response.proposal.totalAmount)
                intent.putExtra("name", response.proposal.name)
                callback.activity.startActivity(intent)
                // The detail activity finishes right after the proposals screen starts, which
                // removes it from the back stack.
                callback.activity.finish()
            }

            1 -> {
                val activity = target as PaymentLinkExpiredActivity
                val linkPayload = payload as PaymentLinkPayload
                // The `!!` runs before the root check, so a payload without an id throws
                // NullPointerException even on a rooted device.
                val paymentLinkId = linkPayload.id!!
                // On a rooted device only an alert is shown, and no request is built or sent.
                if (RootDetector(activity).isRooted()) {
                    activity.showAlert(
                        "Oops",
                        "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!"
                    )
                } else {
                    val request = PaymentLinkRequest()
                    request.paymentLinkId = paymentLinkId
                    // The link is marked with the fixed status "EXPIRADO". The establishment, user
                    // and account ids are read from the stored session.
                    request.status = "EXPIRADO"
                    request.establishmentId = SessionPrefs.getEstablishmentId(activity)
                    request.userId = SessionPrefs.getUserId(activity)
                    request.accountId = SessionPrefs.getAccountId(activity)

                    // Every click builds a new HTTP client with the auth interceptor, a 60 second
                    // read timeout and a 10 second connect timeout.
                    val builder = OkHttpClient.Builder()
                    val interceptor = AuthInterceptor(activity)
                    builder.addInterceptor(interceptor)
                    val unit = TimeUnit.SECONDS
                    builder.readTimeout(60L, unit)
                    builder.connectTimeout(10L, unit)
                    val client = builder.build()
                    val call: Call<PaymentLinkResponse> =
                        Retrofit.Builder()
                            .baseUrl(BaseUrlProvider.get("https://api.example/v4/"))
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(client)
                            .build()
                            .create(BaseAPI::class.java)
                            .updatePaymentLink(request)
                    // enqueue sends the request asynchronously. The response or failure goes to
                    // PaymentLinkExpiredCallback, not back to this listener.
                    call.enqueue(PaymentLinkExpiredCallback(activity))
                }

            }

            2 -> {
                val context = target as Context
                val activity = payload as SignupConfirmationActivity
                val intent = Intent(
                    context,
                    ChangeEmailActivity::class.java
                )
                intent.putExtra("establishment_id", activity.establishmentId)
                // It uses startActivityForResult with request code 1, so the email change returns
                // to the signup activity's result handling under that code.
                activity.startActivityForResult(intent, 1)
            }

            3 -> {
                val termsActivity = target as TermsActivity
                val activity = payload as Activity
                // The dialog's outcome is handled by DeclineListener, built with the terms
                // activity rather than the Activity that hosts the dialog.
                ChatEvents.showConfirmDialog(
                    activity,
                    "Oops!",
                    "Para prosseguir, é necessário que você esteja de acordo com os termos propostos.\n\nPor favor, volte e leia com calma.",
                    "Ok",
                    "Não quero continuar",
                    DeclineListener(termsActivity)
                )
            }

            4 -> {
                val activity = target as TimeLineFilterActivity
                val radioButton = payload as UncheckableRadioButton
                // The row holding daysField, two parents up, is shown (0, VISIBLE) while the radio
                // button reports checked and hidden (8, GONE) otherwise.
                val checked = radioButton.isChecked
                (activity.daysField.parent.parent as View).visibility = (if (checked) 0 else 8)
            }

            5 -> {
                val adapter = target as FileAdapter
                val holder = payload as FileAdapter.FileViewHolder
                // Both strings come from resources, and RemoveConfirmListener gets the adapter and
                // the holder so it can act on that row once confirmed.
                ChatEvents.showConfirmDialog(
                    adapter.activity,
                    holder.itemView.resources.getString(R.string.attention),
                    holder.itemView.resources.getString(R.string.file_delete_confirmation),
                    "Confirmar",
                    "Cancelar",
                    RemoveConfirmListener(adapter, holder)
                )
            }

            6 -> {
                val adapter = target as BuyerAdapter
                val buyer = payload as Applicant
                (adapter.activity as BillManagementActivity).extras.putSerializable("buyer", buyer)
                // The navigation bundle is empty, so the new-charge screen gets the chosen buyer
                // only from the activity extras written on the line above.
                Navigation.findNavController(view)
                    .navigate(R.id.action_billClientsFragment_to_billNewChargeFragment, Bundle(), null)
            }

            7 -> {
                val adapter = target as NavigationAdapter
                val account = payload as MerchantAccount
                val context: Context = adapter.activity
                val accountId = account.accountId
                // Account id and user id go to the same "eltevik_key" preferences through two
                // separate editors. Each apply writes to memory at once and to disk in the
                // background.
                val editor = context.getSharedPreferences("eltevik_key", 0).edit()
                editor.putString("account_id", accountId)
                editor.apply()
                val context2: Context = adapter.activity
                val userId = account.userId
                val editor2 = context2.getSharedPreferences("eltevik_key", 0).edit()
                editor2.putString("user_id", userId)
                editor2.apply()
                // The drawer is rebuilt only after both ids are written, so setupDrawer sees the
                // newly selected account, and then it is closed.
                adapter.activity.setupDrawer()
                adapter.activity.binding.drawerLayout.closeDrawers()
            }

            8 -> {
                val adapter = target as ExtractAdapter
                val extract = payload as ExtractItem
                val intent =
                    Intent(adapter.context, ExtractReceiptActivity::class.java)
                intent.putExtra("extract", extract)
                adapter.context.startActivity(intent)
            }

            9 -> {
                val adapter = target as MonthAdapter
                val holder = payload as MonthAdapter.MonthViewHolder
                // Without a linked extract adapter the click does nothing.
                val extractAdapter = adapter.extractAdapter
                if (extractAdapter != null) {
                    // The month row's position is reused as the scroll target in whichever month
                    // list the dispatcher points at.
                    val position = holder.adapterPosition
                    // The extract adapter must also be a CallbackDispatcher2; otherwise this cast
                    // throws.
                    val dispatcher = extractAdapter as CallbackDispatcher2
                    // Kind 13 means the dispatcher targets ExtractActivity. Every other kind is
                    // cast to ZenviMexDashboardFragment and would throw if it targeted
                    // anything else.
                    when (dispatcher.kind) {

                        13 -> {
                            (dispatcher.target as ExtractActivity).monthList.smoothScrollToPosition(position)
                        }

                        else -> {
                            val fragment = dispatcher.target as ZenviMexDashboardFragment
                            fragment.binding.rcvMonths.smoothScrollToPosition(position)
                        }
                    }
                }
            }

            10 -> {
                val adapter = target as ZenviMexAdapter
                val holder = payload as ZenviMexAdapter.DayPaymentViewHolder
                // Each click creates a new detail dialog fragment that gets only the clicked day's
                // date string as an argument.
                val dayDetailFragment = ZenviMexDayDetailFragment()
                val bundle = Bundle()
                // The date is read from the adapter's payments at the holder's current position,
                // so the list and the holder must agree at click time.
                bundle.putString("date", adapter.payments[holder.adapterPosition].date)
                dayDetailFragment.arguments = bundle
                // The adapter's listener is handed on, so a date picked in the detail dialog goes
                // back to whoever listens to the adapter.
                dayDetailFragment.dateSelectedListener = adapter.listener
                // It is shown through the adapter's activity fragment manager with a null tag.
                dayDetailFragment.show(adapter.mActivity.supportFragmentManager, null)
            }

            11 -> {
                val adapter = target as MaterialsAdapter
                val material = payload as Term
                val intent =
                    Intent(adapter.activity, ShowMaterialActivity::class.java)
                // Only location, file type and description reach the material screen, as plain
                // extras.
                intent.putExtra("location", material.location)
                intent.putExtra("file_type", material.fileType)
                intent.putExtra("description", material.description)
                adapter.activity.startActivity(intent)
            }

            12 -> {
                val adapter = target as ScheduleAdapter
                val schedule = payload as Schedule
                (adapter.schedules as MutableList<Schedule>).remove(schedule)
                val onDeleteListener = adapter.onDeleteListener
                // The total is summed again from the remaining schedules. For example, amounts
                // 10.0, 25.5 and 4.5 with 25.5 removed give 14.5, which goes to onDeleteListener.
                val iterator = adapter.schedules.iterator()
                var total = 0.0
                while (iterator.hasNext()) {
                    total += iterator.next().amount
                }
                onDeleteListener.invoke(total)
                // The whole list is redrawn because a removal can shift every later row.
                adapter.notifyDataSetChanged()
            }

            13 -> {
                val layoutManager = target as LinearLayoutManager
                val fragment = payload as BmpRalveRenTermsFragment
                // The first visible row is taken as the term on screen, since the list advances
                // one term per accepted click.
                val position = layoutManager.findFirstVisibleItemPosition()
                val binding = fragment.binding
                if (binding!!.checkAccept.isChecked) {
                    // A term is recorded only when fewer acceptances exist than its position
                    // needs. With 2 recorded and position 2 it is added, while clicking again on
                    // an earlier position adds nothing.
                    if (fragment.items.size <= position) {
                        val time = Calendar.getInstance().time
                        val termsAdapter = fragment.adapter
                        val term = termsAdapter!!.items[position]
                        // The reading time is the milliseconds since currentDate, cut to whole
                        // seconds. For example, 10:00:00 to 10:00:45.9 gives 45.
                        val elapsed = time.time - fragment.currentDate.time
                        val toSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsed)
                        val acceptedTerm = AcceptedTerm()
                        acceptedTerm.seconds = toSeconds
                        acceptedTerm.termId = term.id
                        fragment.items.add(acceptedTerm)
                        // currentDate is reset after each record, so the next term's time starts
                        // counting at this click.
                        fragment.currentDate = Calendar.getInstance().time
                    }
                    val termsAdapter = fragment.adapter
                    // Only the last term of the adapter finishes the flow. Every earlier position
                    // scrolls forward instead.
                    if (position == termsAdapter!!.itemCount - 1) {
                        // As in the payment link branch, a rooted device gets only an alert, and
                        // no location request is made.
                        if (RootDetector(fragment.requireContext()).isRooted()) {
                            AppUtils.showAlertWithButton(
                                fragment.requireActivity(),
                                "Oops",
                                "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                                "Voltar"
                            )
                        } else {
                            // The location request gets a CallbackDispatcher2 built with the
                            // fragment, which receives the result.
                            fragment.requestLocation(CallbackDispatcher2(fragment))
                        }
                    } else {
                        var termsBinding = fragment.binding
                        // The list moves one term ahead, and the accept box is cleared so the next
                        // term must be checked again before another click goes on.
                        termsBinding!!.recyclerTerms.scrollToPosition(position + 1)
                        termsBinding = fragment.binding
                        termsBinding!!.checkAccept.isChecked = false
                    }
                } else {
                    // With the accept box unchecked, nothing is recorded and the same decline
                    // dialog as the terms screen is shown, built with this fragment's activity.
                    ChatEvents.showConfirmDialog(
                        fragment.requireContext(),
                        "Oops!",
                        "Para prosseguir, é necessário que você esteja de acordo com os termos propostos.\n\nPor favor, volte e leia com calma.",
                        "Ok",
                        "Não quero continuar",
                        DeclineListener(fragment.requireActivity())
                    )
                }
            }

            14 -> {
                val fragment = target as BmpTransferConfirmationFragment
                val dialog = payload as Dialog
                // The host activity is finished before the dialog is dismissed, so the
                // confirmation dialog closes the whole transfer screen.
                fragment.requireActivity().finish()
                dialog.dismiss()
            }

            15 -> {
                val fragment = target as DigitalAccountFragment
                // The string payload is the code passed on to the payments screen as the "code"
                // extra.
                val text = payload as String
                val intent =
                    Intent(fragment.activity, PaymentsActivity::class.java)
                intent.putExtra("code", text)
                // The bar-code banner is hidden (8 is View.GONE) before the payments screen opens
                // with the code.
                fragment.binding.lnlBarCode.visibility = 8
                fragment.startActivity(intent)
            }

            16 -> {
                val fragment = target as PaymentsConfirmationFragment
                val dialog = payload as Dialog
                // As in the transfer confirmation, the dialog ends the host activity and then
                // closes itself.
                fragment.requireActivity().finish()
                dialog.dismiss()
            }

            17 -> {
                val fragment = target as CameraFragment
                val executor = payload as ExecutorService
                try {
                    // The file name uses the current time in milliseconds, so two captures in the
                    // same millisecond would get the same name.
                    val file = FileUtils.createFile("IMG_" + System.currentTimeMillis() + ".jpg")
                    val file1 = file
                    // The output options point the capture at that new file.
                    val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
                    // The `!!` throws NullPointerException if the camera use case is not set up
                    // yet. The catch below handles only IOException.
                    val imageCapture = fragment.imageCapture!!
                    // The capture runs on the given executor, and PhotoCaptureCallback gets the
                    // same file and the fragment to handle the saved or failed image.
                    imageCapture.takePicture(outputOptions, executor, PhotoCaptureCallback(file1, fragment))
                } catch (e: IOException) {
                    // If the file cannot be created, only the stack trace is printed and no
                    // capture starts.
                    e.printStackTrace()
                }
            }

            18 -> {
                val fragment = target as ScheduleSelectedListFragment
                val adapter = payload as ScheduleAdapter
                val activity =
                    fragment.requireActivity()
                // The message is empty, and the authorization step after the password goes to
                // ScheduleSelectedAction with the fragment and the adapter.
                PasswordDialog.showPasswordDialog(
                    "Confirmação de senha",
                    "",
                    "AUTORIZAR",
                    activity,
                    ScheduleSelectedAction(fragment, adapter)
                )
            }

            19 -> {
                val fragment = target as BundleHolder
                val binding = payload as ToolbarBalanceBinding
                // When the balance is shown, the click collapses it at once and makes no request.
                if (fragment.isBalanceVisible) {
                    fragment.isBalanceVisible = false
                    // The expanded group is hidden (8, GONE), the flag is cleared and the icon
                    // switches to the expand-more drawable, so the next click takes the load path.
                    binding.groupExpand.visibility = 8
                    val expandIcon: ImageView = binding.imgExpand
                    val context = fragment.requireContext()
                    expandIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_expand_more))
                } else if (!AppUtils.isLoading(fragment.requireActivity())) {
                    AppUtils.showProgress(fragment.requireActivity())
                    val context = fragment.requireContext()
                    val builder = OkHttpClient.Builder()
                    val interceptor = AuthInterceptor(context)
                    builder.addInterceptor(interceptor)
                    val unit = TimeUnit.SECONDS
                    builder.readTimeout(60L, unit)
                    builder.connectTimeout(10L, unit)
                    val client = builder.build()
                    // The balance request uses the stored account and user ids. SummaryCallback
                    // gets the fragment, and this listener does not change the flag or the icon on
                    // this path.
                    Retrofit.Builder().baseUrl(BaseUrlProvider.get("https://api.example/v4/"))
                        .addConverterFactory(GsonConverterFactory.create()).client(client)
                        .build().create(BaseAPI::class.java)
                        .getUserBalance(
                            SessionPrefs.getAccountId(fragment.requireContext()),
                            SessionPrefs.getUserId(fragment.requireContext())
                        )
                        .enqueue(SummaryCallback(fragment))
                }
            }

            20 -> {
                val fragment = target as AddUserFragment
                val user = payload as User
                val dialog = Dialog(fragment.requireActivity())
                // Window feature 1 is the no-title feature, and setCancelable(false) means only
                // the OK button can close the dialog.
                dialog.requestWindowFeature(1)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.profiles_alert_dialog)
                val window = dialog.window
                if (window != null) {
                    // A color drawable of 0 is fully transparent, so only the layout's own
                    // background shows.
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                val disclaimer = dialog.findViewById<TextView>(R.id.txv_disclaimer)
                val button = dialog.findViewById<Button>(R.id.btn_ok)
                // Profiles are joined in list order as "code - description" with a blank line
                // between entries. Two profiles A and B give "A code - A description", then a
                // blank line, then "B code - B description". Null or empty profiles leave the text
                // empty.
                var text = ""
                val profiles = user.profiles
                if (profiles != null) {
                    for (profile in profiles as Iterable<Profile>) {
                        text = if (text.length == 0) {
                            profile.getProfile().toString() + " - " + profile.description
                        } else {
                            text + "\n\n" + profile.getProfile().toString() + " - " + profile.description
                        }
                    }
                }
                disclaimer.text = text
                // The dismiss listener closes the dialog. Its second argument is 0 here, while the
                // edit screen passes 2.
                button.setOnClickListener(DialogDismissListener(dialog, 0))
                dialog.show()
            }

            21 -> {
                val fragment = target as EditUserFragment
                val user = payload as User
                // This builds the same profile dialog as the add-user branch, but with the edit
                // fragment's activity.
                val dialog = Dialog(fragment.requireActivity())
                dialog.requestWindowFeature(1)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.profiles_alert_dialog)
                val window = dialog.window
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                val disclaimer = dialog.findViewById<TextView>(R.id.txv_disclaimer)
                val button = dialog.findViewById<Button>(R.id.btn_ok)
                var text = ""
                if (user != null) {
                    val profiles = user.profiles
                    if (profiles != null) {
                        for (profile in profiles as Iterable<Profile>) {
                            text = if (text.length == 0) {
                                profile.getProfile().toString() + " - " + profile.description
                            } else {
                                text + "\n\n" + profile.getProfile().toString() + " - " + profile.description
                            }
                        }
                    }
                }
                // The profile text is built the same way as for adding a user, so null profiles
                // again show an empty disclaimer.
                disclaimer.text = text
                // Only the second argument of the dismiss listener differs from the add-user
                // branch.
                button.setOnClickListener(DialogDismissListener(dialog, 2))
                dialog.show()
            }

            else -> {
                // Only the id 22 constructor reaches this branch, so target is a Context and
                // payload the EditText.
                val context = target as Context
                val editText = payload as EditText
                val instance = Calendar.getInstance()
                // Indexes 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH, so the picker
                // opens on today's date. MONTH is zero based, as DatePickerDialog expects.
                val year = instance[1]
                val month = instance[2]
                val day = instance[5]
                // The picked date goes to DateSetListener, which gets the EditText this listener
                // was built with.
                DatePickerDialog(context, DateSetListener(editText), year, month, day).show()
            }
        }
    }
}

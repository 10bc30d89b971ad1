/*
 * Shows the extra-contact step of an installment credit draft. onCreateView inflates the form.
 * onViewCreated then attaches input masks to the three phone fields, loads the draft named by the
 * draftId navigation argument from the local database and copies its stored phone, references and
 * observation into the fields. The proceed button is handed to ActionClickListener with this
 * fragment. The system back action is replaced by a jump to the confirmation screen for the same
 * draft.
 */
package com.eltevik.app.cobranca.fragments.installment_credit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cobranca.base.LocationFragment
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import app.installment.credit.InstallmentCreditAdditionalInformationFragmentArgs
import app.account.listener.ActionClickListener
import app.account.listener.NavigationHelper
import app.bill.MaskWatcherBinder
import app.cobranca.model.Draft

class InstallmentCreditAdditionalInformationFragment : LocationFragment() {

    lateinit var mDraft: Draft

    val args: InstallmentCreditAdditionalInformationFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Masks are attached before the stored values are written below. Each call passes the same
        // phone field as both view arguments.
        MaskWatcherBinder.addMaskWatcher(5, requireView().findViewById(R.id.edt_additional_phone), requireView().findViewById(R.id.edt_additional_phone))
        MaskWatcherBinder.addMaskWatcher(4, requireView().findViewById(R.id.edt_reference_phone_one), requireView().findViewById(R.id.edt_reference_phone_one))
        MaskWatcherBinder.addMaskWatcher(4, requireView().findViewById(R.id.edt_reference_phone_two), requireView().findViewById(R.id.edt_reference_phone_two))

        // Fill the form with the values already stored in the draft
        mDraft = MyApplication.database!!.draftDao().getById(args.draftId)!!
        // Null or empty stored values are skipped, so the layout's own text stays in place.
        if (!mDraft.additionalPhone.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.edt_additional_phone).setText(mDraft.additionalPhone)
        }

        // A reference's phone is restored only together with its name. A draft with an empty
        // referenceOneName but a stored referenceOnePhone leaves both fields untouched.
        if (!mDraft.referenceOneName.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.edt_reference_name_one).setText(mDraft.referenceOneName)
            requireView().findViewById<EditText>(R.id.edt_reference_phone_one).setText(mDraft.referenceOnePhone)
        }

        // The second reference follows the same rule: its phone depends on referenceTwoName being
        // non-empty.
        if (!mDraft.referenceTwoName.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.edt_reference_name_two).setText(mDraft.referenceTwoName)
            requireView().findViewById<EditText>(R.id.edt_reference_phone_two).setText(mDraft.referenceTwoPhone)
        }

        if (!mDraft.observation.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.edt_observation).setText(mDraft.observation)
        }

        // ActionClickListener receives the whole fragment, so the proceed action can reach its
        // views and mDraft.
        requireView().findViewById<Button>(R.id.btn_proceed).setOnClickListener(ActionClickListener(this))

        val onBackPressed = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back does not pop the stack. It always navigates to the confirmation fragment,
                // passing only draftId. mDraft is assigned earlier in onViewCreated, before this
                // callback can run.
                NavigationHelper.navigateWithArg("draftId", mDraft.draftId, this@InstallmentCreditAdditionalInformationFragment.findNavController(), R.id.action_installmentCreditAdditionalInformationFragment_to_installmentCreditConfirmationFragment, null)
            }
        }
        // The callback is registered with this fragment's view as lifecycle owner, so it follows
        // the view's lifecycle rather than the activity's.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. This runs before onViewCreated, where requireView() depends on it.
        return inflater.inflate(R.layout.fragment_installment_credit_additional_information, container, false)
    }

}

/*
 * Edits the guarantee data of the draft named by the `draftId` argument: the patrimony value and
 * optional car details. The patrimony field gets a masked-input watcher and the fuel spinner gets
 * four fixed options. The car checkbox gets a `CheckedChangeHandler` holding this fragment. The
 * draft is then loaded, and its stored license plate decides whether the car fields are checked,
 * shown and filled, or unchecked and hidden. The proceed button goes to `ActionClickListener`, and
 * back always leads to the confirmation screen.
 */
package com.eltevik.app.cobranca.fragments.installment_credit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import app.cobranca.base.LocationFragment
import com.google.android.material.textfield.TextInputLayout
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import app.installment.credit.InstallmentCreditGuaranteesFragmentArgs
import app.account.listener.ActionClickListener
import app.account.listener.CheckedChangeHandler
import app.account.listener.NavigationHelper
import app.cobranca.model.Draft
import app.util.MaskedInputWatcher

class InstallmentCreditGuaranteesFragment : LocationFragment() {
    private val navArgs : InstallmentCreditGuaranteesFragmentArgs by navArgs()

    /**
     * Set in `onViewCreated` before the back handler can run, because that handler reads its
     * `draftId`.
     */
    lateinit var mDraft: Draft

    /**
     * This method and `showCarFields` switch the same six views as a group, so a car view added to
     * one must be added to the other. Both call `requireView`, which throws if the view is gone.
     */
    fun hideCarFields() {
        requireView().findViewById<TextInputLayout>(R.id.til_car_plate).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.til_car_brand_model).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.til_car_year).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.txv_fuel_type_label).visibility = View.GONE
        requireView().findViewById<Spinner>(R.id.spn_fuel_type).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.til_renavan).visibility = View.GONE
    }

    fun showCarFields() {
        requireView().findViewById<TextInputLayout>(R.id.til_car_plate).visibility = View.VISIBLE
        requireView().findViewById<TextInputLayout>(R.id.til_car_brand_model).visibility = View.VISIBLE
        requireView().findViewById<TextInputLayout>(R.id.til_car_year).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.txv_fuel_type_label).visibility = View.VISIBLE
        requireView().findViewById<Spinner>(R.id.spn_fuel_type).visibility = View.VISIBLE
        requireView().findViewById<TextInputLayout>(R.id.til_renavan).visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val edtPatrimony = requireView().findViewById<EditText>(R.id.edt_patrimony)
        // The watcher is attached before the draft value is set below, so a stored patrimony also
        // passes through it.
        edtPatrimony.addTextChangedListener(MaskedInputWatcher(7, requireView().findViewById<EditText>(R.id.edt_patrimony)))

        val fuelItems: ArrayList<String> = ArrayList()
        fuelItems.add("Alcool")
        fuelItems.add("Gasolina")
        fuelItems.add("Diesel")
        fuelItems.add("Flex")

        // Spinner positions follow list order: 0 Alcool, 1 Gasolina, 2 Diesel, 3 Flex.
        val fuelTypeDataAdapter: ArrayAdapter<String?> = ArrayAdapter<String?>(requireContext(),
            android.R.layout.simple_spinner_item, fuelItems)
        fuelTypeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spn_fuel_type).adapter = fuelTypeDataAdapter

        // The listener is attached before `isChecked` is set below. Setting it therefore calls the
        // handler when the state changes, and the explicit show or hide calls cover the case where
        // it does not change.
        requireView().findViewById<CheckBox>(R.id.ckb_do_you_have_car).setOnCheckedChangeListener(CheckedChangeHandler(this))

        // `!!` throws `NullPointerException` if the database is unset or no draft has this id.
        mDraft = MyApplication.database!!.draftDao().getById(navArgs.draftId)!!

        requireView().findViewById<EditText>(R.id.edt_patrimony).setText(mDraft.patrimony)

        // Only the plate decides the car state. A draft with a model or year but a null plate
        // shows the box unchecked and the car fields hidden.
        if (mDraft.carLicensePlate != null) {
            requireView().findViewById<CheckBox>(R.id.ckb_do_you_have_car).isChecked = true
            showCarFields()
            requireView().findViewById<EditText>(R.id.edt_car_plate).setText(mDraft.carLicensePlate)
            requireView().findViewById<EditText>(R.id.edt_car_brand_model).setText(mDraft.carModel)
            requireView().findViewById<EditText>(R.id.edt_car_year).setText(mDraft.carYear)

            // This list must match the adapter list in order, because the index found here is used
            // as the spinner position.
            val fuelItems: ArrayList<String> = ArrayList()
            fuelItems.add("Alcool")
            fuelItems.add("Gasolina")
            fuelItems.add("Diesel")
            fuelItems.add("Flex")

            // The match is exact and case-sensitive. For example, `Diesel` selects index 2, while
            // a null or unlisted fuel type makes no selection and leaves the spinner's default.
            for ((index, item) in fuelItems.withIndex()) {
                if (item == mDraft.carFuelType) {
                    requireView().findViewById<Spinner>(R.id.spn_fuel_type).setSelection(index)
                    break
                }
            }

            requireView().findViewById<EditText>(R.id.edt_renavan).setText(mDraft.carRenavan)
        } else {
            requireView().findViewById<CheckBox>(R.id.ckb_do_you_have_car).isChecked = false
            hideCarFields()
        }

        requireView().findViewById<Button>(R.id.btn_proceed).setOnClickListener(
            ActionClickListener(this))

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // This sends the draft id to the confirmation screen, whatever state the fields
                // are in. Nothing typed on this screen is written to the draft here.
                NavigationHelper.navigateWithArg(
                    "draftId",
                    mDraft.draftId,
                    NavHostFragment.findNavController(this@InstallmentCreditGuaranteesFragment),
                    R.id.action_installmentCreditGuaranteesFragment_to_installmentCreditConfirmationFragment,
                    null
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_installment_credit_guarantees, container, false)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}

/*
 * Shows the personal-data step of an installment credit form and fills it from a saved draft.
 * onViewCreated first sets input masks, listeners and picker contents from two bundled JSON
 * assets, one of states with their cities and one of countries. It then loads the draft named by
 * the navigation arguments and, only when that draft has a name, copies its fields into the views,
 * choosing picker positions by matching stored values against the loaded lists. mDraft and
 * isConfirmation, set here, are read later by the back callback, which returns to the confirmation
 * screen or to the propose screen.
 */
package com.eltevik.app.cobranca.fragments.installment_credit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import app.cobranca.base.LocationFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eltevik.app.cobranca.MyApplication
import com.eltevik.app.cobranca.R
import app.installment.credit.InstallmentCreditPersonalDataFragmentArgs
import app.installment.credit.MaritalStatusListener
import app.installment.credit.SpinnerItemClickListener
import app.account.model.Country
import app.account.model.State
import kotlinx.android.synthetic.main.fragment_installment_credit_personal_data.*
import app.account.listener.ActionClickListener
import app.account.listener.BundleFactory
import app.account.listener.CheckedChangeHandler
import app.account.listener.NavigationHelper
import app.bill.MaskWatcherBinder
import app.cobranca.model.Draft
import androidx.navigation.fragment.NavHostFragment
import app.util.MaskedInputWatcher
import java.io.IOException
import java.nio.charset.StandardCharsets

class InstallmentCreditPersonalDataFragment : LocationFragment() {
    /**
     * Parsed from the fragment arguments on first access; supplies isConfirmation and draftId at
     * the start of the draft-loading part of onViewCreated.
     */
    private val navArgs by navArgs<InstallmentCreditPersonalDataFragmentArgs>()

    /**
     * Assigned in onViewCreated; the back callback reads it, and any read before that assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mDraft: Draft
    /**
     * Stays null until onViewCreated, and is null there too if the asset read fails, in which case
     * the later !! accesses throw.
     */
    var statesCities: List<State>? = null

    /**
     * Chooses the back destination: true goes to the confirmation screen, false to the propose
     * screen.
     */
    var isConfirmation: Boolean = false


    companion object {
        const val INITIAL_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_installment_credit_personal_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Masks are attached before the draft values are set, so the setText calls for the spouse
        // document and income further down also pass through these watchers.
        MaskWatcherBinder.addMaskWatcher(
            2,
            edt_spouses_document,
            edt_spouses_document
        )
        edt_spouses_income.addTextChangedListener(
            MaskedInputWatcher(
                7,
                edt_spouses_income
            )
        )

        // The issuer picker gets its own parse of the same asset, so its positions match
        // statesCities and the index found in the issuer loop selects the right entry.
        csp_uf_issuer.setItemList(loadStatesCities())
        csp_uf_issuer.setHint(R.string.uf_inssuer)
        statesCities = loadStatesCities()

        csp_birth_state.setItemList(statesCities)
        csp_birth_state.setHint(R.string.birth_state)

        csp_birth_city.setHint(R.string.birth_city)
        csp_birth_state.setOnItemClickListener(
            SpinnerItemClickListener(
                this,
                1
            )
        )

        // Order matters: position 0 is the placeholder, and the draft restore selects 1, 2 and 3
        // for married, single and widowed.
        val maritalItens = ArrayList<String>()
        maritalItens.add("Selecionar...")
        maritalItens.add("Casado(a)")
        maritalItens.add("Solteiro(a)")
        maritalItens.add("Viúvo(a)")

        val adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, maritalItens)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spn_marital_state.adapter = adapter

        val countries = loadCountries()
        csp_nationality.setItemList(countries)
        csp_nationality.setHint(R.string.nationality)
        csp_nationality.setOnItemClickListener(
            SpinnerItemClickListener(
                this,
                0
            )
        )

        spn_marital_state.onItemSelectedListener = MaritalStatusListener(this)
        // Registered before the draft restore, so checking the box for a stored spouse income also
        // reaches this handler.
        ckb_add_complementary_income.setOnCheckedChangeListener(CheckedChangeHandler(this))


        isConfirmation = navArgs.isConfirmation
        val draftId = navArgs.draftId

        // Both !! throw if the database is not set up or no draft has this id.
        mDraft = MyApplication.database!!.draftDao().getById(draftId)!!

        // A draft without a name counts as not yet filled, so none of its fields are restored and
        // every view keeps its defaults.
        if (mDraft.name != null) {
            edt_name.setText(mDraft.name)
            // Only the exact value FEMININO selects female; any other non-null value selects male,
            // and null leaves both radios unchanged.
            if (mDraft.gender != null) {
                if (mDraft.gender == "FEMININO") {
                    rdb_male_option.isChecked = false
                    rdb_female_option.isChecked = true
                } else {
                    rdb_male_option.isChecked = true
                    rdb_female_option.isChecked = false
                }
            }

            edt_rg.setText(mDraft.rg)
            edt_issuer.setText(mDraft.issuer)
            // First state whose uf equals issuerUf wins; with no match the issuer picker is left
            // without a selection.
            for (i in 0..statesCities!!.size - 1) {
                val st = statesCities!![i].uf
                if (st == mDraft.issuerUf) {
                    csp_uf_issuer.setSelectedItem(i)
                    break
                }
            }

            val countryList = loadCountries()
            // Matches by country id; if countries.json could not be read, countryList is null and
            // !! throws here.
            for (i in 0..countryList!!.size - 1) {
                val ct = countryList[i].id
                if (ct == mDraft.nationality) {
                    csp_nationality.setSelectedItem(i)
                    break
                }
            }

            // Birth state and city only apply to nationality 1000
            if (mDraft.nationality != 1000) {
                csp_birth_state.visibility = View.GONE
                csp_birth_city.visibility = View.GONE
            } else {
                csp_birth_state.visibility = View.VISIBLE
                csp_birth_city.visibility = View.VISIBLE

                // Birth state and city are left unselected when birthState is null.
                if (mDraft.birthState != null) {
                    var i: Int
                    i = 0
                    // i survives the loop: on a match it is that state's index, otherwise it ends
                    // equal to the list size (for example 27 for 27 states), which the size check
                    // below uses to skip city matching.
                    while (i < statesCities!!.size) {
                        val st = statesCities!![i].uf
                        if (st != mDraft.birthState) {
                            i++
                            continue
                        }
                        csp_birth_state.setSelectedItem(i)
                        // The city list is filled only for a matched state; otherwise the city
                        // picker keeps no items.
                        csp_birth_city.setItemList(statesCities!![i].cities)
                        break
                    }

                    if (!mDraft.birthCity.isNullOrEmpty()) {
                        if (i < statesCities!!.size) {
                            val cities = statesCities!![i].cities
                            for (c in 0..cities.size - 1) {
                                val ct = statesCities!![i].cities[c].name
                                // The stored birth city only has to contain the city name, so
                                // extra text around it still matches; the last city whose name
                                // appears is selected, and the city of exactly that name ends the
                                // search (a shorter name listed earlier inside it doesn't win).
                                if (mDraft.birthCity!!.contains(ct)) {
                                    csp_birth_city.setSelectedItem(c)
                                    if (mDraft.birthCity == ct) break
                                }
                            }
                        }
                    }
                }
            }

            edt_mothers_name.setText(mDraft.mothersName)
            edt_client_email.setText(mDraft.email)

            // The three checks are independent and case-insensitive substring tests, so a value
            // containing more than one of the words ends on the last matching position.
            if (!mDraft.maritalState.isNullOrEmpty()) {
                // The safe call cannot yield null here because the value was just checked as
                // non-empty, so the !! only unwraps the Boolean.
                if (mDraft.maritalState?.contains("casado", true)!!) {
                    spn_marital_state.setSelection(1)
                    edt_spouses_name.setText(mDraft.spousesName)
                    edt_spouses_document.setText(mDraft.spousesDocument)
                    // A stored spouse income both ticks the complementary-income box and shows its
                    // field before the text is restored.
                    if (mDraft.spousesIncome != null) {
                        ckb_add_complementary_income.isChecked = true
                        til_spouses_income.visibility = View.VISIBLE
                        edt_spouses_income.setText(mDraft.spousesIncome)
                    }
                }
                if (mDraft.maritalState?.contains("solteiro", true)!!) {
                    spn_marital_state.setSelection(2)
                }
                if (mDraft.maritalState?.contains("viúvo", true)!!) {
                    spn_marital_state.setSelection(3)
                }
            }
        }
        btn_proceed.setOnClickListener(ActionClickListener(this))

        /* [Back Pressed] */
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isConfirmation) {

                    // In confirmation mode the draft id goes back to the confirmation screen
                    // instead of the previous step.
                    NavigationHelper.navigateWithArg(
                        "draftId",
                        mDraft.draftId,
                        NavHostFragment.findNavController(this@InstallmentCreditPersonalDataFragment),
                        R.id.action_installmentCreditPersonalDataFragment_to_installmentCreditConfirmationFragment,
                        null
                    )
                } else {
                    // The draft id is passed with isConfirmation set to false, so the propose
                    // screen is opened in its normal flow.
                    val mDraftId = mDraft.draftId
                    NavHostFragment.findNavController(this@InstallmentCreditPersonalDataFragment)
                        .navigate(
                            R.id.action_installmentCreditPersonalDataFragment_to_installmentCreditProposeFragment,
                            BundleFactory.createBundle(
                                "drafId",
                                mDraftId,
                                "isConfirmation",
                                false
                            ),
                            null
                        )
                }
            }
        }
        // The view lifecycle is the owner, so the callback stays registered until this view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)


    }

    /**
     * Reads the whole countries asset into a buffer sized by available(), decodes it as UTF-8 and
     * lets Gson build the list; an IOException is printed and gives null, while malformed JSON
     * makes Gson throw an unchecked exception that is not caught here, and activity!! throws if
     * the fragment is detached.
     */
    private fun loadCountries(): List<Country>? {
        return try {
            val manager = (activity!!).assets
            val inputStream = manager.open("jsons/countries.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            val json = String(buffer, StandardCharsets.UTF_8)
            // The anonymous TypeToken subclass keeps the generic element type, so Gson creates
            // Country objects rather than maps.
            val type = object : TypeToken<List<Country?>?>() {}.type
            val gson = Gson()
            val countries: List<Country> = gson.fromJson(json, type)
            countries
        } catch (exception: IOException) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Same read-and-parse steps as loadCountries, for the states-with-cities asset; each call
     * rereads the file and returns a new list.
     */
    private fun loadStatesCities(): List<State>? {
        return try {

            val manager = (activity!!).assets
            val inputStream = manager.open("jsons/states_cities.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()

            val json = String(buffer, StandardCharsets.UTF_8)
            val type = object : TypeToken<List<State?>?>() {}.type
            val gson = Gson()
            val states: List<State> = gson.fromJson(json, type)
            states
        } catch (exception: IOException) {
            exception.printStackTrace()
            null
        }
    }
}

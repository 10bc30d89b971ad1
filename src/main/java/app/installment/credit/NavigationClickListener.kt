/*
 * Handles taps on a section of the installment-credit confirmation screen, with the step fixed at
 * construction choosing the action. Edit steps navigate back to the matching form fragment and
 * pass the draft id. CONFIRM builds an Applicant from the fragment's mDraft, covering personal
 * data, address, professional info, patrimony, phones and references. It then either stops on a
 * rooted device with an alert, or shows progress and requests the location with an
 * ActionDispatcher carrying that buyer.
 */
package app.installment.credit

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.account.model.Address
import app.account.model.Applicant
import app.account.model.Patrimony
import app.account.model.PhoneReference
import app.account.model.ProfessionalInfo
import app.account.model.References
import app.account.model.Vehicle
import app.callback.ActionDispatcher
import security.RootDetector
import app.util.PhoneUtils
import com.eltevik.app.cobranca.R
import com.eltevik.app.cobranca.fragments.installment_credit.InstallmentCreditConfirmationFragment

/**
 * step is compared against the companion constants; any other value, GUARANTEES included, falls to
 * the guarantees navigation.
 */
class NavigationClickListener(
    private val fragment: InstallmentCreditConfirmationFragment,
    private val step: Int
) : View.OnClickListener {

    /**
     * Every branch reads mDraft.draftId or other draft fields with !!, so a missing required value
     * throws on the click itself.
     */
    override fun onClick(view: View?) {
        when (step) {

            // PURCHASE, PERSONAL_DATA, ADDRESS and PROFESSIONAL_DATA pass isConfirmation = true
            // along with the draft id.
            PURCHASE -> NavHostFragment.findNavController(fragment).navigate(
                R.id.action_installmentCreditConfirmationFragment_to_installmentCreditProposeFragment,
                bundleOf("drafId" to fragment.mDraft.draftId!!, "isConfirmation" to true)
            )

            PERSONAL_DATA -> NavHostFragment.findNavController(fragment).navigate(
                R.id.action_installmentCreditConfirmationFragment_to_installmentCreditPersonalDataFragment,
                bundleOf("draftId" to fragment.mDraft.draftId!!, "isConfirmation" to true)
            )

            ADDRESS -> NavHostFragment.findNavController(fragment).navigate(
                R.id.action_installmentCreditConfirmationFragment_to_installmentCreditAddressFragment,
                bundleOf("draftId" to fragment.mDraft.draftId!!, "isConfirmation" to true)
            )

            PROFESSIONAL_DATA -> NavHostFragment.findNavController(fragment).navigate(
                R.id.action_installmentCreditConfirmationFragment_to_installmentCreditProfessionalFragment,
                bundleOf("draftId" to fragment.mDraft.draftId!!, "isConfirmation" to true)
            )

            // Both additional-information steps share one destination and pass only the draft id,
            // with no isConfirmation flag.
            ADDITIONAL, ADDITIONAL_EDIT -> NavHostFragment.findNavController(fragment).navigate(
                R.id.action_installmentCreditConfirmationFragment_to_installmentCreditAdditionalInformationFragment,
                bundleOf("draftId" to fragment.mDraft.draftId!!)
            )

            CONFIRM -> {

                // Inside this apply, bare property names refer to the Applicant; nationality is
                // required and throws here when null.
                val buyer = Applicant().apply {
                    id = fragment.mDraft.buyerId
                    document = fragment.mDraft.document
                    birthday = fragment.mDraft.birthday
                    income = fragment.mDraft.monthlyIncome
                    name = fragment.mDraft.name
                    gender = fragment.mDraft.gender
                    rg = fragment.mDraft.rg
                    issuer = fragment.mDraft.issuer
                    ufIssuer = fragment.mDraft.issuerUf
                    nationalityId = fragment.mDraft.nationality!!
                    birthState = fragment.mDraft.birthState
                    naturalness = fragment.mDraft.birthCity
                    mothersName = fragment.mDraft.mothersName
                    email = fragment.mDraft.email

                    // The match is case-insensitive containment, so "Casado" gives "CASADO" with
                    // the three spouse fields copied. "Solteiro" is passed through unchanged and
                    // leaves the spouse fields unset. maritalState must be non-null.
                    if (fragment.mDraft.maritalState!!.contains("casado", ignoreCase = true)) {
                        maritalStatus = "CASADO"
                        spousesName = fragment.mDraft.spousesName
                        spousesDocument = fragment.mDraft.spousesDocument
                        spousesIncome = fragment.mDraft.spousesIncome
                    } else {
                        maritalStatus = fragment.mDraft.maritalState
                    }


                    // The address is built first because the employed branches below hand it to
                    // applyDraft.
                    val address = Address().apply {
                        recordId = fragment.mDraft.addressId
                        zipCode = fragment.mDraft.zipCode
                        street = fragment.mDraft.address
                        houseNumber = fragment.mDraft.addressNumber
                        neighborhood = fragment.mDraft.addressNeighborhood
                        complement = fragment.mDraft.addressComplement
                        // If loadStatesCities returns null or has no matching uf and city name,
                        // the address keeps no state and no city.
                        val states = fragment.loadStatesCities()
                        if (states != null) {
                            for (state in states) {
                                if (state.uf == fragment.mDraft.state) {
                                    for (city in state.cities!!) {
                                        if (city.name == fragment.mDraft.city) {
                                            // the state id is the first two digits of the city id
                                            state.id = Integer.valueOf(city.id.toString().substring(0, 2))
                                            // This changes the state object returned by
                                            // loadStatesCities, so the attached state carries its
                                            // id but no city list.
                                            state.cities = null
                                            this.state = state
                                            this.city = city
                                        }
                                    }
                                }
                            }
                        }
                    }

                    this.address = address


                    val professionalInfo = ProfessionalInfo().apply {

                        // "Empresário" gets applyDraft, the establishment and the admission date
                        // but no occupation. "Autônomo" gets only an occupation, and "Aposentado"
                        // only its class. Any other value, null included, gets all of these. Its
                        // class is "CLT" only for an exact "CLT" match, otherwise
                        // "FUNCIONARIO_PUBLICO".
                        when (fragment.mDraft.jobClass) {
                            "Empresário" -> {
                                professionalClass = "EMPRESARIO"
                                fragment.applyDraft(address, this)
                                establishmentName = fragment.mDraft.establishmentName
                                admissionDate = fragment.mDraft.admissionDate
                            }
                            "Autônomo" -> {
                                professionalClass = "AUTONOMO"
                                occupationId = fragment.mDraft.professionId!!
                            }
                            "Aposentado" -> {
                                professionalClass = "APOSENTADO"
                            }
                            else -> {
                                fragment.applyDraft(address, this)
                                establishmentName = fragment.mDraft.establishmentName
                                admissionDate = fragment.mDraft.admissionDate
                                occupationId = fragment.mDraft.professionId!!
                                professionalClass =
                                    if (fragment.mDraft.jobClass == "CLT")
                                        "CLT"
                                    else
                                        "FUNCIONARIO_PUBLICO"
                            }
                        }

                    }

                    this.professionalInfo = professionalInfo


                    val patrimony = Patrimony().apply {
                        equityValue = fragment.mDraft.patrimony
                        // A vehicle is reported whenever a plate is present, even an empty one. A
                        // null fuel type stays null after uppercase.
                        if (fragment.mDraft.carLicensePlate != null) {
                            hasVehicle = true
                            vehicle = Vehicle().apply {
                                licensePlate = fragment.mDraft.carLicensePlate
                                year = fragment.mDraft.carYear
                                fuelType = fragment.mDraft.carFuelType?.uppercase()
                                model = fragment.mDraft.carModel
                                renavan = fragment.mDraft.carRenavan
                            }
                        } else hasVehicle = false
                    }

                    this.patrimony = patrimony


                    // The cellphone is always the first entry. The additional phone is appended
                    // only when it is non-empty; typed on the form, it has no record id yet.
                    val phoneList = arrayListOf(
                        PhoneUtils.getPhone(fragment.mDraft.cellphone, "CELLPHONE").apply {
                            phoneId = fragment.mDraft.cellphoneId
                        }
                    )

                    if (!fragment.mDraft.additionalPhone.isNullOrEmpty()) {
                        phoneList.add(
                            PhoneUtils.getPhone(fragment.mDraft.additionalPhone, "PHONE").apply {
                                phoneId = null
                            }
                        )
                    }

                    setPhones(phoneList)

                    bestHourToCall = fragment.mDraft.bestHourToCall


                    // References are omitted entirely when the first name is null or empty, even
                    // if the second reference is filled. The second one is added only when its own
                    // name is non-empty. Phone values are not checked.
                    if (fragment.mDraft.referenceOneName.isNullOrEmpty()) {
                        references = null
                    } else {
                        references = References().apply {
                            mainReference = PhoneReference().apply {
                                name = fragment.mDraft.referenceOneName
                                phones = listOf(
                                    PhoneUtils.getPhone(fragment.mDraft.referenceOnePhone, "CELLPHONE")
                                )
                            }

                            secondaryReference =
                                if (fragment.mDraft.referenceTwoName.isNullOrEmpty()) null
                                else PhoneReference().apply {
                                    name = fragment.mDraft.referenceTwoName
                                    phones = listOf(
                                        PhoneUtils.getPhone(fragment.mDraft.referenceTwoPhone, "CELLPHONE")
                                    )
                                }
                        }
                    }
                }

                // The root check runs only after the buyer is fully built, so a missing required
                // draft value throws before any alert.
                val detector = RootDetector(fragment.activity)

                // On a rooted device, only the alert is shown and nothing is sent or requested.
                if (detector.isRooted) {
                    fragment.showAlert(
                        "Oops",
                        "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                        "Voltar",
                        fragment.activity
                    )
                } else {
                    // Progress is shown before the location request; this listener never dismisses
                    // it.
                    fragment.showProgress(fragment.activity)
                    fragment.requestLocation(ActionDispatcher(fragment, buyer))
                }
            }

            // GUARANTEES and any other step
            else -> NavHostFragment.findNavController(fragment).navigate(
                R.id.action_installmentCreditConfirmationFragment_to_installmentCreditGuaranteesFragment,
                bundleOf("draftId" to fragment.mDraft.draftId!!)
            )
        }
    }

    /**
     * Step codes that callers pass to the constructor. ADDITIONAL and ADDITIONAL_EDIT lead to the
     * same screen, and GUARANTEES is reached only through the else branch.
     */
    companion object {
        const val ADDITIONAL = 0
        const val GUARANTEES = 1
        const val CONFIRM = 2
        const val PURCHASE = 3
        const val PERSONAL_DATA = 4
        const val ADDRESS = 5
        const val PROFESSIONAL_DATA = 6
        const val ADDITIONAL_EDIT = 7
    }
}

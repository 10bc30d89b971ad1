/*
 * Holds one draft record, with its buyer's personal, address, job, asset, contact-reference and
 * installment data, as a single Kotlin object that Gson can read from JSON and write back to JSON.
 * Each constructor property carries a SerializedName annotation, so the JSON key, not the Kotlin
 * name, decides the match. Some keys differ from their property names: "id" fills draftId,
 * "totalAmount" fills totalAmountValue, and "bestHourTocall" fills bestHourToCall. Almost every
 * property is a mutable nullable var. A caller can therefore fill the record in several steps and
 * serialize whatever is set at that point.
 */
package app.cobranca.model

import com.google.gson.annotations.SerializedName

/**
 * Callers must pass date, transactionType and document, though any of them may be null. Every
 * other property has a default. A key that is missing from the JSON leaves its property null, or 0
 * for draftId. Gson matches keys exactly, including letter case. A JSON key of "bestHourToCall"
 * with a capital C would therefore not fill bestHourToCall. Only nationality and professionId are
 * read as integers, and jobSameAddress as a boolean. Amounts, dates and phone numbers stay as
 * strings exactly as received. transactionType is the only val, so copy() is the only way to
 * change it. Being a data class, equals and hashCode compare every constructor property.
 */
data class Draft(

    @SerializedName("date")
    var date: String?,

    @SerializedName("transactionType")
    val transactionType: String?,

    @SerializedName("document")
    var document: String?,

    @SerializedName("id")
    var draftId: Int = 0,

    @SerializedName("buyerId")
    var buyerId: String? = null,

    @SerializedName("birthday")
    var birthday: String? = null,

    @SerializedName("cellphone")
    var cellphone: String? = null,

    @SerializedName("cellphoneId")
    var cellphoneId: String? = null,

    @SerializedName("zipCode")
    var zipCode: String? = null,

    @SerializedName("monthlyIncome")
    var monthlyIncome: String? = null,

    @SerializedName("installmentAmount")
    var installmentAmount: String? = null,

    @SerializedName("installmentNumber")
    var installmentNumber: String? = null,

    @SerializedName("totalAmount")
    var totalAmountValue: String? = null,

    @SerializedName("firstDueDate")
    var firstDueDate: String? = null,


    @SerializedName("name")
    var name: String? = null,

    @SerializedName("gender")
    var gender: String? = null,

    @SerializedName("email")
    var email: String? = null,

    @SerializedName("rg")
    var rg: String? = null,

    @SerializedName("issuer")
    var issuer: String? = null,

    @SerializedName("issuerUf")
    var issuerUf: String? = null,

    @SerializedName("nationality")
    var nationality: Int? = null,

    @SerializedName("birthState")
    var birthState: String? = null,

    @SerializedName("birthCity")
    var birthCity: String? = null,

    @SerializedName("mothersName")
    var mothersName: String? = null,

    @SerializedName("maritalState")
    var maritalState: String? = null,

    @SerializedName("spousesName")
    var spousesName: String? = null,

    @SerializedName("spousesDocument")
    var spousesDocument: String? = null,

    @SerializedName("spousesIncome")
    var spousesIncome: String? = null,


    @SerializedName("addressId")
    var addressId: String? = null,

    @SerializedName("address")
    var address: String? = null,

    @SerializedName("addressNumber")
    var addressNumber: String? = null,

    @SerializedName("addressComplement")
    var addressComplement: String? = null,

    @SerializedName("addressNeighborhood")
    var addressNeighborhood: String? = null,

    @SerializedName("state")
    var state: String? = null,

    @SerializedName("city")
    var city: String? = null,


    @SerializedName("jobClass")
    var jobClass: String? = null,

    @SerializedName("professionId")
    var professionId: Int? = null,

    @SerializedName("establishmentName")
    var establishmentName: String? = null,

    @SerializedName("admissionDate")
    var admissionDate: String? = null,


    @SerializedName("jobSameAddress")
    var jobSameAddress: Boolean? = null,

    @SerializedName("jobAddressId")
    var jobAddressId: String? = null,

    @SerializedName("jobPostalCode")
    var jobPostalCode: String? = null,

    @SerializedName("jobAddress")
    var jobAddress: String? = null,

    @SerializedName("jobAddressNumber")
    var jobAddressNumber: String? = null,

    @SerializedName("jobAddressComplement")
    var jobAddressComplement: String? = null,

    @SerializedName("jobAddressNeighborhood")
    var jobAddressNeighborhood: String? = null,

    @SerializedName("jobState")
    var jobState: String? = null,

    @SerializedName("jobCity")
    var jobCity: String? = null,


    @SerializedName("patrimony")
    var patrimony: String? = null,

    @SerializedName("carLicensePlate")
    var carLicensePlate: String? = null,

    @SerializedName("carYear")
    var carYear: String? = null,

    @SerializedName("carFuelType")
    var carFuelType: String? = null,

    @SerializedName("carModel")
    var carModel: String? = null,

    @SerializedName("carRenavan")
    var carRenavan: String? = null,


    @SerializedName("bestHourTocall")
    var bestHourToCall: String? = null,

    @SerializedName("additionalPhone")
    var additionalPhone: String? = null,

    @SerializedName("referenceOneName")
    var referenceOneName: String? = null,

    @SerializedName("referenceOnePhone")
    var referenceOnePhone: String? = null,

    @SerializedName("referenceTwoName")
    var referenceTwoName: String? = null,

    @SerializedName("referenceTwoPhone")
    var referenceTwoPhone: String? = null,

    @SerializedName("observation")
    var observation: String? = null,

    @SerializedName("simulationId")
    var simulationId: String? = null
)

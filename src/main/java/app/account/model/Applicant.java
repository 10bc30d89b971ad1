/*
 * Carries an applicant's personal, spouse, contact, address, professional and patrimony data,
 * mapped by Gson from the JSON keys named in @SerializedName. The nested model objects (Address,
 * PhoneNumber, ProfessionalInfo, References, Patrimony) are filled in the same deserialization
 * pass. Serializable lets the whole graph go through Java serialization only if every nested type
 * is serializable too. No equals or hashCode is defined, so two instances compare by identity.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Applicant implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("maritalStatus")
    private String maritalStatus;
    @SerializedName("document")
    private String document;
    @SerializedName("rg")
    private String rg;
    @SerializedName("email")
    private String email;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("gender")
    private String gender;
    @SerializedName("income")
    private String income;
    @SerializedName("name")
    private String name;
    @SerializedName("birthState")
    private String birthState;
    @SerializedName("naturalness")
    private String naturalness;
    /**
     * A primitive int, so a missing "nationalityId" key leaves it at 0 rather than null, and
     * callers cannot tell an absent value from zero.
     */
    @SerializedName("nationalityId")
    private int nationalityId;
    @SerializedName("mothersName")
    private String mothersName;
    @SerializedName("buyerType")
    private String buyerType;
    @SerializedName("spousesName")
    private String spousesName;
    @SerializedName("spousesDocument")
    private String spousesDocument;
    @SerializedName("spousesIncome")
    private String spousesIncome;
    @SerializedName("issuer")
    private String issuer;
    @SerializedName("ufIssuer")
    private String ufIssuer;
    @SerializedName("clientEmail")
    private String clientEmail;
    /**
     * Declared as ArrayList, so setPhones accepts only an ArrayList while getPhones hands it out
     * as a List. The single "phone" entry below is a separate field, not part of this list.
     */
    @SerializedName("phones")
    private ArrayList<PhoneNumber> phones;
    @SerializedName("phone")
    private PhoneNumber phone;
    /**
     * Boxed, so unlike nationalityId it stays null when the "equityValue" key is absent.
     */
    @SerializedName("equityValue")
    private Double equityValue;
    /**
     * The JSON key is "bestHourTocall" with a lowercase c. Gson matches keys by exact name, so
     * JSON that uses "bestHourToCall" would not fill this field.
     */
    @SerializedName("bestHourTocall")
    private String bestHourToCall;
    @SerializedName("address")
    private Address address;
    /**
     * A list read from "addresses", independent of the single "address" object; neither one is
     * derived from the other.
     */
    @SerializedName("addresses")
    private List<Address> addresses;
    /**
     * Same type as professionalInfo below but read from the "occupation" key. It has no setter, so
     * it keeps whatever deserialization put there.
     */
    @SerializedName("occupation")
    private ProfessionalInfo occupation;
    @SerializedName("references")
    private References references;
    /**
     * Read and written through getProfessionalInfo and setProfessionalInfo; the "occupation" value
     * is a separate object that only getOccupation returns.
     */
    @SerializedName("professionalInfo")
    private ProfessionalInfo professionalInfo;
    @SerializedName("patrimony")
    private Patrimony patrimony;

    public void setBirthState(String birthState) {
        this.birthState = birthState;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBuyerType(String buyerType) {
        this.buyerType = buyerType;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMothersName(String mothersName) {
        this.mothersName = mothersName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationalityId(int nationalityId) {
        this.nationalityId = nationalityId;
    }

    public void setNaturalness(String naturalness) {
        this.naturalness = naturalness;
    }

    public void setPatrimony(Patrimony patrimony) {
        this.patrimony = patrimony;
    }

    public void setPhones(ArrayList<PhoneNumber> phones) {
        this.phones = phones;
    }

    public void setProfessionalInfo(ProfessionalInfo professionalInfo) {
        this.professionalInfo = professionalInfo;
    }

    public void setReferences(References references) {
        this.references = references;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public void setSpousesDocument(String spousesDocument) {
        this.spousesDocument = spousesDocument;
    }

    public void setSpousesIncome(String spousesIncome) {
        this.spousesIncome = spousesIncome;
    }

    public void setSpousesName(String spousesName) {
        this.spousesName = spousesName;
    }

    public void setUfIssuer(String ufIssuer) {
        this.ufIssuer = ufIssuer;
    }

    public Address getAddress() {
        return address;
    }

    public String getBestHourToCall() {
        return bestHourToCall;
    }

    public String getBirthState() {
        return birthState;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDocument() {
        return document;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getIncome() {
        return income;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getMothersName() {
        return mothersName;
    }

    public String getName() {
        return name;
    }

    public int getNationalityId() {
        return nationalityId;
    }

    public String getNaturalness() {
        return naturalness;
    }

    public ProfessionalInfo getProfessionalInfo() {
        return professionalInfo;
    }

    public ProfessionalInfo getOccupation() {
        return occupation;
    }

    public Patrimony getPatrimony() {
        return patrimony;
    }

    /**
     * Returns the stored list itself, so changes made through the result also change this
     * applicant's phones.
     */
    public List<PhoneNumber> getPhones() {
        return phones;
    }

    public References getReferences() {
        return references;
    }

    public String getRg() {
        return rg;
    }

    public String getSpousesDocument() {
        return spousesDocument;
    }

    public String getSpousesIncome() {
        return spousesIncome;
    }

    public String getSpousesName() {
        return spousesName;
    }

    public String getUfIssuer() {
        return ufIssuer;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setBestHourToCall(String bestHourToCall) {
        this.bestHourToCall = bestHourToCall;
    }
}

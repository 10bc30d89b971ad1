/*
 * A single body shared by the onboarding steps and filled through setters. The first steps set
 * only the document, kind of establishment and invitation. The later form adds the personal,
 * professional, address and device data. The SMS steps add code. With Gson's default settings
 * unset fields stay out of the JSON, so one object can serve each step. Nested values are stored
 * by reference until it is sent.
 */
package app.registration;

import com.google.gson.annotations.SerializedName;

import app.account.model.Address;
import app.account.model.DeviceInfo;
import app.account.model.PhoneNumber;

/**
 * Body of the onboarding calls (send the initial info, check the invitation code, send the sign-up
 * form, validate or resend the SMS code): the document and kind of establishment with its
 * invitation code, then the person's contact, personal and professional data, address and device.
 */
public class SmsValidationRequest {
    /**
     * Set at the first step and kept for the rest, so later calls carry it again.
     */
    @SerializedName("document")
    private String document;
    @SerializedName("establishmentType")
    private String establishmentType;
    /**
     * The invitation code the first steps send; it stays set when the same object goes on to later
     * steps.
     */
    @SerializedName("invitation")
    private String invitation;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    /**
     * Stored by reference; changing the PhoneNumber before sending changes what is sent.
     */
    @SerializedName("phone")
    private PhoneNumber phone;
    @SerializedName("establishmentName")
    private String establishmentName;
    /**
     * Filled by the caller; nothing here reads the device.
     */
    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;
    @SerializedName("gender")
    private String gender;
    /**
     * Kept as text in whatever format the form produced; nothing here checks it.
     */
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("rg")
    private String rg;
    @SerializedName("mothersName")
    private String mothersName;
    /**
     * Boxed, so a form with no job chosen leaves it out instead of sending 0.
     */
    @SerializedName("jobId")
    private Integer jobId;
    /**
     * Text as typed or formatted, not a number, so nothing here rounds or parses it.
     */
    @SerializedName("monthlyIncome")
    private String monthlyIncome;
    /**
     * Stored by reference, like phone and deviceInfo.
     */
    @SerializedName("address")
    private Address address;
    /**
     * Set only for the SMS validation call; leave it null elsewhere so the key is not sent.
     */
    @SerializedName("code")
    private String code;

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getEstablishmentType() {
        return establishmentType;
    }

    public void setEstablishmentType(String establishmentType) {
        this.establishmentType = establishmentType;
    }

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Write-only: no getter exists, so only the serializer reads e-mail and phone.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(PhoneNumber phone) {
        this.phone = phone;
    }

    public String getEstablishmentName() {
        return establishmentName;
    }

    public void setEstablishmentName(String establishmentName) {
        this.establishmentName = establishmentName;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getMothersName() {
        return mothersName;
    }

    public void setMothersName(String mothersName) {
        this.mothersName = mothersName;
    }

    public Integer getJobId() {
        return jobId;
    }

    public void setJobId(Integer jobId) {
        this.jobId = jobId;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    /**
     * Setting a code on an object reused from an earlier step also sends every field set there.
     */
    public void setCode(String code) {
        this.code = code;
    }
}

/*
 * Carries two strings both as JSON, through the SerializedName keys, and as a Parcel. Nothing here
 * checks them, so either may be null.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The bank branch and account of an establishment's account. The toolbar keeps them in the session
 * and hands them to the user and company info screens as a Parcelable argument.
 */
public class BankDetails implements Parcelable {
    @SerializedName("agency")
    private String agency;
    @SerializedName("accountNumber")
    private String accountNumber;

    public BankDetails() {
    }

    /**
     * Reads in the order writeToParcel writes, agency then account number; Parcel strings carry no
     * keys, so swapping the order would swap the values.
     */
    protected BankDetails(Parcel in) {
        agency = in.readString();
        accountNumber = in.readString();
    }

    public String getAgency() {
        return agency;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(agency);
        out.writeString(accountNumber);
    }

    @Override
    public int describeContents() {
        // 0: none of the contents is a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild the object from a Bundle argument;
     * it delegates to the protected constructor.
     */
    public static final Creator<BankDetails> CREATOR = new Creator<BankDetails>() {
        @Override
        public BankDetails createFromParcel(Parcel in) {
            return new BankDetails(in);
        }

        @Override
        public BankDetails[] newArray(int size) {
            return new BankDetails[size];
        }
    };
}

/*
 * Five strings travel both ways: Gson fills them by the SerializedName keys, and Parcel carries
 * them in a fixed order. writeToParcel and the protected constructor must list the fields in the
 * same order (id, name, bank id, branch, account). A new field has to go in at the same place in
 * both.
 */
package app.bank;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The bank account registered for the profile (the bankAccount of the getBankData answer): its id,
 * bank, branch and account number, and the holder's name. The profile screen fills its fields from it;
 * the transfer flow hands it to the confirmation screen as a Parcelable argument.
 */
public class BankData implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("bankId")
    private String bankId;
    @SerializedName("agencyNumber")
    private String agencyNumber;
    @SerializedName("accountNumber")
    private String accountNumber;

    /**
     * The no-argument constructor is the one Gson uses; every field stays null until the JSON
     * fills it.
     */
    public BankData() {
    }

    /**
     * Reached only through CREATOR. Parcel strings carry no keys, so reading in another order than
     * writeToParcel writes would shift every value.
     */
    protected BankData(Parcel in) {
        id = in.readString();
        name = in.readString();
        bankId = in.readString();
        agencyNumber = in.readString();
        accountNumber = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBankId() {
        return bankId;
    }

    public String getAgencyNumber() {
        return agencyNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(bankId);
        out.writeString(agencyNumber);
        out.writeString(accountNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild the object when a screen reads its
     * argument; newArray serves typed arrays.
     */
    public static final Creator<BankData> CREATOR = new Creator<BankData>() {
        @Override
        public BankData createFromParcel(Parcel in) {
            return new BankData(in);
        }

        @Override
        public BankData[] newArray(int size) {
            return new BankData[size];
        }
    };
}

/*
 * A term id with a duration, passed between screens as a Parcelable and sent as JSON. The Parcel
 * constructor must read exactly what writeToParcel writes, in the same order: termId, then
 * seconds. CREATOR is the hook the platform uses to rebuild objects from a Parcel, and it routes
 * through that constructor.
 */
package app.terms.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A term the user accepted, with the seconds it was on screen before the accept. The terms screen
 * returns the list of these as a Parcelable extra; the accept request carries them.
 */
public class AcceptedTerm implements Parcelable {
    @SerializedName("termId")
    private String termId;
    @SerializedName("seconds")
    private long seconds;

    /**
     * An empty object for setters to fill; termId stays null and seconds 0 until set.
     */
    public AcceptedTerm() {
    }

    /**
     * Reads in the order writeToParcel writes; swapping or adding a field on one side only would
     * misread every later value.
     */
    protected AcceptedTerm(Parcel in) {
        termId = in.readString();
        seconds = in.readLong();
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public long getSeconds() {
        return seconds;
    }

    /**
     * Any long is accepted, so a negative value passes through unchecked.
     */
    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(termId);
        out.writeLong(seconds);
    }

    @Override
    public int describeContents() {
        // 0 means no flags are set, since no file descriptor is written.
        return 0;
    }

    /**
     * The platform looks this field up by the name CREATOR, so it must stay public static and keep
     * that name.
     */
    public static final Creator<AcceptedTerm> CREATOR = new Creator<AcceptedTerm>() {
        @Override
        public AcceptedTerm createFromParcel(Parcel in) {
            return new AcceptedTerm(in);
        }

        @Override
        public AcceptedTerm[] newArray(int size) {
            // Returns an array of nulls for the platform to fill.
            return new AcceptedTerm[size];
        }
    };
}

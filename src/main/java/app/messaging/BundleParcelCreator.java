package app.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/**
 * Creates BundleHolder from a parcel of header-prefixed fields; the holder's bundle is the one
 * stored under field id 2.
 */
public class BundleParcelCreator implements Parcelable.Creator<BundleHolder> {
    public BundleParcelCreator() {
    }

    @Override
    public BundleHolder createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is stored in the low 16 bits of the header
            int fieldId = (char)header;
            // Fields other than id 2 are skipped so unknown fields still parse. With no id 2 field
            // the holder gets a null bundle.
            if (fieldId != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                bundle = ParcelReader.readBundle(parcel, header);
            }
        }

        ParcelReader.ensureAtEnd(parcel, end);
        return new BundleHolder(bundle);
    }

    @Override
    public BundleHolder[] newArray(int size) {
        return new BundleHolder[size];
    }
}

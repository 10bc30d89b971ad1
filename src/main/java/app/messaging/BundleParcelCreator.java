/*
 * Rebuilds a RemoteMessage from a safe-parcel encoded Parcel. It walks the object's fields up to
 * the end offset read from the object header, keeps the Bundle stored under field id 2 and skips
 * every other field. The Bundle is then wrapped in a new RemoteMessage, and it is null if field 2
 * never appears.
 */
package app.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.messaging.RemoteMessage;

public class BundleParcelCreator implements Parcelable.Creator<RemoteMessage> {
    public BundleParcelCreator() {
    }

    @Override
    public RemoteMessage createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is stored in the low 16 bits of the header
            int fieldId = (char)header;
            // If field 2 occurs more than once, the last Bundle read wins.
            if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bundle = SafeParcelReader.createBundle(parcel, header);
            }
        }

        // This throws if the reads did not stop exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RemoteMessage(bundle);
    }

    @Override
    public RemoteMessage[] newArray(int size) {
        return new RemoteMessage[size];
    }
}

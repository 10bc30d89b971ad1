/*
 * Click handler for PhotosActivity. Mode 0 opens the camera, and any other mode moves on to
 * SignupConfirmationActivity carrying the activity's email, establishment id and profile.
 */
package app.photos2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltevik.app.cobranca.activity.photos.PhotosActivity;
import com.eltevik.app.cobranca.activity.signup.SignupConfirmationActivity;

public final class PhotoClickListener implements View.OnClickListener {
    public final int mode;
    public final PhotosActivity activity;

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final PhotosActivity activity = this.activity;
                int requestCode = PhotosActivity.REQUEST_CODE;
                activity.openCamera();
                break;
            }
            default: {
                final PhotosActivity activity = this.activity;
                int requestCode = PhotosActivity.REQUEST_CODE;
                final Intent intent = new Intent(activity.context, SignupConfirmationActivity.class);
                final Bundle bundle = new Bundle();
                // The three values go into a nested Bundle under the "bundle" extra, so the
                // receiving screen must read them from there; a null value is stored as null.
                bundle.putString("email", activity.email);
                bundle.putString("establishment_id", activity.establishmentId);
                bundle.putString("profile", activity.profile);
                intent.putExtra("bundle", bundle);
                activity.startActivity(intent);
                break;
            }
        }
    }

    /**
     * The caller chooses the mode, and any value other than 0 takes the confirmation path.
     */
    public PhotoClickListener(final PhotosActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}

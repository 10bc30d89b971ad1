/*
 * Shows the signed-in account's receiving card and lets the user share it as an image.
 * onCreateView fills the name, account number, person type and agent fields from stored
 * preferences and draws a QR code holding the account's contact data as JSON. The share button
 * runs shareReceipt, which on Android 6.0 and later first requests both storage permissions;
 * onRequestPermissionsResult runs it again once they are granted. shareReceipt then renders a
 * separate card layout through createCardBitmap from the texts on screen, saves it as a JPEG and
 * sends it with an ACTION_SEND intent.
 */
package app.navigation;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.rest.model.contacts.Contact;

import java.io.File;
import java.io.IOException;

import app.cobranca.base.LocationFragment;

import app.util.FileUtils;
import app.util.QrCodeGenerator;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import app.util.SessionPrefs;

public class QrCodeReceiveFragment extends LocationFragment {

    /**
     * These views are assigned in onCreateView and read back by shareReceipt, so they stay null
     * until the view has been created.
     */
    public ImageView qrCodeView;
    public TextView typeView;
    public TextView nameView;
    public TextView accountNumberView;
    public TextView agentView;
    public TextView agentNumberView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qr_code_receive, container, false);
        nameView = (TextView) view.findViewById(R.id.name);
        accountNumberView = (TextView) view.findViewById(R.id.account_number);
        qrCodeView = (ImageView) view.findViewById(R.id.qr_code);
        typeView = (TextView) view.findViewById(R.id.type);
        agentView = (TextView) view.findViewById(R.id.agent);
        agentNumberView = (TextView) view.findViewById(R.id.agent_number);
        TextView sharedButton = view.findViewById(R.id.shared_button);


        nameView.setText((SessionPrefs.getUserName(getActivity())));
        accountNumberView.setText((SessionPrefs.getAccountNumber(getActivity())));
        typeView.setText(SessionPrefs.isPj(getActivity()) ? "Pessoa Jurídica" : "Pessoa Física");
        // Agent fields are read from the "eltevik_key" preferences; a missing key yields null,
        // which a TextView shows as empty text.
        agentView.setText((getActivity()
                .getSharedPreferences("eltevik_key", Context.MODE_PRIVATE).getString("agent_name", null)));
        agentNumberView.setText((getActivity()
                .getSharedPreferences("eltevik_key", Context.MODE_PRIVATE).getString("agent_number", null)));

        // The QR code carries the signed-in account's contact data as JSON
        Contact contact = new Contact();
        contact.setAccountNumber(SessionPrefs.getAccountNumber(getContext()));
        contact.setProfileId(SessionPrefs.getProfileId(getContext()));
        contact.setUserId(SessionPrefs.getUserId(getContext()));
        contact.setAccountId(SessionPrefs.getAccountId(getContext()));
        contact.setNickName(SessionPrefs.getUserName(getContext()));
        String json = new Gson().toJson(contact);
        // The generator's fields are set one by one before toBitmap is called;
        // ErrorCorrectionLevel.Q is the ZXing level that lets roughly a quarter of the code's data
        // be recovered if the printed code is damaged.
        QrCodeGenerator generator = QrCodeGenerator.getInstance(getContext());
        generator.content = json;
        generator.hints = ErrorCorrectionLevel.Q;
        generator.margin = 2;
        qrCodeView.setImageBitmap(generator.toBitmap());

        // The click handler starts sharing; by then the fields above hold the text that
        // createCardBitmap copies onto the card.
        sharedButton.setOnClickListener(v -> shareReceipt());

        return view;
    }

    /**
     * Builds the receipt image and hands it to another app, or, when storage access is missing,
     * requests it and returns without sharing; allIsWell records whether both permissions were
     * already held.
     */
    public final void shareReceipt() {

        boolean allIsWell = true;

        // Runtime permission checks exist from API 23 (M); on older versions storage permissions
        // are granted at install, so the check is skipped and sharing goes ahead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                // Sharing stops here when either storage permission is missing; onRequestPermissionsResult retries once
                // both are granted.
                allIsWell = false;
                // Request code 0 is not checked later, because onRequestPermissionsResult
                // re-queries both permissions itself.
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }, 0);
            }
        }

        if(allIsWell)
            try {
                // The card is built from the text already shown, so sharing must follow onCreateView, which
                // fills these views.
                Bitmap bitmap = createCardBitmap(getActivity(), nameView.getText().toString(), accountNumberView.getText().toString(),
                        typeView.getText().toString(), agentView.getText().toString(), agentNumberView.getText().toString());
                // The current time in milliseconds gives each saved file a name that differs from
                // earlier shares instead of overwriting them.
                File file = FileUtils.saveJpeg(bitmap, "comprovante" + System.currentTimeMillis() + ".jpg");
                // Shared through the app's FileProvider: a bare path cannot be opened by the receiving app.
                Uri uri = FileProvider.getUriForFile(getActivity(), "com.eltevik.app.cobranca.provider", file);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Lets the receiving app read the content URI for this share; without the flag it
                // could not open the image.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("image/jpeg");
                startActivity(share);

            } catch (IOException e) {
                showAlert("Oops", "Não possível compartilhar o comprovante, tente novamente", "Voltar", getActivity());
                e.printStackTrace();
            }
    }

    /**
     * Ignores the request code and the grant array and re-checks both permissions directly, so
     * granting them here restarts shareReceipt, while a denial only shows an alert and the next
     * button press goes through the request again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
            shareReceipt();
        } else {
            showAlert("Oops", "Você precisa dar permissão para funcionar", "Ok", getActivity());
        }
    }

    /**
     * Renders an off-screen copy of the card: the qr_code_card layout is inflated without a
     * parent, filled with the given texts and turned into a bitmap by FileUtils.viewToBitmap. The
     * QR code is regenerated from the session preferences of the given context rather than from
     * the text arguments, so it encodes the current account even if the passed name or number
     * differ.
     */
    public static Bitmap createCardBitmap(Context context, String name, String number, String type, String agentName, String agentNumber) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View card = inflater.inflate(R.layout.qr_code_card, null);
        TextView nameView = (TextView) card.findViewById(R.id.name);
        TextView accountNumberView = (TextView) card.findViewById(R.id.account_number);
        ImageView qrCodeView = (ImageView) card.findViewById(R.id.qr_code);
        TextView typeView = (TextView) card.findViewById(R.id.type);
        TextView agentView = (TextView) card.findViewById(R.id.agent);
        TextView agentNumberView = (TextView) card.findViewById(R.id.agent_number);

        nameView.setText(name);
        accountNumberView.setText(number);
        typeView.setText(type);
        agentView.setText(agentName);
        agentNumberView.setText(agentNumber);

        Contact contact = new Contact();
        contact.setAccountNumber(SessionPrefs.getAccountNumber(context));
        contact.setProfileId(SessionPrefs.getProfileId(context));
        contact.setUserId(SessionPrefs.getUserId(context));
        contact.setAccountId(SessionPrefs.getAccountId(context));
        contact.setNickName(SessionPrefs.getUserName(context));
        String json = new Gson().toJson(contact);
        QrCodeGenerator generator = QrCodeGenerator.getInstance(context);
        generator.content = json;
        generator.hints = ErrorCorrectionLevel.Q;
        generator.margin = 2;
        qrCodeView.setImageBitmap(generator.toBitmap());

        return FileUtils.viewToBitmap(card);
    }
}

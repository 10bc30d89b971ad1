/*
 * Fragment that fills five text views of a debit-authorization receipt from an ExtractItem passed
 * in its arguments under the key "extract". The views are looked up right after inflation, and
 * they stay blank when the fragment has no arguments. Only the asked date is formatted, through
 * DateUtils.formatDateTime; the other values are shown as the item returns them.
 */
package app.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevik.app.cobranca.R;

import app.cobranca.base.LocationFragment;

import data.ExtractItem;

import app.util.DateUtils;

public class ReceiptDebitAuthorizationFragment extends LocationFragment {

    public ExtractItem extract;

    public TextView valueView;
    public TextView askedFromDocumentView;
    public TextView accountNumberView;
    public TextView ownerView;
    public TextView askedDateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_receipt_debit_authorization, container, false);

        valueView = view.findViewById(R.id.value);
        askedFromDocumentView = view.findViewById(R.id.asked_from_document);
        accountNumberView = view.findViewById(R.id.account_number);
        ownerView = view.findViewById(R.id.owner);
        askedDateView = view.findViewById(R.id.asked_date);

        if (getArguments() != null) {
            // When arguments exist, they must hold an ExtractItem under "extract"; the lines below
            // dereference it without a null check.
            extract = (ExtractItem) getArguments().getSerializable("extract");

            valueView.setText(extract.getValue());
            askedFromDocumentView.setText(extract.getAskedFromDocument());
            accountNumberView.setText(extract.getAccountNumber());
            ownerView.setText(extract.getOwner());
            askedDateView.setText(DateUtils.formatDateTime(extract.getAskedDate()));
        }


        return view;
    }

}

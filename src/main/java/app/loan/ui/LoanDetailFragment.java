/*
 * Shows a person's details for a loan. onCreateView inflates the layout, binds its views to the
 * public fields, then fills them from a Bundle nested inside the fragment arguments. Document,
 * birthday, phone and postal code are copied straight into their TextViews. The reference list and
 * the observation decide whether their groups are made visible. All of this happens in
 * onCreateView, so the view fields are set only after it has run.
 */
package app.loan.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.eltevik.app.cobranca.R;

import app.account.model.PhoneReference;
import app.cobranca.base.LocationFragment;

import java.util.List;

public class LoanDetailFragment extends LocationFragment {

    public TextView documentLabel;
    public TextView documentText;
    public TextView birthdayText;
    public TextView phoneText;
    public TextView postalCodeText;
    public Bundle bundle;
    public List<PhoneReference> references;
    public String observation;
    public Group referencesGroup;
    public Group observationGroup;
    public TextView referenceOne;
    public TextView phoneOne;
    public TextView referenceTwo;
    public TextView phoneTwo;
    public TextView observationField;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_payroll_loan_detail, container, false);
        this.documentLabel = view.findViewById(R.id.document_label);
        this.documentText = view.findViewById(R.id.document_text);
        this.birthdayText = view.findViewById(R.id.birthday_text);
        this.phoneText = view.findViewById(R.id.phone_text);
        this.postalCodeText = view.findViewById(R.id.postal_code_text);
        this.referencesGroup = view.findViewById(R.id.references_group);
        this.referenceOne = view.findViewById(R.id.reference_one);
        this.phoneOne = view.findViewById(R.id.phone_one);
        this.referenceTwo = view.findViewById(R.id.reference_two);
        this.phoneTwo = view.findViewById(R.id.phone_two);
        this.observationGroup = view.findViewById(R.id.observation_group);
        this.observationField = view.findViewById(R.id.observation_field);

        if (getArguments() != null) {
            // The values sit one level down, in a Bundle stored under the key "bundle" inside the
            // arguments, not in the arguments themselves.
            bundle  = getArguments().getBundle("bundle");

            // The label choice below reads this text back from documentText, so it must run after
            // this setText.
            this.documentText.setText(this.bundle.getString("document"));

            // Documents longer than 15 characters are shown as CNPJ, shorter ones as CPF
            if(documentText.getText().toString().length() > 15){
                // For example, an 18-character document gets the CNPJ string and a 14-character
                // one the CPF string. Exactly 15 characters still counts as CPF.
                documentLabel.setText(getResources().getString(R.string.cnpj));
            }else{
                documentLabel.setText(getResources().getString(R.string.cpf));
            }

            this.birthdayText.setText(this.bundle.getString("birthday"));
            this.phoneText.setText(this.bundle.getString("phone"));
            this.postalCodeText.setText(this.bundle.getString("postal_code"));
            // The list comes back as a Serializable and is cast unchecked. A value of another type
            // under "references" fails here with a ClassCastException.
            this.references = (List<PhoneReference>) this.bundle.getSerializable("references");
            this.observation = this.bundle.getString("observation");
        }

        // The group is shown only for a non-empty list; with null or empty it keeps the layout's
        // own visibility. Only the first two references are displayed, and any later ones are
        // ignored.
        if (this.references != null && !this.references.isEmpty()) {
            this.referencesGroup.setVisibility(View.VISIBLE);
            final PhoneReference referenceOne = this.references.get(0);
            if (referenceOne != null) {
                this.referenceOne.setText(referenceOne.getName());
                this.phoneOne.setText(referenceOne.getPhoneNumber());
            }
            // With exactly one reference, the second row's views are left untouched. Null entries
            // are skipped the same way and leave their row as it was.
            if (this.references.size() > 1) {
                final PhoneReference referenceTwo = this.references.get(1);
                if (referenceTwo != null) {
                    this.referenceTwo.setText(referenceTwo.getName());
                    this.phoneTwo.setText(referenceTwo.getPhoneNumber());
                }
            }
        }

        // Same rule for the observation: null or empty leaves its group at the layout's
        // visibility.
        if (this.observation != null && !this.observation.isEmpty()) {
            this.observationGroup.setVisibility(View.VISIBLE);
            this.observationField.setText(this.observation);
        }

        return view;
    }
}

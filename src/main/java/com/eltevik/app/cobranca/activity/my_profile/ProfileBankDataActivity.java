/*
 * Edits the profile's bank, branch and account fields. Unless the device is rooted, the bank list
 * is fetched asynchronously and BankListCallback receives this activity. One BankDataClickListener
 * class handles three targets, told apart by codes 0, 1 and 2. Whether the session already has a
 * bank account decides if the form is locked or editable.
 */
package com.eltevik.app.cobranca.activity.my_profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;

import app.account.model.BankInfo;
import app.profile.BankDataClickListener;
import app.profile.BankListCallback;
import app.util.SessionPrefs;

import security.RootDetector;

import api.ApiClient;

import java.util.List;

public class ProfileBankDataActivity extends BaseActivity {

    public ApiClient api;

    public CustomSpinner bankSpinner;
    public TextInputLayout branchLayout;
    public EditText branchField;
    public TextInputLayout accountLayout;
    public EditText accountField;
    public Button saveButton;

    public List<BankInfo> banks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_bank_data);
        api = new ApiClient(this);

        bankSpinner = findViewById(R.id.bank_field);
        branchLayout = findViewById(R.id.bank_branch_layout);
        branchField = findViewById(R.id.bank_branch_field);
        accountLayout = findViewById(R.id.current_account_layout);
        accountField = findViewById(R.id.current_account_field);
        saveButton = findViewById(R.id.save_button);

        RootDetector rootDetector = new RootDetector(this);
        if (rootDetector.isRooted()) {
            showAlertWithButton("Oops",
                    "Desculpe, por motivos de seguran\u00e7a seu aparelho encontra-se com ROOTKIT e n\u00e3o podemos prosseguir!",
                    "Voltar");
        } else {
            showProgress(this);
            api.getService().getBanks().enqueue(new BankListCallback(this));
        }

        // These listeners are attached after the root check in both branches, so a rooted device
        // gets them too. Code 0 goes to the branch field's end icon, 1 to the account field's end
        // icon, and 2 to the save button.
        branchLayout.setEndIconOnClickListener(new BankDataClickListener(this, 0));
        accountLayout.setEndIconOnClickListener(new BankDataClickListener(this, 1));
        saveButton.setOnClickListener(new BankDataClickListener(this, 2));

        // When isBankAccount is true, all three inputs are disabled and the save button is GONE,
        // taking no layout space. Otherwise all are enabled and the button is visible. Both
        // branches set every state explicitly, so the layout's defaults never decide.
        if (SessionPrefs.isBankAccount(this)) {
            bankSpinner.setEnabled(false);
            branchField.setEnabled(false);
            accountField.setEnabled(false);
            saveButton.setVisibility(View.GONE);
        } else {
            bankSpinner.setEnabled(true);
            branchField.setEnabled(true);
            accountField.setEnabled(true);
            saveButton.setVisibility(View.VISIBLE);
        }

    }
}

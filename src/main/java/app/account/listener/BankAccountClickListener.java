/*
 * Handles taps on the bank account screen in one of two ways, fixed at construction. Mode 0 clears
 * old errors and validates the bank picker, branch and account. Only when all three pass and the
 * root check is negative does it build a BankAccountRequest and enqueue it with
 * BankAccountSubmitCallback. Any other mode goes straight to the signup confirmation.
 */
package app.account.listener;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.activity.signup.BankAccountActivity;

import bank.BankAccountRequest;
import app.account.model.BankInfo;
import security.RootDetector;
import validation.FieldValidator;

public final class BankAccountClickListener implements View.OnClickListener {

    /**
     * Set once per listener: 0 selects the submit path, and every other value selects the skip
     * path.
     */
    public final int mode;

    public final BankAccountActivity activity;

    public BankAccountClickListener(BankAccountActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 validates and submits the bank account, any other mode skips ahead.
        switch (this.mode) {
            case 0:
                {
                    BankAccountActivity bankAccountActivity = this.activity;
                    // Clearing all three errors first means a field fixed since the last tap loses
                    // its old message before validation runs again. Branch and account errors are
                    // set on the TextInputLayout two parents above each EditText, so the layout
                    // must nest them that way or the cast throws ClassCastException.
                    bankAccountActivity.bankField.setError(null);
                    bankAccountActivity.bankField.setErrorEnabled(false);
                    ((TextInputLayout) bankAccountActivity.branchField.getParent().getParent())
                            .setError(null);
                    ((TextInputLayout) bankAccountActivity.branchField.getParent().getParent())
                            .setErrorEnabled(false);
                    ((TextInputLayout) bankAccountActivity.accountField.getParent().getParent())
                            .setError(null);
                    ((TextInputLayout) bankAccountActivity.accountField.getParent().getParent())
                            .setErrorEnabled(false);
                    // Each check below runs even after an earlier one fails, so every invalid
                    // field shows its error on the same tap.
                    boolean hasError = false;
                    if (bankAccountActivity.bankField.getSelectedItem() == null) {
                        bankAccountActivity.bankField.setError("O campo é obrigatório");
                        hasError = true;
                    }
                    // A non-null result from FieldValidator.validate is shown as the error text,
                    // and null means the value passed. The trimmed text is validated, so a branch
                    // of only spaces is checked as an empty string.
                    if (FieldValidator.validate(
                                    bankAccountActivity.branchField.getText().toString().trim())
                            != null) {
                        ((TextInputLayout) bankAccountActivity.branchField.getParent().getParent())
                                .setError(
                                        FieldValidator.validate(
                                                bankAccountActivity.branchField
                                                        .getText()
                                                        .toString()
                                                        .trim()));
                        hasError = true;
                    }
                    if (FieldValidator.validate(
                                    bankAccountActivity.accountField.getText().toString().trim())
                            != null) {
                        ((TextInputLayout) bankAccountActivity.accountField.getParent().getParent())
                                .setError(
                                        FieldValidator.validate(
                                                bankAccountActivity.accountField
                                                        .getText()
                                                        .toString()
                                                        .trim()));
                        hasError = true;
                    }
                    if (!hasError) {
                        // The device check runs only after the fields pass, so a rooted device
                        // with bad input sees the field errors and not this alert.
                        if (new RootDetector(bankAccountActivity).isRooted()) {
                            bankAccountActivity.showAlertWithButton(
                                    "Oops",
                                    "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!",
                                    "Voltar");
                        } else {
                            // Branch and account are sent trimmed, matching what was validated.
                            // getSelectedItem is non-null here, because a null bank set hasError.
                            BankAccountRequest request = new BankAccountRequest();
                            request.setBankId(
                                    ((BankInfo) bankAccountActivity.bankField.getSelectedItem())
                                            .getBankId());
                            request.setBranch(
                                    bankAccountActivity.branchField.getText().toString().trim());
                            request.setAccount(
                                    bankAccountActivity.accountField.getText().toString().trim());
                            request.setEstablishmentId(bankAccountActivity.establishmentId);
                            // BankAccountSubmitCallback hides this progress on success, on failure
                            // and on error.
                            bankAccountActivity.showProgress(bankAccountActivity);
                            bankAccountActivity.apiManager
                                    .getService()
                                    .sendBankAccount(request)
                                    .enqueue(new BankAccountSubmitCallback(bankAccountActivity));
                        }
                    }
                    return;
                }
            default:
                {
                    // The skip path does no validation and sends nothing.
                    BankAccountActivity bankAccountActivity = this.activity;
                    int i = BankAccountActivity.NONE;
                    bankAccountActivity.goToSignupConfirmation();
                    return;
                }
        }
    }
}

/*
 * Click handler for the profile bank data screen, where mode picks the action. Mode 0 unlocks the
 * branch field, mode 1 unlocks the account field, and any other value validates and submits the
 * form. Submission clears old errors, marks every invalid input and stops on a rooted device. It
 * then builds a BankAccountRequest from the session ids and the field texts and sends it, with
 * BankSaveCallback handling the reply.
 */
package app.profile;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.eltevik.app.cobranca.activity.my_profile.ProfileBankDataActivity;

import app.account.model.BankInfo;
import app.model.BankAccountRequest;
import security.RootDetector;
import app.util.SessionPrefs;
import validation.FieldValidator;

public final class BankDataClickListener implements View.OnClickListener {
    public final ProfileBankDataActivity activity;
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.branchField.setEnabled(true);
                return;

            case 1:
                this.activity.accountField.setEnabled(true);
                return;

            default:
                ProfileBankDataActivity activity2 = this.activity;
                // Errors from the previous attempt are cleared first, so only current problems
                // stay visible.
                activity2.bankSpinner.setError(null);
                activity2.bankSpinner.setErrorEnabled(false);
                ((TextInputLayout) activity2.branchField.getParent().getParent()).setError(null);
                ((TextInputLayout) activity2.branchField.getParent().getParent()).setErrorEnabled(false);
                ((TextInputLayout) activity2.accountField.getParent().getParent()).setError(null);
                ((TextInputLayout) activity2.accountField.getParent().getParent()).setErrorEnabled(false);

                // All three checks run even after one fails, so every bad input is flagged in a
                // single pass.
                boolean error = false;

                if (activity2.bankSpinner.getSelectedItem() == null) {
                    activity2.bankSpinner.setError("O banco é obrigatório");
                    error = true;
                }

                // FieldValidator.validate returns an error message, or null when the text is
                // accepted. The message is set on the TextInputLayout two parents above the edit
                // field.
                if (FieldValidator.validate(activity2.branchField.getText().toString()) != null) {
                    ((TextInputLayout) activity2.branchField.getParent().getParent()).setError(FieldValidator.validate(activity2.branchField.getText().toString()));
                    error = true;
                }

                if (FieldValidator.validate(activity2.accountField.getText().toString()) != null) {
                    ((TextInputLayout) activity2.accountField.getParent().getParent()).setError(FieldValidator.validate(activity2.accountField.getText().toString()));
                    error = true;
                }

                if (!error) {
                    // The root check runs only after validation passes, so field errors still show
                    // on a rooted device.
                    if (new RootDetector(activity2).isRooted()) {
                        activity2.showAlertWithButton("Oops", "Desculpe, por motivos de segurança seu aparelho encontra-se com ROOTKIT e não podemos prosseguir!", "Voltar");
                        return;
                    }

                    // BankSaveCallback hides this progress indicator on every outcome.
                    activity2.showProgress(activity2);
                    BankAccountRequest request = new BankAccountRequest();
                    // The null check above guarantees a selection here. The spinner items are
                    // expected to be BankInfo.
                    BankInfo bank = (BankInfo) activity2.bankSpinner.getSelectedItem();
                    request.setProfileId(SessionPrefs.getProfileId(activity2));
                    request.setUserId(SessionPrefs.getUserId(activity2));
                    request.setAccountId(SessionPrefs.getAccountId(activity2));
                    request.setBankId(bank.getBankId());
                    request.setAgencyNumber(activity2.branchField.getText().toString());
                    request.setAccountNumber(activity2.accountField.getText().toString());

                    activity2.api.getService().saveBankData(request).enqueue(
                            new BankSaveCallback(this.activity));
                }

                return;
        }
    }

    public BankDataClickListener(ProfileBankDataActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}

/*
 * Wraps the created loan one level deep, so callers reach the transaction through
 * getData().getAttachment(). Either step is null when the answer lacks that key.
 */
package payroll;

import com.google.gson.annotations.SerializedName;

import app.account.model.Transaction;

/**
 * Answer of createPayrollLoan: the new loan's transaction, whose documents the attachments screen
 * uploads next.
 */
public class AttachmentResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("attachment")
        private Transaction attachment;

        public Transaction getAttachment() {
            return attachment;
        }
    }
}

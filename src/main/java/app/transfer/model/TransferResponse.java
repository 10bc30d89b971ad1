/*
 * Payload inside ApiResponse: a message plus the TransferDetail under "transfer", exposed by
 * getTransfer.
 */
package app.transfer.model;

import com.google.gson.annotations.SerializedName;

public class TransferResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("transfer")
    private TransferDetail transfer;

    public TransferDetail getTransfer() {
        return transfer;
    }
}

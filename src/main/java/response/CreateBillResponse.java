/*
 * Maps every transaction answer into one type with three optional parts, so a caller reads the
 * part its call fills and finds the others null. Gson sets only the fields whose keys appear.
 * Missing object, string and list fields stay null, while the double and int fields fall back to
 * 0. The getters hand out the parsed lists themselves, so a change one screen makes is seen by
 * every other holder of the same response.
 */
package response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.account.model.BuyerInfo;
import app.account.model.HistoryItem;
import app.account.model.Installment;
import app.attachment.model.Attachment;
import app.loan.model.LoanContract;

/**
 * Answer of the transaction calls of BaseAPI (create, update, cancel and get a bill; get a credit
 * card charge, an installment credit or a payroll loan). A bill comes in bill; the other
 * transactions, and the loan contract of a newly created bill, come in data; an installment credit
 * that waits for the buyer's decision also carries its proposal.
 */
public class CreateBillResponse {

    @SerializedName("data")
    private Data data;
    /**
     * Bill and Data share several keys (name, requestedValue, attachments, history, coordinates)
     * but are separate classes, so a change to one is not carried into the other.
     */
    @SerializedName("bill")
    private Bill bill;
    @SerializedName("proposal")
    private Proposal proposal;

    public Data getData() {
        return data;
    }

    public Bill getBill() {
        return bill;
    }

    public Proposal getProposal() {
        return proposal;
    }

    /**
     * A credit card charge, installment credit or payroll loan as its detail screen shows it.
     * installments is the text of the installments row, installmentsInfo the same for the credit
     * operations; installmentList holds the installments themselves.
     */
    public static class Data {
        /**
         * name, type, title and subtitle are plain strings. type is free text rather than an enum,
         * so Gson accepts any value the server sends, and comparisons need its exact spelling.
         */
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        /**
         * This is the same JSON key as Bill's installments, but here it holds text, not a list.
         * Moving a field between the two classes needs its type changed too, or Gson fails on the
         * mismatch.
         */
        @SerializedName("installments")
        private String installments;
        @SerializedName("installmentsInfo")
        private String installmentsInfo;
        /**
         * The amounts (requested, released, taxes and net) arrive as strings and are kept as
         * given; nothing here parses them.
         */
        @SerializedName("requestedValue")
        private String requestedValue;
        @SerializedName("releasedValue")
        private String releasedValue;
        @SerializedName("taxes")
        private String taxes;
        @SerializedName("netValue")
        private String netValue;
        /**
         * status and statusColor are separate strings, both taken from the answer; nothing here
         * maps a status to a color.
         */
        @SerializedName("status")
        private String status;
        @SerializedName("statusColor")
        private String statusColor;
        @SerializedName("observation")
        private String observation;
        @SerializedName("ownerId")
        private String ownerId;
        @SerializedName("buyer")
        private BuyerInfo buyer;
        /**
         * Declared as ArrayList, so Gson builds an ArrayList and the getter can hand it to code
         * that needs that class. It is null, not empty, when the key is missing.
         */
        @SerializedName("attachments")
        private ArrayList<Attachment> attachments;
        @SerializedName("attachmentTypes")
        private String attachmentTypes;
        @SerializedName("attachmentStatus")
        private String attachmentStatus;
        /**
         * Gson keeps the array order of the answer, so history and installmentList arrive in the
         * order the server lists them.
         */
        @SerializedName("history")
        private List<HistoryItem> history;
        @SerializedName("installmentList")
        private List<Installment> installmentList;
        /**
         * These are primitive, so a missing coordinate reads as 0.0 and cannot be told apart from
         * a real 0.0.
         */
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;
        @SerializedName("loanContract")
        private LoanContract loanContract;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getInstallments() {
            return installments;
        }

        public String getInstallmentsInfo() {
            return installmentsInfo;
        }

        public String getRequestedValue() {
            return requestedValue;
        }

        public String getReleasedValue() {
            return releasedValue;
        }

        public String getTaxes() {
            return taxes;
        }

        public String getNetValue() {
            return netValue;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getObservation() {
            return observation;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public BuyerInfo getBuyer() {
            return buyer;
        }

        public ArrayList<Attachment> getAttachments() {
            return attachments;
        }

        public String getAttachmentTypes() {
            return attachmentTypes;
        }

        public String getAttachmentStatus() {
            return attachmentStatus;
        }

        public List<HistoryItem> getHistory() {
            return history;
        }

        public List<Installment> getInstallmentList() {
            return installmentList;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public LoanContract getLoanContract() {
            return loanContract;
        }
    }

    /**
     * A bill (boleto) as its detail screen shows it, with its bar code, digitable line and
     * installments.
     */
    public static class Bill {
        @SerializedName("name")
        private String name;
        /**
         * installmentCount is text, while installments below is the list itself; nothing here
         * checks the two against each other.
         */
        @SerializedName("installmentCount")
        private String installmentCount;
        @SerializedName("requestedValue")
        private String requestedValue;
        /**
         * barcode and digitableLine are separate strings as received, and this class never derives
         * one from the other.
         */
        @SerializedName("barcode")
        private String barcode;
        @SerializedName("digitableLine")
        private String digitableLine;
        @SerializedName("attachments")
        private ArrayList<Attachment> attachments;
        @SerializedName("history")
        private List<HistoryItem> history;
        @SerializedName("installments")
        private List<Installment> installments;
        /**
         * As in Data, a missing coordinate reads as 0.0.
         */
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;

        public String getName() {
            return name;
        }

        public String getInstallmentCount() {
            return installmentCount;
        }

        public String getRequestedValue() {
            return requestedValue;
        }

        public String getBarcode() {
            return barcode;
        }

        public String getDigitableLine() {
            return digitableLine;
        }

        public ArrayList<Attachment> getAttachments() {
            return attachments;
        }

        public List<HistoryItem> getHistory() {
            return history;
        }

        public List<Installment> getInstallments() {
            return installments;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /**
     * The proposal of an installment credit that the proposals screen offers for acceptance.
     */
    public static class Proposal {
        /**
         * installmentAmount and totalAmount are strings, so any arithmetic with installmentsNumber
         * needs them parsed first.
         */
        @SerializedName("status")
        private String status;
        @SerializedName("name")
        private String name;
        /**
         * This is an int, unlike the other counts here. A missing value reads as 0, and a
         * non-numeric one makes Gson fail the whole parse.
         */
        @SerializedName("installmentsNumber")
        private int installmentsNumber;
        @SerializedName("installmentAmount")
        private String installmentAmount;
        @SerializedName("totalAmount")
        private String totalAmount;

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public int getInstallmentsNumber() {
            return installmentsNumber;
        }

        public String getInstallmentAmount() {
            return installmentAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }
}

/*
 * Holds one timeline entry as Gson reads it. Each private field is filled by reflection from the
 * JSON key in its SerializedName, so a key the server leaves out stays null. Nothing here parses
 * the amounts or dates, which stay strings. The setters let code build or adjust an entry without
 * JSON. id, color, operationImageUrl, userDescription and totalInstallments have no setters, so an
 * entry built that way keeps them null.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the timeline (the recent charges): a bill, card charge, payroll loan, installment
 * credit, simulation, payment link or margin consult, by its type, with the buyer, value,
 * installments and the status label shown. Local drafts are listed as entries of type RASCUNHO
 * whose creditId is the draft's id.
 */
public class Transaction {
    @SerializedName("id")
    private String id;
    @SerializedName("creditId")
    private String creditId;
    @SerializedName("type")
    private String type;
    @SerializedName("status")
    private String status;
    @SerializedName("color")
    private String color;
    @SerializedName("operationImageUrl")
    private String operationImageUrl;
    @SerializedName("buyerName")
    private String buyerName;
    @SerializedName("userDescription")
    private String userDescription;
    @SerializedName("totalValue")
    private String totalValue;
    /**
     * A boxed Integer, so a missing value stays null; unboxing it into an int then throws
     * NullPointerException.
     */
    @SerializedName("installments")
    private Integer installments;
    /**
     * Unlike installments, this is kept as a string, and no conversion between the two happens
     * here.
     */
    @SerializedName("totalInstallments")
    private String totalInstallments;
    @SerializedName("amount")
    private String amount;
    @SerializedName("date")
    private String date;
    @SerializedName("dueDate")
    private String dueDate;

    public String getId() {
        return id;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getColor() {
        return color;
    }

    public String getOperationImageUrl() {
        return operationImageUrl;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
    }

    public Integer getInstallments() {
        return installments;
    }

    public void setInstallments(Integer installments) {
        this.installments = installments;
    }

    public String getTotalInstallments() {
        return totalInstallments;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }
}

/*
 * Gives callers a payment's details and its Toggle flag.
 */
package app.checkout;

import details.PaymentDetails;

public interface PaymentInfo {
    PaymentDetails getDetails();

    Toggle getFlag();
}

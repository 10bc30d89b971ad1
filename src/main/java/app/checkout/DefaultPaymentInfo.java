/*
 * Holds a payment's timestamp, session, details and toggle in public final fields. Only details
 * and flag are exposed through the PaymentInfo getters.
 */
package app.checkout;

import details.PaymentDetails;

public class DefaultPaymentInfo implements PaymentInfo {
    /**
     * timestamp and session are reachable only through these fields.
     */
    public final long timestamp;
    public final PaymentSession session;
    public final PaymentDetails details;
    public final Toggle flag;

    // the two trailing int arguments are not used
    public DefaultPaymentInfo(long timestamp, PaymentSession session, PaymentDetails details, Toggle flag,
            int unusedFirst, int unusedSecond) {
        this.timestamp = timestamp;
        this.session = session;
        this.details = details;
        this.flag = flag;
    }

    @Override
    public PaymentDetails getDetails() {
        return details;
    }

    @Override
    public Toggle getFlag() {
        return flag;
    }
}

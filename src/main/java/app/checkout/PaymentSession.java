package app.checkout;

/**
 * The session a payment record belongs to (see DefaultPaymentInfo).
 */
public class PaymentSession {
}

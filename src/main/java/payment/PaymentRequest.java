package payment;

/**
 * Body of doPayment (paying a bill found by its bar code). Nothing in the app builds one yet, so it
 * has no fields.
 */
public class PaymentRequest {
}

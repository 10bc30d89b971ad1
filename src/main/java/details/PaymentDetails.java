package details;

/**
 * The details part of a payment record (see app.checkout.PaymentInfo).
 */
public class PaymentDetails {
}

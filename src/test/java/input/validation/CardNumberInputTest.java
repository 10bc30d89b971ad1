/*
 * Exercises CardNumberInput, which judges a card number by the length its detected card type needs
 * and by the Luhn check digit. It also groups the digits as they are typed. Its afterTextChanged
 * rewrites an Editable in place and getValue returns the bare digits. Its filter returns the text
 * that an edit may insert into the current content: empty to refuse the edit, or the text with a
 * space before it.
 */
package input.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Editable;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The card-number rules of card.io's validator: the length of the detected card type, the Luhn
 * check digit, and the grouping of the digits as they are typed.
 */
// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardNumberInputTest {

    @Test
    public void aNumberOfTheCardTypesLengthWithAGoodCheckDigitIsValid() {
        assertTrue(new CardNumberInput("4111111111111111").isValid());   // Visa, 16 digits
        assertTrue(new CardNumberInput("5555555555554444").isValid());   // Mastercard, 16 digits
        assertTrue(new CardNumberInput("378282246310005").isValid());    // Amex, 15 digits
    }

    @Test
    public void aWrongCheckDigitIsInvalid() {
        // Same length as the valid Visa number with a different last digit: the length check
        // passes and the Luhn check fails.
        CardNumberInput input = new CardNumberInput("4111111111111112");
        assertTrue(input.hasValidLength());
        assertFalse(input.isValid());
    }

    @Test
    public void aNumberShorterThanItsCardTypeIsInvalid() {
        // Twelve digits, short of the Visa length.
        CardNumberInput input = new CardNumberInput("411111111111");
        assertFalse(input.hasValidLength());
        assertFalse(input.isValid());
        // An empty number is invalid.
        assertFalse(new CardNumberInput("").isValid());
        // An Amex number needs 15 digits, not 16.
        assertFalse(new CardNumberInput("3782822463100050").hasValidLength());
    }

    @Test
    public void typedDigitsAreGroupedForTheCardType() {
        CardNumberInput visa = new CardNumberInput();
        Editable visaText = new SpannableStringBuilder("4111111111111111");
        // The spaces go into the same Editable; getValue gives the digits without them.
        visa.afterTextChanged(visaText);
        assertEquals("4111 1111 1111 1111", visaText.toString());
        assertEquals("4111111111111111", visa.getValue());
        assertTrue(visa.isValid());

        CardNumberInput amex = new CardNumberInput();
        Editable amexText = new SpannableStringBuilder("378282246310005");
        amex.afterTextChanged(amexText);
        // An Amex number is grouped 4, 6 and 5.
        assertEquals("3782 822463 10005", amexText.toString());
        assertEquals("378282246310005", amex.getValue());
    }

    @Test
    public void anEditThatWouldExceedTheCardTypesLengthIsRejected() {
        CardNumberInput input = new CardNumberInput();
        SpannableStringBuilder full = new SpannableStringBuilder("4111 1111 1111 1111");
        // The edit inserts one digit at the end of the full, spaced Visa number; the empty result
        // refuses it.
        assertEquals("", input.filter("1", 0, 1, full, full.length(), full.length()).toString());

        SpannableStringBuilder partial = new SpannableStringBuilder("4111");
        // The fifth digit lands on the first gap, so a space goes in front of it.
        assertEquals(" 1", input.filter("1", 0, 1, partial, 4, 4).toString());
    }
}

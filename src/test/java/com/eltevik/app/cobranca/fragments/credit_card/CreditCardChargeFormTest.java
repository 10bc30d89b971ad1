/*
 * Opens CreditCardActivity with Robolectric and taps the camera icon at the end of the card-number
 * field. It checks that the intent started for a result names card.io's CardIOActivity, then hands
 * the activity a result carrying a CreditCard and reads the filled fields. The scanner never runs:
 * the shadow records the intent, and receiveResult plays back its answer.
 */
package com.eltevik.app.cobranca.fragments.credit_card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.credit_card.CreditCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

/**
 * The card charge: the card field's camera icon starts the card scanner and its result fills the
 * card.
 */
// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreditCardChargeFormTest {

    private CreditCardActivity activity;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    @Before
    public void open() {
        // setup() runs the activity through resume; the idle then drains anything it posted.
        activity = Robolectric.buildActivity(CreditCardActivity.class).setup().get();
        idle();
    }

    @Test
    public void theScannedCardFillsTheCardFields() {
        // Material's own id for the end-icon button finds the icon inside til_card_number.
        activity.findViewById(R.id.til_card_number).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // The shadow records the intent instead of starting the scanner; this call reads and
        // removes it.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The CreditCard holds the number, the expiry month and year, the security code and two
        // nulls.
        Intent result = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("5555555555554444", 12, 2031, "321", null, null));
        // The result reaches the activity's onActivityResult, matched to the request by its
        // intent.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        idle();
        // The form shows the number in groups of four, separated by spaces.
        assertEquals("5555 5555 5555 4444", field(R.id.edt_card_number).getText().toString());
        assertEquals("321", field(R.id.edt_security_code).getText().toString());
    }

}

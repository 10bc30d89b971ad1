/*
 * A MockWebServer stands in for the backend. Its URL goes into the BaseUrlProvider.SETTING system
 * property before the activity is built, and the property is cleared after each test. The form
 * asks the server for the anticipation limit as soon as it opens. waitFor pumps the main looper
 * until the answer has reached the screen, because OkHttp answers on its own threads. The test
 * then walks through the charge types, the field checks and the limit alert, and uses the server's
 * request count to prove that no link request leaves while a check fails.
 */
package com.eltevik.app.cobranca.activity.payment_link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltevik.app.cobranca.R;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.callback2.BaseUrlProvider;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentLinkFormActivityTest {
    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // Set before the activity is built, because the screen makes its first call during setup.
        System.setProperty(BaseUrlProvider.SETTING, server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        // Cleared before the server stops, so no later test reaches this dead server's URL.
        System.clearProperty(BaseUrlProvider.SETTING);
        server.shutdown();
    }

    // the calls answer on OkHttp's threads: the main looper runs until the screen has the answer
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 s. If the condition still fails after that, the
        // assert below fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static TextInputLayout layoutOf(EditText field) {
        // The EditText sits inside an inner frame of the TextInputLayout, so its grandparent is
        // the layout that holds the hint and the error.
        return (TextInputLayout) field.getParent().getParent();
    }

    @Test
    public void theChargeTypeShapesTheFormAndTheAnticipationLimitHoldsTheLinkBack() throws Exception {
        // Only this response is queued. Every later check expects the request count to stay at 1,
        // the limit call alone.
        server.enqueue(new MockResponse().setBody(
                "{\"limitValueInfo\": {\"limitValue\": 300.0, \"message\": \"Limite para antecipar: R$ 300,00\"}}"));
        PaymentLinkFormActivity activity = Robolectric.buildActivity(PaymentLinkFormActivity.class).setup().get();
        // Waits up to 5 s for the call that the screen made during setup.
        assertEquals("/v4/credit_card/anticipation_value_limit", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        waitFor(() -> activity.getLimitInfo() != null);

        Spinner chargeType = activity.findViewById(R.id.spn_charge_type);
        EditText name = activity.findViewById(R.id.edt_name);
        EditText amount = activity.findViewById(R.id.edt_editable_amount);
        EditText installments = activity.findViewById(R.id.edt_installment);
        EditText computed = activity.findViewById(R.id.edt_fill_amount);

        // "À Vista" asks for the sale amount only
        assertEquals(View.GONE, activity.findViewById(R.id.til_installment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.til_fill_amount).getVisibility());
        assertEquals("Valor da venda", layoutOf(amount).getHint().toString());

        // "Parcelado - valor da parcela": the total is the installment value times the count
        chargeType.setSelection(2);
        // The spinner's selection listener runs through a posted message, so the looper must run
        // before the form's changes are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.til_installment).getVisibility());
        assertEquals("Valor da parcela", layoutOf(amount).getHint().toString());
        assertEquals("Total", layoutOf(computed).getHint().toString());
        amount.setText("5000");
        installments.setText("0");
        // Advances the looper 1400 ms, enough for the delayed check of the installment count to
        // run; a count of 0 must raise an error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNotNull(layoutOf(installments).getError());
        installments.setText("6");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(layoutOf(installments).getError());
        String total = computed.getText().toString();
        // 5000 × 6 = 30000. Only the digits are compared, so the currency formatting of the
        // computed total does not matter.
        assertTrue(total, total.replaceAll("\\D", "").equals("30000"));

        // without a name nothing is sent
        activity.findViewById(R.id.btn_generate_link).performClick();
        assertNotNull(layoutOf(name).getError());
        // Still 1: the missing name stopped the send, and the only request so far is the limit
        // call.
        assertEquals(1, server.getRequestCount());

        // an installment of 400,00 to anticipate passes the limit of 300,00
        name.setText("Maria Souza");
        amount.setText("40000");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        ((CheckBox) activity.findViewById(R.id.ckb_anticipate_receipt)).setChecked(true);
        activity.findViewById(R.id.btn_generate_link).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Limite para antecipar: R$ 300,00", ((TextView) alert.findViewById(R.id.message)).getText().toString());
        // Still 1, because the alert holds the link request back.
        assertEquals(1, server.getRequestCount());
    }
}

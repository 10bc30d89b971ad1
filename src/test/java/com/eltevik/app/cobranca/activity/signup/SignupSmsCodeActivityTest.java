/*
 * The screen is pointed at a local MockWebServer through the BaseUrlProvider.SETTING system
 * property, which is cleared after each test. open() passes the signup data and a serializable
 * PhoneNumber in a bundle under the "bundle" key. The tests type digits into the four code fields
 * the activity exposes, press confirm or resend, and read the recorded request. awaitAnswer then
 * pumps the main looper until the screen has handled the server's answer, which arrives on
 * OkHttp's threads. The countdown length is read from SignupSmsCodeActivity.RESEND_SECONDS, so the
 * test follows any change to it.
 */
package com.eltevik.app.cobranca.activity.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.eltevik.app.cobranca.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.account.model.PhoneNumber;
import app.callback2.BaseUrlProvider;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

// The SMS code step through the screen: an incomplete code is refused on the spot, a complete one
// is validated with the server and opens the signup form with the signup's data, and resend waits
// for its countdown. A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignupSmsCodeActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Bound to the loopback address on a free port, chosen by passing 0.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(BaseUrlProvider.SETTING, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(BaseUrlProvider.SETTING);
        server.shutdown();
    }

    private SignupSmsCodeActivity open() {
        PhoneNumber phone = new PhoneNumber();
        phone.setAreaCode("11");
        // The two-digit area code and nine-digit number are shown as "(11) 91234-5678", with the
        // number split 5-4.
        phone.setNumber("912345678");
        Bundle bundle = new Bundle();
        bundle.putString("document", "529.982.247-25");
        bundle.putString("establishment_type", "ESTABELECIMENTO_PESSOA_FISICA");
        bundle.putString("invitation", "ABC123XYZ");
        bundle.putString("email", "ana@example.com");
        // Stored with putSerializable, so PhoneNumber must be Serializable.
        bundle.putSerializable("phone", phone);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SignupSmsCodeActivity.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(SignupSmsCodeActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the answer of the request in flight has been handled. */
    private static void awaitAnswer(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of about 10 ms, roughly 5 s. It does not assert; each caller checks the
        // outcome itself.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void completeCodeIsValidatedAndOpensTheForm() throws Exception {
        SignupSmsCodeActivity activity = open();
        assertEquals("(11) 91234-5678", ((TextView) activity.findViewById(R.id.txv_phone)).getText().toString());
        Button resend = activity.findViewById(R.id.btn_resend);
        // The countdown starts when the screen opens, so resend begins disabled.
        assertFalse("resend waits for its countdown", resend.isEnabled());

        activity.code01Field.setText("4");
        assertTrue("a typed digit moves on to the next field", activity.code02Field.hasFocus());
        activity.code02Field.setText("2");
        activity.code03Field.setText("7");
        // Only three of the four digits are filled, so confirm shows an alert and sends nothing.
        activity.findViewById(R.id.btn_confirm).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertEquals(0, server.getRequestCount());

        // Queued before the fourth digit is typed, so the validation call finds its answer
        // waiting.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"message\":\"ok\",\"payload\":{}}"));
        activity.code04Field.setText("1");
        activity.findViewById(R.id.btn_confirm).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v4/onboarding/validate_sms", request.getPath());
        String body = request.getBody().readUtf8();
        // The code is the four digits joined in field order: 4, 2, 7, 1 gives "4271".
        assertTrue(body, body.contains("\"code\":\"4271\""));
        assertTrue(body, body.contains("\"document\":\"529.982.247-25\""));
        assertTrue(body, body.contains("\"invitation\":\"ABC123XYZ\""));

        // A successful answer finishes the screen, so the loop waits for isFinishing.
        awaitAnswer(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignupFormActivity.class.getName(), next.getComponent().getClassName());
        // The form's intent carries the signup data forward under the same "bundle" key.
        Bundle form = next.getBundleExtra("bundle");
        assertEquals("529.982.247-25", form.getString("document"));
        assertEquals("ESTABELECIMENTO_PESSOA_FISICA", form.getString("establishment_type"));
        assertEquals("ABC123XYZ", form.getString("invitation"));
        assertEquals("ana@example.com", form.getString("email"));
    }

    @Test
    public void resendAsksForANewCodeOnceTheCountdownEnds() throws Exception {
        SignupSmsCodeActivity activity = open();
        Button resend = activity.findViewById(R.id.btn_resend);
        // Advancing the main looper by the full countdown enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(SignupSmsCodeActivity.RESEND_SECONDS, TimeUnit.SECONDS);
        assertTrue(resend.isEnabled());

        server.enqueue(new MockResponse().setBody(
                "{\"code\":200,\"message\":\"ok\",\"payload\":{\"email\":\"ana.souza@example.com\"}}"));
        resend.performClick();
        // The click starts a new countdown at once, before the answer arrives.
        assertFalse("a new countdown starts", resend.isEnabled());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v4/onboarding/resend_sms_code", request.getPath());
        // The email in the answer's payload replaces the activity's email field.
        awaitAnswer(() -> "ana.souza@example.com".equals(activity.email));
        assertEquals("ana.souza@example.com", activity.email);
        // Focus returns to the first digit, ready for the new code.
        assertTrue("the first digit takes the focus", activity.code01Field.hasFocus());
    }
}

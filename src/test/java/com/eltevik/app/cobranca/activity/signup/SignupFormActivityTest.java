/*
 * The server address in the BaseUrlProvider.SETTING system property points the screen at a local
 * MockWebServer, and it is cleared after each test. open() builds the screen's intent with the
 * data of earlier signup steps in a bundle under the "bundle" key; only the establishment type
 * varies. The tests write into the activity's field members, press send, and read the errors back
 * from each field's TextInputLayout. A request count of 0 proves that a failing check stops the
 * send.
 */
package com.eltevik.app.cobranca.activity.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.shared.views.CustomSpinner;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.callback2.BaseUrlProvider;
import okhttp3.mockwebserver.MockWebServer;

// The checks of the signup form (ActionClickListener case 0) through the screen: every field is
// checked in one pass, the terms must be accepted, and nothing is sent while a check fails.
// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignupFormActivityTest {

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

    /**
     * The establishment type decides whether the CPF field of the person in charge is shown. The
     * other bundle values are the same for every test.
     */
    private SignupFormActivity open(String establishmentType) {
        Bundle bundle = new Bundle();
        bundle.putString("document", "529.982.247-25");
        bundle.putString("establishment_type", establishmentType);
        bundle.putString("invitation", "ABC123XYZ");
        bundle.putString("email", "ana@example.com");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SignupFormActivity.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(SignupFormActivity.class, intent).setup().get();
    }

    /**
     * The error sits on the TextInputLayout two levels up from the EditText.
     */
    private static CharSequence error(EditText field) {
        return ((TextInputLayout) field.getParent().getParent()).getError();
    }

    @Test
    public void emptyFormShowsEveryErrorAndTheTermsAlertAndSendsNothing() {
        SignupFormActivity activity = open("ESTABELECIMENTO_PESSOA_FISICA");
        // the CPF of the person in charge is asked of a legal entity only
        assertEquals(View.GONE, activity.findViewById(R.id.cpf_layout).getVisibility());

        // 31022020 is day 31 of month 02, a date that does not exist, so the birthday gets "Data
        // inválida" rather than the required-field error.
        activity.birthdayField.setText("31022020");
        activity.findViewById(R.id.btn_send).performClick();
        // Idling runs anything the click posted, so the terms alert is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("O campo é obrigatório", error(activity.nameField));
        assertEquals("Data inválida", error(activity.birthdayField));
        assertNotNull(error(activity.rgField));
        assertEquals("O campo é obrigatório", error(activity.mothersNameField));
        // The job field is a CustomSpinner that keeps its own error, while the city field's error
        // is read from the field itself.
        assertEquals("O campo é obrigatório", ((CustomSpinner) activity.findViewById(R.id.job_field)).getError());
        assertEquals("O campo é obrigatório", error(activity.addressField));
        assertNotNull(activity.cityField.getError());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Você precisa aceitar os termos antes de prosseguir",
                ((TextView) alert.findViewById(R.id.message)).getText().toString());
        assertEquals(0, server.getRequestCount());

        // a field put right loses its error on the next pass
        activity.nameField.setText("Ana Souza");
        // The second press runs every check again. Name is now valid and loses its error, but the
        // other fields still fail, so nothing is sent.
        activity.findViewById(R.id.btn_send).performClick();
        assertNull(error(activity.nameField));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void legalEntityChecksTheCpfOfThePersonInCharge() {
        SignupFormActivity activity = open("ESTABELECIMENTO_PESSOA_JURIDICA");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cpf_layout).getVisibility());

        // This number differs from the valid 52998224725 only in its last check digit, so the CPF
        // check-digit test rejects it.
        activity.cpfField.setText("52998224726");
        activity.findViewById(R.id.btn_send).performClick();
        assertEquals("CPF inválido", error(activity.cpfField));

        activity.cpfField.setText("52998224725");
        // With the right check digit the CPF error clears. The other empty fields still fail, so
        // the form is still not sent.
        activity.findViewById(R.id.btn_send).performClick();
        assertNull(error(activity.cpfField));
    }
}

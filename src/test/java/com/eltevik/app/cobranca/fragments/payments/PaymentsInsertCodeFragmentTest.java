/*
 * Each test starts a MockWebServer on loopback, points BaseUrlProvider.SETTING at it, saves a
 * session in the app's preferences, then opens PaymentsActivity with the line in its "code" extra.
 * confirm() types a line, taps confirm, idles the looper and returns the code field's error, or
 * null. The test walks through refused inputs and ends by checking that the server saw no request,
 * so the format check runs before any call goes out. tearDown clears the property before stopping
 * the server, so later tests don't reach a stopped server.
 */
package com.eltevik.app.cobranca.fragments.payments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.payments.PaymentsActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;

import app.callback2.BaseUrlProvider;
import okhttp3.mockwebserver.MockWebServer;

// The payments code entry through its screen: PaymentsActivity opened with a typed line (as the
// dashboard's clipboard strip opens it) starts on the code entry; confirming checks the line before any
// lookup (start.PagJobsTest looks a bill up). A plain Application hosts this test: it needs nothing that
// MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentsInsertCodeFragmentTest {

    // a bill's typed line: 47 digits
    private static final String LINE = "23793381286000782713695000063305975520000370000";

    private MockWebServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(BaseUrlProvider.SETTING, server.url("/").toString());
        context = ApplicationProvider.getApplicationContext();
        // commit() writes synchronously, so the token and ids are saved before the activity reads
        // them.
        context.getSharedPreferences("eltevik_key", 0).edit()
                .putString("token", "token-123")
                .putString("user_id", "user-1")
                .putString("profile_id", "profile-1")
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(BaseUrlProvider.SETTING);
        server.shutdown();
    }

    private PaymentsActivity open(String code) {
        // The extra key "code" carries the line the screen fills its field with.
        Intent intent = new Intent(context, PaymentsActivity.class).putExtra("code", code);
        return Robolectric.buildActivity(PaymentsActivity.class, intent).setup().get();
    }

    /**
     * This cast requires the activity's nav_host_fragment to be a NavHostFragment and throws
     * otherwise.
     */
    private static NavController navController(PaymentsActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    private static CharSequence confirm(PaymentsActivity activity, String typed) {
        // read before the click: an accepted line may leave the screen as soon as the answer is in
        TextInputLayout layout = activity.findViewById(R.id.til_code);
        ((EditText) activity.findViewById(R.id.edt_code)).setText(typed);
        activity.findViewById(R.id.btn_confirm).performClick();
        // The click's work is posted; idling runs it so the error is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return layout.getError();
    }

    @Test
    public void onlyTheFortySevenDigitsOfATypedLineAreAccepted() {
        PaymentsActivity activity = open(LINE);
        // The graph's current destination shows which screen the activity started on.
        assertEquals(R.id.paymentsInsertCodeFragment, navController(activity).getCurrentDestination().getId());
        // the line that opened the screen is filled in
        assertEquals(LINE, ((EditText) activity.findViewById(R.id.edt_code)).getText().toString());

        // 46 digits, one short of a typed line.
        assertEquals("Código de barras inválido", confirm(activity, LINE.substring(0, 46)));
        // 48 digits, one too many.
        assertEquals("Código de barras inválido", confirm(activity, LINE + "0"));
        // a bar code (44 digits) is the camera's, not a typed line
        assertEquals("Código de barras inválido", confirm(activity, LINE.substring(0, 44)));
        // 47 characters, but the last is a hyphen, so the digit count is still 46.
        assertEquals("Código de barras inválido", confirm(activity, LINE.substring(0, 46) + "-"));
        // An empty field is refused too.
        assertEquals("Código de barras inválido", confirm(activity, ""));
        // None of the refused lines made a request.
        assertEquals(0, server.getRequestCount());
    }
}

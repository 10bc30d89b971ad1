/*
 * Inflates real screen layouts and checks the view tree that field lookups and error binding rely
 * on, then runs a money field through its input watcher. The activity is only constructed, not
 * created. It serves as a context and inflater, and setTheme gives the Material attributes that
 * the TextInputLayouts need.
 */
package app.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.eltevik.app.cobranca.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.MaskedInputWatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The fields the multiplexers (ActionClickListener, ActivityClickListener) read, as the screens
 * inflate them: the error goes on the field's grandparent, and a money field typed through its
 * mask is read back as its amount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiplexerFieldsTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        activity.setTheme(R.style.AppTheme);
    }

    private View inflate(int layout) {
        // A throwaway FrameLayout supplies layout params, while attachToRoot false leaves the
        // inflated view unattached.
        return activity.getLayoutInflater().inflate(layout, new FrameLayout(activity), false);
    }

    @Test
    public void aFieldsTextInputLayoutIsItsGrandparentNotItsParent() {
        View form = inflate(R.layout.fragment_transfer_bank_account_form);
        for (int id : new int[] {R.id.edt_document, R.id.edt_name, R.id.edt_agency, R.id.edt_account_number, R.id.edt_account_digit}) {
            EditText field = form.findViewById(id);
            // TextInputLayout keeps its EditText in an inner frame, so the parent is that frame.
            assertTrue(field.getParent() instanceof FrameLayout);
            assertTrue(field.getParent().getParent() instanceof TextInputLayout);
            // requireParent must return the same grandparent object found by walking up two
            // levels.
            assertSame(field.getParent().getParent(), ParentResolver.requireParent(field, "edt"));
        }
        EditText code = inflate(R.layout.fragment_payments_insert_code).findViewById(R.id.edt_code);
        // The code field on the payments screen has the same two-level nesting.
        assertNotSame(code.getParent(), code.getParent().getParent());
        assertTrue(code.getParent().getParent() instanceof TextInputLayout);
    }

    @Test
    public void anErrorBoundThroughTheGrandparentShowsOnTheFieldsLayout() {
        View form = inflate(R.layout.fragment_installment_credit_propose);
        EditText document = form.findViewById(R.id.edt_document);
        document.setText("529.982.247-26");
        TextInputLayout layout = (TextInputLayout) document.getParent().getParent();
        // The layout is taken two levels up, and the binder sets the CPF message on that layout.
        FifthFieldErrorBinder.bindError(document, layout);
        assertEquals("CPF inválido", String.valueOf(layout.getError()));
    }

    @Test
    public void aMoneyFieldTypedThroughItsMaskReadsBackAsTheAmount() {
        TextInputEditText value = inflate(R.layout.fragment_receive).findViewById(R.id.value_field);
        // The watcher is attached before any text is set, so each setText passes through the mask.
        value.addTextChangedListener(new MaskedInputWatcher(7, value));
        value.setText("100");
        // The receive screen goes on from R$ 1,00 up.
        assertEquals(1.0, MoneyFieldParser.parseAmount(value, "value_field"), 0.0);
        value.setText("123456");
        // The last two typed digits are read as cents: 100 reads as 1.0 and 123456 as 1234.56,
        // compared with no tolerance.
        assertEquals(1234.56, MoneyFieldParser.parseAmount(value, "value_field"), 0.0);
    }
}

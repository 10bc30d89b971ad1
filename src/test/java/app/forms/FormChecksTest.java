/*
 * Calls the form formatters and error binders directly on plain EditText fields and a
 * TextInputLayout. Each assertion checks the message returned for bad input, or null when the
 * input passes. The fields are built on a Material Components theme context, which TextInputLayout
 * requires. Each helper sets the text once, so formatters see it as typed, mask characters
 * included.
 */
package app.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The form checks of the first commit (formatText gives the message, bindError puts it on the
// layout) run through the validators they call. A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormChecksTest {

    private Context context;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
    }

    private EditText field(String text) {
        EditText field = new EditText(context);
        field.setText(text);
        return field;
    }

    private TextInputEditText inputField(String text) {
        TextInputEditText field = new TextInputEditText(context);
        field.setText(text);
        return field;
    }

    @Test
    public void cpfPassesOnlyWithBothCheckDigits() {
        // Under the mod-11 rule, 529982247 gives check digits 2 and 5. So -26 breaks the second
        // and -15 the first, and a bare 52998224725 passes as well.
        assertNull(FieldTextFormatterG.formatText(field("529.982.247-25")));
        assertNull(FieldTextFormatterG.formatText(field("52998224725")));
        assertEquals("CPF inválido", FieldTextFormatterG.formatText(field("529.982.247-26")));
        assertEquals("CPF inválido", FieldTextFormatterG.formatText(field("529.982.247-15")));
        // 111.111.111-11 has correct check digits by that arithmetic, so it must fail on its
        // repeated digits alone.
        assertEquals("CPF inválido", FieldTextFormatterG.formatText(field("111.111.111-11")));
    }

    @Test
    public void cnpjPassesOnlyWithBothCheckDigits() {
        // 11.222.333/0001 gives check digits 8 and 1, and -80 and -91 each break one. An all-zero
        // number fails even though its digits compute correctly.
        assertNull(FieldTextFormatterG.formatText(field("11.222.333/0001-81")));
        assertEquals("CNPJ inválido", FieldTextFormatterG.formatText(field("11.222.333/0001-80")));
        assertEquals("CNPJ inválido", FieldTextFormatterG.formatText(field("11.222.333/0001-91")));
        assertEquals("CNPJ inválido", FieldTextFormatterG.formatText(field("00.000.000/0000-00")));
    }

    @Test
    public void documentOfAnotherLengthOrEmptyFails() {
        // Nine digits fit neither document, so the generic message is expected; empty text gets
        // the required-field message instead.
        assertEquals("Documento inválido", FieldTextFormatterG.formatText(field("529.982.247")));
        assertEquals("O campo é obrigatório", FieldTextFormatterG.formatText(field("")));
    }

    @Test
    public void documentBinderPutsTheMessageOnTheLayoutAndClearsIt() {
        TextInputLayout layout = new TextInputLayout(context);
        FifthFieldErrorBinder.bindError(field("529.982.247-26"), layout);
        // getError returns a CharSequence, so it is turned into a String to compare; a valid
        // document then sets it back to null.
        assertEquals("CPF inválido", String.valueOf(layout.getError()));
        FifthFieldErrorBinder.bindError(field("529.982.247-25"), layout);
        assertNull(layout.getError());
    }

    @Test
    public void postalCodeNeedsEightDigits() {
        assertNull(FieldTextFormatterF.formatText(field("01310-100")));
        // Seven digits fail whether the missing one is in the first or the second group.
        assertEquals("CEP inválido", FieldTextFormatterF.formatText(field("0131-100")));
        TextInputLayout layout = new TextInputLayout(context);
        SecondFieldErrorBinder.bindError(field("01310-10"), layout);
        assertEquals("CEP inválido", String.valueOf(layout.getError()));
    }

    @Test
    public void phoneTakesTenOrElevenDigitsAndCellphoneANineAfterTheAreaCode() {
        assertNull(FieldTextFormatterD.formatText(field("(11) 3333-4444")));
        assertNull(FieldTextFormatterD.formatText(field("(11) 98765-4321")));
        // Eight digits fail as a phone. An eleven-digit mobile number passes both checks, but a
        // number with 3 after the area code fails as a cellphone.
        assertEquals("O telefone informado não é válido", FieldTextFormatterD.formatText(field("(11) 333-444")));
        assertNull(FieldTextFormatterB.formatText(field("(11) 98765-4321")));
        assertEquals("O celular informado não é válido", FieldTextFormatterB.formatText(field("(11) 3333-4444")));
        assertEquals("O celular informado não é válido", FieldTextFormatterB.formatText(field("(11) 38765-4321")));
    }

    @Test
    public void datesMustExistOnTheCalendar() {
        // Day 29 of February passes only in a leap year, and April 31 fails. A day or month
        // without a leading zero also fails.
        assertNull(FieldTextFormatterE.formatText(field("29/02/2024")));
        assertEquals("Data inválida", FieldTextFormatterE.formatText(field("29/02/2023")));
        assertEquals("Data inválida", FieldTextFormatterE.formatText(field("31/04/2024")));
        assertEquals("Data inválida", FieldTextFormatterE.formatText(field("1/2/2024")));
    }

    @Test
    public void emailNeedsALocalPartAndADomain() {
        assertNull(FieldTextFormatterC.formatText(field("ana.souza@example.com.br")));
        // A domain without a dot fails.
        assertEquals("O e-mail informado não é válido", FieldTextFormatterC.formatText(field("ana@example")));
    }

    @Test
    public void requiredFieldsRejectBlankText() {
        // Text of spaces only counts as empty.
        assertEquals("O campo é obrigatório", FieldTextFormatterA.formatText(field("  ")));
        assertNull(FieldTextFormatterA.formatText(field("Rua A")));
    }

    @Test
    public void installmentsStayInTheScreensRange() {
        // The range is inclusive at the top: 12 passes with bounds 2 and 12, while 1 falls below.
        assertEquals("O número de parcelas deve ser entre 2 e 12", MaskedFieldFormatter.formatText(inputField("1"), 2, 12));
        assertNull(MaskedFieldFormatter.formatText(inputField("12"), 2, 12));
    }
}

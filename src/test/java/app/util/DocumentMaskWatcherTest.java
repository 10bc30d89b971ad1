/*
 * Attaches a DocumentMaskWatcher to a plain EditText and checks that the digits become a CPF mask
 * or a CNPJ mask by their count. It covers both setting the whole text at once and appending one
 * digit at a time, as typing does.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// DocumentMaskWatcher masks with MaskUtils.digitsOnly. A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocumentMaskWatcherTest {

    /**
     * The watcher is given the field it listens to, so it can rewrite that field's text while
     * handling a change.
     */
    private EditText watchedField() {
        EditText field = new EditText(ApplicationProvider.getApplicationContext());
        field.addTextChangedListener(new DocumentMaskWatcher(field));
        return field;
    }

    @Test
    public void elevenDigitsAreMaskedAsACpf() {
        EditText field = watchedField();
        // 11 digits are grouped 3.3.3-2.
        field.setText("52998224725");
        assertEquals("529.982.247-25", field.getText().toString());
    }

    @Test
    public void fourteenDigitsAreMaskedAsACnpj() {
        EditText field = watchedField();
        // 14 digits are grouped 2.3.3/4-2.
        field.setText("11222333000181");
        assertEquals("11.222.333/0001-81", field.getText().toString());
    }

    @Test
    public void typingDigitByDigitBuildsTheCpfMask() {
        EditText field = watchedField();
        // Each append fires the watcher on text it has already masked, separators included, so it
        // must strip them and mask again. The final text matches the one-shot result.
        for (char digit : "52998224725".toCharArray()) {
            field.append(String.valueOf(digit));
        }
        assertEquals("529.982.247-25", field.getText().toString());
    }
}

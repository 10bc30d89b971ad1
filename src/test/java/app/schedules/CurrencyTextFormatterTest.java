package app.schedules;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurrencyTextFormatterTest {
    @Test
    public void amountsShowAsBrazilianReais() {
        TextView view = new TextView(ApplicationProvider.getApplicationContext());
        CurrencyTextFormatter.INSTANCE.setCurrencyText("pt", "BR", 1234.5, "amount", view);
        assertEquals("R$\u00a01.234,50", view.getText().toString());
    }
}

package app.bill;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.forms.NumberInputHelper;

/**
 * The amounts of the new bill: the installment value typed in the money field (mask 7) is read back
 * as a number, which times the installment count gives the total.
 */
// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillAmountsTest {

    private EditText moneyField(String typed) {
        EditText field = new EditText(ApplicationProvider.getApplicationContext());
        MaskWatcherBinder.addMaskWatcher(7, field, field);
        field.setText(typed);
        return field;
    }

    @Test
    public void theTypedMoneyIsReadBackAsItsAmount() {
        EditText field = moneyField("123456");
        assertEquals(1234.56, NumberInputHelper.readMoney(field, "unmaskMoney(edt_installment_value.text.toString())"), 0.001);
        assertEquals(0.5, NumberInputHelper.readMoney(moneyField("50"), ""), 0.001);
    }

    @Test
    public void threeInstallmentsOfAnAmountMakeThreeTimesIt() {
        EditText field = moneyField("3333");
        assertEquals(99.99, 3 * NumberInputHelper.readMoney(field, ""), 0.001);
    }
}

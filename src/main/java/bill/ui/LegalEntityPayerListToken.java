/*
 * Gson TypeToken capturing List<State> so a states list deserializes with its element type; the
 * constructor ignores its activity argument.
 */
package bill.ui;

import com.google.gson.reflect.TypeToken;
import com.eltevik.app.cobranca.activity.bill.BillLegalEntityPayerDataActivity;

import app.account.model.State;

import java.util.List;

public class LegalEntityPayerListToken extends TypeToken<List<State>> {
    
    public LegalEntityPayerListToken(BillLegalEntityPayerDataActivity activity) { }
}

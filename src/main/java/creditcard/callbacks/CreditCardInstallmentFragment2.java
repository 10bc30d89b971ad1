/*
 * Shows installments in a vertical RecyclerView. The installment_list argument, a JSON string, is
 * parsed with Gson into Installment objects and handed to an InstallmentAdapter.
 */
package creditcard.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.app.cobranca.R;

import java.lang.reflect.Type;
import java.util.List;

import app.cobranca.base.LocationFragment;

import app.account.model.Installment;

import app.installment.adapter.InstallmentAdapter;

public class CreditCardInstallmentFragment2 extends LocationFragment {

    public RecyclerView recyclerView;

    public List<Installment> installments;

    public CreditCardInstallmentFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_credit_card_installment_detail, container, false);
        this.recyclerView = root.findViewById(R.id.recycler_view);

        // Without arguments, the RecyclerView gets no layout manager or adapter, and installments
        // stays null.
        if (getArguments() != null) {
            String installmentList = getArguments().getString("installment_list");

            // The anonymous TypeToken subclass keeps the generic List<Installment> type that
            // erasure would drop, so Gson builds Installment elements rather than maps.
            Type type = new TypeToken<List<Installment>>(){}.getType();

            // Gson returns null for a null string, so a missing key leaves installments null and
            // passes null to the adapter.
            this.installments = new Gson().fromJson(installmentList, type);

            getActivity();

            // Orientation 1 is vertical; false keeps the items in normal, unreversed order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    getActivity(), 1,
                    false
            );
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(
                    new InstallmentAdapter(getActivity(), installments)
            );
        }

        return root;
    }
}

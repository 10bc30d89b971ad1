/*
 * Lists a set of installments. The fragment decodes a JSON array passed in its arguments under
 * "installment_list" into Installment objects with Gson. It then shows them in a vertically
 * scrolling RecyclerView through an InstallmentAdapter.
 */
package app.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.Installment;
import app.bill2.InstallmentAdapter;
import app.cobranca.base.LocationFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.app.cobranca.R;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class InstallmentDetailFragment extends LocationFragment {

    public RecyclerView recyclerView;
    public InstallmentAdapter adapter;
    public List<Installment> installments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installment_detail, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);

        Bundle arguments = getArguments();

        // Without arguments the layout manager and adapter are never set, so the list stays empty
        // and installments stays null.
        if (arguments != null) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Installment objects rather than generic maps.
            installments = new Gson().fromJson(arguments.getString("installment_list"), new TypeToken<List<Installment>>() {}.getType());

            FragmentActivity activity = getActivity();
            // The false flag lays items out top to bottom instead of in reverse order.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new InstallmentAdapter(getActivity(), installments);
            recyclerView.setAdapter(adapter);
        }

        return view;
    }
}

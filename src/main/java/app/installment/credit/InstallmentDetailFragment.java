/*
 * Shows a list of installments that reaches the fragment as JSON. onCreateView inflates the layout
 * and parses the "installment_list" argument with Gson. It then either shows an empty-state text
 * or fills a vertical RecyclerView through InstallmentListAdapter.
 */
package app.installment.credit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.app.cobranca.R;

import java.util.List;

import app.account.model.Installment;
import app.cobranca.base.LocationFragment;
import app.pager.InstallmentListAdapter;

public class InstallmentDetailFragment extends LocationFragment {

    public List<Installment> installments;
    public RecyclerView recyclerView;
    public TextView emptyInstallmentText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_installment_credit_installment_detail, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyInstallmentText = rootView.findViewById(R.id.empty_installment_text);

        // When the arguments are null nothing is parsed, and both views keep their layout visibility.
        if (getArguments() != null) {
            // The anonymous TypeToken subclass keeps the generic List<Installment> type at
            // runtime, which Gson needs to build Installment elements instead of generic maps.
            installments = new Gson().fromJson(getArguments().getString("installment_list"), new TypeToken<List<Installment>>() {
            }.getType());

            // An empty list hides the RecyclerView and shows the empty text; the layout manager
            // and adapter are set up only when there is at least one installment.
            if (installments.size() == 0) {
                emptyInstallmentText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyInstallmentText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Vertical and not reversed, so rows run top to bottom in list order.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(mLayoutManager);

                getActivity();
                InstallmentListAdapter installmentListAdapter = new InstallmentListAdapter(installments);
                recyclerView.setAdapter(installmentListAdapter);
            }
        }
        return rootView;
    }
}

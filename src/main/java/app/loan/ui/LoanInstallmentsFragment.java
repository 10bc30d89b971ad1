/*
 * Lists a loan's installments. A JSON array passed as the "installment_list" string argument is
 * parsed with Gson and handed to InstallmentAdapter in a vertical RecyclerView. When the array has
 * no entries, an empty-state text is shown instead. Without arguments, neither view's visibility
 * is changed.
 */
package app.loan.ui;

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

import app.account.model.Installment;
import app.cobranca.base.LocationFragment;
import app.installment.adapter.InstallmentAdapter;

import java.lang.reflect.Type;
import java.util.List;

public class LoanInstallmentsFragment extends LocationFragment {

    public RecyclerView recyclerView;
    public TextView emptyInstallmentText;
    public List<Installment> installments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_payroll_loan_installment_detail, container, false);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.emptyInstallmentText = view.findViewById(R.id.empty_installment_text);
        if (getArguments() != null) {
            // The TypeToken keeps the generic element type, so Gson builds Installment objects
            // rather than generic maps for each array entry.
            Type listType = new TypeToken<List<Installment>>(){}.getType();
            this.installments = new Gson().fromJson(getArguments().getString("installment_list"), listType);

            // An empty array such as "[]" hides the list and shows the empty text. One or more
            // entries do the reverse and attach a new InstallmentAdapter with a vertical layout
            // manager.
            if(installments.size() == 0){
                emptyInstallmentText.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            }else{
                emptyInstallmentText.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                this.recyclerView.setLayoutManager(layoutManager);
                InstallmentAdapter extractAdapter = new InstallmentAdapter(getActivity(), installments);
                this.recyclerView.setAdapter(extractAdapter);
            }
        }
        return view;
    }

}

/*
 * Lists credit installments in a RecyclerView: onCreateViewHolder inflates one row layout into an
 * InstallmentViewHolder, and onBindViewHolder fills its number, value and due date from the
 * installment at that position.
 */
package app.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import app.account.model.Installment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import app.view.ViewInflater;

public class InstallmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public class InstallmentViewHolder extends RecyclerView.ViewHolder {

        public TextView installmentText;
        public TextView valueText;
        public TextView dueDateText;


        public InstallmentViewHolder(@NonNull View itemView) {
            super(itemView);
            installmentText = itemView.findViewById(R.id.installment_field);
            valueText = itemView.findViewById(R.id.value_field);
            dueDateText = itemView.findViewById(R.id.due_date_field);
        }
    }

    public List<Installment> items;

    /**
     * The raw List is stored unchecked, so its elements must be Installment instances or reading
     * them in onBindViewHolder fails on the cast; the adapter keeps the caller's list itself, not
     * a copy.
     */
    public InstallmentListAdapter(List iteams) {
        this.items = iteams;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.row_installment_credit_installment, parent, false);
        return new InstallmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates an InstallmentViewHolder for every
        // view type.
        InstallmentViewHolder creditHolder = (InstallmentViewHolder) holder;
        Installment installmentClass = items.get(position);
        // The label pairs the installment's own number with the list size, e.g. number 3 in a list
        // of 12 items shows "3-12"; the total is the list length, not a field of the installment.
        creditHolder.installmentText.setText(installmentClass.getNumber() + "-" + items.size());
        creditHolder.valueText.setText(installmentClass.getValue());
        TextView dueDateText = creditHolder.dueDateText;
        String dueDate = installmentClass.getDueDate();
        // Due dates come as yyyy-MM-dd and are shown as dd/MM/yyyy
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        // If parsing fails, the original string stays in dueDate and is shown unchanged.
        try {
            dueDate = outputFormat.format(inputFormat.parse(dueDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dueDateText.setText(dueDate);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Shows credit proposals as RecyclerView rows: each bound row shows an image loaded with Picasso,
 * the installment count and value, the released amount, the fee, the total and a description, and
 * its contract button gets an ItemClickListener built from this adapter and the row position.
 */
package app.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;
import com.squareup.picasso.Picasso;

import api.ApiClient;

import payment.Installment;

import java.util.List;

import app.view.ViewInflater;

public class ProposalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class ProposalViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public ImageView financialImage;
        public TextView installmentText;
        public TextView installmentAmountText;
        public TextView releasedAmount;
        public TextView serviceFee;
        public TextView totalAmount;
        public TextView description;
        public Button contractButton;

        public ProposalViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.financialImage = itemView.findViewById(R.id.financial_image);
            this.installmentText = rootView.findViewById(R.id.installment_text);
            this.installmentAmountText = rootView.findViewById(R.id.installment_amount_text);
            this.releasedAmount = rootView.findViewById(R.id.released_amount);
            this.serviceFee = rootView.findViewById(R.id.eltevik_services);
            this.totalAmount = rootView.findViewById(R.id.total_amount);
            this.description = rootView.findViewById(R.id.description);
            this.contractButton = rootView.findViewById(R.id.contract_button);
        }


    }

    /**
     * Kept as given by the caller; the positions handed to the click listener index into this
     * list.
     */
    public List<Installment> items;
    /**
     * ProposeCallback casts this context to BaseActivity, so the adapter must be created with such
     * an activity for those callbacks to work.
     */
    public Context context;
    /**
     * One ApiClient is created per adapter, from the same context.
     */
    public ApiClient helper;

    public ProposalAdapter(Context context, List<Installment> iteams) {
        this.items = iteams;
        this.context = context;
        this.helper = new ApiClient(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.row_installment_credit_propose, parent, false);
        return new ProposalAdapter.ProposalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always creates a ProposalViewHolder.
        ProposalAdapter.ProposalViewHolder creditHolder = (ProposalAdapter.ProposalViewHolder) holder;
        String url = items.get(position).getLocation();
        // Picasso rejects an empty path, so an image is loaded only when a location is present;
        // otherwise any pending load is cancelled and the image view is cleared.
        if(!TextUtils.isEmpty(url)){
            // No Picasso callback is passed, so the success or failure of the load is not reported
            // here.
            Picasso.get().load(url).into(creditHolder.financialImage, null);
        } else {
            Picasso.get().cancelRequest(creditHolder.financialImage);
            creditHolder.financialImage.setImageDrawable(null);
        }
        // The count is followed by X, e.g. 12 installments show "12X".
        creditHolder.installmentText.setText(items.get(position).getInstallmentNumber() + "X");
        creditHolder.installmentAmountText.setText(items.get(position).getInstallmentValue());
        creditHolder.releasedAmount.setText(items.get(position).getAmountReleased());
        creditHolder.serviceFee.setText(items.get(position).getTax());
        creditHolder.totalAmount.setText(items.get(position).getNetValue());
        creditHolder.description.setText(items.get(position).getDescription());
        // A new listener is attached on every bind with the position at that time, replacing the
        // one a recycled row held before.
        creditHolder.contractButton.setOnClickListener(new ItemClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

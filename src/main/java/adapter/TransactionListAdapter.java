/*
 * Binds one row per transaction, filling text, colour, strike-through and operation image. It then
 * attaches a TransactionClickListener whose operation code comes from the transaction's type and,
 * for margin queries, its status. Because RecyclerView reuses rows, each bind resets what an
 * earlier transaction may have set: the image request, the strike-through flags, the click
 * listener and installment visibility. The order of steps matters, since the later draft-status
 * and type checks overwrite colours, images and texts set earlier.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import model.Transaction;
import app.view.ViewInflater;

public class TransactionListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Read by position on each bind; the caller's list is kept as given, not copied.
     */
    public List<Transaction> transactions;

    public TransactionListAdapter(List<Transaction> transactions, Context context) {
        this.transactions = transactions;
        this.context = context;
    }

    /**
     * Caches the subviews of row_short_time_line so binding doesn't search the view tree each
     * time.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public View row;

        public View statusBar;
        public ImageView operationImage;
        public TextView buyerName;
        public TextView totalValue;
        public TextView installments;
        public TextView userDescription;
        public TextView statusText;

        public TransactionViewHolder(View view) {
            super(view);

            this.row = view;
            this.statusBar = this.row.findViewById(R.id.status_bar);
            this.operationImage = this.row.findViewById(R.id.operation_image);
            this.buyerName = this.row.findViewById(R.id.buyer_name);
            this.totalValue = this.row.findViewById(R.id.total_value);
            this.installments = this.row.findViewById(R.id.installments);
            this.userDescription = this.row.findViewById(R.id.user_description);
            this.statusText = this.row.findViewById(R.id.status);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = ViewInflater.inflate(parent, R.layout.row_short_time_line, parent, false);
        TransactionViewHolder transactionViewHolder = new TransactionViewHolder(row);

        return transactionViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;

        final Transaction transaction = transactions.get(position);

        final String url = transaction.getOperationImageUrl();

        // A null or empty URL cancels any pending Picasso load for this reused ImageView and
        // clears it. Without that, the previous row's image could stay visible or arrive late.
        if(url != null && !url.isEmpty()) {
            Picasso.get().load(url).into(transactionViewHolder.operationImage, null);
        } else {
            Picasso.get().cancelRequest(transactionViewHolder.operationImage);
            transactionViewHolder.operationImage.setImageDrawable(null);
        }

        // Only a 7-character value, the length of the #RRGGBB form, is applied. Otherwise the bar
        // and the status text keep whatever colour the reused row already had.
        if(transaction.getColor() != null && transaction.getColor().length() == 7) {
            transactionViewHolder.statusBar.setBackgroundColor(Color.parseColor(transaction.getColor()));
            transactionViewHolder.statusText.setTextColor(Color.parseColor(transaction.getColor()));
        }

        transactionViewHolder.buyerName.setText(transaction.getBuyerName());
        transactionViewHolder.totalValue.setText(transaction.getTotalValue());
        // Joins installments, "X " and total installments; for example, 3 and 10 give "3X 10".
        transactionViewHolder.installments.setText(transaction.getInstallments() + "X " + transaction.getTotalInstallments());
        transactionViewHolder.userDescription.setText(transaction.getUserDescription());
        transactionViewHolder.statusText.setText(transaction.getStatus());

        // Flags are changed with OR and AND-NOT so other paint flags survive. A recycled row that
        // was struck through is cleared for every status except "Reprovada".
        if (transaction.getStatus().equals("Reprovada")) {
            transactionViewHolder.buyerName.setPaintFlags(transactionViewHolder.buyerName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            transactionViewHolder.totalValue.setPaintFlags(transactionViewHolder.totalValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            transactionViewHolder.installments.setPaintFlags(transactionViewHolder.installments.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            transactionViewHolder.userDescription.setPaintFlags(transactionViewHolder.userDescription.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            transactionViewHolder.buyerName.setPaintFlags(transactionViewHolder.buyerName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            transactionViewHolder.totalValue.setPaintFlags(transactionViewHolder.totalValue.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            transactionViewHolder.installments.setPaintFlags(transactionViewHolder.installments.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            transactionViewHolder.userDescription.setPaintFlags(transactionViewHolder.userDescription.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Checked after the colour and image steps so that, for drafts, black and a fixed drawable
        // take their place.
        if (transaction.getStatus().equals("Rascunho")) {
            transactionViewHolder.statusBar.setBackgroundColor(Color.parseColor("#000000"));
            transactionViewHolder.statusText.setTextColor(Color.parseColor("#000000"));

            transactionViewHolder.operationImage.setImageResource(R.drawable.ic_installment_credit_no_title);
        }

        // Cleared first because unknown types and margin queries with other statuses attach no
        // listener; otherwise a recycled row would still open the previous transaction.
        transactionViewHolder.row.setOnClickListener(null);
        // Reset because the LINK_PAGAMENTO case may have hidden this view on an earlier bind of
        // the same row.
        transactionViewHolder.installments.setVisibility(View.VISIBLE);
        // Switching on a String throws NullPointerException for a null type; an unlisted type
        // leaves the row unclickable.
        switch (transaction.getType()) {
            case "TRANSACAO_BOLETO":
                transactionViewHolder.row.setOnClickListener(new TransactionClickListener(this, transaction, 0));
                break;
            case "TRANSACAO_CARTAO":
                transactionViewHolder.row.setOnClickListener(new TransactionClickListener(this, transaction, 1));
                break;
            case "TRANSACAO_CREDITO_CONSIGNADO":
                transactionViewHolder.row.setOnClickListener(new TransactionClickListener(this, transaction, 2));
                break;
            case "TRANSACAO_CREDITO_PARCELADO":
                transactionViewHolder.row.setOnClickListener(new TransactionClickListener(this, transaction, 3));
                break;
            case "SIMULACAO":
                // Simulations put a fixed label in the value field and move the amount into the
                // installments field, overwriting the text set above.
                transactionViewHolder.totalValue.setText("Simulação");
                transactionViewHolder.installments.setText(transaction.getTotalValue());
                transactionViewHolder.row.setOnClickListener(new TransactionClickListener(this, transaction, 4));
                break;
            case "RASCUNHO":
                transactionViewHolder.row.setOnClickListener(new TransactionClickListener(this, transaction, 5));
                break;
            case "LINK_PAGAMENTO":
                // Payment links without a total installment count hide the installments line; the
                // else branch shows it again explicitly.
                if(transaction.getTotalInstallments() == null) {
                    transactionViewHolder.installments.setVisibility(View.GONE);
                } else {
                    transactionViewHolder.installments.setVisibility(View.VISIBLE);
                }

                transactionViewHolder.row.setOnClickListener(new TransactionClickListener(this, transaction, 6));
                break;
            case "CONSULTA_MARGEM":
                transactionViewHolder.totalValue.setText("Consignado");
                // Margin queries also replace both texts, showing "-" when there is no total
                // value.
                transactionViewHolder.installments.setText(transaction.getTotalValue() == null ? "-" : transaction.getTotalValue());

                // "Pendente de ação" gets code 8, which the listener handles in its default
                // branch, and "Margem liberada" gets code 7. Any other status leaves the row
                // without a listener.
                switch (transaction.getStatus()) {
                    case "Pendente de ação":
                        transactionViewHolder.row.setOnClickListener(new TransactionClickListener(this, transaction, 8));
                        break;
                    case "Margem liberada":
                        transactionViewHolder.row.setOnClickListener(new TransactionClickListener(this, transaction, 7));
                        break;
                    default:
                }
                break;
            default:
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }
}

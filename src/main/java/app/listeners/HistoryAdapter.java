/*
 * RecyclerView adapter showing one row per HistoryItem, with the item's date and description in
 * the row_history layout's two text views. onCreateViewHolder inflates a row and caches its views
 * in a HistoryViewHolder. onBindViewHolder fills those views from the item at the given position.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import app.account.model.HistoryItem;

import java.util.List;

import app.view.ViewInflater;

public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Read directly on every count and bind. Changes show on screen only after the adapter is
     * notified.
     */
    public List<HistoryItem> items;

    public HistoryAdapter(List<HistoryItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HistoryViewHolder instances.
        HistoryViewHolder vh = (HistoryViewHolder)holder;
        vh.dateView.setText(items.get(position).getDate());
        vh.descriptionView.setText(items.get(position).getDescription());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.row_history, parent, false);
        return new HistoryViewHolder(v);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public TextView descriptionView;

        public HistoryViewHolder(View itemView){
            super(itemView);
            // Views are looked up once per holder, so binding a row does no further lookups.
            this.dateView = (TextView) itemView.findViewById(R.id.history_date);
            this.descriptionView = (TextView) itemView.findViewById(R.id.history_description);
        }

    }
}

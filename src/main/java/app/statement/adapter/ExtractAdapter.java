/*
 * Binds statement entries to RecyclerView rows. Each ExtractItem fills an ExtractViewHolder with a
 * Picasso-loaded image, category, description, value and a date cut down to day and month. The
 * items list and context are public fields read directly. getItemCount treats a null list as
 * empty. Each row gets a MultiClickListener built from this adapter and its item.
 */
package app.statement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import data.ExtractItem;
import app.view.ViewInflater;
import app.ui.listener.MultiClickListener;

public class ExtractAdapter extends RecyclerView.Adapter {

    public List<ExtractItem> items;
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.row_extract, parent, false);
        return new ExtractViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ExtractViewHolder viewHolder = (ExtractViewHolder) holder;
        final ExtractItem item = this.items.get(position);
        // The image is loaded only when a URL is present. With a null or empty URL any pending
        // load is cancelled and the ImageView is cleared.
        if (item.getImageUrl() != null && !item.getImageUrl().isEmpty()) {
            Picasso.get().load(item.getImageUrl()).into(viewHolder.image, null);
        } else {
            Picasso.get().cancelRequest(viewHolder.image);
            viewHolder.image.setImageDrawable(null);
        }
        viewHolder.category.setText(item.getCategory());
        viewHolder.description.setText(item.getDescription());
        // Value and date are set only when present. A null leaves the TextView holding whatever
        // text it already had.
        if (item.getValue() != null) {
            viewHolder.value.setText(item.getValue());
        }
        if (item.getDate() != null) {
            viewHolder.date.setText(formatDate(item.getDate()));
        }
        // A new listener is created on every bind, so it refers to the item now at this position
        // rather than one bound earlier to the same holder.
        viewHolder.itemView.setOnClickListener(new MultiClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public static class ExtractViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView image;
        public TextView category;
        public TextView description;
        public TextView date;
        public TextView value;

        public ExtractViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = itemView.findViewById(com.eltevik.app.cobranca.R.id.image);
            category = this.itemView.findViewById(R.id.category);
            description = this.itemView.findViewById(R.id.description);
            value = this.itemView.findViewById(R.id.value);
            date = this.itemView.findViewById(R.id.date);
        }
    }

    /**
     * Parses the item's timestamp with the first pattern, then switches the same SimpleDateFormat
     * to "dd/MM" and formats it, so only day and month come back. On a ParseException it prints
     * the stack trace and returns null, which setText shows as empty text.
     */
    private String formatDate(String date){
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:s");
        Date inputDate = null;
        try {
            inputDate = inputFormat.parse(date);
            inputFormat.applyPattern("dd/MM");
            return inputFormat.format(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}

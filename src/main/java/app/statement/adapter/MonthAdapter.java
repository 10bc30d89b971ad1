/*
 * Shows a list of months, binding each row from a MonthItem's name and year. The first row is
 * drawn as selected the first time it is bound. The constructor stores the months and an
 * OnMonthSelectListener and sets autoSelectFirst. onBindViewHolder clears that flag after styling
 * position 0. Each row gets a MultiClickListener built from this adapter and its holder.
 */
package app.statement.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import display.DensityUtils;

import java.util.List;

import data.MonthItem;
import app.view.ViewInflater;
import app.ui.listener.MultiClickListener;
import app.util.TextFormatter;

public class MonthAdapter extends RecyclerView.Adapter {

    public List<MonthItem> months;
    public OnMonthSelectListener extractAdapter;
    public boolean autoSelectFirst;

    public interface OnMonthSelectListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.row_month, parent, false);
        return new MonthViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MonthViewHolder viewHolder = (MonthViewHolder) holder;

        viewHolder.itemView.setOnClickListener(new MultiClickListener(this, viewHolder));

        // The large style (month 32, year 16, unselected overlay hidden) applies only on the first
        // bind of position 0. Because the flag is then cleared, any later bind of position 0 gets
        // the small style (14 and 8, overlay shown) like every other row.
        if (this.autoSelectFirst && position == 0) {
            viewHolder.month.setTextSize(DensityUtils.toSp(32));
            viewHolder.year.setTextSize(DensityUtils.toSp(16));
            viewHolder.unselectedView.setVisibility(View.GONE);
            this.autoSelectFirst = false;
        } else {
            viewHolder.month.setTextSize(DensityUtils.toSp(14));
            viewHolder.year.setTextSize(DensityUtils.toSp(8));
            viewHolder.unselectedView.setVisibility(View.VISIBLE);
        }

        // The month name is passed through TextFormatter.format, and the numeric year is turned
        // into text with String.valueOf.
        viewHolder.month.setText(TextFormatter.format(this.months.get(position).name));
        viewHolder.year.setText(String.valueOf(this.months.get(position).year));
    }

    @Override
    public int getItemCount() {
        // months must be non-null, since size() is called on it directly.
        return this.months.size();
    }

    public MonthAdapter(List<MonthItem> months, OnMonthSelectListener extractAdapter) {
        super();
        this.months = months;
        this.extractAdapter = extractAdapter;
        this.autoSelectFirst = true;
    }

    public static class MonthViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView month;
        public TextView year;
        public View unselectedView;

        public MonthViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            month = this.itemView.findViewById(R.id.month);
            year = this.itemView.findViewById(R.id.year);
            unselectedView = this.itemView.findViewById(R.id.unselected_view);
        }
    }
}

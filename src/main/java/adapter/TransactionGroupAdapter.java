/*
 * Shows transactions grouped by date as a vertical list of header rows, and each header holds its
 * own nested RecyclerView of that date's transactions. The constructor copies the map's keys into
 * a list sorted newest date first, parsing them with the "dd MMM yyyy" pattern. Binding position n
 * looks up the nth sorted date in the map and hands that date's list to a new
 * TransactionListAdapter.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import model.Transaction;
import app.view.ViewInflater;

public class TransactionGroupAdapter extends RecyclerView.Adapter {

    public Context context;
    public TreeMap<String, List<Transaction>> groups;
    public List<String> dates = new ArrayList<String>();

    public TransactionGroupAdapter(Context context, TreeMap<String, List<Transaction>> groups) {
        this.context = context;
        this.groups = groups;

        // The keys arrive in string order; the comparator below then reorders them by parsed date.
        // Arrays.asList gives a fixed-size list, which Collections.sort can still reorder because
        // it only sets elements.
        TreeSet<String> keys = new TreeSet<String>(this.groups.keySet());
        String []dates = keys.toArray(new String[keys.size()]);

        this.dates = Arrays.asList(dates);

        // Month abbreviations follow the default locale, so a key written in another language
        // fails to parse and keeps its relative order.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        // Newest date first; unparseable dates compare as equal
        Collections.sort(this.dates, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int result = 0;
                try {
                    Date d1 = dateFormat.parse(o1);
                    Date d2 = dateFormat.parse(o2);
                    result = d2.compareTo(d1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return result;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = ViewInflater.inflate(parent, R.layout.row_alphabetical, parent, false);
        GroupHeaderViewHolder groupHeaderViewHolder = new GroupHeaderViewHolder(row);

        return groupHeaderViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupHeaderViewHolder groupHeaderViewHolder = (GroupHeaderViewHolder) holder;
        // The position indexes the sorted date list, not the map, so headers appear newest first
        // whatever the TreeMap's string order.
        String letter = (String) dates.get(position);
        List<Transaction> items = groups.get(letter);

        groupHeaderViewHolder.letterView.setText(letter);

        // A new layout manager and inner adapter are created on every bind, so a recycled header
        // never keeps the previous date's rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        groupHeaderViewHolder.contactsList.setLayoutManager(layoutManager);

        TransactionListAdapter ca = new TransactionListAdapter(items, context);
        groupHeaderViewHolder.contactsList.setAdapter(ca);
    }

    @Override
    public int getItemCount() {
        // This matches dates.size() because dates was built from exactly the map's keys.
        return groups.size();
    }

    public class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView letterView;
        public RecyclerView contactsList;

        public GroupHeaderViewHolder(View itemView) {
            super(itemView);

            letterView = (TextView) itemView.findViewById(R.id.letter);
            contactsList = (RecyclerView) itemView.findViewById(R.id.contacts_list);
        }
    }
}

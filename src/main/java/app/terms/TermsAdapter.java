/*
 * RecyclerView adapter that shows each term item as a row holding a WebView. Rows are inflated
 * from row_terms, each holder looks up its web view once, and binding loads the item's URL into
 * that view. The public items list is read directly for the count and for binding, so code that
 * replaces or changes it must notify the adapter itself.
 */
package app.terms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;

import app.terms.model.TermItem;

import java.util.ArrayList;
import java.util.List;

import app.view.ViewInflater;

public class TermsAdapter extends RecyclerView.Adapter<TermsAdapter.TermsViewHolder> {

    public List<TermItem> items = new ArrayList<>();

    public TermsAdapter(Context context) {}

    @Override
    public TermsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.row_terms, parent, false);
        return new TermsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TermsViewHolder holder, int position) {
        // A recycled holder gets a new URL loaded over whatever page it showed before.
        TermItem termItem = items.get(position);
        holder.webView.loadUrl(termItem.getUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TermsViewHolder extends RecyclerView.ViewHolder {

        public WebView webView;

        public TermsViewHolder(View v) {
            super(v);
            webView = v.findViewById(R.id.web_view);
        }
    }
}

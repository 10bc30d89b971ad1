/*
 * Shows a list of history items in a vertical list. newInstance turns the list into JSON inside
 * the fragment's arguments, and onCreateView turns it back into objects and hands them to a
 * HistoryAdapter. The list travels only through the arguments bundle, so it is rebuilt from that
 * JSON each time the view is created.
 */
package app.cobranca.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.app.cobranca.R;

import app.account.model.HistoryItem;
import app.listeners.HistoryAdapter;

import java.util.List;

public class HistoryDetailFragment extends LocationFragment {
  public List<HistoryItem> historyItems;
  public RecyclerView recyclerView;

  public static HistoryDetailFragment newInstance(List<HistoryItem> historyItems) {
    HistoryDetailFragment fragment = new HistoryDetailFragment();
    Bundle bundle = new Bundle();
    // Bundle has no slot for an arbitrary object list, so the items go in as a Gson JSON string
    // under "history_list". That key must match the one read in onCreateView.
    bundle.putString("history_list", new Gson().toJson(historyItems));
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_history_detail, container, false);
    this.recyclerView = view.findViewById(R.id.recycler_view);
    // Without arguments the RecyclerView gets neither a layout manager nor an adapter, so it shows
    // nothing.
    if (getArguments() != null) {
      // The TypeToken keeps the generic element type, so Gson builds HistoryItem objects rather
      // than generic maps.
      this.historyItems = new Gson().fromJson(getArguments().getString("history_list"),
              new TypeToken<List<HistoryItem>>(){}.getType());
      getActivity();
      final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager
              .VERTICAL, false);
      this.recyclerView.setLayoutManager(layoutManager);
      this.recyclerView.setAdapter(new HistoryAdapter(historyItems));
    }
    return view;
  }
}

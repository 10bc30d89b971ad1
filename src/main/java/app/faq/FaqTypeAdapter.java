/*
 * Outer RecyclerView adapter that lists FAQ categories, each row showing a category description
 * above a nested vertical list of that category's questions. The types list starts empty, so
 * nothing shows until the public list is filled and the adapter is notified. Each bind builds a
 * fresh LinearLayoutManager and FaqAdapter for the row's nested RecyclerView from the category's
 * items.
 */
package app.faq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.model.DocumentType;

import com.eltevik.app.cobranca.R;

import java.util.ArrayList;
import java.util.List;

import app.view.ViewInflater;

public class FaqTypeAdapter extends RecyclerView.Adapter {
   public Context context;
   public List<DocumentType> types;

   public FaqTypeAdapter(Context context) {
      this.context = context;
      this.types = new ArrayList<>();
   }

   @Override
   public int getItemCount() {
      return this.types.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only ever creates TypeViewHolder rows.
      FaqTypeAdapter.TypeViewHolder typeHolder = (FaqTypeAdapter.TypeViewHolder)holder;
      DocumentType type = this.types.get(position);
      // Orientation 1 is vertical; a new manager is needed on each bind because one layout manager
      // can be attached to only one RecyclerView.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, 1, false);
      // A recycled row gets a new inner adapter on every bind, so its nested list always shows the
      // category at the current position.
      FaqAdapter adapter = new FaqAdapter(type.items, this.context);
      typeHolder.typeText.setText(type.getDescription());
      typeHolder.questionList.setLayoutManager(layoutManager);
      typeHolder.questionList.setAdapter(adapter);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new FaqTypeAdapter.TypeViewHolder(ViewInflater.inflate(parent, R.layout.row_faq_type, parent, false));
   }

   public class TypeViewHolder extends RecyclerView.ViewHolder {
      public AppCompatTextView typeText;
      public RecyclerView questionList;

      public TypeViewHolder(View view) {
         super(view);
         this.typeText = (AppCompatTextView)view.findViewById(R.id.faq_type_text);
         this.questionList = (RecyclerView)view.findViewById(R.id.faq_recycler);
      }
   }
}

/*
 * RecyclerView adapter that shows each question-and-answer item as one row of the row_faq layout.
 * onCreateViewHolder inflates a row, and its view holder finds the two text views once.
 * onBindViewHolder then fills those views from the item at the given position. The list is kept by
 * reference, so later changes to it show only after the adapter is notified.
 */
package app.faq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.api.model.QaItem;

import com.eltevik.app.cobranca.R;

import java.util.List;

import app.view.ViewInflater;

public class FaqAdapter extends RecyclerView.Adapter {
   public List<QaItem> faqs;

   public FaqAdapter(List<QaItem> faqs, Context context) {
      this.faqs = faqs;
   }

   @Override
   public int getItemCount() {
      // The list must be non-null, since its size is read on every layout pass.
      return this.faqs.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only ever creates QuestionViewHolder rows.
      FaqAdapter.QuestionViewHolder questionHolder = (FaqAdapter.QuestionViewHolder)holder;
      QaItem item = this.faqs.get(position);
      questionHolder.questionText.setText(item.getQuestion());
      questionHolder.answerText.setText(item.getAnswer());
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new FaqAdapter.QuestionViewHolder(ViewInflater.inflate(parent, R.layout.row_faq, parent, false));
   }

   public class QuestionViewHolder extends RecyclerView.ViewHolder {
      public AppCompatTextView questionText;
      public AppCompatTextView answerText;

      public QuestionViewHolder(View view) {
         super(view);
         this.questionText = (AppCompatTextView)view.findViewById(R.id.faq_question_text);
         this.answerText = (AppCompatTextView)view.findViewById(R.id.faq_answer_text);
      }
   }
}

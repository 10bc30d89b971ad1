/*
 * Binds a list of Term objects to recycled rows of a RecyclerView. onCreateViewHolder builds a row
 * and caches its two text views in a MaterialViewHolder. onBindViewHolder fills that holder for a
 * position and gives the row a fresh click listener tied to that material. The adapter and its
 * host activity share the materials list, which is read at every bind.
 */
package app.materials;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.materials.MaterialsActivity;

import java.util.List;

import app.glossary.Term;
import app.ui.listener.MultiClickListener;
import app.view.ViewInflater;

/**
 * One row per sales material: its description and file type. A tap opens the material in
 * ShowMaterialActivity (MultiClickListener 11).
 */
public class MaterialsAdapter extends RecyclerView.Adapter {

    /**
     * Public, so the listener built in onBindViewHolder can reach the activity through the adapter
     * passed to it.
     */
    public MaterialsActivity activity;
    /**
     * Kept by reference, not copied: a change made elsewhere shows only after the adapter is
     * notified, and a null list fails at the first getItemCount.
     */
    public List<Term> materials;

    public MaterialsAdapter(MaterialsActivity activity, List<Term> materials) {
        this.activity = activity;
        this.materials = materials;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialViewHolder(ViewInflater.inflate(parent, R.layout.row_material, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because getItemViewType is not overridden, so every holder comes from
        // onCreateViewHolder.
        MaterialViewHolder materialHolder = (MaterialViewHolder) holder;
        Term material = materials.get(position);
        materialHolder.descriptionText.setText(material.getDescription());
        materialHolder.fileTypeText.setText(material.getFileType());
        // A new listener on every bind, because a recycled row may now show a different material
        // than when it was first bound.
        materialHolder.itemView.setOnClickListener(new MultiClickListener(this, material));
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    /**
     * Looks up both text views once per row, so binding a recycled row skips findViewById.
     */
    public class MaterialViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionText;
        public TextView fileTypeText;

        public MaterialViewHolder(View view) {
            super(view);
            descriptionText = view.findViewById(R.id.txv_description);
            fileTypeText = view.findViewById(R.id.txv_file_type);
        }
    }
}

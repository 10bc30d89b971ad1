/*
 * Lists materials in a vertical RecyclerView. onCreate sets only the layout manager and leaves
 * materialHelper and materials unset. MaterialsCallback receives this activity when the
 * asynchronous request is queued. A rooted device gets an alert with no button and sends no
 * request.
 */
package com.eltevik.app.cobranca.activity.materials;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.glossary.Term;
import app.materials.MaterialsCallback;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiClient;

import app.materials.MaterialsAdapter;

import security.RootDetector;

import java.util.List;

public class MaterialsActivity extends BaseActivity {

    public ApiClient api;

    public MaterialsAdapter materialHelper;
    public List<Term> materials;
    public RecyclerView materialsRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials);
        api = new ApiClient(this);

        materialsRecycler = findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        materialsRecycler.setLayoutManager(manager);

        RootDetector rootDetector = new RootDetector(this);
        // The root check comes first, so a rooted device never shows the progress indicator and
        // never sends the materials request.
        if (rootDetector.isRooted()) {
            showAlert("Oops",
                    "Desculpe, por motivos de seguran\u00e7a seu aparelho encontra-se com ROOTKIT e n\u00e3o podemos prosseguir!");
        } else {
            showProgress(this);
            api.getService().getMaterials().enqueue(new MaterialsCallback(this));
        }
    }
}

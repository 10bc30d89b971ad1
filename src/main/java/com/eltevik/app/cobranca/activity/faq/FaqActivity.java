/*
 * Builds the FAQ screen: a vertical list backed by FaqTypeAdapter, plus a WhatsApp button handled
 * by ActivityClickListener. On a rooted device it shows an alert and sends no request. Otherwise
 * it shows progress and fetches the FAQ types asynchronously, and FaqTypesCallback receives the
 * result with this activity.
 */
package com.eltevik.app.cobranca.activity.faq;

import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import security.RootDetector;

import app.faq.FaqTypeAdapter;
import app.forms.ActivityClickListener;

import com.eltevik.app.cobranca.R;
import com.eltevik.app.cobranca.activity.BaseActivity;

import api.ApiClient;

import faq.FaqTypesCallback;

public class FaqActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public ApiClient api;

    public FaqTypeAdapter faqAdapter;
    public RecyclerView faqTypeRecycler;
    public Button whatsappButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // The client is created here because the request at the end of onCreate uses it.
        api = new ApiClient(this);

        faqTypeRecycler = findViewById(R.id.faq_type_recycler);
        whatsappButton = findViewById(R.id.whatsapp_button);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The adapter is attached right away, before any data arrives. FaqTypesCallback gets this
        // activity, so it can reach faqAdapter through this public field.
        faqAdapter = new FaqTypeAdapter(this);
        faqTypeRecycler.setAdapter(faqAdapter);
        faqTypeRecycler.setLayoutManager(manager);

        whatsappButton.setOnClickListener(new ActivityClickListener(this));

        RootDetector rootDetector = new RootDetector(this);
        // The root check runs before the request, so a rooted device never shows the progress
        // indicator or reaches the network call.
        if (rootDetector.isRooted()) {
            showAlertWithButton("Oops",
                    "Desculpe, por motivos de seguran\u00e7a seu aparelho encontra-se com ROOTKIT e n\u00e3o podemos prosseguir!",
                    "Voltar");
        } else {
            showProgress(this);
            api.getService().getFaqTypes().enqueue(new FaqTypesCallback(this));
        }
    }
}

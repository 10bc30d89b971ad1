/*
 * A FrameLayout that inflates the transfer header layout into itself and fills its three views
 * through setup or its alias setHeader.
 */
package com.eltevik.app.cobranca.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.eltevik.app.cobranca.R;

import app.databinding.LoadingBinding;

/**
 * Header of the transfer steps (widget_transfer_herder, bound as LoadingBinding): the step label
 * ("etapa 2 de 3"), a progress bar of the steps done (0 to 100) and the step's title.
 */
public class TransferHeaderWidget extends FrameLayout {

    private final LoadingBinding binding;

    public TransferHeaderWidget(Context context) {
        this(context, null);
    }

    public TransferHeaderWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor ends here, so binding is set before setup can be called.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_transfer_herder, this, true);
    }

    public void setup(String stage, int progress, String title) {
        binding.messageText.setText(stage);
        // ProgressBar clamps values outside its bounds, so 130 shows as full when the maximum is
        // 100.
        binding.progressBar.setProgress(progress);
        binding.detailText.setText(title);
    }

    /** The same as setup. */
    public void setHeader(String stage, int progress, String title) {
        setup(stage, progress, title);
    }
}

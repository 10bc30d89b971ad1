/*
 * Unlike the library's view, which decodes with pdfium in a background task and draws pages as
 * they scroll into sight, load() here renders every page at once on the calling thread. Each page
 * becomes its own ImageView, stacked in a vertical LinearLayout. A failure leaves the view empty
 * and is only logged.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the PDF viewer library's view (com.github.barteksc:android-pdf-viewer, not served
 * here), with the members the app calls: fromFile(file).pageFitPolicy(policy).load() renders every
 * page of the file with the platform's PdfRenderer (or, where it has no pdfium, with Apache PDFBox), one image per
 * page, top to bottom.
 */
public class PDFView extends LinearLayout {

    private static final String TAG = "PDFView";

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The pages now shown. */
    public int getPageCount() {
        // The library answers the opened document's page count. This counts the rendered page
        // images instead, so it stays 0 when rendering failed.
        return getChildCount();
    }

    void show(File file, FitPolicy fitPolicy) {
        removeAllViews();
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    float scale = scale(page.getWidth(), page.getHeight(), fitPolicy);
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(page.getWidth() * scale)),
                            Math.max(1, Math.round(page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            // (under Robolectric the renderer opens no page, or can't take the file's descriptor)
            Log.e(TAG, "cannot render " + file, e);
        }
        if (getChildCount() == 0) showWithPdfBox(file, fitPolicy);
    }

    /**
     * Where the platform's renderer has no pdfium (Robolectric: it opens no page), the pages are rendered with
     * Apache PDFBox (the build's PDF library) into the same images.
     */
    private void showWithPdfBox(File file, FitPolicy fitPolicy) {
        try (org.apache.pdfbox.pdmodel.PDDocument document = org.apache.pdfbox.pdmodel.PDDocument.load(file)) {
            org.apache.pdfbox.rendering.PDFRenderer renderer = new org.apache.pdfbox.rendering.PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                org.apache.pdfbox.pdmodel.common.PDRectangle box = document.getPage(i).getMediaBox();
                float scale = scale(Math.round(box.getWidth()), Math.round(box.getHeight()), fitPolicy);
                java.awt.image.BufferedImage page = renderer.renderImage(i, scale);
                int[] pixels = page.getRGB(0, 0, page.getWidth(), page.getHeight(), null, 0, page.getWidth());
                Bitmap bitmap = Bitmap.createBitmap(pixels, page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot render " + file + " with PDFBox", e);
        }
    }

    /** Page points to pixels; a view not laid out yet keeps the page size. */
    private float scale(int pageWidth, int pageHeight, FitPolicy fitPolicy) {
        float byWidth = getWidth() > 0 ? (float) getWidth() / pageWidth : 1f;
        float byHeight = getHeight() > 0 ? (float) getHeight() / pageHeight : 1f;
        switch (fitPolicy) {
            case WIDTH:
                return byWidth;
            case HEIGHT:
                return byHeight;
            default:
                return Math.min(byWidth, byHeight);
        }
    }

    /** Settings for one document; load() shows it. */
    public class Configurator {
        private final File file;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        public void load() {
            show(file, pageFitPolicy);
        }
    }
}

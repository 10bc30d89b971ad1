package com.github.barteksc.pdfviewer.util;

/**
 * Stand-in for the PDF viewer library (com.github.barteksc:android-pdf-viewer, not served here):
 * how a page is scaled into the view.
 */
public enum FitPolicy {
    /** Page width fills the view width. */
    WIDTH,
    /** Page height fills the view height. */
    HEIGHT,
    /** The whole page fits inside the view. */
    BOTH
}

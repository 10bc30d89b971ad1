/*
 * Shared stateless touch listener that gives the touched view focus in touch mode and returns
 * false, so the view's own touch handling still runs.
 */
package app.timeline;

import android.view.MotionEvent;
import android.view.View;

public final class TouchFocusListener implements View.OnTouchListener {

  public static final TouchFocusListener INSTANCE = new TouchFocusListener();

  @Override
  public boolean onTouch(final View view, final MotionEvent motionEvent) {
    view.requestFocusFromTouch();
    return false;
  }
}

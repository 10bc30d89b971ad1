/*
 * Insets listener that copies the bottom mandatory system-gesture inset into the bottom sheet
 * behavior and recomputes its peek height, handing the insets back unconsumed.
 */
package app.ui.sheet;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.ViewUtils;

public class WindowInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
   public final BottomSheetBehavior behavior;

   public WindowInsetsListener(BottomSheetBehavior behavior) {
      this.behavior = behavior;
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding state) {
      BottomSheetBehavior target = this.behavior;
      // The amount is stored before updatePeekHeight runs, so it sees the new value.
      target.insetBottom = insets.getMandatorySystemGestureInsets().bottom;
      target.updatePeekHeight(false);
      // Returning the same insets passes them on unchanged to any later handlers.
      return insets;
   }
}

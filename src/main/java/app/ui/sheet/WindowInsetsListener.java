package app.ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.insets.InsetsSnapshot;

import app.viewutil.ViewInsetsHelper;

/**
 * Copies the window inset amount into the behavior whenever insets are applied.
 */
public class WindowInsetsListener implements ViewInsetsHelper.InsetsListener {
   public final BottomSheetBehavior behavior;

   public WindowInsetsListener(BottomSheetBehavior behavior) {
      this.behavior = behavior;
   }

   @Override
   public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets, ViewInsetsHelper.ViewState state) {
      BottomSheetBehavior target = this.behavior;
      // The amount is stored before J runs, so J sees the new value.
      target.j = insets.data.getInsets().amount;
      target.J(false);
      // Insets are passed on unchanged.
      return insets;
   }
}

/*
 * Animation update listener that feeds each animated fraction into the interpolation of the bottom
 * sheet's shape drawable, so the sheet's shape changes in step with the animator.
 */
package app.ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

public class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final BottomSheetBehavior behavior;

   public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
      this.behavior = behavior;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      // Unboxing assumes the animator produces Float values; any other value type throws
      // ClassCastException.
      float fraction = (Float)animator.getAnimatedValue();
      MaterialShapeDrawable shape = this.behavior.materialShapeDrawable;
      // When the behavior has no shape drawable, updates are ignored.
      if (shape != null) {
         shape.setInterpolation(fraction);
      }

   }
}

package app.ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Command bound to one fixed state, which it hands to A each time it runs.
 */
public class StateClickListener implements AccessibilityViewCommand {
   public final BottomSheetBehavior behavior;
   public final int state;

   public StateClickListener(BottomSheetBehavior behavior, int state) {
      this.behavior = behavior;
      this.state = state;
   }

   @Override
   public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
      this.behavior.A(this.state);
      // Always reports the command as handled.
      return true;
   }
}

/*
 * Resolves binding objects for 46 app layouts using two static tables over the same layouts.
 * layoutIds turns a layout resource id into a case number for getDataBinder, and
 * InnerLayoutIdLookup.sKeys turns a root view tag "layout/<name>_0" back into that resource id for
 * getLayoutId. A caller inflates a layout and passes its id with the root view, and the view's tag
 * then decides between building a binding and throwing. The tag strings appear in both the switch
 * and sKeys, so adding or renaming a layout means editing layoutIds, one case and sKeys together.
 */
package com.eltevik.app.cobranca;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AddContactBindingImpl;
import app.databinding.AttachmentsBindingImpl;
import app.databinding.ApprovedTransferBindingImpl;
import app.databinding.AudioMessageBindingImpl;
import app.databinding.BarCodeBinding;
import app.databinding.CameraBindingImpl;
import app.databinding.ChatBindingImpl;
import app.databinding.ChatBindingImpl2;
import app.databinding.ChatMessageBindingImpl;
import app.databinding.ChatTitleBindingImpl;
import app.databinding.CodeConfirmationBindingImpl;
import app.databinding.ContactDetailsBindingImpl;
import app.databinding.DashboardBindingImpl;
import app.databinding.FavoritesContactsBindingImpl;
import app.databinding.InvoiceItemBinding;
import app.databinding.ListToolbarBinding;
import app.databinding.LoginBindingImpl;
import app.databinding.LogBinding;
import app.databinding.MainDrawerBinding2;
import app.databinding.OnboardingBindingImpl;
import app.databinding.PaymentSlipBindingImpl;
import app.databinding.ProposeButtonsBinding;
import app.databinding.RegistrationFormBindingImpl;
import app.databinding.RequestsBindingImpl;
import app.databinding.ScheduleItemBinding;
import app.databinding.StageValueBindingImpl;
import app.databinding.TabsBindingImpl;
import app.databinding.TabsBindingImpl2;
import app.databinding.TabsBindingImpl3;
import app.databinding.TermsBindingImpl;
import app.databinding.TimelineBinding;
import app.databinding.TitleBarBindingImpl;
import app.databinding.ToolbarBalanceBindingImpl;
import app.databinding.ToolbarViewPagerBindingImpl;
import app.databinding.TransactionItemBindingImpl;
import app.databinding.TransferApprovalBindingImpl;
import app.databinding.TransferConfirmBindingImpl;
import app.databinding.TransferConfirmBindingImpl2;
import app.databinding.TransferConfirmationBindingImpl;
import app.databinding.TransferFormBinding;
import app.databinding.TransferListBindingImpl;
import app.databinding.TransferListBindingImpl2;
import app.databinding.TransferReceiptBindingImpl;
import app.databinding.TransferValueBindingImpl;
import app.databinding.UserDetailBinding;
import app.databinding.UserInfoBindingImpl;

import util.BindingErrors;

/**
 * Turns a layout resource id and its root view into the matching generated binding. The layout id
 * is first translated through layoutIds to an index from 1 to 46, and each index has one case in getDataBinder
 * that checks the root view's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the binding index used in the switch below.
  public static final SparseIntArray layoutIds = new SparseIntArray(46);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for a key that was never put, and both
    // getDataBinder methods read 0 as "not one of these layouts". Each index here needs a matching case in the switch; an
    // index without a case falls through the switch and getDataBinder returns null.
    layoutIds.put(R.layout.activity_chat, 1);
    // Indices follow the layout names in alphabetical order (activity_, fragment_, row_, widget_),
    // with "schedule_" sorting before "scheduled" because '_' precedes 'd'. Nothing in the lookup
    // depends on that order; only the pairing of each index with its switch case matters.
    layoutIds.put(R.layout.activity_dashboard, 2);
    layoutIds.put(R.layout.activity_payroll_loan_options, 3);
    layoutIds.put(R.layout.activity_profile, 4);
    layoutIds.put(R.layout.activity_signin, 5);
    layoutIds.put(R.layout.fragment_add_user, 6);
    layoutIds.put(R.layout.fragment_basic_toolbar, 7);
    layoutIds.put(R.layout.fragment_bmp_account_evolution_attachments, 8);
    layoutIds.put(R.layout.fragment_bmp_account_evolution_form, 9);
    layoutIds.put(R.layout.fragment_bmp_account_evolution_start, 10);
    layoutIds.put(R.layout.fragment_bmp_account_evolution_terms, 11);
    layoutIds.put(R.layout.fragment_bmp_new_contact, 12);
    layoutIds.put(R.layout.fragment_bmp_transfer_confirmation, 13);
    layoutIds.put(R.layout.fragment_chat_toolbar, 14);
    layoutIds.put(R.layout.fragment_contact_accounts_list, 15);
    layoutIds.put(R.layout.fragment_digital_account, 16);
    layoutIds.put(R.layout.fragment_edit_user, 17);
    layoutIds.put(R.layout.fragment_financial_plan_dashboard, 18);
    layoutIds.put(R.layout.fragment_my_functions, 19);
    layoutIds.put(R.layout.fragment_payments_barcode_read, 20);
    layoutIds.put(R.layout.fragment_payments_confirmation, 21);
    layoutIds.put(R.layout.fragment_payments_insert_code, 22);
    layoutIds.put(R.layout.fragment_receipt_transfer, 23);
    layoutIds.put(R.layout.fragment_schedule_detail, 24);
    layoutIds.put(R.layout.fragment_schedule_selected_list, 25);
    layoutIds.put(R.layout.fragment_scheduled, 26);
    layoutIds.put(R.layout.fragment_scheduled_authorized, 27);
    layoutIds.put(R.layout.fragment_scheduled_pending, 28);
    layoutIds.put(R.layout.fragment_sells, 29);
    layoutIds.put(R.layout.fragment_transfer_bank_account_form, 30);
    layoutIds.put(R.layout.fragment_transfer_confirmation, 31);
    layoutIds.put(R.layout.fragment_transfer_contacts, 32);
    layoutIds.put(R.layout.fragment_transfer_contacts_list, 33);
    layoutIds.put(R.layout.fragment_transfer_new_contact, 34);
    layoutIds.put(R.layout.fragment_transfer_value, 35);
    layoutIds.put(R.layout.fragment_user_info_balance_toolbar, 36);
    layoutIds.put(R.layout.fragment_user_info_toolbar, 37);
    layoutIds.put(R.layout.fragment_user_management, 38);
    layoutIds.put(R.layout.row_attachment_chat, 39);
    layoutIds.put(R.layout.row_audio_chat, 40);
    layoutIds.put(R.layout.row_log_chat, 41);
    layoutIds.put(R.layout.row_schedule, 42);
    layoutIds.put(R.layout.row_selected_schedule, 43);
    layoutIds.put(R.layout.row_text_chat, 44);
    layoutIds.put(R.layout.widget_home_button, 45);
    // The initial capacity of 46 equals the number of puts. A new layout beyond this only costs a
    // resize, but it still needs its own case in getDataBinder.
    layoutIds.put(R.layout.widget_transfer_herder, 46);
  }

  /**
   * The list returned here names the mappers consulted alongside this one; it holds only the base
   * adapters module's mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh instance is created on every call; no mapper object is kept in a field.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Worked case: layoutId R.layout.activity_signin reads index 5 from layoutIds, and a root view
   * tagged "layout/activity_signin_0" yields a LoginBindingImpl, while any other non-null tag
   * throws IllegalArgumentException. A layout id absent from layoutIds returns null without
   * reading the tag, so an untagged view fails only for the 46 listed layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss, including a layoutId of 0, yields the SparseIntArray default of 0 from its binary
    // search over the sorted keys.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be one of the listed layouts, so a layout
      // that is not listed never has its tag inspected.
      final Object tag = view.getTag();
      // A missing tag throws a plain RuntimeException, not the IllegalArgumentException used for a
      // wrong tag, so code that catches only IllegalArgumentException will not catch this case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every index 1 to 46 put into layoutIds has a case here, and
      // each case either returns or throws, so no listed layout leaves the switch.
      switch(localizedLayoutId) {
        // Binding classes are not named after their layouts: activity_dashboard builds
        // MainDrawerBinding2 and activity_profile builds ListToolbarBinding. These cases are
        // therefore the one place that shows which class a layout gets.
        case  1: {
          // The tag is compared with equals on the literal. A tag that is not a String, or a
          // String with a different suffix such as "layout/activity_chat_1", fails the match and
          // reaches the throw.
          if ("layout/activity_chat_0".equals(tag)) {
            return new ChatBindingImpl(component, view);
          }
          // A wrong tag means the root view did not come with this layout's expected tag; the
          // layout name and the received tag are passed to BindingErrors.concat to build the
          // message.
          throw new IllegalArgumentException(BindingErrors.concat("The tag for activity_chat is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/activity_dashboard_0".equals(tag)) {
            return new MainDrawerBinding2(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for activity_dashboard is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/activity_payroll_loan_options_0".equals(tag)) {
            return new ProposeButtonsBinding(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for activity_payroll_loan_options is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ListToolbarBinding(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for activity_profile is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/activity_signin_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for activity_signin is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/fragment_add_user_0".equals(tag)) {
            return new UserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_add_user is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/fragment_basic_toolbar_0".equals(tag)) {
            return new ChatTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_basic_toolbar is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/fragment_bmp_account_evolution_attachments_0".equals(tag)) {
            return new AttachmentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_bmp_account_evolution_attachments is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/fragment_bmp_account_evolution_form_0".equals(tag)) {
            return new RegistrationFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_bmp_account_evolution_form is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/fragment_bmp_account_evolution_start_0".equals(tag)) {
            return new OnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_bmp_account_evolution_start is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/fragment_bmp_account_evolution_terms_0".equals(tag)) {
            return new TermsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_bmp_account_evolution_terms is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/fragment_bmp_new_contact_0".equals(tag)) {
            return new AddContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_bmp_new_contact is invalid. Received: ", tag));
        }
        // Three similar names stand for three layouts: case 13 builds TransferConfirmBindingImpl2,
        // case 31 builds TransferConfirmBindingImpl, and case 23 builds
        // TransferConfirmationBindingImpl. Each suffix must be matched exactly when editing.
        case  13: {
          if ("layout/fragment_bmp_transfer_confirmation_0".equals(tag)) {
            return new TransferConfirmBindingImpl2(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_bmp_transfer_confirmation is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/fragment_chat_toolbar_0".equals(tag)) {
            return new TitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_chat_toolbar is invalid. Received: ", tag));
        }
        // Case 25 builds the similarly named TransferListBindingImpl2 for
        // fragment_schedule_selected_list, so the class here and the class there must not be
        // swapped.
        case  15: {
          if ("layout/fragment_contact_accounts_list_0".equals(tag)) {
            return new TransferListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_contact_accounts_list is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/fragment_digital_account_0".equals(tag)) {
            return new BarCodeBinding(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_digital_account is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/fragment_edit_user_0".equals(tag)) {
            return new UserDetailBinding(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_edit_user is invalid. Received: ", tag));
        }
        // This layout builds DashboardBindingImpl, while activity_dashboard in case 2 builds
        // MainDrawerBinding2, so the layout name alone does not tell which dashboard class is
        // returned.
        case  18: {
          if ("layout/fragment_financial_plan_dashboard_0".equals(tag)) {
            return new DashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_financial_plan_dashboard is invalid. Received: ", tag));
        }
        case  19: {
          if ("layout/fragment_my_functions_0".equals(tag)) {
            return new RequestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_my_functions is invalid. Received: ", tag));
        }
        case  20: {
          if ("layout/fragment_payments_barcode_read_0".equals(tag)) {
            return new CameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_payments_barcode_read is invalid. Received: ", tag));
        }
        case  21: {
          if ("layout/fragment_payments_confirmation_0".equals(tag)) {
            return new PaymentSlipBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_payments_confirmation is invalid. Received: ", tag));
        }
        case  22: {
          if ("layout/fragment_payments_insert_code_0".equals(tag)) {
            return new CodeConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_payments_insert_code is invalid. Received: ", tag));
        }
        case  23: {
          if ("layout/fragment_receipt_transfer_0".equals(tag)) {
            return new TransferConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_receipt_transfer is invalid. Received: ", tag));
        }
        case  24: {
          if ("layout/fragment_schedule_detail_0".equals(tag)) {
            return new TransferReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_schedule_detail is invalid. Received: ", tag));
        }
        case  25: {
          if ("layout/fragment_schedule_selected_list_0".equals(tag)) {
            return new TransferListBindingImpl2(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_schedule_selected_list is invalid. Received: ", tag));
        }
        // Cases 26, 32 and 38 build TabsBindingImpl, TabsBindingImpl2 and TabsBindingImpl3 for
        // three different layouts.
        case  26: {
          if ("layout/fragment_scheduled_0".equals(tag)) {
            return new TabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_scheduled is invalid. Received: ", tag));
        }
        case  27: {
          if ("layout/fragment_scheduled_authorized_0".equals(tag)) {
            return new ApprovedTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_scheduled_authorized is invalid. Received: ", tag));
        }
        case  28: {
          if ("layout/fragment_scheduled_pending_0".equals(tag)) {
            return new TransferApprovalBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_scheduled_pending is invalid. Received: ", tag));
        }
        case  29: {
          if ("layout/fragment_sells_0".equals(tag)) {
            return new TimelineBinding(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_sells is invalid. Received: ", tag));
        }
        case  30: {
          if ("layout/fragment_transfer_bank_account_form_0".equals(tag)) {
            return new TransferFormBinding(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_transfer_bank_account_form is invalid. Received: ", tag));
        }
        case  31: {
          if ("layout/fragment_transfer_confirmation_0".equals(tag)) {
            return new TransferConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_transfer_confirmation is invalid. Received: ", tag));
        }
        // This layout builds TabsBindingImpl2, while fragment_transfer_contacts_list in case 33
        // builds FavoritesContactsBindingImpl; the names share a prefix but map to unrelated
        // classes.
        case  32: {
          if ("layout/fragment_transfer_contacts_0".equals(tag)) {
            return new TabsBindingImpl2(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_transfer_contacts is invalid. Received: ", tag));
        }
        case  33: {
          if ("layout/fragment_transfer_contacts_list_0".equals(tag)) {
            return new FavoritesContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_transfer_contacts_list is invalid. Received: ", tag));
        }
        case  34: {
          if ("layout/fragment_transfer_new_contact_0".equals(tag)) {
            return new ContactDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_transfer_new_contact is invalid. Received: ", tag));
        }
        case  35: {
          if ("layout/fragment_transfer_value_0".equals(tag)) {
            return new TransferValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_transfer_value is invalid. Received: ", tag));
        }
        case  36: {
          if ("layout/fragment_user_info_balance_toolbar_0".equals(tag)) {
            return new ToolbarViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_user_info_balance_toolbar is invalid. Received: ", tag));
        }
        case  37: {
          if ("layout/fragment_user_info_toolbar_0".equals(tag)) {
            return new ToolbarBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_user_info_toolbar is invalid. Received: ", tag));
        }
        case  38: {
          if ("layout/fragment_user_management_0".equals(tag)) {
            return new TabsBindingImpl3(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for fragment_user_management is invalid. Received: ", tag));
        }
        case  39: {
          if ("layout/row_attachment_chat_0".equals(tag)) {
            return new ChatMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for row_attachment_chat is invalid. Received: ", tag));
        }
        case  40: {
          if ("layout/row_audio_chat_0".equals(tag)) {
            return new AudioMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for row_audio_chat is invalid. Received: ", tag));
        }
        case  41: {
          if ("layout/row_log_chat_0".equals(tag)) {
            return new LogBinding(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for row_log_chat is invalid. Received: ", tag));
        }
        case  42: {
          if ("layout/row_schedule_0".equals(tag)) {
            return new ScheduleItemBinding(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for row_schedule is invalid. Received: ", tag));
        }
        case  43: {
          if ("layout/row_selected_schedule_0".equals(tag)) {
            return new InvoiceItemBinding(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for row_selected_schedule is invalid. Received: ", tag));
        }
        // row_text_chat builds ChatBindingImpl2, while activity_chat in case 1 builds
        // ChatBindingImpl.
        case  44: {
          if ("layout/row_text_chat_0".equals(tag)) {
            return new ChatBindingImpl2(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for row_text_chat is invalid. Received: ", tag));
        }
        case  45: {
          if ("layout/widget_home_button_0".equals(tag)) {
            return new TransactionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for widget_home_button is invalid. Received: ", tag));
        }
        // This is the last case. Its index of 46 equals the layoutIds capacity and the sKeys size,
        // so a new layout would take 47 both here and in layoutIds.
        case  46: {
          if ("layout/widget_transfer_herder_0".equals(tag)) {
            return new StageValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException(BindingErrors.concat("The tag for widget_transfer_herder is invalid. Received: ", tag));
        }
      }
    }
    // This line is reached only when layoutId is not in layoutIds. A null result tells the caller
    // that this mapper does not handle the layout, and no tag is inspected.
    return null;
  }

  /**
   * Takes several root views. Only views[0] is examined, and none of the 46 layouts is built here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the layout lookup, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view getDataBinder: 0 means the layout is not in layoutIds.
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a listed layout the first view must carry a tag, otherwise a RuntimeException is thrown.
    // A tag that is present is not compared with anything.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so a listed layout with a tagged first view still
    // gets null.
    return null;
  }

  /**
   * Data binding variable ids to names. These layouts declare no variables, so only BR._all (0)
   * has a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Worked case: localId 0 gives "_all", while 1, any other positive id or a negative id gives
    // null.
    return localId == 0 ? "_all" : null;
  }

  /**
   * The layout id for a root view tag "layout/<layout name>_0", or 0 for a null or unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early keeps a null tag from touching InnerLayoutIdLookup. Its table is then built
    // only when a non-null tag is first looked up.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys runs InnerLayoutIdLookup's static initializer, which the JVM does
    // once. Worked case: "layout/row_schedule_0" gives R.layout.row_schedule, while
    // "layout/row_schedule_1" or "row_schedule" find nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss maps to 0, which no Android resource id uses, so it cannot be mistaken for a real
    // layout. The Integer is unboxed only when it is non-null.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag table in its own class, so the 46 string keys are built on the first getLayoutId
   * lookup rather than when DataBinderMapperImpl loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 46 up to a 64-slot table. At the default 0.75 load factor its
     * threshold is 48, so all 46 keys fit without a resize and a 49th would trigger one.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Each key must equal, character for character, the tag literal in the matching
      // getDataBinder case. A mismatch makes getLayoutId return 0 for a view that getDataBinder
      // would accept.
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_dashboard_0", R.layout.activity_dashboard);
      sKeys.put("layout/activity_payroll_loan_options_0", R.layout.activity_payroll_loan_options);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_signin_0", R.layout.activity_signin);
      sKeys.put("layout/fragment_add_user_0", R.layout.fragment_add_user);
      sKeys.put("layout/fragment_basic_toolbar_0", R.layout.fragment_basic_toolbar);
      sKeys.put("layout/fragment_bmp_account_evolution_attachments_0", R.layout.fragment_bmp_account_evolution_attachments);
      sKeys.put("layout/fragment_bmp_account_evolution_form_0", R.layout.fragment_bmp_account_evolution_form);
      sKeys.put("layout/fragment_bmp_account_evolution_start_0", R.layout.fragment_bmp_account_evolution_start);
      sKeys.put("layout/fragment_bmp_account_evolution_terms_0", R.layout.fragment_bmp_account_evolution_terms);
      sKeys.put("layout/fragment_bmp_new_contact_0", R.layout.fragment_bmp_new_contact);
      sKeys.put("layout/fragment_bmp_transfer_confirmation_0", R.layout.fragment_bmp_transfer_confirmation);
      sKeys.put("layout/fragment_chat_toolbar_0", R.layout.fragment_chat_toolbar);
      sKeys.put("layout/fragment_contact_accounts_list_0", R.layout.fragment_contact_accounts_list);
      sKeys.put("layout/fragment_digital_account_0", R.layout.fragment_digital_account);
      sKeys.put("layout/fragment_edit_user_0", R.layout.fragment_edit_user);
      sKeys.put("layout/fragment_financial_plan_dashboard_0", R.layout.fragment_financial_plan_dashboard);
      sKeys.put("layout/fragment_my_functions_0", R.layout.fragment_my_functions);
      sKeys.put("layout/fragment_payments_barcode_read_0", R.layout.fragment_payments_barcode_read);
      sKeys.put("layout/fragment_payments_confirmation_0", R.layout.fragment_payments_confirmation);
      sKeys.put("layout/fragment_payments_insert_code_0", R.layout.fragment_payments_insert_code);
      sKeys.put("layout/fragment_receipt_transfer_0", R.layout.fragment_receipt_transfer);
      sKeys.put("layout/fragment_schedule_detail_0", R.layout.fragment_schedule_detail);
      sKeys.put("layout/fragment_schedule_selected_list_0", R.layout.fragment_schedule_selected_list);
      sKeys.put("layout/fragment_scheduled_0", R.layout.fragment_scheduled);
      sKeys.put("layout/fragment_scheduled_authorized_0", R.layout.fragment_scheduled_authorized);
      sKeys.put("layout/fragment_scheduled_pending_0", R.layout.fragment_scheduled_pending);
      sKeys.put("layout/fragment_sells_0", R.layout.fragment_sells);
      sKeys.put("layout/fragment_transfer_bank_account_form_0", R.layout.fragment_transfer_bank_account_form);
      sKeys.put("layout/fragment_transfer_confirmation_0", R.layout.fragment_transfer_confirmation);
      sKeys.put("layout/fragment_transfer_contacts_0", R.layout.fragment_transfer_contacts);
      sKeys.put("layout/fragment_transfer_contacts_list_0", R.layout.fragment_transfer_contacts_list);
      sKeys.put("layout/fragment_transfer_new_contact_0", R.layout.fragment_transfer_new_contact);
      sKeys.put("layout/fragment_transfer_value_0", R.layout.fragment_transfer_value);
      sKeys.put("layout/fragment_user_info_balance_toolbar_0", R.layout.fragment_user_info_balance_toolbar);
      sKeys.put("layout/fragment_user_info_toolbar_0", R.layout.fragment_user_info_toolbar);
      sKeys.put("layout/fragment_user_management_0", R.layout.fragment_user_management);
      sKeys.put("layout/row_attachment_chat_0", R.layout.row_attachment_chat);
      sKeys.put("layout/row_audio_chat_0", R.layout.row_audio_chat);
      sKeys.put("layout/row_log_chat_0", R.layout.row_log_chat);
      sKeys.put("layout/row_schedule_0", R.layout.row_schedule);
      sKeys.put("layout/row_selected_schedule_0", R.layout.row_selected_schedule);
      sKeys.put("layout/row_text_chat_0", R.layout.row_text_chat);
      sKeys.put("layout/widget_home_button_0", R.layout.widget_home_button);
      // These 46 entries mirror the 46 in layoutIds in the same order. A layout added to one table
      // but not the other resolves in only one direction.
      sKeys.put("layout/widget_transfer_herder_0", R.layout.widget_transfer_herder);
    }
  }
}

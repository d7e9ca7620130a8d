/*
 * Inflates each listed layout under the app theme and checks that every named view exists and has
 * the expected type; for entries that give a parent type, it also checks the view's direct parent.
 * Each LOOKUPS row starts with a layout name. Every further entry is an id, a space and a class
 * name, optionally followed by '<' and the parent's class. StandInFactory builds dotted class
 * names by reflection. It puts a tagged FrameLayout in place of fragments and of views it cannot
 * build, so is() checks the tag for those. id() turns names into resource ids and fails on any
 * that do not exist.
 */
package com.okta.android.mobile.oktamobile.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.okta.android.mobile.oktamobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout holds the views its screen, fragment or adapter looks up, of the types the code
 * casts them to ("id Type", or "id Type<ParentType" where the code casts the layout params).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutLookupsTest {
  /**
   * Shared class-name prefix, so entries write W plus a simple name for the app's own widgets.
   */
  private static final String W = "com.okta.android.mobile.oktamobile.ui.widget.";
  /**
   * Prefix for the pin lock library's views.
   */
  private static final String PIN = "com.andrognito.pinlockview.";
  private static final String TOOLBAR = "androidx.appcompat.widget.Toolbar";
  private static final String COMPAT = "androidx.appcompat.widget.LinearLayoutCompat";
  private static final String CONSTRAINT = "androidx.constraintlayout.widget.ConstraintLayout";
  private static final String GROUP = "android.view.ViewGroup";
  /**
   * Container entry appended to several screens' rows; its ViewGroup type accepts any kind of
   * container.
   */
  private static final String TOP = "top_notification_container " + GROUP;

  /**
   * A short type such as Button means android.widget.Button, and a dotted type is used as given.
   * For example, 'middle_layout ...LinearLayoutCompat<RelativeLayout' needs a LinearLayoutCompat
   * whose direct parent is a RelativeLayout. Ids written with android: are framework ids, such as
   * the tab host's.
   */
  private static final String[][] LOOKUPS = {
      {"splash"}, {"app_tampered_warning"},
      {"afw_enrollment_initial_setup_warning", "afw_initial_setup_warning_button Button"},
      {"activity_login", "login_root_view ScrollView", "input_container LinearLayout",
          "login_logo_hint_text TextView", "logo_frame " + W + "LogoView", "login_domain EditText",
          "login_username EditText", "login_password EditText", "signin_button Button",
          "login_version TextView", TOP},
      {"activity_unauthorized", "unauthorized_logo " + W + "LogoView", "unauthorized_password EditText",
          "signin_button Button", "unauthorized_switch_user TextView", "unauthorized_user_email TextView", TOP},
      {"activity_pin", "touch_title TextView", "pin_logo_view " + W + "LogoView<" + COMPAT,
          "pin_forgot_pin TextView", "new_pin_title TextView<" + COMPAT, "verify_pin_title TextView<" + COMPAT,
          "simple_pin_help_text TextView", "id_touch_icon ImageView", "btn_verification_option Button",
          "btn_decline_dt Button", "verification_option_container " + CONSTRAINT,
          "keypad_background LinearLayout", "indicator_dots " + PIN + "IndicatorDots",
          "pin_lock_view " + PIN + "PinLockView", "keypad_border FrameLayout", "input_field " + PIN + "InputField",
          "inline_delete_button " + PIN + "SeparateDeleteButton", "signout_button " + COMPAT,
          "verify_user_root RelativeLayout", "pin_activity_root FrameLayout", "forgot_pin_border FrameLayout",
          "middle_layout " + COMPAT + "<RelativeLayout", TOP},
      {"widget_toast", "toast_text TextView"},
      {"activity_touch", "button_do_use_fingerPrint Button", "button_donot_use_fingerPrint Button"},
      {"activity_mfa", "mfa_web_view " + W + "MFAWebView"},
      {"activity_fragment_holder", "fragment_holder " + GROUP},
      {"activity_browser", "browser_toolbar " + TOOLBAR, "edit_browser_url EditText", "browser_container FrameLayout"},
      {"activity_browser_tabs", "tabs_toolbar " + TOOLBAR, "tabs_list ListView"},
      {"browserlist_item_row", "browserlist_row_label TextView", "browserlist_disclosure ImageView"},
      {"activity_dt_chiclet", "dt_close_button ImageView", "dt_chiclet_fragment_holder FrameLayout"},
      {"activity_enrollment_help_main", "whatsPrivateLayout " + CONSTRAINT, "companyAccessLayout " + CONSTRAINT,
          "closeImageView ImageView"},
      {"activity_force_upgrade", "force_upgrade_description TextView", "force_upgrade_accept Button",
          "force_upgrade_cancel Button"},
      {"activity_main_tab_host", "main_tabs_drawer_layout androidx.drawerlayout.widget.DrawerLayout",
          "main_tabs_toolbar " + TOOLBAR, "overlay_container " + W + "FragmentHolder",
          "settings_drawer com.okta.android.mobile.oktamobile.ui.fragments.SettingsDrawerFragment",
          "top_container FrameLayout", "notification_container " + GROUP},
      {"activity_secure_my_device", "skipTextView TextView", "learnMoreTextView TextView", "getStartedButton Button"},
      {"activity_passcode_compliant_landing_page", "afw_passcode_warning_image ImageView",
          "afw_passcode_warning_title TextView", "afw_passcode_not_compliant TextView",
          "afw_set_device_passcode Button", "dismiss_set_passcode Button"},
      {"afw_enrollment_passcode_compliance", "afw_passcode_warning_image ImageView",
          "afw_passcode_warning_title TextView", "afw_passcode_not_compliant TextView", "afw_set_device_passcode Button"},
      {"afw_enrollment_landing", "afw_launch_playstore_button Button"},
      {"fragment_afw_enrollment_landing_page", "afw_landing_scrollview ScrollView"},
      {"dialog_appassignment", "appassignment_no_fields TextView", "appassignment_username_label TextView",
          "appassignment_password_label TextView", "appassignment_username_input TextView",
          "appassignment_username_input_editable EditText", "appassignment_password_input EditText"},
      {"applist_item_row", "applist_row_logo com.android.volley.toolbox.NetworkImageView",
          "applist_row_label TextView", "applist_row_selectable RelativeLayout"},
      {"fragment_applist", "applist_listview " + W + "AppListView"},
      {"fragment_appstore", "applistview ListView",
          "swipe_container androidx.swiperefreshlayout.widget.SwipeRefreshLayout", "txtViewNoApps TextView"},
      {"app_item_row", "imgIcon ImageView", "txtAppName TextView", "txtAppDesc TextView", "txtInstall TextView"},
      {"fragment_tabs", "android:tabhost TabHost", "tab_scrollview HorizontalScrollView",
          "android:tabs " + W + "OktaTabWidget", "android:tabcontent " + GROUP},
      {"widget_tab", "tab_text TextView"},
      {"fragment_dt_chiclet_enroll", "chiclet_enroll_title TextView", "chiclet_enroll_description TextView",
          "chiclet_enroll_button Button", "chiclet_enroll_next_step_button Button"},
      {"fragment_overlay", "content_container " + GROUP, "fragment_overlay_toolbar " + TOOLBAR},
      {"fragment_settings", "enroll TextView", "software_notice TextView", "privacy_policy TextView",
          "terms_condition TextView", "join_beta TextView", "deviceStatusImage ImageView", "deviceStatusText TextView",
          "account_actions_wrapper " + GROUP, "account_border_line1 FrameLayout", "account_border_line2 FrameLayout",
          "account_border_line5 FrameLayout", "account_border_line8 FrameLayout", "account_border_line9 android.view.View",
          "fingerprint_setting_wrapper LinearLayout", "fingerprint_setting_toggle androidx.appcompat.widget.SwitchCompat",
          "developer_settings TextView"},
      {"enrollment_help_list_header", "helpImageView ImageView", "titleText TextView"},
      {"enrollment_help_list_item", "helpImageView ImageView", "whatsPrivateTitleTextView TextView",
          "image_dialog_text TextView"},
      {"notification_failure", "notification_failure_message TextView"},
      {"notification_action_okta", "notification_button Button", "notification_text TextView"},
      {"password_sync_fragment", "password_sync_fragment_message TextView", "password_sync_fragment_username TextView",
          "password_sync_username_input EditText", "password_sync_password_input EditText",
          "password_sync_submit_button Button", "password_sync_cancel_button Button"},
      {"enrollment_approval", "accept_button Button", "deny_button Button"},
      {"enrollment_eula", "eula_toolbar TextView", "eula_text TextView", "accept_button Button", "decline_button Button"},
      {"enrollment_retry", "enrollment_retry_button Button"},
      {"fragment_afw_unenroll_confirmation", "afw_unenrolling_cancel Button", "afw_unenrolling_ok Button"},
      {"fragment_passcode_compliant", "passcode_compliant_title TextView", "passcode_compliant_description TextView",
          "passcode_compliant_ok Button"},
  };

  @Test
  public void everyLayoutHasTheViewsItsCodeLooksUp() throws Exception {
    // The app theme is applied so that theme attributes used by the layouts resolve during
    // inflation.
    Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(context);
    // Set before any inflate call so that every tag goes through the factory first.
    inflater.setFactory2(new StandInFactory());
    for (String[] layout : LOOKUPS) {
      // A null root inflates a detached tree, and the layout's own root view is returned.
      View root = inflater.inflate(id(context, "layout", layout[0]), null);
      for (int i = 1; i < layout.length; i++) {
        // Splits on a space or '<': 'a TextView<LinearLayoutCompat' gives [a, TextView,
        // LinearLayoutCompat], and an entry without '<' gives two parts.
        String[] lookup = layout[i].split("[ <]");
        // Failure messages start with the layout and id, so a failing row is easy to find.
        String where = layout[0] + ": " + lookup[0];
        View view = root.findViewById(id(context, "id", lookup[0]));
        assertNotNull(where + " missing", view);
        assertTrue(where + " is not a " + lookup[1], is(view, lookup[1]));
        // An entry of fewer than three parts short-circuits to true, so is() is never called
        // without a parent type; the message only matters when it fails.
        assertTrue(where + " parent is not a " + (lookup.length > 2 ? lookup[2] : ""),
            lookup.length < 3 || is((View) view.getParent(), lookup[2]));
      }
    }
  }

  /** name is "x" for the app's resource x, or "android:x" for the framework's. */
  private static int id(Context context, String type, String name) {
    // A name with the android: prefix is stripped and looked up in the framework's android
    // package, and any other name in the app's package; for example 'android:tabs' becomes the id
    // tabs in package android.
    int id = context.getResources().getIdentifier(name.replace("android:", ""), type,
        name.startsWith("android:") ? "android" : context.getPackageName());
    // getIdentifier returns 0 for an unknown name, so a renamed or removed resource fails here
    // with its name rather than as a missing view.
    assertTrue("no resource " + type + "/" + name, id != 0);
    return id;
  }

  /** Views that cannot be built here (class missing, or needing the app's component) stand as their tag name. */
  private static boolean is(View view, String type) throws Exception {
    // 'Button' becomes 'android.widget.Button'; a name containing a dot is taken as a full class
    // name.
    String name = type.contains(".") ? type : "android.widget." + type;
    // A String tag marks a FrameLayout that the factory put in place of the class named by the
    // tag.
    if (view.getTag() instanceof String) {
      // An exact name match passes even when the class cannot be loaded here. Otherwise the tagged
      // class must be the expected class or a subclass of it, and Class.forName throws if either
      // class cannot be loaded.
      return view.getTag().equals(name) || Class.forName(name).isAssignableFrom(Class.forName((String) view.getTag()));
    }
    // A view the inflater really built is checked as an instance, so a subclass of the expected
    // type passes.
    return Class.forName(name).isInstance(view);
  }

  /**
   * Builds views whose tag is a dotted class name by reflection, and returns a tagged FrameLayout
   * for fragment tags and for classes that fail to load or construct.
   */
  private static class StandInFactory implements LayoutInflater.Factory2 {
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
      // Returns null for plain framework names such as Button, so the inflater builds those
      // itself.
      if (!name.equals("fragment") && !name.contains(".")) {
        return null;
      }
      try {
        if (!name.equals("fragment")) {
          // Calls the (Context, AttributeSet) constructor that inflation uses for views declared
          // in XML.
          return (View) Class.forName(name).getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        }
      } catch (ReflectiveOperationException | LinkageError e) {
        // Falls through to the stand-in below.
      }
      // Building the FrameLayout from attrs carries the android:id over, so findViewById still
      // finds it.
      View standIn = new FrameLayout(context, attrs);
      // For a fragment tag, the tag is the fragment class from android:name; otherwise it is the
      // class name that could not be built.
      standIn.setTag(name.equals("fragment")
          ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name") : name);
      return standIn;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
      // The parentless factory method delegates to the one above with a null parent.
      return onCreateView(null, name, context, attrs);
    }
  }
}

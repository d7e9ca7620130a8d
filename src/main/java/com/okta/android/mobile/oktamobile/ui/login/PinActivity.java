/*
 * Base screen for PIN entry. onCreate inflates the PIN layout, stores every view in a protected
 * field and applies the default bubble-keypad look, so subclasses can switch parts of it on and
 * off. A finished PIN flows from the PinLockView through pinLockListener into the abstract
 * pinEntered, which each subclass implements. showInputFieldUi and showPinBubbleUi switch the
 * PinLockView between a text field with enter and delete buttons and the indicator dots, detaching
 * one input before attaching the other. On each resume a feature-flag check may restyle the screen
 * through showNewSecuritySettingsUi, and the org logo is fetched again.
 */
package com.okta.android.mobile.oktamobile.ui.login;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.InputField;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.andrognito.pinlockview.SeparateDeleteButton;
import com.okta.android.mobile.oktamobile.OktaApp;
import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.callbackinterface.FeatureFlagEvaluateCallback;
import com.okta.android.mobile.oktamobile.framework.FeatureFlag;
import com.okta.android.mobile.oktamobile.framework.OktaActivity;
import com.okta.android.mobile.oktamobile.manager.PINManager;
import com.okta.android.mobile.oktamobile.ui.widget.LogoView;
import com.okta.android.mobile.oktamobile.utilities.NotificationUtil;
import com.okta.lib.android.common.utilities.Log;

import javax.inject.Inject;

/**
 * A subclass must implement pinEntered, and it should call the show and hide helpers only after
 * onCreate has run initUI, because they use the view fields that initUI fills.
 */
public abstract class PinActivity extends OktaActivity {
  private static final String TAG = PinActivity.class.getSimpleName();

  // UI Components
  protected LinearLayout keypadBackground;
  protected FrameLayout keypadBorder;
  protected InputField inputField;
  protected SeparateDeleteButton inlineDeleteButton;
  protected LinearLayoutCompat signOutLayout;
  protected RelativeLayout verifyUserRootLayout;
  protected FrameLayout viewRoot;
  public LogoView orgLogoView;
  protected TextView forgotPin;
  protected TextView signInTitle;
  protected TextView verifyTitle;
  protected TextView simplePinHelpText;
  protected IndicatorDots indicatorDots;
  protected PinLockView pinlockView;
  protected ImageView touchIconView;
  protected TextView touchTitle;
  protected AnimationDrawable touchAnimation;
  /**
   * Notification fragment passed to destroyNotification on every onStart; it starts null and
   * nothing in this class assigns it.
   */
  protected Fragment currentNotification = null;
  protected Button verificationOptionButton;
  protected Button dtDeclineButton;
  protected ConstraintLayout verificationOptionContainer;
  // Org Pin Settings
  protected Boolean omSecuritySettingsFlag = null;
  /**
   * Public and starts null; nothing in this class reads or assigns it.
   */
  public Boolean shouldVerifySimplePin = null;
  /**
   * Minimum PIN length used in the new-settings title; while it is still null,
   * showNewSecuritySettingsUi falls back to 4.
   */
  protected Integer pinLength = null;

  @Inject
  PINManager pinManager;

  @Inject
  NotificationUtil notificationUtil;

  /**
   * Sets up the pin activity and configures all of its UI elements
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs right after super.onCreate, so a subclass can use the view fields as soon as its own
    // super.onCreate call returns.
    initUI();
  }

  /**
   * Initializes all the UI components of the pin
   */
  private void initUI() {

    // Set the layout of the pin activity
    setContentView(R.layout.activity_pin);

    // Setup the UI of the pin activity
    touchTitle = findViewById(R.id.touch_title);
    orgLogoView = findViewById(R.id.pin_logo_view);
    forgotPin = findViewById(R.id.pin_forgot_pin);
    signInTitle = findViewById(R.id.new_pin_title);
    verifyTitle = findViewById(R.id.verify_pin_title);
    //Text about simple pin constraints
    simplePinHelpText = findViewById(R.id.simple_pin_help_text);
    // Fills the help string's placeholder with 3; showSimplePinHelpText(String) can later replace
    // the whole text.
    simplePinHelpText.setText(getString(R.string.pin_simple_help_text, Integer.valueOf(3)));
    touchIconView = findViewById(R.id.id_touch_icon);
    verificationOptionButton = findViewById(R.id.btn_verification_option);
    dtDeclineButton = findViewById(R.id.btn_decline_dt);
    verificationOptionContainer = findViewById(R.id.verification_option_container);

    keypadBackground = findViewById(R.id.keypad_background);
    indicatorDots = findViewById(R.id.indicator_dots);
    pinlockView = findViewById(R.id.pin_lock_view);
    keypadBorder = findViewById(R.id.keypad_border);
    inputField = findViewById(R.id.input_field);
    inlineDeleteButton = findViewById(R.id.inline_delete_button);
    signOutLayout = findViewById(R.id.signout_button);
    verifyUserRootLayout = findViewById(R.id.verify_user_root);
    viewRoot = findViewById(R.id.pin_activity_root);

    // Setup up Org Logo view
    orgLogoView.initialize((OktaApp) getApplication());
    touchIconView.setBackgroundResource(R.drawable.ico_stroke);
    // The stroke drawable is set as the background first so getBackground returns it; the cast
    // requires that resource to be an animation list, or a ClassCastException is thrown.
    touchAnimation = (AnimationDrawable) touchIconView.getBackground();
    // Set default visibilities for UI components
    forgotPin.setVisibility(View.GONE);
    touchIconView.setVisibility(View.GONE);
    verificationOptionContainer.setVisibility(View.GONE);
    // INVISIBLE rather than GONE keeps the decline button's space in the layout while it is
    // hidden.
    dtDeclineButton.setVisibility(View.INVISIBLE);
    verifyTitle.setVisibility(View.GONE);
    simplePinHelpText.setVisibility(View.GONE);
    // Link the views from the Pin view activity to the pin
    pinlockView.setPinLockListener(pinLockListener);
    pinlockView.attachIndicatorDots(indicatorDots);

    // Set up default input view as pin bubbles
    inputField.setVisibility(View.GONE);
    pinlockView.setUseCustomEnterButtonImages(true);
    pinlockView.setEnterButtonEnabledDrawableId(R.drawable.ico_submit_enabled);
    // The enabled image also serves as the pressed image, so the enter key shows no separate
    // pressed state.
    pinlockView.setEnterButtonPressedDrawableId(R.drawable.ico_submit_enabled);
    pinlockView.setEnterButtonDisabledDrawableId(R.drawable.ico_submit_disabled);
    inlineDeleteButton.setVisibility(View.GONE);
    inlineDeleteButton.setShowSeparateDeleteButton(false);
    inlineDeleteButton.setImageResource(R.drawable.ico_delete_inline);
  }

  /**
   * Hides the simple pin hint text.
   */
  protected void hideSimplePinHelpText() {
    simplePinHelpText.setVisibility(View.GONE);
    // Hiding the hint also resets the title spacing to 0 dp above and 58 dp below, converted for
    // screen density; for example, 58 dp at density 2.0 gives 116 px, and the int cast drops any
    // fraction.
    float logoTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
    float titleTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58, getResources().getDisplayMetrics());

    // The cast requires signInTitle's parent to be a LinearLayoutCompat; the left and right
    // margins are kept.
    LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) signInTitle.getLayoutParams();
    params.setMargins(params.leftMargin, (int) logoTopMargin, params.rightMargin, (int) titleTopMargin);
    signInTitle.setLayoutParams(params);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The callback switches to the new UI only when the flag is true. A false flag leaves the
    // current layout, and onFailure leaves the flag null, so nothing changes.
    orgSettingsManager.evaluateFeatureFlags(
        new FeatureFlagEvaluateCallback() {
          @Override
          public void onFeatureFlagsEvaluated(boolean isActive) {
            Log.d(TAG, "Got security settings: " + isActive);
            omSecuritySettingsFlag = isActive;

            if (omSecuritySettingsFlag) {
              showNewSecuritySettingsUi();
            }
          }

          @Override
          public void onFailure() { }
        },
        FeatureFlag.SECURITY_SETTINGS_EVALUATOR,
        true);

    // Runs on every resume, so the logo is requested again each time the screen comes back.
    orgLogoView.fetchLogo(null, null);
  }

  @Override
  public boolean isPinLockoutApplicable() {
    // Returns false for this screen and for any subclass that does not override it.
    return false;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Clears the stored notification fragment each time the screen becomes visible;
    // currentNotification stays null unless something assigns it.
    notificationUtil.destroyNotification(currentNotification);
  }

  //This handles what happens after we get a new pin input
  protected abstract void pinEntered(final String pin);

  //This sets the listener for the pin
  protected PinLockListener pinLockListener = new PinLockListener() {
    @Override
    public void onComplete(String pin) {
      pinEntered(pin);
    }
    @Override
    public void onEmpty() {}
    @Override
    public void onPinChange(int pinLength, String intermediatePin) {}
  };

  protected void shakePhone() {
    // The shake animation is loaded only to read its duration, which becomes the vibration length
    // in milliseconds; the animation is not started on any view here.
    Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    // getSystemService may return null and some devices have no vibrator; either case skips
    // vibration without error.
    if (v != null && v.hasVibrator()) {
      v.vibrate(shakeAnimation.getDuration());
    }
  }

  /**
   * Displays the forgot pin button and sets its onclick listener to sign the user out.
   */
  protected void showForgotPINButton() {
    forgotPin.setVisibility(View.VISIBLE);
    // Each call replaces the click listener; a tap signs the user out through signedInManager
    // rather than resetting the PIN locally.
    forgotPin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        signedInManager.signOut(PinActivity.this);
      }
    });
    // The border view is looked up by id here because initUI keeps no field for it.
    final FrameLayout borderLayout = findViewById(R.id.forgot_pin_border);
    borderLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Shows the input field based UI for complex Pin and hides the pin bubble UI. This sets
   * the PinLockView to use the input field, enter and delete buttons instead of the keypad.
   */
  public void showInputFieldUi() {
    // A complex PIN has no fixed length, so the enter button submits it and the delete role moves
    // to the inline delete button.
    pinlockView.setShowEnterButton(true);
    pinlockView.setShowDeleteButton(false);
    pinlockView.setSwapEnterDeleteButtons(true);
    inlineDeleteButton.setShowSeparateDeleteButton(true);
    indicatorDots.setVisibility(View.GONE);
    inputField.setVisibility(View.VISIBLE);
    inputField.requestFocus();

    //Switch the PinLockView from the pin bubbles to the input field
    pinlockView.detachIndicatorDots();
    pinlockView.attachInputField(inputField);

    pinlockView.attachSeparateDeleteButton(inlineDeleteButton);
  }

  /**
   * Shows the appropriate new UI for the pin screens
   */
  protected void showNewSecuritySettingsUi() {
    // Anchors the middle layout between the sign-out button and the keypad background; the cast
    // requires a RelativeLayout parent.
    LinearLayoutCompat middle_layout = findViewById(R.id.middle_layout);
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (middle_layout.getLayoutParams());
    lp.addRule(RelativeLayout.BELOW, R.id.signout_button);
    lp.addRule(RelativeLayout.ABOVE, R.id.keypad_background);

    // Each block is guarded by a null check, so a view missing from the layout simply skips its
    // restyling.
    if (signInTitle != null) {
      signInTitle.setTextColor(getResources().getColor(R.color.pre_enrollment_main_blue_text_header));
      // For example, a pinLength of 6 formats the title with 6, while a null pinLength uses 4.
      if (pinLength != null) {
        signInTitle.setText(getResources().getString(R.string.pin_initial_generic, pinLength));
      } else {
        signInTitle.setText(getResources().getString(R.string.pin_initial_generic, Integer.valueOf(4)));
      }
      // Both margins are 0 dp, which removes the 58 dp bottom gap that hideSimplePinHelpText sets.
      float logoTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
      float titleTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());

      LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) signInTitle.getLayoutParams();
      params.setMargins(params.leftMargin, (int) logoTopMargin, params.rightMargin, (int) titleTopMargin);
      signInTitle.setLayoutParams(params);
    }

    if (verifyTitle != null) {
      verifyTitle.setTextColor(getResources().getColor(R.color.pre_enrollment_main_blue_text_header));
      verifyTitle.setText(getResources().getString(R.string.pin_verify_acronym));
      // Gives the verify title a 14 dp top margin and keeps its bottom margin unchanged.
      float logoTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());

      LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) verifyTitle.getLayoutParams();
      params.setMargins(params.leftMargin, (int) logoTopMargin, params.rightMargin, params.bottomMargin);
      verifyTitle.setLayoutParams(params);
    }

    if (pinlockView != null) {
      pinlockView.setDeleteButtonDrawable(getResources().getDrawable(R.drawable.ico_delete));
      // A transparent normal color with a semi-transparent white pressed color makes the delete
      // key highlight only while pressed.
      pinlockView.setDeleteButtonColor(getResources().getColor(R.color.transparent));
      pinlockView.setDeleteButtonPressedColor(getResources().getColor(R.color.white_semi_transparent));
    }

    if (orgLogoView != null) {
      LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) orgLogoView.getLayoutParams();
      // Zeroes the logo's top margin so it sits flush with the top of its parent.
      float logoTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());

      params.setMargins(params.leftMargin, (int) logoTopMargin, params.rightMargin, params.bottomMargin);
      orgLogoView.setLayoutParams(params);
    }
  }

  /**
   * Shows the Keypad and pin bubble UI for simple pin and hides the input field UI. This sets the
   * PinLockView to use the keypad, bubbles and delete button.
   */
  public void showPinBubbleUi() {
    // A fixed-length simple PIN completes on its last digit, so the enter button is hidden and the
    // keypad's own delete button returns.
    pinlockView.setShowEnterButton(false);
    pinlockView.setShowDeleteButton(true);
    pinlockView.setSwapEnterDeleteButtons(false);
    inlineDeleteButton.setShowSeparateDeleteButton(false);

    inputField.setVisibility(View.GONE);
    indicatorDots.setVisibility(View.VISIBLE);

    //Switch the PinLockView from the input field to the pin bubbles
    pinlockView.detachInputField();
    pinlockView.detachSeparateDeleteButton();
    pinlockView.attachIndicatorDots(indicatorDots);
  }

  /**
   * Displays a Simple Pin error notification bar and sets the hint text to red.
   *
   * @param errorMsg The error message to display
   */
  protected void showSimplePinErrorNotification(String errorMsg) {
    // Clears the digits entered so far so the user starts over, then reports the error and turns
    // the hint red; showSimplePinHelpText turns it back to gray.
    pinlockView.resetPinLockView();
    notificationUtil.showErrorNotification(errorMsg);
    simplePinHelpText.setTextColor(getResources().getColor(R.color.enrollment_restrictions_error_red));
  }

  /**
   * Shows the simple pin hint text.
   */
  protected void showSimplePinHelpText() {
    simplePinHelpText.setVisibility(View.VISIBLE);
    simplePinHelpText.setTextColor(getResources().getColor(R.color.pre_enrollment_dark_gray_text_header));
    // Sets zero margins above and below the title, unlike the 58 dp gap used when the hint is
    // hidden.
    float logoTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
    float titleTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());

    LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) signInTitle.getLayoutParams();
    params.setMargins(params.leftMargin, (int) logoTopMargin, params.rightMargin, (int) titleTopMargin);
    signInTitle.setLayoutParams(params);
  }

  protected void showSimplePinHelpText(String errorMsg) {
    // Overwrites the text set in initUI, then shows the hint in the normal gray color with the
    // same margins.
    simplePinHelpText.setText(errorMsg);
    showSimplePinHelpText();
  }
}

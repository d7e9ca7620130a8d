/*
 * Holds constant evaluators that combine named feature flags and org settings. Each constant is
 * built once when the class loads and shared by every caller that reads the field.
 */
package com.okta.android.mobile.oktamobile.framework;

import com.okta.android.mobile.oktamobile.callbackimpl.FeatureFlagAnyOfEvaluator;
import com.okta.android.mobile.oktamobile.callbackimpl.FeatureFlagSetting;
import com.okta.android.mobile.oktamobile.callbackimpl.OrgSetting;
import com.okta.android.mobile.oktamobile.callbackimpl.OrgSettingAllOfEvaluator;

import java.util.Collections;

public class FeatureFlag {

  /**
   * An any-of evaluator over two device-trust flags, each given the same boolean pair.
   */
  public static final FeatureFlagAnyOfEvaluator DEVICE_TRUST_FEATURE_FLAG_EVALUATOR = new FeatureFlagAnyOfEvaluator(new FeatureFlagSetting[] {
      new FeatureFlagSetting("THIRD_PARTY_DEVICE_TRUST_ANDROID_DEVICE", true, false),
      new FeatureFlagSetting("OMM_DEVICE_TRUST_ANDROID_DEVICE", true, false)
  });
  public static final OrgSettingAllOfEvaluator SECURITY_SETTINGS_EVALUATOR = new OrgSettingAllOfEvaluator(new FeatureFlagSetting[] {
      new FeatureFlagSetting("OM_ANDROID_SECURITY_SETTINGS", true, false)
  });

  /**
   * Both this and the screen-preview evaluator pair the same security-settings flag with one org
   * setting, but the org settings pass their two booleans in opposite order: false, true here and
   * true, false below.
   */
  public static final OrgSettingAllOfEvaluator SIMPLE_PIN_EVALUATOR = new OrgSettingAllOfEvaluator(
          Collections.singletonList(new FeatureFlagSetting("OM_ANDROID_SECURITY_SETTINGS", true, false)),
          Collections.singletonList(new OrgSetting("MOBILE_ALLOW_SIMPLE_PIN", false, true))
  );

  public static final OrgSettingAllOfEvaluator SCREEN_PREVIEW_CAPTURE_EVALUATOR = new OrgSettingAllOfEvaluator(
          Collections.singletonList(new FeatureFlagSetting("OM_ANDROID_SECURITY_SETTINGS", true, false)),
          Collections.singletonList(new OrgSetting("MOBILE_BLOCK_SCREEN_PREVIEW_CAPTURE", true, false))
  );
}

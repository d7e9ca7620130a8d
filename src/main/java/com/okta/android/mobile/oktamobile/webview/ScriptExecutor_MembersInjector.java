/*
 * Dagger members injector that assigns ScriptExecutor's package-private IOUtil field;
 * ScriptExecutor's constructor triggers this injection.
 */
package com.okta.android.mobile.oktamobile.webview;

import com.okta.android.mobile.oktamobile.utilities.IOUtil;

import dagger.MembersInjector;

public abstract class ScriptExecutor_MembersInjector implements MembersInjector<ScriptExecutor> {
  public static void injectIoUtil(ScriptExecutor instance, IOUtil ioUtil) {
    instance.ioUtil = ioUtil;
  }
}

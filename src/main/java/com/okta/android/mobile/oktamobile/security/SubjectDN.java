package com.okta.android.mobile.oktamobile.security;

/**
 * Abstract and memberless, so it cannot be instantiated and contributes only its type.
 */
public abstract class SubjectDN {
}

/*
 * Declares an empty abstract class with no members in this package.
 */
package com.google.android.apps.work.dpcsupport;

public abstract class DevicePolicyManagerHelper$$ExternalSyntheticApiModelOutline0 {
}

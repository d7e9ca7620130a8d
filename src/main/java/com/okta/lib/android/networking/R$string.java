/*
 * Holds integer resource identifiers for two string resources in the networking package.
 */
package com.okta.lib.android.networking;

public final class R$string {
    public static final int baseurlokta = 2131820635;
    public static final int baseurltemplate_https = 2131820636;

    private R$string() {
    }
}

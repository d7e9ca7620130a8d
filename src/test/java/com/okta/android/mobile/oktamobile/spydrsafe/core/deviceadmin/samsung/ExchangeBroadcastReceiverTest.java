/*
 * Sends two broadcasts, an Exchange account add result carrying an account id and a certificate
 * install status, to receivers the application registers. It then reads the messages logged under
 * the ExchangeBroadcastReceiver tag and expects one line per broadcast, in send order: the action,
 * followed by the extra as key=value when one is present.
 */
package com.okta.android.mobile.oktamobile.spydrsafe.core.deviceadmin.samsung;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The results Samsung broadcasts for Exchange accounts and certificate installs reach the receivers the app registers at start. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeBroadcastReceiverTest {

    @Test
    public void exchangeResultsAreRecorded() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("edm.intent.action.EXCHANGE_ACCOUNT_ADD_RESULT")
                .putExtra("edm.intent.extra.EXCHANGE_ACCOUNT_ID", 7L));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.sec.CBA_INSTALL_STATUS"));
        // Delivers the queued broadcasts; until this runs, no log line exists.
        ShadowLooper.idleMainLooper();

        // Only the message text of each log item is compared, not its level or tag.
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExchangeBroadcastReceiver")) {
            results.add(item.msg);
        }
        assertEquals(List.of("Exchange result: edm.intent.action.EXCHANGE_ACCOUNT_ADD_RESULT edm.intent.extra.EXCHANGE_ACCOUNT_ID=7",
                "Exchange result: android.intent.action.sec.CBA_INSTALL_STATUS"), results);
    }
}

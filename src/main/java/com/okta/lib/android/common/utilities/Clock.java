package com.okta.lib.android.common.utilities;

import javax.inject.Inject;

public class Clock {

    // constructor is called from auto generated Dagger 2 module code
    @Inject
    public Clock() {
    }

    /**
     * Wall-clock milliseconds since the epoch; moves if the device clock is adjusted.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}

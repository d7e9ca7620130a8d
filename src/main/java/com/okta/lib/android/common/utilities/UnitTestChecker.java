package com.okta.lib.android.common.utilities;

/**
 * Tells whether the code runs under unit tests (JUnit on the class path).
 */
public class UnitTestChecker {

    private static Boolean isUnitTest;

    public static synchronized boolean isUnitTest() {
        if (isUnitTest == null) {
            try {
                Class.forName("org.junit.Test");
                isUnitTest = true;
            } catch (ClassNotFoundException e) {
                isUnitTest = false;
            }
        }
        return isUnitTest;
    }
}

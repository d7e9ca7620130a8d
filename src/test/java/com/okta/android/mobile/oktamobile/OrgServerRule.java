package com.okta.android.mobile.oktamobile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

import stubs.server.OrgServer;

/**
 * The server stand-in around each test: stopped after it, and a seed file the test chose
 * (orgserver.seed) dropped. The sign-in and enrollment helpers start it afresh ({@link #start()});
 * {@link #running()} starts it before each test, {@link #enrolledDevice()} with this device enrolled.
 */
public final class OrgServerRule extends ExternalResource {
    private final Callable<String> before;
    /** The org URL, when the rule started the stand-in. */
    public String base;

    public OrgServerRule() {
        this(() -> null);
    }

    private OrgServerRule(Callable<String> before) {
        this.before = before;
    }

    public static OrgServerRule running() {
        return new OrgServerRule(OrgServerRule::start);
    }

    /** As {@link EnrolledDevice#enroll()} before each test. */
    public static OrgServerRule enrolledDevice() {
        return new OrgServerRule(EnrolledDevice::enroll);
    }

    /** Starts the stand-in afresh on a free port; returns the org URL. */
    public static String start() throws Exception {
        System.setProperty(OrgServer.PORT, "0");
        return OrgServer.start();
    }

    /** Has the stand-in, when next started, read its seed with one piece of text replaced (dropped after the test). */
    public static void seedReplacing(String name, String text, String replacement) throws Exception {
        File seed = new File("target/" + name + ".json");
        Files.write(seed.toPath(), new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)
                .replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        System.setProperty(OrgServer.SEED, seed.getPath());
    }

    @Override
    protected void before() throws Exception {
        base = before.call();
    }

    @Override
    protected void after() {
        OrgServer.stop();
        System.clearProperty(OrgServer.SEED);
    }
}

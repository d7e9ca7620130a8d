package com.okta.android.mobile.oktamobile.ui.login;

import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.awaitWithClock;
import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.pressPin;
import static com.okta.android.mobile.oktamobile.ui.login.SignedIn.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.okta.android.mobile.oktamobile.R;
import com.okta.android.mobile.oktamobile.ui.activities.MainTabHostActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.OrgServer;

/**
 * A try of the sign-in jobs by hand, not a test (no Test suffix, so `mvn test` skips it):
 * `mvn -B -q test -Dtest=TrySignIn -Dtry.user=... -Dtry.password=... -Dtry.pin=...`. It begins
 * behind the tamper check, at LoginActivity, with the server stand-in started in the same run
 * (port from orgserver.port), types what it is given into the screens as a user would, and prints
 * what each screen it reaches shows and draws it to target/try-N.png: the sign-in, the new PIN
 * (typed twice on the PIN pad), then the main screen with the user's tabs and apps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrySignIn {
    private int screens;

    @Test
    public void signIn() throws Exception {
        String base = OrgServer.start();
        System.out.println("Org URL: " + base);
        SignedIn.deviceBuild(); // the app takes its device paths (logos, toolbar), not its JVM-test ones
        SignedIn.device();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SignedIn.enterOrg(login, base, System.getProperty("try.user", SignedIn.USER));
        type(login, R.id.login_password, System.getProperty("try.password", SignedIn.PASSWORD));
        login.findViewById(R.id.signin_button).performClick();
        awaitWithClock(() -> shadowOf(login).peekNextStartedActivity() != null || SignedIn.message(login) != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        show(login);
        if (next != null && NewPinActivity.class.getName().equals(next.getComponent().getClassName())) {
            NewPinActivity newPin = Robolectric.buildActivity(NewPinActivity.class, next).setup().get();
            String pin = System.getProperty("try.pin", "1397");
            pressPin(newPin, pin);
            pressPin(newPin, pin);
            awaitWithClock(() -> shadowOf(newPin).peekNextStartedActivity() != null);
            show(newPin);
            next = shadowOf(newPin).getNextStartedActivity();
        }
        if (next != null && MainTabHostActivity.class.getName().equals(next.getComponent().getClassName())) {
            Activity main = Robolectric.buildActivity(MainTabHostActivity.class, next).setup().get();
            run(3000);
            show(main);
        } else if (next != null) {
            System.out.println("Next screen: " + next.getComponent().getClassName());
        }
        OrgServer.stop();
    }

    /** Runs the main looper, its clock keeping pace, while the app's network threads work. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Prints the screen's name and the texts it shows, and draws it into a PNG. */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Screen " + ++screens + ": " + activity.getClass().getSimpleName() + texts);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (OutputStream os = new FileOutputStream("target/try-" + screens + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            boolean hidden = text.getTransformationMethod() instanceof PasswordTransformationMethod;
            texts.append("\n  ").append(hidden ? "(hidden)" : text.getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Checks how the simple action dialogs close. Each test shows a dialog on a fresh AppCompat
 * activity's support fragment manager, clicks a button inside the dialog's view, idles the main
 * looper, then checks whether the fragment is still held under its tag. A button given no listener
 * dismisses the dialog; an accept button given a listener runs it and the dialog stays. The
 * reset-PIN dialog ignores the back key and still runs its confirm listener.
 */
package com.okta.android.mobile.oktamobile.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.okta.android.mobile.oktamobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/** A button without a listener closes the dialog; one with a listener leaves closing to it. */
@RunWith(RobolectricTestRunner.class)
public class SimpleActionDialogFragmentTest {

  /**
   * Fragment manager of the activity built before each test; dialogs are shown and looked up
   * through it.
   */
  private FragmentManager fragmentManager;

  @Before
  public void setUp() {
    fragmentManager = Robolectric.buildActivity(AppCompatActivity.class).setup().get()
        .getSupportFragmentManager();
  }

  private void show(SimpleActionDialogFragment dialog) {
    dialog.show(fragmentManager, SimpleActionDialogFragment.TAG);
    // Runs the show transaction now, so getDialog() returns the shown dialog for the click.
    fragmentManager.executePendingTransactions();
  }

  private void click(SimpleActionDialogFragment dialog, int buttonId) {
    dialog.getDialog().findViewById(buttonId).performClick();
    // Lets the dismissal posted by the click run before the fragment is checked.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void buttonWithoutListenerClosesTheDialog() {
    SimpleActionDialogFragment dialog = SimpleActionDialogFragment.newInstance(
        "Title", "Message", "OK", "Cancel", null, null);
    show(dialog);

    click(dialog, R.id.simple_dialog_decline);

    // The fragment was removed, so the decline button closed the dialog.
    assertNull(fragmentManager.findFragmentByTag(SimpleActionDialogFragment.TAG));
  }

  @Test
  public void buttonWithListenerLeavesClosingToIt() {
    AtomicInteger accepted = new AtomicInteger();
    SimpleActionDialogFragment dialog = SimpleActionDialogFragment.newInstance(
        "Title", "Message", "OK", "Cancel", null, null);
    // Only accept has a listener; decline keeps the null one.
    dialog.setListeners(view -> accepted.incrementAndGet(), null);
    show(dialog);

    click(dialog, R.id.simple_dialog_accept);

    // The listener ran once for one click.
    assertEquals(1, accepted.get());
    // The dialog stays, as closing is left to the listener.
    assertNotNull(fragmentManager.findFragmentByTag(SimpleActionDialogFragment.TAG));
  }

  @Test
  public void resetPinDialogCannotBeCancelled() {
    AtomicInteger confirmed = new AtomicInteger();
    ResetPinDialogFragment dialog = ResetPinDialogFragment.newInstance("Title", "Message", "Reset", null);
    dialog.setConfirmListener(view -> confirmed.incrementAndGet());
    show(dialog);

    // The back key leaves the dialog showing.
    dialog.getDialog().onBackPressed();
    assertTrue(dialog.getDialog().isShowing());

    click(dialog, R.id.simple_dialog_accept);
    // The confirm listener runs once for one click on accept.
    assertEquals(1, confirmed.get());
  }
}

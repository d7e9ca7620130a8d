package com.okta.android.mobile.oktamobile.utilities;

import javax.inject.Inject;

/**
 * Holds the logic to verify that a PIN entry was valid.
 */
public class PinVerificationUtil {

  /**
   * Each type decides whether a digit breaks the current run after previousDigit. Nothing wraps
   * around: 9 followed by 0 ends an ascending run.
   */
  public enum SequenceType {
    REPEATING {
      @Override
      public boolean isEndOfGroup(int digit, int previousDigit) {
        return digit != previousDigit;
      }
    },
    ASCENDING {
      @Override
      public boolean isEndOfGroup(int digit, int previousDigit) {
        return digit != previousDigit + 1;
      }
    },
    DESCENDING {
      @Override
      public boolean isEndOfGroup(int digit, int previousDigit) {
        return digit != previousDigit - 1;
      }
    };

    public abstract boolean isEndOfGroup(int digit, int previousDigit);
  }

  @Inject
  public PinVerificationUtil() {}

  /**
   * Returns the length of the longest run. Strings shorter than 2 return their length, so "" gives
   * 0. Example: "12343" in ASCENDING gives 4.
   */
  private int longestGroupLength(String pin, SequenceType sequenceType) {
    if (pin.length() < 2) {
      return pin.length();
    }

    int longestGroupLength = 0;
    int currentGroupCount = 1;
    int previousDigit = Character.getNumericValue(pin.charAt(0));

    for (int i = 1; i < pin.length(); i++) {
      int digit = Character.getNumericValue(pin.charAt(i));
      if (sequenceType.isEndOfGroup(digit, previousDigit)) {
        // A run is recorded only when it breaks, so the final max after the loop covers a run that
        // reaches the end of the string.
        longestGroupLength = Math.max(currentGroupCount, longestGroupLength);
        currentGroupCount = 1;
      } else {
        currentGroupCount++;
      }
      previousDigit = digit;
    }
    return Math.max(currentGroupCount, longestGroupLength);
  }

  /**
   * Determines whether the given pin is ascending.
   *
   * @param pin              PIN to verify
   * @param maxSequenceCount the maximum number of tolerated ascending digits
   * @return {@code true} if {@code pin} contains more digits in ascending order than {@code
   *        maxSequenceCount}. {@code false} otherwise.
   */
  public boolean isAscendingPin(String pin, int maxSequenceCount) {
    // Strictly greater: with a maximum of 3, "1234" is rejected and "1235" (longest run 3) passes.
    return longestGroupLength(pin, PinVerificationUtil.SequenceType.ASCENDING) > maxSequenceCount;
  }

  /**
   * Determines whether the given pin is descending.
   *
   * @param pin              PIN to verify
   * @param maxSequenceCount the maximum number of tolerated descending digits
   * @return {@code true} if {@code pin} contains more digits in descending order than {@code
   *        maxSequenceCount}. {@code false} otherwise.
   */
  public boolean isDescendingPin(String pin, int maxSequenceCount) {
    return longestGroupLength(pin, PinVerificationUtil.SequenceType.DESCENDING) > maxSequenceCount;
  }

  /**
   * Determines whether the given pin is repeating.
   *
   * @param pin              PIN to verify
   * @param maxSequenceCount the maximum number of tolerated repeating digits
   * @return {@code true} if {@code pin} contains more of a digit than {@code maxSequenceCount}.
   *        {@code false} otherwise.
   */
  public boolean isRepeatingPin(String pin, int maxSequenceCount) {
    return longestGroupLength(pin, PinVerificationUtil.SequenceType.REPEATING) > maxSequenceCount;
  }
}

package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Replacement for the pinlockview library's PinLockView (not served): a digit keypad (1-9, 0,
 * delete and an optional enter key) that collects a PIN of a set length, shows it on the attached
 * dots or input field, and reports it to its PinLockListener.
 */
public class PinLockView extends LinearLayout {

    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private PinLockListener listener;
    private IndicatorDots indicatorDots;
    private InputField inputField;
    private SeparateDeleteButton separateDeleteButton;
    private boolean showDeleteButton = true;
    private boolean showEnterButton;
    private boolean swapEnterDeleteButtons;
    private boolean useCustomEnterButtonImages;
    private int enterEnabledId;
    private int enterPressedId;
    private int enterDisabledId;
    private int deleteColor = Color.TRANSPARENT;
    private int deletePressedColor = Color.TRANSPARENT;
    private final ImageButton deleteButton;
    private final ImageButton enterButton;
    private final LinearLayout bottomRow;
    private final Button zeroKey;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 3; row++) {
            LinearLayout keys = new LinearLayout(context);
            for (int col = 1; col <= 3; col++) {
                keys.addView(digitKey(row * 3 + col), keyParams());
            }
            addView(keys);
        }
        deleteButton = new ImageButton(context);
        deleteButton.setImageResource(android.R.drawable.ic_input_delete);
        deleteButton.setOnClickListener(v -> delete());
        enterButton = new ImageButton(context);
        enterButton.setImageResource(android.R.drawable.ic_menu_send);
        enterButton.setOnClickListener(v -> {
            if (pin.length() == pinLength && listener != null) {
                listener.onComplete(pin.toString());
            }
        });
        zeroKey = digitKey(0);
        bottomRow = new LinearLayout(context);
        addView(bottomRow);
        layoutBottomRow();
        refresh();
    }

    private Button digitKey(int digit) {
        Button key = new Button(getContext());
        key.setText(String.valueOf(digit));
        key.setOnClickListener(v -> press(digit));
        return key;
    }

    private static LayoutParams keyParams() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
    }

    private void press(int digit) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(digit);
        changed();
        if (pin.length() == pinLength && !showEnterButton && listener != null) {
            listener.onComplete(pin.toString());
        }
    }

    private void delete() {
        if (pin.length() == 0) {
            return;
        }
        pin.deleteCharAt(pin.length() - 1);
        changed();
    }

    private void changed() {
        refresh();
        if (listener == null) {
            return;
        }
        if (pin.length() == 0) {
            listener.onEmpty();
        } else {
            listener.onPinChange(pin.length(), pin.toString());
        }
    }

    private void refresh() {
        if (indicatorDots != null) {
            indicatorDots.update(pin.length(), pinLength);
        }
        if (inputField != null) {
            inputField.update(pin.length());
        }
        enterButton.setEnabled(pin.length() == pinLength);
    }

    /** Bottom row: enter, 0, delete; swapped: delete, 0, enter. A hidden key keeps its place. */
    private void layoutBottomRow() {
        bottomRow.removeAllViews();
        bottomRow.addView(swapEnterDeleteButtons ? deleteButton : enterButton, keyParams());
        bottomRow.addView(zeroKey, keyParams());
        bottomRow.addView(swapEnterDeleteButtons ? enterButton : deleteButton, keyParams());
        deleteButton.setVisibility(showDeleteButton ? VISIBLE : INVISIBLE);
        enterButton.setVisibility(showEnterButton ? VISIBLE : INVISIBLE);
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    /** Sets the PIN's length; a longer PIN already entered is cut to it. */
    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (pin.length() > pinLength) {
            pin.setLength(pinLength);
        }
        refresh();
    }

    /** Clears the entered digits without telling the listener. */
    public void resetPinLockView() {
        pin.setLength(0);
        refresh();
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        refresh();
    }

    public void detachIndicatorDots() {
        indicatorDots = null;
    }

    public void attachInputField(InputField inputField) {
        this.inputField = inputField;
        refresh();
    }

    public void detachInputField() {
        inputField = null;
    }

    public void attachSeparateDeleteButton(SeparateDeleteButton button) {
        separateDeleteButton = button;
        button.setOnClickListener(v -> delete());
    }

    public void detachSeparateDeleteButton() {
        if (separateDeleteButton != null) {
            separateDeleteButton.setOnClickListener(null);
            separateDeleteButton = null;
        }
    }

    public void setShowDeleteButton(boolean show) {
        showDeleteButton = show;
        layoutBottomRow();
    }

    /** With the enter key shown, a full PIN is reported when enter is pressed. */
    public void setShowEnterButton(boolean show) {
        showEnterButton = show;
        layoutBottomRow();
    }

    public void setSwapEnterDeleteButtons(boolean swap) {
        swapEnterDeleteButtons = swap;
        layoutBottomRow();
    }

    public void setDeleteButtonDrawable(Drawable drawable) {
        deleteButton.setImageDrawable(drawable);
    }

    public void setDeleteButtonColor(int color) {
        deleteColor = color;
        updateDeleteBackground();
    }

    public void setDeleteButtonPressedColor(int color) {
        deletePressedColor = color;
        updateDeleteBackground();
    }

    private void updateDeleteBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(deletePressedColor));
        background.addState(new int[0], new ColorDrawable(deleteColor));
        deleteButton.setBackground(background);
    }

    public void setUseCustomEnterButtonImages(boolean useCustom) {
        useCustomEnterButtonImages = useCustom;
        updateEnterImage();
    }

    public void setEnterButtonEnabledDrawableId(int drawableId) {
        enterEnabledId = drawableId;
        updateEnterImage();
    }

    public void setEnterButtonPressedDrawableId(int drawableId) {
        enterPressedId = drawableId;
        updateEnterImage();
    }

    public void setEnterButtonDisabledDrawableId(int drawableId) {
        enterDisabledId = drawableId;
        updateEnterImage();
    }

    private void updateEnterImage() {
        if (!useCustomEnterButtonImages || enterEnabledId == 0 || enterPressedId == 0
                || enterDisabledId == 0) {
            return;
        }
        Context context = getContext();
        StateListDrawable image = new StateListDrawable();
        image.addState(new int[] {android.R.attr.state_pressed}, context.getDrawable(enterPressedId));
        image.addState(new int[] {android.R.attr.state_enabled}, context.getDrawable(enterEnabledId));
        image.addState(new int[0], context.getDrawable(enterDisabledId));
        enterButton.setImageDrawable(image);
    }
}

package com.tallalio.parking.common.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tallalio.parking.R;
import com.tallalio.parking.view.activity.KeybordActivity;

/**
 * Plate keyboard. A key writes its code as a character into the selected cell and moves on;
 * the delete key (-5) clears the cell and goes back; any other negative code closes the keyboard.
 */
public class KeyBordView extends LinearLayout implements KeyboardView.OnKeyboardActionListener {
    private KeyboardView mKeyboardView;

    public KeyBordView(Context context) {
        this(context, null);
    }

    public KeyBordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mKeyboardView = new KeyboardView(context, null);
        mKeyboardView.setOnKeyboardActionListener(this);
        addView(mKeyboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The first cell, selected at start, takes a province character.
        switchToProvince();
    }

    public void switchToProvince() {
        mKeyboardView.setKeyboard(new Keyboard(getContext(), R.xml.keyboard_vehicle_province));
    }

    // KeybordKeyClickListener calls this when it sets keyboardLayoutId to keyboard_vehicle_code.
    public void switchToLetters() {
        mKeyboardView.setKeyboard(new Keyboard(getContext(), R.xml.keyboard_vehicle_code));
    }

    // KeybordKeyClickListener calls this when it sets keyboardLayoutId to keyboard_vehicle_number.
    public void switchToNumbers() {
        mKeyboardView.setKeyboard(new Keyboard(getContext(), R.xml.keyboard_vehicle_number));
    }

    public KeyboardView getmKeyboardView() {
        return mKeyboardView;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        KeybordActivity activity = (KeybordActivity) getContext();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            activity.retreatSelection();
        } else if (primaryCode > 0) {
            activity.getSelectedCharView().setText(String.valueOf((char) primaryCode));
            activity.selectNextChar();
        } else {
            activity.hideKeyboard();
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}

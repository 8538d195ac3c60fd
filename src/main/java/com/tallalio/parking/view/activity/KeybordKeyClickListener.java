package com.tallalio.parking.view.activity;

import android.view.View;
import android.widget.TextView;

import com.tallalio.parking.R;

/**
 * Handles taps on the plate character cells. It moves the highlight to the tapped cell and
 * switches to the keyboard layout that cell needs.
 */
class KeybordKeyClickListener implements View.OnClickListener {

    final KeybordActivity activity;

    KeybordKeyClickListener(KeybordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showKeyboard();
        if (activity.selectedCharView != null) {
            activity.selectedCharView.setActivated(false);
        }
        // The previously selected cell becomes previousCharView and gets the unselected style, and the
        // tapped cell gets the selected style.
        activity.previousCharView = activity.selectedCharView;
        activity.selectedCharView = (TextView) view;
        activity.selectedCharView.setActivated(true);
        //设置键盘上光标
        activity.previousCharView.setBackgroundResource(R.drawable.car_number_unselected);
        activity.previousCharView.setTextColor(activity.getResources().getColor(R.color.font_heavy));
        activity.selectedCharView.setBackgroundResource(R.drawable.car_number_selected);
        activity.selectedCharView.setTextColor(activity.getResources().getColor(R.color.white));

        // keyboardLayoutId holds the resource id of the keyboard layout currently shown
        int id = view.getId();
        // Each branch switches the layout only when keyboardLayoutId differs, so repeated taps on the
        // same kind of cell keep the current keyboard.
        if (id == R.id.char_1_text) {
            if (activity.keyboardLayoutId != R.xml.keyboard_vehicle_province) {
                activity.keyboardLayoutId = R.xml.keyboard_vehicle_province;
                activity.keyBordView.switchToProvince();
            }
        } else if (id == R.id.char_2_text) {
            if (activity.keyboardLayoutId != R.xml.keyboard_vehicle_code) {
                activity.keyboardLayoutId = R.xml.keyboard_vehicle_code;
                activity.keyBordView.switchToLetters();
            }
        } else if (id == R.id.text_letter) {
            if (activity.keyboardLayoutId != R.xml.keyboard_vehicle_number) {
                activity.keyboardLayoutId = R.xml.keyboard_vehicle_number;
                activity.keyBordView.switchToNumbers();
            }
        } else {
            // Any other cell uses the same layout as text_letter.
            if (activity.keyboardLayoutId != R.xml.keyboard_vehicle_number) {
                activity.keyboardLayoutId = R.xml.keyboard_vehicle_number;
                activity.keyBordView.switchToNumbers();
            }
        }
        // Invalidates the keys and then redraws the view so the new layout's labels appear.
        activity.keyBordView.getmKeyboardView().invalidateAllKeys();
        activity.keyBordView.getmKeyboardView().invalidate();
    }
}

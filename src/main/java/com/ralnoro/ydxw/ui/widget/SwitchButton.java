/*
 * Wraps SwitchCompat so its change listener receives this SwitchButton rather than a plain
 * CompoundButton; the new listener is adapted onto the inherited one, replacing any listener set
 * before.
 */
package com.ralnoro.ydxw.ui.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * An on/off switch whose listener is told the SwitchButton itself.
 */
public class SwitchButton extends SwitchCompat {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}

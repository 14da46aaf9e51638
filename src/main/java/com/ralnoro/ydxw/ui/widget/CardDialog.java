/*
 * Wraps a PopupWindow built from the values gathered in CardDialogBuilder: a view, a size and
 * focusability. The caller sets the fields on the builder, calls build, then shows the popup at a
 * position and later dismisses it.
 */
package com.ralnoro.ydxw.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window holding one card view, made with CardDialogBuilder.
 */
public class CardDialog {
    private final PopupWindow window;

    private CardDialog(CardDialogBuilder builder) {
        // Width and height default to WRAP_CONTENT, so the popup fits its view unless setSize is
        // called.
        window = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        // A fully transparent background leaves only the card visible; having a background set
        // also lets the popup close on outside taps on older Android versions.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public CardDialog showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
        // Returns this so show can be chained after build.
        return this;
    }

    public void dismiss() {
        window.dismiss();
    }

    public static class CardDialogBuilder {
        private View view;
        private boolean focusable;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public CardDialogBuilder(Context context) {
        }

        public CardDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public CardDialogBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public CardDialogBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Each build makes a new popup from the builder's current values.
         */
        public CardDialog build() {
            return new CardDialog(this);
        }
    }
}

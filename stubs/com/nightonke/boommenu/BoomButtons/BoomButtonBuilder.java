// Stand-in for the Boom Menu library's button builders (com.nightonke:boommenu is not served
// here): what the two kinds of button share, and the view that shows one in the opened menu.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * Keeps a button's text, image, padding and click listener, and builds it as a plain TextView with
 * white text on one fixed dark background, where the real Boom Menu draws its own button views
 * with settable colours.
 */
public abstract class BoomButtonBuilder<T extends BoomButtonBuilder<T>> {
    String normalText;
    int normalImageRes;
    Rect imagePadding = new Rect();
    OnBMClickListener listener;

    public T normalText(String normalText) {
        this.normalText = normalText;
        return self();
    }

    public T normalImageRes(int normalImageRes) {
        this.normalImageRes = normalImageRes;
        return self();
    }

    public T imagePadding(Rect imagePadding) {
        this.imagePadding = imagePadding;
        return self();
    }

    public T listener(OnBMClickListener listener) {
        this.listener = listener;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public void click(int index) {
        listener.onBoomButtonClick(index);
    }

    public TextView build(Context context) {
        TextView button = new TextView(context);
        button.setText(normalText);
        button.setTextColor(Color.WHITE);
        button.setPadding(imagePadding.left, imagePadding.top, imagePadding.right, imagePadding.bottom);
        button.setCompoundDrawablePadding(imagePadding.bottom);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF37474F);
        button.setBackground(background);
        return button;
    }
}

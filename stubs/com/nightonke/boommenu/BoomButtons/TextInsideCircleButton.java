// Stand-in for the Boom Menu library's TextInsideCircleButton (com.nightonke:boommenu is not
// served here): a round button with its image above its text.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class TextInsideCircleButton {

    public static class Builder extends BoomButtonBuilder<Builder> {

        @Override
        public TextView build(Context context) {
            TextView button = super.build(context);
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(0, normalImageRes, 0, 0);
            button.setTextSize(12);
            // The text needs the width; the image keeps its padding above and below.
            button.setPadding(4, imagePadding.top, 4, imagePadding.bottom);
            // As round as the button's cell allows.
            ((GradientDrawable) button.getBackground()).setCornerRadius(1000);
            return button;
        }
    }
}

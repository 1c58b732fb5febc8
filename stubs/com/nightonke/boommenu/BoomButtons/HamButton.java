// Stand-in for the Boom Menu library's HamButton (com.nightonke:boommenu is not served here): a
// wide button with rounded corners, its image before its text and sub-text.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class HamButton {

    public static class Builder extends BoomButtonBuilder<Builder> {
        private int buttonCornerRadius;
        private String subNormalText;

        public Builder buttonCornerRadius(int buttonCornerRadius) {
            this.buttonCornerRadius = buttonCornerRadius;
            return this;
        }

        public Builder subNormalText(String subNormalText) {
            this.subNormalText = subNormalText;
            return this;
        }

        @Override
        public TextView build(Context context) {
            TextView button = super.build(context);
            button.setText(normalText + "\n" + subNormalText);
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setCompoundDrawablesWithIntrinsicBounds(normalImageRes, 0, 0, 0);
            ((GradientDrawable) button.getBackground()).setCornerRadius(buttonCornerRadius);
            return button;
        }
    }
}

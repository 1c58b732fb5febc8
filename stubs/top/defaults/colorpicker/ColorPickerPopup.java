// Stand-in for top.defaults:colorpicker's ColorPickerPopup (not served here): a dialog with hue,
// saturation, brightness and alpha bars that starts at the initial colour, reports each change
// through onColor and hands the colour to onColorPicked on its ok button; cancel picks nothing.
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the picker as an AlertDialog of hue, saturation, brightness and alpha seek bars plus an
 * optional swatch, where the real library shows a colour wheel; each bar move rebuilds the colour
 * from the four stored values and reports it, and the ok button passes the last colour to
 * onColorPicked.
 */
public class ColorPickerPopup implements SeekBar.OnSeekBarChangeListener {
    private static final String[] BAR_NAMES = {"Hue", "Saturation", "Brightness", "Alpha"};
    private static final int[] BAR_MAXIMA = {359, 100, 100, 255};

    private final Builder builder;
    private final int[] values = new int[4];
    private int color;
    private TextView indicator;
    private ColorPickerObserver observer;

    private ColorPickerPopup(Builder builder) {
        this.builder = builder;
        color = builder.enableAlpha ? builder.initialColor : builder.initialColor | 0xFF000000;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // A hue that rounds up to 360, such as 359.7, wraps to 0 so it fits the hue bar's maximum
        // of 359.
        values[0] = Math.round(hsv[0]) % 360;
        values[1] = Math.round(hsv[1] * 100);
        values[2] = Math.round(hsv[2] * 100);
        values[3] = Color.alpha(color);
    }

    public void show(final ColorPickerObserver observer) {
        this.observer = observer;
        Context context = builder.context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (builder.showIndicator || builder.showValue) {
            indicator = new TextView(context);
            indicator.setMinHeight(120);
            indicator.setPadding(24, 24, 24, 24);
            layout.addView(indicator);
        }
        for (int i = 0; i < BAR_NAMES.length; i++) {
            if ((i == 2 && !builder.enableBrightness) || (i == 3 && !builder.enableAlpha)) {
                continue;
            }
            SeekBar bar = new SeekBar(context);
            bar.setContentDescription(BAR_NAMES[i]);
            bar.setTag(i);
            bar.setMax(BAR_MAXIMA[i]);
            bar.setProgress(values[i]);
            bar.setOnSeekBarChangeListener(this);
            layout.addView(bar);
        }
        showColor();
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(builder.okTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        observer.onColorPicked(color);
                    }
                })
                .setNegativeButton(builder.cancelTitle, null)
                .show();
    }

    private void showColor() {
        if (indicator == null) {
            return;
        }
        if (builder.showIndicator) {
            indicator.setBackgroundColor(color);
        }
        if (builder.showValue) {
            indicator.setText(String.format("#%08X", color));
            // Text turns black above brightness 50 so it stays readable on the swatch.
            indicator.setTextColor(values[2] > 50 ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        values[(Integer) seekBar.getTag()] = progress;
        color = Color.HSVToColor(values[3], new float[]{values[0], values[1] / 100f, values[2] / 100f});
        showColor();
        observer.onColor(color, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public interface ColorPickerObserver {

        void onColor(int color, boolean fromUser);

        void onColorPicked(int color);
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.BLACK;
        private boolean enableBrightness;
        private boolean enableAlpha;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showIndicator;
        private boolean showValue;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int initialColor) {
            this.initialColor = initialColor;
            return this;
        }

        public Builder enableBrightness(boolean enableBrightness) {
            this.enableBrightness = enableBrightness;
            return this;
        }

        public Builder enableAlpha(boolean enableAlpha) {
            this.enableAlpha = enableAlpha;
            return this;
        }

        public Builder okTitle(String okTitle) {
            this.okTitle = okTitle;
            return this;
        }

        public Builder cancelTitle(String cancelTitle) {
            this.cancelTitle = cancelTitle;
            return this;
        }

        public Builder showIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        public Builder showValue(boolean showValue) {
            this.showValue = showValue;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}

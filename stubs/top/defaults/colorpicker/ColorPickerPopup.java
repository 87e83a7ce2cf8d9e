/*
 * Stand-in for the colorpicker library's ColorPickerPopup, which the registry does not serve: a
 * dialog that opens at the initial colour, with hue, saturation and brightness sliders (alpha only
 * when enabled), the colour shown in a swatch and its value as text. Ok reports the colour to the
 * observer; cancel reports nothing.
 */
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.function.IntConsumer;

/**
 * Holds the options set through Builder and, in show, builds a vertical layout of labelled
 * sliders. The sliders write into an HSV array and a one-slot alpha array shared by their
 * listeners, and after each change the colour is rebuilt to repaint the swatch and rewrite the hex
 * text. An AlertDialog shows that layout, and its positive button reports the colour built from
 * the last slider values.
 */
public class ColorPickerPopup {
    private final Builder options;

    public interface ColorPickerObserver {
        void onColorPicked(int color);
    }

    private ColorPickerPopup(Builder options) {
        this.options = options;
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.RED;
        private boolean enableBrightness = true;
        private boolean enableAlpha;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showIndicator = true;
        private boolean showValue = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        public Builder enableBrightness(boolean enable) {
            enableBrightness = enable;
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            enableAlpha = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            showIndicator = show;
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }

    /** Opens the picker; the anchor only names where it was asked for. */
    public void show(View anchor, ColorPickerObserver observer) {
        Context context = options.context;
        float[] hsv = new float[3];
        Color.colorToHSV(options.initialColor, hsv);
        int[] alpha = {options.enableAlpha ? Color.alpha(options.initialColor) : 255};

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, 0);
        View indicator = new View(context);
        indicator.setMinimumHeight(padding * 3);
        TextView value = new TextView(context);
        if (options.showIndicator) {
            layout.addView(indicator);
        }
        if (options.showValue) {
            layout.addView(value);
        }
        Runnable update = () -> {
            int color = Color.HSVToColor(alpha[0], hsv);
            indicator.setBackgroundColor(color);
            value.setText(options.enableAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF));
        };
        addSlider(layout, "Hue", 360, Math.round(hsv[0]), p -> hsv[0] = p, update);
        addSlider(layout, "Saturation", 100, Math.round(hsv[1] * 100), p -> hsv[1] = p / 100f, update);
        if (options.enableBrightness) {
            addSlider(layout, "Brightness", 100, Math.round(hsv[2] * 100), p -> hsv[2] = p / 100f, update);
        }
        if (options.enableAlpha) {
            addSlider(layout, "Alpha", 255, alpha[0], p -> alpha[0] = p, update);
        }
        update.run();

        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(options.okTitle, (dialog, which) -> observer.onColorPicked(Color.HSVToColor(alpha[0], hsv)))
                .setNegativeButton(options.cancelTitle, null)
                .show();
    }

    private static void addSlider(LinearLayout layout, String label, int max, int progress, IntConsumer onChange, Runnable update) {
        TextView name = new TextView(layout.getContext());
        name.setText(label);
        SeekBar slider = new SeekBar(layout.getContext());
        slider.setMax(max);
        slider.setProgress(progress);
        slider.setContentDescription(label);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                onChange.accept(value);
                update.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(name);
        layout.addView(slider);
    }
}

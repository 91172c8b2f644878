package com.garrinix.util.richtext;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Picks a colour for the rich-text editor from a row of swatches, showing the sample text in it:
 * as the text colour, or as the background behind black text.
 */
public class ColorPickerDialog {

    public enum PickerTarget {
        TEXT, BACKGROUND
    }

    public interface ColorPickerListener {
        void onOk(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }

    private static final int[] SWATCHES = {Color.BLACK, Color.WHITE, Color.RED, Color.rgb(255, 152, 0),
            Color.YELLOW, Color.GREEN, Color.BLUE, Color.rgb(156, 39, 176), Color.GRAY};

    private final AlertDialog dialog;
    private int color;

    public ColorPickerDialog(Context context, int initialColor, final ColorPickerListener listener,
                             final PickerTarget target, String previewText) {
        this.color = initialColor;
        final TextView preview = new TextView(context);
        preview.setText(previewText);
        preview.setTextSize(18);
        preview.setPadding(24, 24, 24, 24);
        showColor(preview, target);

        LinearLayout swatches = new LinearLayout(context);
        swatches.setOrientation(LinearLayout.HORIZONTAL);
        int size = Math.round(32 * context.getResources().getDisplayMetrics().density);
        for (final int swatch : SWATCHES) {
            View view = new View(context);
            view.setBackgroundColor(swatch);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            view.setLayoutParams(params);
            view.setOnClickListener(v -> {
                color = swatch;
                showColor(preview, target);
            });
            swatches.addView(view);
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(swatches);

        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onOk(this, color))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this))
                .setOnCancelListener(d -> listener.onCancel(this))
                .create();
    }

    private void showColor(TextView preview, PickerTarget target) {
        if (target == PickerTarget.TEXT) {
            preview.setTextColor(color);
        } else {
            preview.setTextColor(Color.BLACK);
            preview.setBackgroundColor(color);
        }
    }

    public void show() {
        dialog.show();
    }
}

/*
 * Builds an AlertDialog that holds a grey-framed colour swatch above three SeekBars, one each for
 * red, green and blue, each running from 0 to 255 and starting at that channel of the initial
 * colour. Each bar reports its moves to this dialog, which rebuilds the colour from the three
 * progress values and refills the swatch. The bars are therefore the only store of the current
 * colour. OK reads the same value and passes it to the listener. Cancel is given no click handler.
 */
package com.telmebex.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Lets the user mix any colour with red, green and blue bars beside a swatch of it. OK hands the
 * colour to the listener; Cancel hands on nothing.
 */
public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Shared by the swatch view and the progress callback, so refilling it repaints the view
     * without looking the view up.
     */
    private final GradientDrawable swatch = new GradientDrawable();
    private final SeekBar[] bars = new SeekBar[3];

    public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels. At density 2 this gives 32 px of padding, a 4 px frame and a 96 px tall
        // swatch.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        View swatchView = new View(context);
        swatchView.setBackgroundDrawable(swatch);
        // A grey frame, so that a white swatch shows on the dialog too.
        swatch.setStroke(padding / 8, Color.GRAY);
        layout.addView(swatchView, LinearLayout.LayoutParams.MATCH_PARENT, 3 * padding);
        // Alpha is dropped here: an initial 0x80FF0000 comes back from OK as the opaque
        // 0xFFFF0000, because getColor uses Color.rgb.
        int[] channels = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        int[] tints = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(context);
            // SRC_IN keeps the shape of the bar's track and thumb but paints them in the channel's
            // own colour.
            bars[i].getProgressDrawable().setColorFilter(tints[i], PorterDuff.Mode.SRC_IN);
            bars[i].getThumb().setColorFilter(tints[i], PorterDuff.Mode.SRC_IN);
            // The maximum has to be raised before the progress is set, because ProgressBar clamps
            // progress to its maximum; with the default maximum of 100, a channel of 200 would be
            // cut to 100.
            bars[i].setMax(255);
            bars[i].setProgress(channels[i]);
            // The listener is attached only after setProgress, so no callback runs while later
            // bars in the array are still null and getColor could not yet read them.
            bars[i].setOnSeekBarChangeListener(this);
            layout.addView(bars[i]);
        }
        // No callback fired during setup, so the swatch needs this first fill by hand.
        swatch.setColor(getColor());
        setTitle("Pick a colour");
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is only dereferenced here, when OK is pressed.
                listener.onColorSelected(getColor());
            }
        });
        // With a null listener the button only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    private int getColor() {
        // Progress values already lie in 0 to 255, so they go straight in as channel values.
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for a move on any bar, whether made by the user or by code, and always recomputes
        // from all three bars.
        swatch.setColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

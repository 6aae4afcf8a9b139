/*
 * Creates the text-size setting panel and wires its controls. Moving the slider resizes a sample
 * label and enables the confirm button. Pressing confirm sets StarChartBase.resizingText to true
 * and disables the button again until the slider moves. The button starts disabled, so confirming
 * needs a slider change first.
 */
package com.welratec.starchart.ui.mainmenu.submenus.preferences;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.welratec.starchart.R;
import com.welratec.starchart.StarChartBase;

public class TextSizeSettingView
{
    private final static int LAYOUT = R.layout.textsizesetting;
    private final static int CONFIRM_BUTTON = R.id.prefConfirmTextSize;
    private final static int SLIDER = R.id.prefsTextSizeSlider;
    private final static int TEXT_SIZE_LABEL = R.id.textSizeLabel;

    public static View CreateTextSizeSettingView(LayoutInflater inflater, ViewGroup parent)
    {
        View view = inflater.inflate(LAYOUT, parent, false);

        // The listeners are attached before the view is returned, so callers receive a panel that
        // already responds to input.
        SetupListeners(view);

        return view;
    }

    private static void SetupListeners(final View view)
    {
        // listeners on the seek bar to change the size of the sample text
        SeekBar textSizeSeekBar = (SeekBar)view.findViewById(SLIDER);
        textSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
        {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // The scale is 1 + progress/200, read back from the slider rather than taken from
                // the progress argument. The base size below works out to 10, so progress 100
                // gives a scale of 1.5 and a label size of 15 scaled pixels, and progress 0 gives
                // 10.
                float textSize =  1.0f + ((SeekBar)view.findViewById(SLIDER)).getProgress()/200.0f;

                double actual = 8;
                if (actual < 10) { actual = 10; }
                actual *= textSize;

                TextView textSizeLabel = (TextView)view.findViewById(TEXT_SIZE_LABEL);
                textSizeLabel.setTextSize((float)actual);

                ((Button)view.findViewById(CONFIRM_BUTTON)).setEnabled(true);
            }
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // listeners for the confirm text resize button
        Button confirmTextSizeButton = (Button)view.findViewById(CONFIRM_BUTTON);
        confirmTextSizeButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // This flag is static and shared, and this class only ever sets it to true.
                StarChartBase.resizingText = true;

                Button confirmTextSizeButton = (Button)view.findViewById(CONFIRM_BUTTON);
                confirmTextSizeButton.setEnabled(false);
            }
        });
        confirmTextSizeButton.setEnabled(false);
    }
}

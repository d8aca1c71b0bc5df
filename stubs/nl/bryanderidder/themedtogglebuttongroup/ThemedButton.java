// Stand-in for the ThemedToggleButtonGroup library's ThemedButton: only what this app calls; a
// centred TextView whose background is a rounded fill in its normal colour, or in its selected
// colour while selected. The latest call among setBgColor and setSelected decides the fill.
package nl.bryanderidder.themedtogglebuttongroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ThemedButton extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    private int bgColor = Color.parseColor("#EBEBEB");
    private int selectedBgColor = Color.parseColor("#5E6FED");
    private int textColor;
    private boolean ready;

    public ThemedButton(Context context) {
        this(context, null);
    }

    public ThemedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int pad = Math.round(10 * density);
        setGravity(Gravity.CENTER);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
        background.setCornerRadius(24 * density);
        setBackground(background);
        textColor = getCurrentTextColor();
        ready = true;
        paint(isSelected() ? selectedBgColor : bgColor);
    }

    /** The fill when not selected; it is shown at once. */
    public void setBgColor(int color) {
        bgColor = color;
        paint(color);
    }

    public int getSelectedBgColor() {
        return selectedBgColor;
    }

    public void setSelectedBgColor(int color) {
        selectedBgColor = color;
        if (isSelected()) paint(color);
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(color);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (ready) paint(selected ? selectedBgColor : bgColor);
    }

    private void paint(int color) {
        background.setColor(color);
        invalidate();
    }
}

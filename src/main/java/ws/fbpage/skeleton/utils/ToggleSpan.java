/*
 * Subclasses supply onClick; this class only decides whether the span text is underlined.
 */
package ws.fbpage.skeleton.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * The clickable "Show More" / "Show Less" part of a truncated message, underlined or not.
 */
public abstract class ToggleSpan extends ClickableSpan {

    private final boolean underline;

    public ToggleSpan(boolean underline) {
        this.underline = underline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after the default link styling, so this choice overrides its underline.
        ds.setUnderlineText(underline);
    }
}

package com.elnolor.totem.utils.legacy;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Set over a clickable span's range so that the text is drawn without the link underline.
 */
public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}

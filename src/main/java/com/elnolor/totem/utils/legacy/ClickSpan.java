/*
 * A clickable text span that forwards taps to a listener taking no arguments, so handlers never
 * see the View; a null listener turns clicks into no-ops.
 */
package com.elnolor.totem.utils.legacy;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ClickSpan extends ClickableSpan {

    private final OnClickListener mListener;

    public ClickSpan(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (mListener != null) mListener.onClick();
    }

    public interface OnClickListener {
        void onClick();
    }
}

/*
 * An EditText that calls the OpenCommentsInterface on each key-down event it receives before the
 * input method does, then continues normal dispatch. init must be called before any key reaches
 * the view, since mListener stays null until then.
 */
package com.elnolor.totem.utils.legacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.elnolor.totem.utils.callback.OpenCommentsInterface;

public class CustomEditText extends AppCompatEditText {

    OpenCommentsInterface mListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(OpenCommentsInterface listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The event is not consumed here; e.g. a back press that closes the soft keyboard
            // still triggers onKeyBoardDown and then reaches the normal handling.
            mListener.onKeyBoardDown();
        }
        return super.dispatchKeyEventPreIme(event);
    }
}

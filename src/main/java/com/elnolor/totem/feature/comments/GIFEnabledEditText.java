/*
 * Text field that accepts images sent straight from the soft keyboard, on top of the mention
 * support it inherits. onCreateInputConnection advertises the MIME types in imgTypeString and
 * wraps the input connection so keyboard commits reach callback. The callback asks for read
 * permission when the keyboard flags it, rejects content whose type is not in imgTypeString, and
 * passes accepted content to the optional listener. Both constructors fill imgTypeString through
 * initView.
 */
package com.elnolor.totem.feature.comments;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.os.BuildCompat;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.linkedin.android.spyglass.ui.MentionsEditText;

public class GIFEnabledEditText extends MentionsEditText {

    /**
     * Receives image content that passed the type check, with the same flags and options the
     * keyboard sent.
     */
    public interface KeyBoardInputCallbackListener {
        void onCommitContent(InputContentInfoCompat inputContentInfo,
                             int flags, Bundle opts);
    }

    private KeyBoardInputCallbackListener keyBoardInputCallbackListener;

    /**
     * Used twice: as the types advertised to the keyboard and as the allow-list for committed
     * content. A replacement set through setImgTypeString is used by the type check at once, but
     * keyboards only see it on the next onCreateInputConnection.
     */
    private String[] imgTypeString;

    public GIFEnabledEditText(Context context) {
        super(context);
        initView();
    }

    public GIFEnabledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        imgTypeString = new String[]{ "image/png", "image/gif", "image/jpeg", "image/webp"};
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        final InputConnection ic = super.onCreateInputConnection(editorInfo);
        // The types must be on editorInfo before the wrapper is built, or the keyboard is not told
        // this field takes images.
        EditorInfoCompat.setContentMimeTypes(editorInfo, imgTypeString);
        return InputConnectionCompat.createWrapper(ic, editorInfo, callback);
    }

    final InputConnectionCompat.OnCommitContentListener callback = new InputConnectionCompat.OnCommitContentListener() {
        @Override
        public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
            // Read permission is requested only on API 25 and up and only when the keyboard set
            // the grant flag; if the request throws, false rejects the content.
            if (BuildCompat.isAtLeastNMR1() && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    inputContentInfo.requestPermission();
                } catch (Exception e) {
                    return false; // return false if failed
                }
            }

            // Verify the returned content's type is of the correct type
            boolean supported = false;

            // Stops at the first match, so content whose description lists "image/gif" is accepted
            // even if it carries other types too.
            for (String s : imgTypeString) {
                if (inputContentInfo.getDescription().hasMimeType(s)) {
                    supported = true;
                    break;
                }
            }

            if (!supported) {
                return false;
            }

            // With no listener set, the content is still reported as handled.
            if (keyBoardInputCallbackListener != null) {
                keyBoardInputCallbackListener.onCommitContent(inputContentInfo, flags, opts);
            }

            // Return true if that's the case
            return true;
        }
    };

    public void setKeyBoardInputCallbackListener(KeyBoardInputCallbackListener keyBoardInputCallbackListener) {
        this.keyBoardInputCallbackListener = keyBoardInputCallbackListener;
    }

    public String[] getImgTypeString() {
        return imgTypeString;
    }

    public void setImgTypeString(String[] imgTypeString) {
        this.imgTypeString = imgTypeString;
    }

}

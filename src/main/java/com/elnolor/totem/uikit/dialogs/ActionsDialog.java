/*
 * Shows a small menu of actions for a post, kudos, comment or image, picking both the layout and
 * the buttons it wires from one type string. A caller builds it with the newInstance overload that
 * matches its callback interface. The type is kept across recreation through the saved state, but
 * the callback is not. onCreateView inflates the layout for the type, then onViewCreated binds
 * that layout's buttons, and each action button calls the callback if there is one and then
 * dismisses. onResume makes the window background transparent and sets a fixed width from a
 * dimension resource with a content-wrapping height.
 */
package com.elnolor.totem.uikit.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elnolor.totem.R;
import com.elnolor.totem.utils.callback.CommentActionsDialogInterface;
import com.elnolor.totem.utils.callback.ImageActionsDialogInterface;
import com.elnolor.totem.utils.callback.PostActionsDialogInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

/**
 * Actions dialog for images, comments, posts, kudos and videos, chosen by type
 */
public class ActionsDialog extends DialogFragment {

    /**
     * Type values passed to newInstance; any value onCreateView does not match, such as the
     * cancel-edit type, gets the default actions layout.
     */
    public static final String TYPE_POST_ACTIONS = "post_actions";
    public static final String TYPE_COMMENT_ACTIONS = "comment_actions";
    public static final String TYPE_VIDEO_ACTIONS = "video_actions";
    public static final String TYPE_IMAGE_ACTIONS = "image_actions";
    public static final String TYPE_COMMENT_CANCEL_EDIT = "comment_edit_cancel";
    public static final String TYPE_KUDOS_ACTIONS = "kudos_actions";

    /**
     * Only the callback passed to the chosen newInstance overload is set; the other two stay null.
     * None is restored after recreation, so a tap then only dismisses the dialog.
     */
    private ImageActionsDialogInterface imageActionsDialogInterface;

    private CommentActionsDialogInterface commentActionsDialogInterface;

    private PostActionsDialogInterface postActionsDialogInterface;

    /**
     * Chooses both the layout and the click wiring, so it must not be null when the view is built,
     * because switching on a null String throws a NullPointerException.
     */
    private String type;

    private static final String KEY_TYPE = "type";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only the type survives recreation; the two-argument getString falls back to the
            // current field if the key is absent.
            type = savedInstanceState.getString(KEY_TYPE, type);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written so onCreate can restore the type after the system recreates the fragment; the
        // callbacks are not saved.
        outState.putString(KEY_TYPE, type);
    }

    /**
     * Each overload sets the type and exactly one callback field, so the type has to match the
     * callback: post and kudos actions read the post callback, comment actions read the comment
     * callback, and image actions read the image callback.
     */
    public static ActionsDialog newInstance(String type, ImageActionsDialogInterface callback) {
        ActionsDialog dialog = new ActionsDialog();
        dialog.type = type;
        dialog.imageActionsDialogInterface = callback;
        return dialog;
    }

    public static ActionsDialog newInstance(String type, CommentActionsDialogInterface callback) {
        ActionsDialog dialog = new ActionsDialog();
        dialog.type = type;
        dialog.commentActionsDialogInterface = callback;
        return dialog;
    }

    public static ActionsDialog newInstance(String type, PostActionsDialogInterface callback) {
        ActionsDialog dialog = new ActionsDialog();
        dialog.type = type;
        dialog.postActionsDialogInterface = callback;
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the window background leaves only the inflated layout's own drawing visible,
        // instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The current attributes are copied first, so only width and height change when the params
        // are set back on the window.
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = getResources().getDimensionPixelSize(R.dimen.edit_profile_dialog_width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        // Must run before DialogFragment puts the returned view into the window, because a window
        // feature cannot be requested after content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        View dialogView;
        switch (type) {
            case TYPE_POST_ACTIONS:
                dialogView = inflater.inflate(R.layout.dialog_post_actions, container);
                break;
            case TYPE_KUDOS_ACTIONS:
                dialogView = inflater.inflate(R.layout.dialog_kudos_actions, container);
                break;
            case TYPE_COMMENT_ACTIONS:
                dialogView = inflater.inflate(R.layout.dialog_comment_actions, container);
                break;
            case TYPE_IMAGE_ACTIONS:
                dialogView = inflater.inflate(R.layout.dialog_image_actions, container);
                break;
            case TYPE_VIDEO_ACTIONS:
                dialogView = inflater.inflate(R.layout.dialog_video_actions, container);
                break;
            default:
                dialogView = inflater.inflate(R.layout.dialog_default_actions, container);
        }

        return dialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Video, cancel-edit and unknown types match no case here, so no click actions are bound
        // for them.
        switch (type) {
            case TYPE_POST_ACTIONS:
                setPostActionsDialogView(view);
                break;
            case TYPE_KUDOS_ACTIONS:
                setKudosActionsDialogView(view);
                break;
            case TYPE_COMMENT_ACTIONS:
                setCommentActionsDialogView(view);
                break;
            case TYPE_IMAGE_ACTIONS:
                setImageActionsDialogView(view);
                break;
        }
    }

    private void setImageActionsDialogView(View view) {
        ViewExtensionsKt.javaClickAction(view.findViewById(R.id.save_image), clicked -> {
            if (imageActionsDialogInterface != null) imageActionsDialogInterface.onSaveImage();
            dismiss();
        });
    }

    private void setCommentActionsDialogView(View view) {

        ViewExtensionsKt.javaClickAction(view.findViewById(R.id.edit_comment), clicked -> {
            if (commentActionsDialogInterface != null) commentActionsDialogInterface.onEditComment();
            dismiss();
        });

        ViewExtensionsKt.javaClickAction(view.findViewById(R.id.delete_comment), clicked -> {
            if (commentActionsDialogInterface != null) commentActionsDialogInterface.onDeleteComment();
            dismiss();
        });

        // Close only dismisses and does not notify the callback.
        ViewExtensionsKt.javaClickAction(view.findViewById(R.id.close_dialog), a -> dismiss());
    }

    private void setPostActionsDialogView(View view) {

        ViewExtensionsKt.javaClickAction(view.findViewById(R.id.edit_post), clicked -> {
            if (postActionsDialogInterface != null) postActionsDialogInterface.onEditPost();
            dismiss();
        });

        ViewExtensionsKt.javaClickAction(view.findViewById(R.id.delete_post), clicked -> {
            if (postActionsDialogInterface != null) postActionsDialogInterface.onDeletePost();
            dismiss();
        });

        ViewExtensionsKt.javaClickAction(view.findViewById(R.id.close_dialog), a -> dismiss());
    }

    private void setKudosActionsDialogView(View view) {
        // Kudos actions reuse the edit_post view id and the post callback's edit action, so a
        // kudos dialog reports a tap only when it is built with the PostActionsDialogInterface
        // overload.
        ViewExtensionsKt.javaClickAction(view.findViewById(R.id.edit_post), clicked -> {
            if (postActionsDialogInterface != null) postActionsDialogInterface.onEditPost();
            dismiss();
        });
        ViewExtensionsKt.javaClickAction(view.findViewById(R.id.close_dialog), a -> dismiss());
    }

}

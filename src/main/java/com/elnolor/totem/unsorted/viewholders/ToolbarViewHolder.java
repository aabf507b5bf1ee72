/*
 * Wraps an inflated toolbar view, not a list row. The constructor finds the back arrow, title and
 * progress bar, and paints them and the background with ColorService colors. The two-argument
 * constructor runs the first one, then shows a save button and wires it to the ToolbarInterface.
 * Later calls change the back icon, click handling, title, colors and visibility on the stored
 * views.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.utils.callback.ToolbarInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class ToolbarViewHolder {
    private final View mView;
    private final ImageView mBackButton;
    private final TextView mToolbarTitle;
    private final ProgressBar mProgressBar;

    public ToolbarViewHolder(View view) {
        mView = view;

        mBackButton = view.findViewById(R.id.back_arrow);

        mToolbarTitle = view.findViewById(R.id.toolbar_title);

        mProgressBar = view.findViewById(R.id.progress_bar);
        // The indeterminate spinner is tinted with the toolbar text color by multiply, matching
        // the title.
        mProgressBar.getIndeterminateDrawable().setColorFilter(ColorService.getColor(AppColor.TOOLBAR_TEXT), PorterDuff.Mode.MULTIPLY);

        view.setBackgroundColor(ColorService.getColor(AppColor.TOOLBAR_BACKGROUND));
        mToolbarTitle.setTextColor(ColorService.getColor(AppColor.TOOLBAR_TEXT));
        mBackButton.setColorFilter(ColorService.getColor(AppColor.TOOLBAR_BUTTON), PorterDuff.Mode.MULTIPLY);
    }

    public ToolbarViewHolder(View view, ToolbarInterface toolbarInterface) {
        this(view);
        // The save button is only looked up here, so views without R.id.save_btn must use the
        // one-argument constructor.
        TextView saveButton = view.findViewById(R.id.save_btn);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setTextColor(ColorService.getColor(AppColor.TOOLBAR_TEXT));
        ViewExtensionsKt.javaClickAction(saveButton, (v) -> toolbarInterface.saveButtonPressed());

    }

    public void setBackButtonImage(int rId) {
        mBackButton.setImageDrawable(ContextCompat.getDrawable(TotemApplication.Companion.getAppContext(), rId));
    }

    public void setBackButtonClickListener(View.OnClickListener listener) {
        ViewExtensionsKt.javaClickAction(mBackButton, listener);

    }

    public String getTitleText() {
        return mToolbarTitle.getText().toString();
    }

    public void setTitleText(String text) {
        mToolbarTitle.setText(text);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the application
     * context. It replaces the ColorService background set in the constructor.
     */
    public void setBackgroundColor(int rId) {
        mView.setBackgroundColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), rId));
    }

    public void setTitleColor(int rId) {
        mToolbarTitle.setTextColor(ContextCompat.getColor(TotemApplication.Companion.getAppContext(), rId));
    }

    public void hideBackButton() {
        // INVISIBLE keeps the arrow's space so the title does not shift; hideTitle uses GONE and
        // frees the title's space.
        mBackButton.setVisibility(View.INVISIBLE);
    }

    public void hideTitle() {
        mToolbarTitle.setVisibility(View.GONE);
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }
}

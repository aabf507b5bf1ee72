/*
 * Stand-in for BSImagePicker (com.asksira.bsimagepicker), a library no registry here serves.
 * Written from the app's callers (CommentsActivity, CreatePostActivity): a bottom sheet listing
 * the device's images from MediaStore (newest first) in a grid; thumbnails are drawn by the
 * host's ImageLoaderDelegate. In multi-select mode a bar counts the picked images and its "Done"
 * hands their MediaStore content Uris, in picking order, to the host's
 * OnMultiImageSelectedListener (parent fragment or activity) together with the fragment's tag;
 * Done works only while the count is within the minimum and maximum. Without isMultiSelect() a
 * tap hands back that one image. The bar colours are colour resources. The provider authority is
 * kept; the stand-in offers no camera tile.
 */
package com.asksira.bsimagepicker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BSImagePicker extends BottomSheetDialogFragment {

    /**
     * Single picks are also handed back through this interface, as a one-item list; the library
     * gives single picks to a separate OnSingleImageSelectedListener, which this stub lacks.
     */
    public interface OnMultiImageSelectedListener {
        void onMultiImageSelected(List<Uri> uriList, String tag);
    }

    public interface ImageLoaderDelegate {
        void loadImage(Uri imageUri, ImageView ivImage);
    }

    private static final String ARG_AUTHORITY = "providerAuthority";
    private static final String ARG_MULTI = "isMultiSelect";
    private static final String ARG_MIN = "minimumMultiSelectCount";
    private static final String ARG_MAX = "maximumMultiSelectCount";
    private static final String ARG_BAR_BG = "multiSelectBarBgColor";
    private static final String ARG_TEXT = "multiSelectTextColor";
    private static final String ARG_DONE_TEXT = "multiSelectDoneTextColor";
    private static final String ARG_OVER_TEXT = "overSelectTextColor";
    private static final String STATE_SELECTED = "selectedUris";
    private static final int SPAN_COUNT = 3;

    private final List<Uri> images = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private TextView countText;
    private TextView doneText;
    private RecyclerView.Adapter<ImageHolder> adapter;

    public static class Builder {

        private final String providerAuthority;
        private boolean multiSelect = false;
        private int minimumMultiSelectCount = 1;
        private int maximumMultiSelectCount = Integer.MAX_VALUE;
        private int multiSelectBarBgColor = android.R.color.white;
        private int multiSelectTextColor = android.R.color.black;
        private int multiSelectDoneTextColor = android.R.color.holo_blue_dark;
        private int overSelectTextColor = android.R.color.holo_red_dark;

        public Builder(String providerAuthority) {
            this.providerAuthority = providerAuthority;
        }

        public Builder isMultiSelect() {
            multiSelect = true;
            return this;
        }

        public Builder setMinimumMultiSelectCount(int count) {
            minimumMultiSelectCount = count;
            return this;
        }

        public Builder setMaximumMultiSelectCount(int count) {
            maximumMultiSelectCount = count;
            return this;
        }

        public Builder setMultiSelectBarBgColor(int colorRes) {
            multiSelectBarBgColor = colorRes;
            return this;
        }

        public Builder setMultiSelectTextColor(int colorRes) {
            multiSelectTextColor = colorRes;
            return this;
        }

        public Builder setMultiSelectDoneTextColor(int colorRes) {
            multiSelectDoneTextColor = colorRes;
            return this;
        }

        public Builder setOverSelectTextColor(int colorRes) {
            overSelectTextColor = colorRes;
            return this;
        }

        public BSImagePicker build() {
            Bundle args = new Bundle();
            args.putString(ARG_AUTHORITY, providerAuthority);
            args.putBoolean(ARG_MULTI, multiSelect);
            args.putInt(ARG_MIN, minimumMultiSelectCount);
            args.putInt(ARG_MAX, maximumMultiSelectCount);
            args.putInt(ARG_BAR_BG, multiSelectBarBgColor);
            args.putInt(ARG_TEXT, multiSelectTextColor);
            args.putInt(ARG_DONE_TEXT, multiSelectDoneTextColor);
            args.putInt(ARG_OVER_TEXT, overSelectTextColor);
            BSImagePicker picker = new BSImagePicker();
            picker.setArguments(args);
            return picker;
        }
    }

    private Bundle args() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    private boolean isMulti() {
        return args().getBoolean(ARG_MULTI, false);
    }

    private int color(String key, int fallbackRes) {
        return ContextCompat.getColor(requireContext(), args().getInt(key, fallbackRes));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Nullable
    private <T> T host(Class<T> type) {
        if (type.isInstance(getParentFragment())) {
            return type.cast(getParentFragment());
        }
        if (type.isInstance(getActivity())) {
            return type.cast(getActivity());
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<Uri> saved = savedInstanceState.getParcelableArrayList(STATE_SELECTED);
            if (saved != null) {
                selected.addAll(saved);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(STATE_SELECTED, selected);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (isMulti()) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setPadding(dp(16), dp(12), dp(16), dp(12));
            bar.setBackgroundColor(color(ARG_BAR_BG, android.R.color.white));

            countText = new TextView(context);
            countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            bar.addView(countText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            doneText = new TextView(context);
            doneText.setText("Done");
            doneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            doneText.setTextColor(color(ARG_DONE_TEXT, android.R.color.holo_blue_dark));
            doneText.setPadding(dp(8), dp(4), dp(8), dp(4));
            doneText.setOnClickListener(v -> deliver(new ArrayList<>(selected)));
            bar.addView(doneText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        loadImages(context);
        if (images.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText("No images");
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(dp(16), dp(32), dp(16), dp(32));
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        updateBar();
        return root;
    }

    /** The device's images, newest first; none when MediaStore cannot be read. */
    private void loadImages(Context context) {
        images.clear();
        String[] projection = {MediaStore.Images.Media._ID};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            while (cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn)));
            }
        } catch (SecurityException | IllegalArgumentException e) {
            images.clear();
        }
    }

    private boolean countAllowed() {
        int count = selected.size();
        return count >= args().getInt(ARG_MIN, 1) && count <= args().getInt(ARG_MAX, Integer.MAX_VALUE);
    }

    private void updateBar() {
        if (countText == null) {
            return;
        }
        int max = args().getInt(ARG_MAX, Integer.MAX_VALUE);
        countText.setText(max == Integer.MAX_VALUE
                ? selected.size() + " selected"
                : selected.size() + " / " + max + " selected");
        countText.setTextColor(selected.size() > max
                ? color(ARG_OVER_TEXT, android.R.color.holo_red_dark)
                : color(ARG_TEXT, android.R.color.black));
        doneText.setEnabled(countAllowed());
        doneText.setAlpha(countAllowed() ? 1f : 0.4f);
    }

    private void onImageTapped(Uri uri) {
        // Without multi-select, the tapped image is delivered at once as a one-item list to the
        // OnMultiImageSelectedListener with the tag, and the sheet closes. In the library a single
        // pick goes to OnSingleImageSelectedListener, so a host that implements only that
        // interface gets nothing from this stub.
        if (!isMulti()) {
            List<Uri> one = new ArrayList<>();
            one.add(uri);
            deliver(one);
            return;
        }
        int index = selected.indexOf(uri);
        if (index >= 0) {
            selected.remove(index);
        } else {
            selected.add(uri);
        }
        adapter.notifyDataSetChanged();
        updateBar();
    }

    private void deliver(List<Uri> uris) {
        OnMultiImageSelectedListener listener = host(OnMultiImageSelectedListener.class);
        if (listener != null) {
            listener.onMultiImageSelected(uris, getTag());
        }
        dismiss();
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView order;

        ImageHolder(FrameLayout itemView, ImageView image, TextView order) {
            super(itemView);
            this.image = image;
            this.order = order;
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int size = parent.getWidth() > 0 ? parent.getWidth() / SPAN_COUNT
                    : getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            FrameLayout frame = new FrameLayout(context);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            frame.setPadding(dp(1), dp(1), dp(1), dp(1));

            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            TextView order = new TextView(context);
            order.setTextColor(Color.WHITE);
            order.setGravity(Gravity.CENTER);
            order.setBackgroundColor(0xCC2196F3);
            FrameLayout.LayoutParams orderParams = new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END);
            orderParams.setMargins(dp(4), dp(4), dp(4), dp(4));
            frame.addView(order, orderParams);

            return new ImageHolder(frame, image, order);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            Uri uri = images.get(position);
            ImageLoaderDelegate loader = host(ImageLoaderDelegate.class);
            if (loader != null) {
                loader.loadImage(uri, holder.image);
            } else {
                holder.image.setImageURI(uri);
            }
            int index = selected.indexOf(uri);
            holder.order.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            holder.order.setText(String.valueOf(index + 1));
            holder.image.setAlpha(index >= 0 ? 0.6f : 1f);
            holder.itemView.setOnClickListener(v -> onImageTapped(uri));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}

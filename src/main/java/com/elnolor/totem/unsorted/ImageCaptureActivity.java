/*
 * Shows a photo given by URI over a crop overlay and returns the cropped image to the caller.
 * onCreate inflates the layout and wires the buttons, onStart loads the image, and onResume
 * initialises the overlay once the image is in place. The okay button saves the crop through
 * BitmapsHelper and returns it under "image_url" with RESULT_OK. The back button returns
 * RESULT_CANCELED.
 */
package com.elnolor.totem.unsorted;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolor.totem.R;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;
import com.elnolor.totem.utils.legacy.imagecrop.CropOverlayView;
import com.elnolor.totem.utils.legacy.imagecrop.PhotoView;

public class ImageCaptureActivity extends TotemActivity {

    private PhotoView cropImageView;
    private CropOverlayView cropOverlayView;
    private TextView cropAndScaleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_capture);
        setUpViews();
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so that the caller receives the cancellation.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = getIntent();
        String camPhoto = intent.getStringExtra("camera_photo_string");
        String picPhoto = intent.getStringExtra("image_string");

        // When both extras are set, "image_string" wins over "camera_photo_string". At least one
        // of them must be present for an image to load.
        showOverlayWithImage(Uri.parse(picPhoto != null ? picPhoto : camPhoto));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. Because onStart always comes first, the image is already set and
        // the overlay is visible when init runs.
        cropOverlayView.init(this);
    }

    private void setUpViews() {
        cropImageView = findViewById(R.id.cropImageView);
        cropAndScaleText = findViewById(R.id.crop_and_scale_text);
        // Allows the user to zoom out below the default scale, down to 0.8.
        cropImageView.setMinimumScale(0.8F);
        cropOverlayView = findViewById(R.id.cropOverlayView);

        ImageView okayButton = findViewById(R.id.okay_button);
        ViewExtensionsKt.javaClickAction(okayButton, view -> crop());

        ImageView backButton = findViewById(R.id.back_button);
        // Routes through onBackPressed so that the button and the system back key give the same
        // RESULT_CANCELED result.
        ViewExtensionsKt.javaClickAction(backButton, view -> onBackPressed());
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Log.d("tag", "config changed");
        //Re-initialise the visible crop overlay after the configuration change
        if (cropOverlayView.getVisibility() == View.VISIBLE) {
            cropOverlayView.init(this);
        }
    }

    private void showOverlayWithImage(Uri photoUri) {
        cropImageView.setImageURI(photoUri);
        // onConfigurationChanged checks this visibility before it re-initialises the overlay.
        cropOverlayView.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.VISIBLE);
        cropAndScaleText.setVisibility(View.VISIBLE);
    }

    private void crop() {
        Intent intent = new Intent();
        // The extra holds whatever saveToInternalStorage returns for the cropped bitmap.
        intent.putExtra("image_url", BitmapsHelper.saveToInternalStorage(cropImageView.getCroppedImage()));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}

package com.elnolor.totem.utils.camera;

import android.net.Uri;

import java.util.Date;

/**
 * Receives CameraIntentHelper results; the helper skips every call when it was given no callback.
 */
public interface CameraIntentHelperCallback {

    public abstract void onCouldNotTakePhoto();

    /**
     * @param photoUri      The photo's Uri
     * @param rotateXDegree The amount of degree by which the photo should be rotated
     */
    public abstract void onPhotoUriFound(Uri photoUri, int rotateXDegree);

    public abstract void onSdCardNotMounted();

    /**
     * @param e The exception that possibly is the cause for the error
     */
    public abstract void logException(Exception e);

    public abstract void onUriNotFound();

    public abstract void onCanceled();

    public abstract void deletePhotoWithUri(Uri preDefinedCameraUri);

    /**
     * Called with the picked image before its rotation is read; onPhotoUriFound follows with the
     * rotation.
     */
    void imageFound(Uri imageFile);

    public void onVideoUriFound(Date dateCameraIntentStarted, Uri photoUri, int failingMethod, int androidPlatformUsed);
}

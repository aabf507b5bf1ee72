/*
 * Stand-in for EasyImage's DefaultCallback (pl.aprilapps.easyphotopicker), a library no registry
 * here serves: EasyImage.Callbacks where only onImagePicked must be written; errors and cancels
 * do nothing unless overridden.
 */
package pl.aprilapps.easyphotopicker;

import java.io.File;

public abstract class DefaultCallback implements EasyImage.Callbacks {

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    @Override
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}

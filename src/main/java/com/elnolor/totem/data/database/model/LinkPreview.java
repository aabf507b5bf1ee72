/*
 * Link preview for a URL, holding a title, description, canonical host URL, link URL and an image
 * URL picked from a scraped page's image list; it is persisted through Sugar ORM and parcelable.
 * validate checks that a SourceContent has the required text, and the SourceContent constructor
 * copies it. createFileForImage then downloads the chosen image on a background thread, saves it
 * to internal storage and stores the result in imageUri, reporting success on the main thread
 * through LiveData. The parcel form carries the image fields only when an image URL exists.
 */
package com.elnolor.totem.data.database.model;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.feature.linkpreview.SourceContent;
import com.elnolor.totem.utils.legacy.BitmapsHelper;

import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LinkPreview extends SugarRecord implements Parcelable {

    /**
     * Holds the value returned by BitmapsHelper.saveToInternalStorage after createFileForImage
     * saves the image; JSON maps it from "image_filename".
     */
    @Column(name = "image_uri")
    @Expose
    @SerializedName("image_filename")
    private
    String imageUri;

    @Column(name = "link_url")
    @SerializedName("link_url")
    @Expose
    private
    String mLinkUrl;

    @Column(name = "image_url")
    @SerializedName("image_url")
    @Expose
    private
    String mImageURL;

    @Column(name = "description")
    @SerializedName("description")
    @Expose
    private
    String mDescription;

    @Column(name = "title")
    @SerializedName("title")
    @Expose
    private
    String mTitle;

    @Column(name = "canonical_url")
    @SerializedName("canonical_url")
    @Expose
    private
    String mHostUrl;

    public void setLinkUrl(String linkUrl) {
        this.mLinkUrl = linkUrl;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setHostUrl(String mHostUrl) {
        this.mHostUrl = mHostUrl;
    }

    public void setImageURL(String imageURL) {
        this.mImageURL = imageURL;
    }


    public LinkPreview() {
    }

    /**
     * True only when title, description and URL are all non-null; the images play no part in the
     * result.
     */
    public static boolean validate(SourceContent sourceContent) {
        String title = sourceContent.getTitle();
        String description = sourceContent.getDescription();
        sourceContent.getCannonicalUrl();
        String url = sourceContent.getUrl();
        return (title != null &
                description != null &
                url != null);
    }

    public LinkPreview(SourceContent sourceContent) {

        mTitle = sourceContent.getTitle();
        mDescription = sourceContent.getDescription();
        mHostUrl = sourceContent.getCannonicalUrl();
        mLinkUrl = sourceContent.getUrl();
        // Stays null when no image matches, which makes hasImage false and drops both image fields
        // from the parcel.
        mImageURL = validateImageUrl(sourceContent);

    }


    // Returns the first image with a known extension, made absolute if needed, or null if none matches.
    private String validateImageUrl(SourceContent sourceContent) {
        String imageURL = null;
        // Extensions are tested as suffixes, case-insensitively, in this order. For example,
        // "photo.JPEG" matches "jpeg" after "jpg" and "png" have failed.
        String[] imageTypes = {"jpg", "png", "jpeg"};
        List<String> imageURLS = sourceContent.getImages();
        // Scans the images in list order and stops at the first match, so later candidates are
        // ignored; an empty list returns null.
        boolean found = false;
        int currImage = 0;
        while (currImage < imageURLS.size() & !found) {
            for (String extension : imageTypes) {
                String candidate = imageURLS.get(currImage);
                if (candidate.toLowerCase().endsWith(extension)) {
                    found = true;
                    imageURL = candidate;
                    if (imageURL.startsWith("/")) {
                        if (sourceContent.getCannonicalUrl().startsWith("http")) {
                            imageURL = sourceContent.getCannonicalUrl() + imageURL;
                        } else {
                            imageURL = "http://" + sourceContent.getCannonicalUrl() + imageURL;
                        }
                    }
                    // Leaves the extension loop; found then ends the outer loop once currImage has
                    // advanced.
                    break;
                }
            }
            currImage++;
        }
        return imageURL;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getImageURL() {
        return mImageURL;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getHostUrl() {
        return mHostUrl;
    }

    public boolean hasImage() {
        return (mImageURL != null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLinkUrl);
        dest.writeString(mDescription);
        dest.writeString(mTitle);
        dest.writeString(mHostUrl);
        // The flag byte tells the reader whether the two image strings follow. Without it, the
        // reader could not tell a missing image apart from the start of the next field.
        dest.writeByte((byte) (mImageURL != null ? 1 : 0));     //if myBoolean == true, byte == 1
        if (mImageURL != null) {
            dest.writeString(mImageURL);
            dest.writeString(imageUri);
        }
    }

    public static final Parcelable.Creator<LinkPreview> CREATOR = new Parcelable.Creator<LinkPreview>() {
        @Override
        public LinkPreview createFromParcel(Parcel in) {
            return new LinkPreview(in);
        }

        @Override
        public LinkPreview[] newArray(int size) {
            return new LinkPreview[size];
        }
    };

    private LinkPreview(Parcel in) {
        mLinkUrl = in.readString();
        mDescription = in.readString();
        mTitle = in.readString();
        mHostUrl = in.readString();
        // Mirrors writeToParcel: both image strings are read only after a 1 flag, and otherwise
        // they stay null.
        boolean hasImage = in.readByte() == 1;     //myBoolean == true if byte == 1
        if (hasImage) {
            mImageURL = in.readString();
            imageUri = in.readString();
        }
    }

    public String getImageUri() {
        return imageUri;
    }


    /**
     * Returns at once. The LiveData receives true once the image is saved, or false if the
     * download fails. With no image URL the thread does nothing, and no value is ever posted.
     */
    public LiveData<Boolean> createFileForImage() {
        final MutableLiveData<Boolean> data = new MutableLiveData<>();
        new Thread(() -> {
            if (mImageURL != null) {
                Bitmap bmpImage = BitmapsHelper.getBitmapFromURL(mImageURL);
                // A failed download clears mImageURL, so hasImage turns false and the posted value
                // is false.
                if (bmpImage == null) {
                    mImageURL = null;
                } else {
                    setImageUri(BitmapsHelper.saveToInternalStorage(bmpImage));
                }
                // LiveData.setValue must run on the main thread, which is why the value is posted
                // through a Handler on the application's main looper.
                new Handler(TotemApplication.Companion.getInstance().getMainLooper()).post(() -> data.setValue(mImageURL != null));
            }
        }).start();
        return data;
    }

    /**
     * Checks meta tags by name= first, then by property=. jsoup's attr returns "" rather than null
     * for a missing attribute, so elements with empty content are skipped.
     */
    String getMetaTag(Document document, String attr) {
        Elements elements = document.select("meta[name=" + attr + "]");
        for (Element e : elements) {
            String s = e.attr("content");
            if (!s.isEmpty()) return s;
        }
        elements = document.select("meta[property=" + attr + "]");
        for (Element e : elements) {
            String s = e.attr("content");
            if (!s.isEmpty()) return s;
        }
        return null;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}

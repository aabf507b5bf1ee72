/*
 * Persisted, parcelable notification built from JSON, with a title, body text, image, primary and
 * alternate button texts, a type and a resource id. The four TYPE_ constants name the type strings
 * the class knows. The type itself is a free String, so other values pass through unchecked. Apart
 * from the Parcelable part, the class is plain accessors over these fields.
 */
package com.elnolor.totem.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class Notify extends SugarRecord  implements Parcelable {

    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_KUDOS = "kudos";
    public static final String TYPE_QUESTIONNAIRE = "questionnaire";
    public static final String TYPE_TEAM = "team";


    @SerializedName("title")
    @Column(name = "title")
    @Expose
    private String title;

    @SerializedName("alt_button_text")
    @Column(name = "alt_button_text")
    @Expose
    private String altButtonText;

    @SerializedName("button_text")
    @Column(name = "button_text")
    @Expose
    private String buttonText;

    @SerializedName("image_url")
    @Column(name = "image_url")
    @Expose
    private String imageUrl;

    @SerializedName("type")
    @Column(name = "type")
    @Expose
    private String type;

    /**
     * The accessors are getResouceId and setResouceId, while JSON and the column both use
     * "resource_id".
     */
    @SerializedName("resource_id")
    @Column(name = "resource_id")
    @Expose
    private int resouceId;

    @SerializedName("text")
    @Column(name = "text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getAltButtonText() {
        return altButtonText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTitle() {
        return title;
    }

    public void setAltButtonText(String altButtonText) {
        this.altButtonText = altButtonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResouceId() {
        return resouceId;
    }

    public void setResouceId(int resouceId) {
        this.resouceId = resouceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is title, altButtonText, imageUrl, type, resouceId, buttonText and text,
     * which differs from the field order. The Parcel constructor must read in exactly this
     * sequence, or the strings and the int shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(altButtonText);
        dest.writeString(imageUrl);
        dest.writeString(type);
        dest.writeInt(resouceId);
        dest.writeString(buttonText);
        dest.writeString(text);
    }

    public static final Parcelable.Creator<Notify> CREATOR = new Parcelable.Creator<Notify>() {
        @Override
        public Notify createFromParcel(Parcel in) {
            return new Notify(in);
        }

        @Override
        public Notify[] newArray(int size) {
            return new Notify[size];
        }
    };

    /**
     * Public no-argument constructor for Sugar ORM and Gson, which create instances reflectively.
     */
    public Notify() {
    }

    /**
     * Reads the seven values back in the order writeToParcel wrote them. The single readInt must
     * stay in fifth position, between the type and buttonText reads.
     */
    private Notify(Parcel in) {
        title = in.readString();
        altButtonText = in.readString();
        imageUrl = in.readString();
        type = in.readString();
        resouceId = in.readInt();
        buttonText = in.readString();
        text = in.readString();
    }
}

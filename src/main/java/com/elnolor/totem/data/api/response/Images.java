/*
 * Describes one image attached to content: Gson fills fileName from image_url, plus aspect ratio
 * and order, while imageUrl is set only by the constructor or its setter. Static helpers turn a
 * list of images into a Gson JsonArray in two shapes. One echoes each stored file name under
 * image_url; the other is for upload requests and gives every image the same fixed filename.
 * Instances are Serializable and Parcelable, and the parcel carries all four fields.
 */
package com.elnolor.totem.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.ArrayList;

public class Images implements Serializable, Parcelable {

    /**
     * Stores the four values as given; no default is applied here to a null order or ratio.
     */
    public Images(String imageUrl, String fileName, Float aspectRatio, Integer order) {
        this.imageUrl = imageUrl;
        this.fileName = fileName;
        this.aspectRatio = aspectRatio;
        this.order = order;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Ignore
    @Expose
    @SerializedName("image_url")
    private String fileName;
    private String imageUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Float getAspectRatio() {
        return aspectRatio;
    }

    public Integer getOrder() {
        return order;
    }


    @Ignore
    @Expose
    @SerializedName("aspect_ratio")
    private Float aspectRatio;
    @Ignore
    @Expose
    @SerializedName("order")
    private Integer order;

    /**
     * A null order becomes 0. For example, order null, ratio 1.5 and fileName "a.jpg" give an
     * object with order 0, aspect_ratio 1.5 and image_url "a.jpg". The image_url key matches the
     * one Gson reads, so the array can be parsed back into Images.
     */
    public static JsonArray toJsonArray(ArrayList<Images> images) {
        JsonArray jsonArray = new JsonArray();
        for (Images image : images) {
            JsonObject jsonObj = new JsonObject();
            if (image.getOrder() != null) {
                jsonObj.addProperty("order", image.getOrder());
            } else {
                jsonObj.addProperty("order", 0);
            }
            jsonObj.addProperty("aspect_ratio", image.getAspectRatio());
            jsonObj.addProperty("image_url", image.getFileName());
            jsonArray.add(jsonObj);
        }
        return jsonArray;
    }

    /**
     * Unlike toJsonArray, order is not defaulted, so Gson's addProperty writes JSON null for a
     * null order. Each entry carries the fixed filename whatever fileName holds.
     */
    public static JsonArray toJsonForSending(ArrayList<Images> images) {
        JsonArray jsonArray = new JsonArray();
        for (Images image : images) {
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("order", image.getOrder());
            jsonObj.addProperty("aspect_ratio", image.getAspectRatio());
            jsonObj.addProperty("filename", "image_upload.jpg");
            jsonArray.add(jsonObj);
        }
        return jsonArray;
    }

    /**
     * Omits order entirely and sends only the aspect ratio with the fixed filename.
     */
    public static JsonObject singleImageToJsonForSending(Images image) {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("aspect_ratio", image.getAspectRatio());
        jsonObj.addProperty("filename", "image_upload.jpg");
        return jsonObj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses writeValue for the boxed fields so that null ratio or order survives. The constructor
     * reads the four values in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.fileName);
        dest.writeValue(this.aspectRatio);
        dest.writeValue(this.order);
    }

    public static final Creator<Images> CREATOR = new Creator<Images>() {
        @Override
        public Images createFromParcel(Parcel source) {
            return new Images(source);
        }

        @Override
        public Images[] newArray(int size) {
            return new Images[size];
        }
    };

    private Images(Parcel source) {
        this.imageUrl = source.readString();
        this.fileName = source.readString();
        this.aspectRatio = (Float) source.readValue(Float.class.getClassLoader());
        this.order = (Integer) source.readValue(Integer.class.getClassLoader());
    }
}

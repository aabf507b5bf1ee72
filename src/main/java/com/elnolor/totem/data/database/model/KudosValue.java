/*
 * Persisted, parcelable kudos value with a title, key and image URL, identified by its server id.
 * The string getters turn null into an empty string. getUniqueId turns the remote id into text for
 * the DatabaseOptimizationInterface base, and the value also carries a selected flag.
 */
package com.elnolor.totem.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;

public class KudosValue extends DatabaseOptimizationInterface implements Parcelable {

    @Column(name = "title")
    @SerializedName("title")
    @Expose
    public
    String title;

    @Column(name = "key")
    @SerializedName("key")
    @Expose
    public
    String key;

    @Column(name = "image_url")
    @SerializedName("image_url")
    @Expose
    public
    String url;


    /**
     * The unique column keeps one row per server id, which comes from the JSON field "id".
     */
    @Column(name = "remote_id",unique = true)
    @SerializedName("id")
    @Expose
    public
    int remoteId;

    @Expose
    public boolean selected;

    public KudosValue() {}

    @Override
    public String getUniqueId() {
        // A remote id of 42 yields "42", and an unset id yields "0".
        return Integer.toString(getRemoteId());
    }


    public int getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only title, url and key, in that order, and the Parcel constructor reads them back in
     * the same order. The unparcelled copy therefore has remote id 0 and selected false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(key);
    }

    public static final Parcelable.Creator<KudosValue> CREATOR = new Parcelable.Creator<KudosValue>() {
        @Override
        public KudosValue createFromParcel(Parcel in) {
            return new KudosValue(in);
        }

        @Override
        public KudosValue[] newArray(int size) {
            return new KudosValue[size];
        }
    };

    private KudosValue(Parcel in) {
        title = in.readString();
        url = in.readString();
        key = in.readString();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

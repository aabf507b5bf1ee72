/*
 * Wraps a single PostTags found under the JSON key subject_tag. The wrapper is stored through the
 * ORM and made parcelable by delegating to PostTags' own Parcelable code.
 */
package com.elnolor.totem.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;

public class Tags extends DatabaseOptimizationInterface implements Parcelable
{
    @Expose
    @SerializedName("subject_tag")
    @Column(name = "subject_tag")
    private PostTags postTags;

    public Tags()
    {

    }

    protected Tags(Parcel in)
    {
        // Uses PostTags' class loader so its CREATOR can be found. This must mirror the
        // writeParcelable call, and a null tag written there reads back as null.
        postTags = in.readParcelable(PostTags.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(postTags, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String getUniqueId()
    {
        // Returns null, so unlike PostTags it derives no identity from the wrapped tag.
        return null;
    }

    public PostTags getPostTags()
    {
        return postTags;
    }

    public void setPostTags(PostTags postTags)
    {
        this.postTags = postTags;
    }

    /**
     * Android's entry point for rebuilding a Tags from a Parcel.
     */
    public static final Creator<Tags> CREATOR = new Creator<Tags>()
    {
        @Override
        public Tags createFromParcel(Parcel in)
        {
            return new Tags(in);
        }

        @Override
        public Tags[] newArray(int size)
        {
            return new Tags[size];
        }
    };
}

/*
 * Models one post tag, made of a sort order, a name and a colour. Gson fills the exposed fields
 * through their serialized names, and Sugar ORM maps them to columns. Parcelable support lets a
 * tag travel in an Intent or Bundle; writeToParcel and the private Parcel constructor must handle
 * the fields in the same sequence. The name is both the unique column and the value of
 * getUniqueId.
 */
package com.elnolor.totem.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.elnolor.totem.data.database.model.base.DatabaseOptimizationInterface;

public class PostTags extends DatabaseOptimizationInterface implements Parcelable
{
    @Expose
    @SerializedName("order")
    @Column(name = "tag_order")
    private int order;
    @Expose
    @SerializedName("name")
    @Column(name = "name", unique = true)
    public String name;
    @Expose
    @SerializedName("colour")
    @Column(name = "colour")
    public String color;

    public int getOrder()
    {
        return order;
    }

    public String getColor()
    {
        return color;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because the parcel carries no file descriptors or other special content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes order, then name, then colour, and the Parcel constructor reads them back in that
        // sequence. Adding or reordering a field means changing both, or values land in the wrong
        // field.
        dest.writeInt(this.order);
        dest.writeString(this.name);
        dest.writeString(this.color);
    }

    /**
     * Empty constructor for reflective creation, such as the ORM building rows.
     */
    public PostTags()
    {
    }

    private PostTags(Parcel in)
    {
        this.order = in.readInt();
        this.name = in.readString();
        this.color = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild a PostTags from a Parcel.
     */
    public static final Parcelable.Creator<PostTags> CREATOR = new Parcelable.Creator<PostTags>()
    {
        public PostTags createFromParcel(Parcel source)
        {
            return new PostTags(source);
        }

        public PostTags[] newArray(int size)
        {
            return new PostTags[size];
        }
    };

    public PostTags(int order, String name, String color)
    {
        this.order = order;
        this.name = name;
        this.color = color;
    }

    @Override
    public String getUniqueId()
    {
        // Identity follows the name, the same field that is unique in the table; it is null if no
        // name was set.
        return name;
    }
}

/*
 * A feed content item that Gson fills from JSON, that maps to a table through @Column, and that
 * Android passes between components as a Parcelable. Its getters smooth over missing data: the two
 * reason texts fall back to an empty string, and a null type falls back to the badge feed type,
 * which getFeedType turns into a FeedContentType constant. writeToParcel and the private Parcel
 * constructor must handle the same ten fields in the same order.
 */
package com.elnolor.totem.data.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;

public class Badge extends FeedObjectContent {

    @Expose
    @SerializedName("id")
    @Column(name = "remote_id", unique = true)
    private int remoteId;

    @Expose
    @SerializedName("company_id")
    @Column(name = "company_id")
    public int companyId;

    @Expose
    @SerializedName("image_url")
    @Column(name = "image_url")
    private String imageUrl;

    @Expose
    @SerializedName("kudos")
    @Column(name = "kudos")
    private int kudosAmount;

    @Expose
    @SerializedName("reason_2nd_person")
    @Column(name = "reason_2nd_person")
    String reason2ndPerson;

    @Expose
    @SerializedName("reason_3rd_person")
    @Column(name = "reason_3rd_person")
    String reason3ndPerson;

    @Expose
    @SerializedName("badge_message")
    @Column(name = "badge_message")
    private String badgeMessage;

    @Expose
    @SerializedName("name")
    @Column(name = "name")
    private String name;

    @Expose
    @SerializedName("secret")
    @Column(name = "secret")
    private boolean secret;

    @Column(name = "type")
    private String type;

    /**
     * Declared explicitly because adding the private Parcel constructor removes the implicit one,
     * and reflective creation such as Class.newInstance needs a no-arg constructor.
     */
    public Badge() {

    }

    @Override
    public String getUniqueId() {
        // Joins the remote id and the simple class name, e.g. remote id 42 gives "42Badge".
        return getRemoteId() + getClass().getSimpleName();
    }

    public String getReason2ndPerson() {
        // Returns an empty string rather than null, so callers can show or concatenate it
        // directly; getReason3ndPerson does the same.
        return reason2ndPerson == null ? "" : reason2ndPerson;
    }

    public void setReason2ndPerson(String reason2ndPerson) {
        this.reason2ndPerson = reason2ndPerson;
    }

    public String getReason3ndPerson() {
        return reason3ndPerson == null ? "" : reason3ndPerson;
    }

    public void setReason3ndPerson(String reason3ndPerson) {
        this.reason3ndPerson = reason3ndPerson;
    }

    public String getBadgeMessage() {
        return badgeMessage;
    }

    public void setBadgeMessage(String badgeMessage) {
        this.badgeMessage = badgeMessage;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    @Override
    public int getRemoteId() {
        return remoteId;
    }

    @Override
    public FeedObjectType getClassType() {
        return FeedObjectType.BADGE;
    }

    @Override
    public FeedContentType getFeedType() {
        // valueOf must match a constant name exactly, case included, and throws
        // IllegalArgumentException on any other stored string; a null type never reaches it
        // because getType substitutes badge.
        return FeedContentType.valueOf(getType());
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getKudosAmount() {
        return kudosAmount;
    }

    public void setKudosAmount(int kudosAmount) {
        this.kudosAmount = kudosAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public String getType() {
        // With type null, e.g. a Badge built from JSON, this returns
        // FeedContentType.badge.toString(); a stored or set value is returned unchanged.
        return type == null ? FeedContentType.badge.toString() : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the Parcel format, so adding or moving a field means changing the
        // private constructor in step. Only the ten fields declared in Badge are written; no state
        // of the base class goes into the Parcel.
        dest.writeInt(this.companyId);
        dest.writeString(this.badgeMessage);
        dest.writeInt(this.remoteId);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.kudosAmount);
        dest.writeString(this.name);
        // A boolean is written as byte 1 or 0, and the constructor reads any nonzero byte as true.
        dest.writeByte(this.secret ? (byte) 1 : (byte) 0);
        dest.writeString(this.reason2ndPerson);
        dest.writeString(this.reason3ndPerson);
        dest.writeString(this.type);
    }

    // Reads fields in the same order as writeToParcel writes them
    private Badge(Parcel in) {
        this.companyId = in.readInt();
        this.badgeMessage = in.readString();
        this.remoteId = in.readInt();
        this.imageUrl = in.readString();
        this.kudosAmount = in.readInt();
        this.name = in.readString();
        this.secret = in.readByte() != 0;
        this.reason2ndPerson = in.readString();
        this.reason3ndPerson = in.readString();
        this.type = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild a Badge from a Parcel through the private
     * constructor; newArray supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<Badge> CREATOR = new Parcelable.Creator<Badge>() {
        public Badge createFromParcel(Parcel source) {
            return new Badge(source);
        }

        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };

}

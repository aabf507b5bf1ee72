/*
 * Office record that Gson parses from JSON and that Android components also pass to each other as
 * a Parcelable. The today-status getters read through the parsed schedule. The Parcel writer and
 * the private Parcel constructor form a matched pair that rebuilds the same four fields.
 */
package com.elnolor.totem.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfficeInformation implements Parcelable {
  @Expose
  @SerializedName("name")
  private String name;

  @Expose
  @SerializedName("id")
  private int officeId;

  @Expose
  private boolean isPinned = false;

  @Expose
  @SerializedName("schedule")
  private DaySchedule daySchedule;


  public OfficeInformation() {
  }

  public int getOfficeId() {
    return officeId;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean getPinned() { return isPinned; }

  public void setPinned(boolean isPinned) {
    this.isPinned = isPinned;
  }

  /**
   * Requires a schedule to be set; the text comes from whatever entry DaySchedule.getTodayStatus
   * returns, and getStatus reads the same entry.
   */
  public String getDescription() {
    return this.daySchedule.getTodayStatus().getDescription();
  }

  public String getStatus() {
    return daySchedule.getTodayStatus().getDayName();
  }

  public DaySchedule getDaySchedule() {
    return daySchedule;
  }

  public void setDaySchedule(DaySchedule daySchedule) {
    this.daySchedule = daySchedule;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The field order here must match the private Parcel constructor: name, then id, then schedule,
   * then pinned.
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(name);
    parcel.writeInt(officeId);
    parcel.writeParcelable(daySchedule, i);
    // The boolean is stored as a single byte, 1 or 0, because the constructor reads it back as
    // "nonzero means true".
    parcel.writeByte((byte) (isPinned ? 1 : 0));
  }

  private OfficeInformation(Parcel parcel) {
    name = parcel.readString();
    officeId = parcel.readInt();
    // Passing DaySchedule's class loader lets readParcelable find that class's CREATOR when
    // rebuilding the schedule.
    daySchedule = parcel.readParcelable(DaySchedule.class.getClassLoader());
    isPinned = parcel.readByte() != 0;
  }

  public static final Parcelable.Creator<OfficeInformation> CREATOR = new Parcelable.Creator<OfficeInformation>() {
    @Override
    public OfficeInformation createFromParcel(Parcel in) {
      return new OfficeInformation(in);
    }

    @Override
    public OfficeInformation[] newArray(int size) {
      return new OfficeInformation[size];
    }
  };

}

/*
 * Holds an access token, the user and company data that decode reads from it, and local flags the
 * server does not send. Gson fills the exposed fields from a response. decode then overwrites
 * userId, companyId, companyName and companyLogo from the token's second dot-separated part,
 * decoded from Base64 and parsed as JSON. getUserState derives a state from the disabled and
 * approved flags, and updateUserState applies the same rule without returning the result.
 */
package com.elnolor.totem.data.api.response;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Token {
  /**
   * String.split takes a regex, so the dot is escaped; a bare "." would match every character.
   */
  static final String TOKEN_SEPARATOR  = "\\.";
  static final String TOKEN_USER_ID_LABEL  = "user_id";
  static final String TOKEN_COMPANY_ID_LABEL = "company_id";
  static final String TOKEN_COMPANY_NAME = "company_name";
  static final String TOKEN_COMPANY_LOGO = "company_logo";

  @Expose
  @SerializedName("user_id")
  int userId;
  @Expose
  @SerializedName("company_id")
  int companyId;
  @Expose
  @SerializedName("company_name")
  String companyName;
  @Expose
  @SerializedName("company_logo")
  String companyLogo;

  // These are NOT part of the Token response
  @Ignore int lastTeamSelected = -1;
  @Ignore
  Boolean isHidden = false;
  @Ignore
  Boolean hasNotifcation = false;
  /**
   * Starts as true, unlike the other local flags, until setIsDeleted changes it.
   */
  @Ignore
  Boolean isDeleted = true;

  @Expose
  @SerializedName("access_token")
  String token;

  @Expose
  @SerializedName("approved")
  Boolean isApproved = false;

  @Expose
  @SerializedName("disabled")
  Boolean isDisabled = false;

  /**
   * Starts as NONE, but getUserState replaces it on every call, so that getter never returns NONE.
   */
  @Ignore
  TotemSharedPreferences.UserState userState = TotemSharedPreferences.UserState.NONE;

  /*
  * Model Construction
  * ---------------------------------------------------------------------------------------------
  */
  public Token() {
  }

  public Token(String token) {
    this.token = token;
  }


  /*
  * Data access
  * ---------------------------------------------------------------------------------------------
  */
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  // Reads the user and company fields from the token's payload part
  public void decode() throws JSONException {
    int INFO_PART_INDEX = 1;

    // With an empty token nothing is read and the four fields keep their values. Otherwise the
    // token must contain at least one dot, so that part index 1 exists.
    if (!token.isEmpty()) {
      // Flag 0 is Base64.DEFAULT. The decoded bytes become a String in the platform default
      // charset before JSON parsing, and invalid JSON throws JSONException to the caller.
      byte[] infoBytes = Base64.decode(token.split(TOKEN_SEPARATOR)[INFO_PART_INDEX], 0);

      String decoded = new String(infoBytes);
      JSONObject JSONObj = new JSONObject(decoded);

      setUserId(JSONObj);
      setCompanyId(JSONObj);
      setCompanyName(JSONObj);
      setCompanyLogo(JSONObj);
    }
  }

  /**
   * A missing user_id becomes -1; a value that is present but not an integer throws JSONException.
   */
  private void setUserId(JSONObject JSONObj) throws JSONException {
    if (JSONObj.has(TOKEN_USER_ID_LABEL)) {
      userId = JSONObj.getInt(TOKEN_USER_ID_LABEL);
    } else {
      userId = -1;
    }
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int id) {
    userId = id;
  }

  private void setCompanyId(JSONObject JSONObj) throws JSONException {
    if (JSONObj.has(TOKEN_COMPANY_ID_LABEL)) {
      companyId = JSONObj.getInt(TOKEN_COMPANY_ID_LABEL);
    } else {
      companyId = -1;
    }
  }

  public void setCompanyId(int id) {
    companyId = id;
  }

  public int getCompanyId() {
    return companyId;
  }

  /**
   * A missing company_name becomes an empty string rather than null; company_logo below follows
   * the same rule.
   */
  private void setCompanyName(JSONObject JSONObj) throws JSONException {
    if (JSONObj.has(TOKEN_COMPANY_NAME)) {
      companyName = JSONObj.getString(TOKEN_COMPANY_NAME);
    } else {
      companyName = "";
    }
  }

  public String getCompanyName() {
    return companyName;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  private void setCompanyLogo(JSONObject JSONObj) throws JSONException {
    if (JSONObj.has(TOKEN_COMPANY_LOGO)) {
      companyLogo = JSONObj.getString(TOKEN_COMPANY_LOGO);
    } else {
      companyLogo = "";
    }
  }

  public String getCompanyLogo() {
    return companyLogo;
  }

  public void setCompanyLogo(String companyLogo) {
    this.companyLogo = companyLogo;
  }

  public void setUserState(TotemSharedPreferences.UserState state) {
    userState = state;
  }

  public TotemSharedPreferences.UserState getUserState() {
    // Disabled takes priority over approved. disabled=true with approved=true gives DEACTIVATED,
    // approved=true alone gives VERIFIED, and neither gives AWAITING_VERIFICATION. The result is
    // stored, replacing any value setUserState set.
    if (getIsDisabled()) {
      userState = TotemSharedPreferences.UserState.DEACTIVATED;
    } else if (getIsApproved()) {
      userState = TotemSharedPreferences.UserState.VERIFIED;
    } else {
      userState = TotemSharedPreferences.UserState.AWAITING_VERIFICATION;
    }

    return userState;
  }

  public void updateUserState() {
    // Uses the same precedence as getUserState. The three branches cover every pair of flag
    // values, so userState is always reassigned.
    if (isApproved && !isDisabled) {
      userState = TotemSharedPreferences.UserState.VERIFIED;
    } else if (isDisabled) {
      userState = TotemSharedPreferences.UserState.DEACTIVATED;
    } else if (!isApproved && !isDisabled) {
      userState = TotemSharedPreferences.UserState.AWAITING_VERIFICATION;
    }
  }

  public int getLastTeamSelected() {
    // Any value of 0 or less, including the default -1, is reported as 0; for example, a stored 5
    // returns 5 and a stored -1 returns 0.
    if (lastTeamSelected > 0) {
      return lastTeamSelected;
    }else{
      return 0;
    }
  }

  public void setLastTeamSelected(int teamSelected) {
    this.lastTeamSelected = teamSelected;
  }

  public void setIsHidden(Boolean isHidden) {
    this.isHidden = isHidden;
  }

  public boolean getIsHidden() {
    return isHidden;
  }

  public void setHasNotifcation(Boolean hasNotifcation) {
    this.hasNotifcation = hasNotifcation;
  }

  public Boolean getHasNotifcation() {
    return hasNotifcation;
  }

  public Boolean getIsApproved() {
    return isApproved;
  }

  public void setIsApproved(Boolean approved) { isApproved = approved; }

  public void setIsDisabled(Boolean disabled) {
    isDisabled = disabled;
  }

  public Boolean getIsDisabled() {
    return isDisabled;
  }

  public Boolean getIsDeleted() {
    return isDeleted;
  }

  public void setIsDeleted(Boolean deleted) {
    isDeleted = deleted;
  }
}

/*
 * Wraps a failed Retrofit response as its HTTP reason message and a one-item status code list,
 * plus a separate internal message and an optional raw message. The checking methods classify the
 * failure by matching those codes and substrings of the messages. userNotInTeam goes further and
 * removes the current team from the database.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * @class ErrorResponse
 * @abstract Handles HTTP response message and status code
 *
 */
public class ErrorResponse {

    public static int USER_EXISTS = 1;
    public static int TEAM_INVALID = 2;
    public static int REQUEST_VALIDATION = 3;
    public static int NOT_FOUND = 4;
    public static int USER_PENDING = 5;
    public static int USER_DISABLED = 6;
    public static int USER_UNKNOWN = 7;
    public static int UNKNOWN;

    /**
     * Static, so it is shared by every instance; once userNotInTeam sets it, further team removals
     * are blocked for the life of the process unless other code resets it.
     */
    public static boolean isExcecuted;

    public static String ALREADY_EXISTS = "already exists";
    public static String HAS_BEEN_DELETED = "has been deleted, or its row is otherwise not present";
    public static String PENDING = "pending";
    public static String HAS_BEEN_DISABLED = "disabled";
    public static String JWT_TOKEN_INVALID = "Invalid token";
    public static String LIKE_NOT_FOUND = "Like not found";
    public static String REMOVED_FROM_TEAM = "You are not authorised to access this team";


    @Expose
    @SerializedName("message")
    private final String mMessage;

    @Expose
    @SerializedName("status_code")
    private final List<Integer> mStatusCode;

    private final String mInternalMessage;

    private String mRawMessage;

    /**
     * mMessage comes from response.message(), the HTTP status reason, so other text has to arrive
     * as internalMessage or through setRawMessage.
     */
    public ErrorResponse(Response response, String internalMessage) {
        mMessage = response.message();
        mInternalMessage = internalMessage;
        List<Integer> list = new ArrayList<>();
        list.add(response.code());
        mStatusCode = list;
    }

    /**
     * Checks the message passed in, not mMessage: true for a 403 whose message contains
     * "disabled".
     */
    public boolean isUserDisabled(String message) {
        for (Integer code : getStatusCode()) {
            if (code.intValue()==403 && message.contains(HAS_BEEN_DISABLED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only on code 400 with the not-authorised text, and only the first time; it deletes the
     * team id held in shared preferences through DatabaseHelper.
     */
    public void userNotInTeam(String message, int code) {
        if (code==400 && message.contains(REMOVED_FROM_TEAM) && !isExcecuted) {
            isExcecuted = true;
            DatabaseHelper.deleteTeamAndFallBack(TotemSharedPreferences.getPrefs().getTeamId());
        }
    }

    public boolean isLikeDuplicate() {
        boolean isDuplicate = false;
        for (Integer code : getStatusCode()) {
            if (code.intValue() == 400 && mInternalMessage.contains(ALREADY_EXISTS) || mInternalMessage.contains(HAS_BEEN_DELETED)) {
                isDuplicate = true;
            }
        }
        return isDuplicate;
    }

    /**
     * Needs a 400 and an internal message that names a deleted row or a missing like.
     */
    public boolean isUnlikeDuplicate() {
        boolean isDuplicate = false;
        for (Integer code : getStatusCode()) {
            if (code.intValue() == 400 && (mInternalMessage.contains(HAS_BEEN_DELETED) || mInternalMessage.contains(LIKE_NOT_FOUND))) {
                isDuplicate = true;
            }
        }
        return isDuplicate;
    }

    /**
     * An exact, case-sensitive match, so a message with extra words around "pending" does not
     * count.
     */
    public boolean isUserPending() {
        return mMessage.equals(PENDING);
    }

    /**
     * True only when some code is 401 and the message is exactly "Invalid token".
     */
    public boolean userNotExists() {
        boolean result = false;
        boolean unauthorized = false;
        for (Integer code : getStatusCode()) {
            if (code.intValue() == 401) {
                unauthorized = true;
            }
        }
        if (mMessage.equals(JWT_TOKEN_INVALID) && unauthorized) {
            result = true;
        }
        return result;
    }

    public String getMessage() {
        return mMessage;
    }

    public List<Integer> getStatusCode() {
        return mStatusCode;
    }

    public void setRawMessage(String message) {
        mRawMessage = message;
    }

    public String getRawMessage() {
        return mRawMessage;
    }
}

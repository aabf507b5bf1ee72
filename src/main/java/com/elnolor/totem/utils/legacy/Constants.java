/*
 * Shared constants: two provider-source string keys, a default aspect ratio, integer request codes
 * and a tab-bar request timeout.
 */
package com.elnolor.totem.utils.legacy;

public class Constants {

    public static final String PROVIDER_SOURCE_ONBOARDING = "PROVIDER_ONBOARDING_SOURCE";
    public static final String PROVIDER_SOURCE_SIGN_IN = "PROVIDER_SIGN_IN_SOURCE";

    public static final float DEFAULT_ASPECT_RATIO = 1.33F;

    /**
     * The request codes all differ, so any received code maps back to exactly one of these names.
     */
    public static final int POST_OPENED = 1200;
    public static final int NEW_POST_REQUEST = 1201;
    public static final int NEW_KUDOS_REQUEST = 1202;
    public static final int QUESTIONNAIRE_FINISHED = 1203;
    public static final int QUESTIONNAIRE_STARTED = 1204;
    public static final int INVITES_SENT = 1205;
    public static final int NEW_GALLERY_POST_REQUEST = 1210;
    public static final int EDIT_POST_REQUEST = 2201;



    public static final int TAB_BAR_INFO_REQUEST_TIMEOUT = 2;
}

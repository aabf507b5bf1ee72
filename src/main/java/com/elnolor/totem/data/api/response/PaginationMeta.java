/*
 * Page-size constants shared by callers, plus the total page and item counts that Gson reads from
 * a paginated response.
 */
package com.elnolor.totem.data.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaginationMeta {
  public static final int FIRST_PAGE = 1;
  public static final int FEED_PAGE_SIZE = 20;
  public static final int COMMENTS_PAGE_SIZE = 100;
  public static final int NOTIFICATIONS_PAGE_SIZE = 40;
  public static final int COMMENTS_ENTER_SIZE = 20;
  public static final int FEED_STATUS_SIZE = 10;

  public static final int THRESHOLD = 10;

  /**
   * Both counts stay 0 when the response omits them, because Gson leaves unset int fields at their
   * default value.
   */
  @SerializedName("total_pages")
  @Expose
  int mTotalPages;

  @SerializedName("total_items")
  @Expose
  int mTotalItems;

  public int getTotalPages() {
    return mTotalPages;
  }

  public int getTotalItems() {
    return mTotalItems;
  }
}

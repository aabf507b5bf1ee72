/*
 * Stand-in for Tenor Android core's IApiClient (com.tenor.android.core.network), a library no
 * registry here serves. The GIF calls the app makes (GifSearchBottomSheetDialogFragment), as a
 * Retrofit interface against the app's replacement backend (see ApiService):
 *   GET <base>tenor/trending?limit=N&pos=P and GET <base>tenor/search?q=Q&limit=N&pos=P
 * both answering {"results":[{"id","title","url","preview","width","height"}],"next":"..."}.
 * serviceIds (ApiClient.getServiceIds) are added as further query parameters.
 */
package com.tenor.android.core.network;

import com.tenor.android.core.response.impl.GifsResponse;
import com.tenor.android.core.response.impl.TrendingGifResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IApiClient {

    @GET("tenor/trending")
    Call<TrendingGifResponse> getTrending(@QueryMap Map<String, String> serviceIds,
                                          @Query("limit") int limit,
                                          @Query("pos") String pos);

    @GET("tenor/search")
    Call<GifsResponse> search(@QueryMap Map<String, String> serviceIds,
                              @Query("q") String query,
                              @Query("limit") int limit,
                              @Query("pos") String pos);
}

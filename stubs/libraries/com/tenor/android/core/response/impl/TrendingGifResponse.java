/*
 * Stand-in for Tenor Android core's TrendingGifResponse (com.tenor.android.core.response.impl), a
 * library no registry here serves: the trending page, same shape as GifsResponse.
 */
package com.tenor.android.core.response.impl;

public class TrendingGifResponse extends GifsResponse {
}

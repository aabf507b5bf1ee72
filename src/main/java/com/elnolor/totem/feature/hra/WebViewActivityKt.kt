/*
 * Intent extra keys that WebViewActivity reads for its URL and cookie.
 */
package com.elnolor.totem.feature.hra

const val WEB_URL = "web_url"

const val COOKIE_VALUE = "cookie_value"

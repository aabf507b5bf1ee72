/*
 * Stand-in for Tenor Android core's MediaCollection (com.tenor.android.core.model.impl), a library
 * no registry here serves: the formats of one GIF by name ("GIF_TINY", "GIF").
 */
package com.tenor.android.core.model.impl;

import java.util.HashMap;

public class MediaCollection extends HashMap<String, Media> {
}

/*
 * Two callbacks for a link preview: onPre takes nothing, and onPos receives a SourceContent and a
 * boolean result.
 */
package com.elnolor.totem.feature.linkpreview;

public interface LinkPreviewCallback {

    void onPre();

    void onPos(SourceContent sourceContent, boolean result);

}

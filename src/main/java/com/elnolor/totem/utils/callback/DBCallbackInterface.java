/*
 * Single no-argument callback signalling that a database interaction has finished.
 */
package com.elnolor.totem.utils.callback;

public interface DBCallbackInterface {
    void dbInteractionComplete();
}

/*
 * Main-to-fragment contract extended with a notice that a new post has come in.
 */
package com.elnolor.totem.utils.callback;

public interface MainToFeedInterface extends MainToFragmentInterface {
    void newPostComeIn();
}

/*
 * Shorthand for creating a WeakRef delegate, as in by weak(view).
 */
package com.elnolor.totem.utils.extensions

@Suppress("NOTHING_TO_INLINE")
inline fun <T> weak(anyObject: T? = null) =
    WeakRef(anyObject)

package com.android.internal.util;

/**
 * Stands in for the platform's hidden Predicate, which Fresco 1.5.0 uses and Android's later releases (the SDK that
 * Robolectric runs here) no longer hold.
 */
public interface Predicate<T> {
    boolean apply(T t);
}

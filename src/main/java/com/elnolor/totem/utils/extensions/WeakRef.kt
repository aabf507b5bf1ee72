/*
 * Property delegate that holds its value only weakly, so the delegated property reads null once
 * the object is collected; assigning null clears the reference.
 */
package com.elnolor.totem.utils.extensions

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakRef<T>(anyObject: T? = null) {
    private var wRef: WeakReference<T>? = null

    init {
        if (anyObject != null) {
            wRef = WeakReference(anyObject)
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return wRef?.get()
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        wRef = if (value != null) WeakReference(value) else null
    }
}

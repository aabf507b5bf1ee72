/*
 * Builds a ViewBinding from its host on the first property read and caches it until the host's
 * LifecycleOwner reaches ON_DESTROY. getValue records the host, creates the binding and registers
 * the observer. On destroy, the observer calls clear, which unregisters it and drops the cached
 * binding through MainHandler, so the next read builds a fresh binding for the new owner.
 * Subclasses choose which LifecycleOwner governs the cache.
 */
package com.elnolor.totem.utils.viewbinding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import com.elnolor.totem.utils.handler.MainHandler
import kotlin.reflect.KProperty

/**
 * A property delegate to access a [ViewBinding] from an instance of [R] through a property.
 */
abstract class ViewBindingPropertyDelegate<in R, T : ViewBinding>(
    private val viewBinder: (R) -> T
) {

    private val lifecycleObserver: ClearOnDestroyLifecycleObserver = ClearOnDestroyLifecycleObserver()

    private var thisRef: R? = null
    private var viewBinding: T? = null

    private inner class ClearOnDestroyLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy(owner: LifecycleOwner) {
            clear()
        }
    }

    operator fun getValue(thisRef: R, property: KProperty<*>): T {
        // The local copy lets a just-built binding be returned even when the owner is already
        // destroyed and nothing is cached.
        var viewBinding = viewBinding
        if (viewBinding == null) {
            this.thisRef = thisRef
            val lifecycle = getLifecycleOwner(thisRef).lifecycle

            viewBinding = viewBinder(thisRef)
            // An already destroyed owner would never notify the observer, so the binding is not kept.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                MainHandler.runOnUiThread({ this@ViewBindingPropertyDelegate.viewBinding = null })
            } else {
                lifecycle.addObserver(lifecycleObserver)
                this.viewBinding = viewBinding
            }
        }

        return viewBinding
    }

    fun clear() {
        // Only the first clear after a read does anything; later calls find thisRef null and
        // return.
        thisRef?.let {
            thisRef = null
            getLifecycleOwner(it).lifecycle.removeObserver(lifecycleObserver)
            MainHandler.runOnUiThread({ viewBinding = null })
        }
    }

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner
}

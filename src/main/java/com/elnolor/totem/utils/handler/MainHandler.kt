package com.elnolor.totem.utils.handler

import android.os.Handler
import android.os.Looper
import kotlin.math.max

/**
 * Runs and posts actions on the main thread through a [Handler].
 */
object MainHandler {

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Returns the wrapping Runnable so the caller can later pass it to cancel; removal matches
     * this exact instance, not the lambda.
     */
    fun runOnUiThread(action: () -> Unit, delayMillis: Long = 0): Runnable {
        val runnable = Runnable(action)
        runOnUiThread(runnable, delayMillis)
        return runnable
    }

    fun post(action: () -> Unit): Runnable {
        val runnable = Runnable(action)
        post(runnable)
        return runnable
    }

    /**
     * Runs [action] right away when already on the main thread and no delay is asked for,
     * otherwise posts it with the given delay.
     */
    @JvmStatic
    @JvmOverloads
    fun runOnUiThread(action: Runnable, delayMillis: Long = 0) {
        // Runs inline only for an undelayed call made on the main thread. Any other call is queued
        // and never runs synchronously.
        if (delayMillis <= 0 && Thread.currentThread() === handler.looper.thread) {
            action.run()
        } else {
            // Negative delays are clamped, so -50 posts with a delay of 0.
            handler.postDelayed(action, max(0L, delayMillis))
        }
    }

    @JvmStatic
    fun post(action: Runnable): Boolean = handler.post(action)

    @JvmStatic
    fun cancel(action: Runnable) {
        handler.removeCallbacks(action)
    }
}

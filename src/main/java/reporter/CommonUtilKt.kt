/*
 * Adds Android view and lifecycle helpers: a click filter that drops repeat clicks using a
 * timestamp stored in the view's tag, an activity liveness check, ad loader teardown, and a
 * one-second countdown for activities and fragments. The countdown calls start first, next for
 * each tick, end when the flow stops, and shows a toast if the flow fails.
 */
@file:JvmName("CommonUtilKt")

package reporter

import android.app.Activity
import android.view.View
import android.widget.Checkable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

// Ignores repeated clicks within the interval; checkable views always pass through.
@JvmOverloads
fun <T : View> T.singleClick(onClickListener: View.OnClickListener, interval: Long = 800) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // With interval 800 and the last accepted click at 1000, a click at 1500 is dropped and
        // one at 1900 passes; the stored time starts at 0, so the first click passes.
        if (now - lastClickTime > interval || this is Checkable) {
            lastClickTime = now
            onClickListener.onClick(this)
        }
    }
}

// Time of the last accepted click, kept in the view's tags.
var <T : View> T.lastClickTime: Long
    set(value) = setTag(1766613352, value)
    get() = getTag(1766613352) as? Long ?: 0

fun isAlive(activity: Activity?): Boolean {
    return if (activity == null) false else !activity.isFinishing && !activity.isDestroyed
}

fun releaseAdLoader(adLoader: AdLoadManager?) {
    if (adLoader == null) return
    adLoader.setPendingResponse(null)
    adLoader.stopLoading()
    adLoader.destroy()
}

fun FragmentActivity.countDown(
    time: Int, start: (CoroutineScope) -> Unit, end: () -> Unit, next: (Int) -> Unit
) {
    lifecycleScope.launch {
        flow {
            // With time 3, this emits 3, 2, 1 and 0, each after a one-second delay; a negative
            // time emits nothing.
            for (i in time downTo 0) {
                delay(1000)
                emit(i)
            }
        }.onStart { start(this@launch) }.onCompletion { end() }.catch { ToastUtil.show(it.message ?: "Unkown Error") }
            .collect { next(it) }
    }
}
/**
 * Same as the activity version, but the coroutine follows the fragment's lifecycle scope.
 */
fun Fragment.countDown(
    time: Int, start: (CoroutineScope) -> Unit, end: () -> Unit, next: (Int) -> Unit
) {
    lifecycleScope.launch {
        flow {
            for (i in time downTo 0) {
                delay(1000)
                emit(i)
            }
        }.onStart { start(this@launch) }.onCompletion { end() }.catch { ToastUtil.show(it.message ?: "Unkown Error") }
            .collect { next(it) }
    }
}

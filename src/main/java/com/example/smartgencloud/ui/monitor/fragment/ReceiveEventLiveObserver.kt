/*
 * Runs the suspending block for every value the LiveData delivers, inside the given channel scope.
 */
package com.example.smartgencloud.ui.monitor.fragment

import androidx.lifecycle.Observer
import com.drake.channel.ChannelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReceiveEventLiveObserver(
    private val scope: ChannelScope,
    private val block: suspend CoroutineScope.(message: Any?) -> Unit
) :
    Observer<Any?>{

    override fun onChanged(value: Any?){
        // Each change launches its own coroutine, so onChanged returns at once and slow blocks may
        // overlap.
        scope. launch {

            block. invoke(
                this,
                value
            )
        }
    }
}

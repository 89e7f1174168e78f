/*
 * Lets a plain function be registered as a LiveData Observer: each value delivered to onChanged
 * goes straight to that function, and equals and hashCode both read the same delegate, so they
 * stay consistent.
 */
package com.example.smartgencloud.ui.ems.policy

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData Observer; equality follows the wrapped function.
internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // An object that is only a FunctionAdapter or only an Observer never matches, even if it
        // holds the same function.
        return (other is FunctionAdapter && other is Observer<*> && functionDelegate == other.functionDelegate)
    }

    override fun getFunctionDelegate(): Function<*> =
        function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}

/*
 * Null-branching helpers that pass a non-null receiver to a lambda, plus MutableLiveData set and
 * get shortcuts.
 */
package com.helper.ext

import androidx.lifecycle.MutableLiveData

/** 字段空安全解析 **/
inline fun <T> T?.ifNotNull(notNullAction: (T) -> Unit) {
    if (this != null) {
        notNullAction(this)
    }
}

tailrec inline fun <T> T?.ifNotNullOrElse(notNullAction: (T) -> Unit, nullAction: () -> Unit) {
    if(this != null) notNullAction(this)
    else nullAction()
}

/** LiveData赋值 */
fun <T> MutableLiveData<T>.setLiveValue(value: T) = this.postValue(value)

/**
 * Returns the current value, so a value just posted through setLiveValue may not show here yet.
 */
fun <T> MutableLiveData<T>.getLiveValue(): T? = this.value

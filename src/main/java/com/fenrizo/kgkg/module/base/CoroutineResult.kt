/*
 * Holds the success and error callbacks that BaseViewModel.execute invokes.
 */
package com.fenrizo.kgkg.module.base

class CoroutineResult<T> {
    internal var successCallback: ((T) -> Unit)? = null
    internal var errorCallback: ((Throwable) -> Unit)? = null

    /**
     * Returns this so the calls can be chained.
     */
    fun onSuccess(callback: (T) -> Unit): CoroutineResult<T> {
        successCallback = callback
        return this
    }

    fun onError(callback: (Throwable) -> Unit): CoroutineResult<T> {
        errorCallback = callback
        return this
    }
}

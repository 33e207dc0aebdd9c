/*
 * Both defaults throw NotImplementedError, so implementers override only the variant they serve.
 */
package com.pelratra.v2.ui.epg.api

import io.reactivex.Observable
import io.reactivex.Single

interface LoadDataUseCase<T>{
    fun load(): Single<T> {
        throw NotImplementedError()
    }
    fun loadObservable(): Observable<T>{
        throw NotImplementedError()
    }
}

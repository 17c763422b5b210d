package com.mirizo.ebikeapp.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * Add a single element of the specified type to the
 * MutableLiveData collection.
 * @param item The element to add to the collection.
 * @param T The type of the elements contained in the collection.
 */
fun<T> MutableLiveData<ArrayList<T>>.add(item: T) {
    val value: ArrayList<T> = value ?: arrayListOf()
    value.add(item)
    postValue(value)
}

fun<T> MutableLiveData<ArrayList<T>>.clear() {
    val value: ArrayList<T> = value ?: arrayListOf()
    value.clear()
    postValue(value)
}

/**
 * Combines two LiveData sources into one that emits a Pair of their latest
 * values once both sources have delivered a non-null value.
 *
 * Usage: val zipped: LiveData<Pair<Int, String>> = zipLiveData(liveData1, liveData2)
 */
fun <A, B> zipLiveData(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    return MediatorLiveData<Pair<A, B>>().also { mediator ->
        var lastA: A? = null
        var lastB: B? = null

        fun update() {
            val localLastA = lastA
            val localLastB = lastB
            if (localLastA != null && localLastB != null) {
                mediator.value = Pair(localLastA, localLastB)
            }
        }
        mediator.addSource(a) {
            lastA = it
            update()
        }
        mediator.addSource(b) {
            lastB = it
            update()
        }
    }
}

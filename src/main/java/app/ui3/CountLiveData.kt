package app.ui3

import androidx.lifecycle.MutableLiveData

/** LiveData of a count (the games' plays left), set through LiveDataUtils.setValueSafely. */
class CountLiveData<T> : MutableLiveData<T>()

/*
 * Holds an ad's id, its data, a loading flag exposed as LiveData that starts at false, and a
 * single listener of type T.
 */
package ads

import androidx.lifecycle.MutableLiveData

abstract class AdWrapper<T : AdKit, D>(mAdId: String) {

    //广告数据
    var adData: D? = null

    //该对象加载状态的
    val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)

    //广告id
    val adId: String = mAdId

    //listener
    var adListener: T? = null
        private set

    /**
     * Both setListener and bindListener replace the listener; only setListener can be overridden.
     */
    open fun setListener(adListener: T) {
        this.adListener = adListener
    }


    fun bindListener(adListener: T) {
        this.adListener = adListener
    }
}

/*
 * Keeps the current log list in LiveData. loadLogs reads LogUtil.LOGS on the IO scheduler, keeps
 * only entries whose tag equals the query, and posts the result for observers. Creating the view
 * model loads all entries.
 */
package com.norlaro.calendar.libs.debug

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.LogUtil
import io.reactivex.Observable
import main.scheduler.MainSchedulers
import io.reactivex.schedulers.Schedulers

class DebugViewModel : ViewModel() {

    val logs = MutableLiveData<List<Pair<String, String>>>()

    init {
        loadLogs()
    }

    /**
     * 按 tag 过滤日志，query 为空时返回全部日志
     */
    @SuppressLint("CheckResult")
    fun loadLogs(query: String = "") {
        Observable.create<List<Pair<String, String>>>{
            val result = if (query.isEmpty()) {
                LogUtil.LOGS.allLogs()
            } else {
                // The comparison is exact and case-sensitive: query "Ads" matches ("Ads", …) but
                // not ("ads", …) or ("AdsX", …).
                LogUtil.LOGS.allLogs().filter {  query == it.first}
            }
            // Emits a single list and never calls onComplete.
            it.onNext(result)
        }.subscribeOn(Schedulers.io())
            .observeOn(MainSchedulers.mainScheduler())
            .subscribe({
                // postValue accepts values from any thread. Each load replaces the previous list.
                logs.postValue(it)
            }, {
                it?.printStackTrace()
            })
    }
}

/*
 * Runs as a WorkManager job that hands its input data to the notify worker matching the builder
 * that queued it. The key "work_name_key" carries a builder class's simple name, and each name
 * maps to one worker. A missing or unknown key falls back to SystemNotifyWorker. Any exception
 * turns into a failed result instead of a crash.
 */
package com.norlaro.calendar.ui.money.notify.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.notify.NotificationBuilders
import notify.worker.BaseNotifyWorker
import notify.worker.DoubleButtonWorker
import notify.worker.FunWorker
import notify.worker.LocalNotificationWorker
import notify.worker.SingleButtonNotifyWorker
import notify.worker.SystemNotifyWorker
import notify.worker.TextNotifyWorker

/**
 * 按通知构建器名称分发给对应的通知 worker
 */
class FireWork(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    private val appContext = context

    override fun doWork(): Result {
        return try {
            val workNameKey = inputData.getString("work_name_key")
            // Keys are compared with the simple names of the builder classes, so the side that
            // queues the work must store exactly that name; "DoubleButtonNotificationBuilder", for
            // example, selects DoubleButtonWorker.
            val worker: BaseNotifyWorker = when (workNameKey) {
                NotificationBuilders.FunNotificationBuilder::class.simpleName.toString() -> FunWorker.create()
                NotificationBuilders.SingleButtonNotificationBuilder::class.simpleName.toString() -> SingleButtonNotifyWorker.create()
                NotificationBuilders.SingleTextNotificationBuilder::class.simpleName.toString() -> TextNotifyWorker.create()
                NotificationBuilders.DoubleButtonNotificationBuilder::class.simpleName.toString() -> DoubleButtonWorker.create()
                NotificationBuilders.FirebaseNotificationBuilder::class.simpleName.toString() -> LocalNotificationWorker.create()
                else -> SystemNotifyWorker.create()
            }
            worker.doWork(appContext, inputData)
            Result.success()
        } catch (e: Exception) {
            // A failure result, unlike retry, tells WorkManager not to run this work again.
            Result.failure()
        }
    }

    companion object
}

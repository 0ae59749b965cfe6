/*
 * Builds activity and broadcast PendingIntents whose flags depend on the SDK level. From Android
 * 12 (S) they are immutable and one-shot, so each fires at most once. Older releases use
 * update-current, so an existing matching intent takes the new extras.
 */
package app.ui3

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

object PendingIntentFactory {
    fun getActivityIntent(
        context: Context,
        requestCode: Int,
        intent: Intent,
    ): PendingIntent {
        // Extras do not count when PendingIntents are matched, so callers must tell apart intents
        // for one component by requestCode.
        return PendingIntent.getActivity(
            context, requestCode,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun getBroadcastIntent(
        context: Context,
        requestCode: Int,
        intent: Intent,
    ): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}

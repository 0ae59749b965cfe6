/*
 * Returns Firebase's shared analytics instance for a given context.
 */
package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseHelper {
    fun getAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}

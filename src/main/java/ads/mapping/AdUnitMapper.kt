/*
 * Maps each IronSource AD_UNIT constant to the a_3 value of the same name in one exhaustive when
 * with no fallback branch.
 */
package ads.mapping

import com.ironsource.environment.globaldata.a_2.a_3
import com.ironsource.mediationsdk.IronSource.AD_UNIT

object AdUnitMapper {
	@JvmStatic
	fun toGlobalAdUnit(adUnit: AD_UNIT) = when (adUnit) {
		AD_UNIT.REWARDED_VIDEO -> a_3.REWARDED_VIDEO
		AD_UNIT.INTERSTITIAL -> a_3.INTERSTITIAL
		AD_UNIT.BANNER -> a_3.BANNER
		AD_UNIT.OFFERWALL -> a_3.OFFERWALL
		AD_UNIT.NATIVE_AD -> a_3.NATIVE_AD
	}
}

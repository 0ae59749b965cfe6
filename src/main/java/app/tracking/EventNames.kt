/*
 * Holds analytics event names as string fields and exposes some of them through read-only getters.
 * The fields are private and nothing here assigns them, so every getter returns its initial
 * string.
 */
package app.tracking

/**
 * 事件名称
 */
object EventNames {
    /**
     * Base names for screens and dialogs. HOME, EARN, COIN_CHEST_TOAST, PAYPAL_CASH_TOAST and
     * DIAMONDS_COINS_TOAST have no getter below, so code outside this object cannot read them.
     */
    private var HOME = "home"
    private var EARN = "earn"
    private var EARN_VIEW = "earn_view"
    private var NEWUSER_REWARDS = "newuser_rewards"
    private var COIN_CHEST_TOAST = "coin_chest_toast"
    private var PAYPAL_CASH_TOAST = "paypal_cash_toast"
    private var DIAMONDS_COINS_TOAST = "diamonds_coins_toast"
    private var SIGN_IN = "sign_in"
    private var SIGNED_IN = "signed_in"
    private var EXCHANGE_CASH = "exchange_cash"
    private var COIN_BOX_TOAST = "coin_box_toast"
    private var LUCKY_GO = "lucky_go"
    private var LUCKY_GO_TOAST = "lucky_go_toast"
    private var LUCKY_DRAW = "lucky_draw"
    private var LUCKY_DRAW_TOAST = "lucky_draw_toast"
    private var LUCKY_BOX = "lucky_box"
    private var LUCKY_BOX_TOAST = "lucky_box_toast"

    /**
     * Action names formed from a base name plus a suffix such as "_get", "_continue", "_cancel" or
     * "_click". For example, LUCKY_GO_TOAST plus "_get" gives "lucky_go_toast_get".
     */
    private var EARN_CLICK = "earn_click"
    private var NEWUSER_REWARDS_GET = "newuser_rewards_get"
    private var NEWUSER_REWARDS_CANCEL = "newuser_rewards_cancel"
    private var SIGN_IN_GET = "sign_in_get"
    private var SIGN_IN_CONTINUE = "sign_in_continue"
    private var EXCHANGE_CASH_GET = "exchange_cash_get"
    private var COIN_BOX = "coin_box"
    private var COIN_BOX_TOAST_GET = "coin_box_toast_get"
    private var COIN_BOX_TOAST_CONTINUE = "coin_box_toast_continue"
    private var COIN_POOL_GET = "coin_pool_get"
    private var COIN_POOL_TOAST_GET = "coin_pool_toast_get"
    private var LUCKY_GO_TOAST_GET = "lucky_go_toast_get"
    private var LUCKY_GO_TOAST_CONTINUE = "lucky_go_toast_continue"
    private var LUCKY_DRAW_TOAST_GET = "lucky_draw_toast_get"
    private var LUCKY_DRAW_TOAST_CONTINUE = "lucky_draw_toast_continue"
    private var LUCKY_BOX_TOAST_GET = "lucky_box_toast_get"
    private var LUCKY_BOX_TOAST_CONTINUE = "lucky_box_toast_continue"

    /**
     * Each getter name is the camel-case form of its field name: signIn returns "sign_in", and
     * signInContinue returns "sign_in_continue".
     */
    val signIn: String
        get() = SIGN_IN
    val signInContinue: String
        get() = SIGN_IN_CONTINUE
    val signInGet: String
        get() = SIGN_IN_GET
    /**
     * coinBox returns "coin_box", which is declared in the action group rather than with the other
     * base names. coinBoxToast returns "coin_box_toast" from the base group.
     */
    val coinBox: String
        get() = COIN_BOX
    val coinBoxToast: String
        get() = COIN_BOX_TOAST
    val coinBoxToastContinue: String
        get() = COIN_BOX_TOAST_CONTINUE
    val coinBoxToastGet: String
        get() = COIN_BOX_TOAST_GET

    /**
     * earnClick returns "earn_click" and earnView returns "earn_view", two separate event names
     * with a shared prefix.
     */
    val earnClick: String
        get() = EARN_CLICK

    val earnView: String
        get() = EARN_VIEW

    val exchangeCash: String
        get() = EXCHANGE_CASH

    val exchangeCashGet: String
        get() = EXCHANGE_CASH_GET

    val luckyBox: String
        get() = LUCKY_BOX

    val luckyBoxToast: String
        get() = LUCKY_BOX_TOAST

    val luckyBoxToastContinue: String
        get() = LUCKY_BOX_TOAST_CONTINUE

    val luckyBoxToastGet: String
        get() = LUCKY_BOX_TOAST_GET

    val luckyDraw: String
        get() = LUCKY_DRAW

    val luckyDrawToast: String
        get() = LUCKY_DRAW_TOAST

    val luckyDrawToastContinue: String
        get() = LUCKY_DRAW_TOAST_CONTINUE

    val luckyDrawToastGet: String
        get() = LUCKY_DRAW_TOAST_GET

    val luckyGo: String
        get() = LUCKY_GO

    val luckyGoToast: String
        get() = LUCKY_GO_TOAST

    val luckyGoToastContinue: String
        get() = LUCKY_GO_TOAST_CONTINUE

    val luckyGoToastGet: String
        get() = LUCKY_GO_TOAST_GET

    val newuserRewards: String
        get() = NEWUSER_REWARDS

    val newuserRewardsCancel: String
        get() = NEWUSER_REWARDS_CANCEL

    val newuserRewardsGet: String
        get() = NEWUSER_REWARDS_GET

    /**
     * The coin pool names have no matching base field; "coin_pool_get" and "coin_pool_toast_get"
     * exist only in the action group.
     */
    val coinPoolGet: String
        get() = COIN_POOL_GET

    val coinPoolToastGet: String
        get() = COIN_POOL_TOAST_GET

    /**
     * signedIn returns "signed_in" and signIn returns "sign_in". These are different event names,
     * so callers must choose the intended getter.
     */
    val signedIn: String
        get() = SIGNED_IN
}

package event

/*
 * The EventBus events of the app, one class each (callers once imported them from event., events.,
 * app.event., e2., refresh., birthdayevent., location. and com.norlaro.calendar.ui.calendar.event.).
 */

/** Posted once the user has added a first birthday or event ("first_enter_key"). */
class FirstEnterEvent

/** Asks the birthday lists to reload from storage. */
class RefreshDataEvent

/** Posted by MainActivity when its pager shows page [position]. */
class ChangePagerEvent(@JvmField val position: Int)

/** A tap on a birthday row of the schedule: the birthday's [id] and its type ("friend_stars", ...). */
class BirthdayRemainEvent(@JvmField val id: String, @JvmField val type: String)

/** The friends' birthday list changed. */
class FriendBirthdayRefreshEvent

/** The stars' birthday list changed. */
class StarsBirthdayRefreshEvent

/** A star's birthday was added. */
class StarsAddBirthEvent

/** Asks the weather page to check the location permission again. */
class CheckLocationPermissionEvent

/** The attribution ("buy") judgement arrived; the splash may move on. */
class BuyJudgeEvent

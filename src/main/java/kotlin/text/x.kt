/*
 * Declares an internal open subclass of w_2 that adds no members.
 */
package kotlin.text

internal open class x : w_2() {

}

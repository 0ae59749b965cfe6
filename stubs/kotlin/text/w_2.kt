// Stand-in for an R8-renamed link (kotlin.text.w_2) of the Kotlin stdlib's merged StringsKt facade
// chain, which kotlin/text/x.kt extends. The app calls none of its members, so it declares none.
package kotlin.text

internal open class w_2

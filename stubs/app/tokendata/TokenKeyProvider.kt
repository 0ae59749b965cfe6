// Stand-in for ironSource's list of token global-data keys (an internal of the ironSource SDK whose
// classes the app carries in app.tokendata; no registry here serves it). The stand-in asks for no keys.
package app.tokendata

object TokenKeyProvider {
    fun getTokenKeyList(): List<String> = emptyList()
}

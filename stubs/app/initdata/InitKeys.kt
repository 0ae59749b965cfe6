// Stand-in for ironSource's list of init global-data keys (an internal of the ironSource SDK whose
// classes the app carries in app.initdata; no registry here serves it). The stand-in asks for no keys.
package app.initdata

class InitKeys {
    fun keys(): List<String> = emptyList()
}

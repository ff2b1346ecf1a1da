/*
 * Mutable home-screen state: the hosting activity (null until set) and a tab name defaulting to
 * "home".
 */
package app.homepage.state

import com.dalrario.kwik.homepage.HomeActivity

class HomeContext {
    var activity: HomeActivity? = null

    var tabName: String = "home"
}

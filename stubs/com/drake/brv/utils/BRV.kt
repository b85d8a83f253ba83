// Stand-in for the list adapter library BRV (com.drake.brv, not served): global settings.
package com.drake.brv.utils

object BRV {
    /** The data binding variable id that each item binding receives its model under. */
    var modelId: Int = 0
}

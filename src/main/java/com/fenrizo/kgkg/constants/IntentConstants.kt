/*
 * Holds one mutable process-wide URL, empty until some caller assigns it.
 */
package com.fenrizo.kgkg.constants

class IntentConstants {
    companion object{
        var URL = ""
    }
}

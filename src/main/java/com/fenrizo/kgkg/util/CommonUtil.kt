/*
 * Declares an empty singleton object that has no members.
 */
package com.fenrizo.kgkg.util

object CommonUtil {

}

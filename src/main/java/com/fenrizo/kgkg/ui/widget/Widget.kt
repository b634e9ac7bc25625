/*
 * Declares an empty class with no members.
 */
package com.fenrizo.kgkg.ui.widget

class Widget

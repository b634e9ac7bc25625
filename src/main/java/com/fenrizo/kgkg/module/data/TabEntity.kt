/*
 * Adapts a tab title and its selected and unselected icon resources to the tab layout's tab
 * interface.
 */
package com.fenrizo.kgkg.module.data

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(
    val title: String,
    val selectedIcon: Int,
    val icon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = icon
}

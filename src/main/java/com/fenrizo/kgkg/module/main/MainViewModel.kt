/*
 * An empty view model used as the type parameter for MainActivity.
 */
package com.fenrizo.kgkg.module.main

import com.fenrizo.kgkg.module.base.BaseViewModel

class MainViewModel : BaseViewModel() {
}

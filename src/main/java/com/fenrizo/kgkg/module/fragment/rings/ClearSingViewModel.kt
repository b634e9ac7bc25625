/*
 * An empty view model paired with ClearSingActivity; it holds no state.
 */
package com.fenrizo.kgkg.module.fragment.rings

import com.fenrizo.kgkg.module.base.BaseViewModel

class ClearSingViewModel: BaseViewModel() {
}

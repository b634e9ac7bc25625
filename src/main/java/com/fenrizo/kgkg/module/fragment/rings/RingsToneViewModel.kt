/*
 * Empty view model; everything it offers comes from `BaseViewModel`.
 */
package com.fenrizo.kgkg.module.fragment.rings

import com.fenrizo.kgkg.module.base.BaseViewModel

class RingsToneViewModel : BaseViewModel(){

}

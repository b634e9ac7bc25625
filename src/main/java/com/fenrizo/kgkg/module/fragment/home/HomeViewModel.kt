/*
 * Declares no members of its own; all of its behaviour comes from BaseViewModel.
 */
package com.fenrizo.kgkg.module.fragment.home

import com.fenrizo.kgkg.module.base.BaseViewModel

class HomeViewModel : BaseViewModel()

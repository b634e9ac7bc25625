/*
 * Declares nothing beyond BaseViewModel, whose members the rankings screen uses.
 */
package com.fenrizo.kgkg.module.activity.home

import com.fenrizo.kgkg.module.base.BaseViewModel

class RankingsSongsViewModel : BaseViewModel()

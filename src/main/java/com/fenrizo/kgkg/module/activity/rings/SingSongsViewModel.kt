/*
 * Adds nothing to BaseViewModel; SingSongsActivity uses its inherited localSongList.
 */
package com.fenrizo.kgkg.module.activity.rings

import com.fenrizo.kgkg.module.base.BaseViewModel

class SingSongsViewModel : BaseViewModel() {
}

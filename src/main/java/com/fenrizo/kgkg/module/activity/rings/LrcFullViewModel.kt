/*
 * Holds observable page state: a title starting empty, a current song with no initial value, and a
 * flag starting false.
 */
package com.fenrizo.kgkg.module.activity.rings

import androidx.lifecycle.MutableLiveData
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.module.base.BaseViewModel

class LrcFullViewModel : BaseViewModel() {
    var songTitle = MutableLiveData<String>("")
    var currentSong = MutableLiveData<SongList>()
    var isCompleteRecord = MutableLiveData(false)
}

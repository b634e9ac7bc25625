/*
 * Shows song-list popups through XPopup. Each function builds its popup view for the given song
 * list and shows it with no shadow background, and the popup does not close when the user touches
 * outside it.
 */
package com.fenrizo.kgkg.util

import android.content.Context
import com.lxj.xpopup.XPopup
import com.fenrizo.kgkg.data.SongList
import com.fenrizo.kgkg.popup.LeftToRightPopup
import com.fenrizo.kgkg.popup.RingsTonePopup

class PopUtils {

    companion object {
        fun showPop(content: Context,songList: SongList) {
            var leftToRightPopup: LeftToRightPopup = LeftToRightPopup(content,songList)
            XPopup.Builder(content)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asCustom(leftToRightPopup).show()
        }
        fun showRingsTonePop(content: Context,songList: SongList) {
            var ringsTonePopup: RingsTonePopup = RingsTonePopup(content,songList)
            XPopup.Builder(content)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asCustom(ringsTonePopup).show()
        }
    }
}

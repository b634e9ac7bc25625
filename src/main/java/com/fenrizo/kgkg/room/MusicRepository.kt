/*
 * Gives static access to the record and song DAOs through RoomManager's singleton, which is looked
 * up again on each property read. It also offers a suspend helper that inserts one record on the
 * IO dispatcher.
 */
package com.fenrizo.kgkg.room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MusicRepository {
    companion object {

         suspend fun addMusicList(  musicRecordEntity: MusicRecordEntity): Unit = withContext(Dispatchers.IO) {
             musicRecordDao.insertMusicRecord(musicRecordEntity)
        }

        /**
         * 录制记录Dao
         */
        val musicRecordDao: MusicRecordDao
            get() {
                return RoomManager.getInstance().getMusicRecordDao()
            }

        /**
         * 歌曲Dao
         */
        val musicSongDao: MusicSongDao
            get() {
                return RoomManager.getInstance().getMusicSongDao()
            }
    }

}

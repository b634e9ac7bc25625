/*
 * Declares the Room database over the song and record tables and hands out one shared instance,
 * built against the application context, from which callers get both DAOs.
 */
package com.fenrizo.kgkg.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.fenrizo.kgkg.app.MyApplication

@Database(entities = [MusicSongEntity::class, MusicRecordEntity::class], version = 1, exportSchema = false)
abstract class RoomManager : RoomDatabase() {
    abstract fun getMusicSongDao(): MusicSongDao
    abstract fun getMusicRecordDao(): MusicRecordDao

    companion object {
        @Volatile
        private var INSTANCE: RoomManager? = null // 强制单例

        // 获取实例（没有则创建，有则直接返回）
        fun getInstance(): RoomManager {
            // The outer check skips locking once built; the inner one stops two threads that both
            // saw null from building two databases, and a schema version change without a
            // migration drops the existing tables.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    MyApplication.getInstance(),
                    RoomManager::class.java,
                    "music_data_db"
                ).fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}

package com.fenrizo.kgkg.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * insertMusicSongList takes a single entity with IGNORE and returns nothing, so callers can't tell
 * if a conflicting row was skipped. Only rows whose isPending is "1" count as pending.
 */
@Dao
interface MusicSongDao {
    //查询表的所有数据
    @Query("select * from music_song")
    suspend fun getMusicSongLists(): MutableList<MusicSongEntity>

    //查询表的所有数据
    @Query("select * from music_song")
    fun getMusicSongListsByFlow(): Flow<MutableList<MusicSongEntity>>

    //查询代唱的歌曲
    @Query("select * from music_song where isPending = '1'")
    suspend fun getMusicSongListsByProxySing(): MutableList<MusicSongEntity>

    //按 songId 查询歌曲
    @Query("select * from music_song where songId = :songId limit 1" )
    suspend fun getMusicSongListBySongId(songId: String): MusicSongEntity?

    //添加记录
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMusicSong(cache: MusicSongEntity): Long

    //批量添加歌曲记录
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertMusicSongList(questionList: MusicSongEntity)

    //删除歌曲记录
    @Delete
    suspend fun deleteMusicSong(entity: MusicSongEntity): Int

    //批量删除记录
    @Delete
    suspend fun deleteMusicSongList(entities: MutableList<MusicSongEntity>): Int

    /**
     * Deletes every row with this songId, while getMusicSongListBySongId returns only one of them.
     */
    @Query("DELETE FROM music_song WHERE songId = :songId")
    suspend fun deleteSongBySongId(songId: String): Int
}

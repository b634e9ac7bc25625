/*
 * Declares Room access to the music_record table, whose rows are keyed by localPath. A single
 * insert replaces any row with the same key. A list insert skips conflicting rows and returns -1
 * for each skipped row. The Flow query emits the full list again each time the table changes.
 */
package com.fenrizo.kgkg.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface MusicRecordDao {
    //查询表的所有数据
    @Query("select * from music_record")
    suspend fun getMusicRecordList(): MutableList<MusicRecordEntity>

    //查询表的所有数据
    @Query("select * from music_record")
    fun getMusicRecordLists(): Flow<MutableList<MusicRecordEntity>>

    //添加记录
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMusicRecord(cache: MusicRecordEntity): Long

    //批量添加记录
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertMusicRecordList(questionList: MutableList<MusicRecordEntity>): List<Long>

    //删除记录
    @Delete
    suspend fun deleteMusicRecord(entity: MusicRecordEntity): Int

    //批量删除记录
    @Delete
    suspend fun deleteMusicRecordList(entities: MutableList<MusicRecordEntity>): Int

    //清空所有表数据
    @Query("DELETE FROM music_record")
    suspend fun deleteAllMusicRecords(): Int
}

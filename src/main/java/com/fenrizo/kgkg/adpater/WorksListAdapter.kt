/*
 * Shows saved recordings as rows with a cover, duration and save date, and draws selection and
 * playback state from four public fields that the caller sets. convert reads those fields on every
 * bind, so after changing them the caller must notify the adapter before visible rows update. In
 * select mode the check icon replaces the play icon. Taps on play, check and the row root go to
 * the adapter's child-click listener.
 */
package com.fenrizo.kgkg.adpater

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenrizo.kgkg.R
import com.fenrizo.kgkg.databinding.ItemWorkRecordBinding
import com.fenrizo.kgkg.room.MusicRecordEntity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WorksListAdapter : BaseQuickAdapter<MusicRecordEntity, BaseDataBindingHolder<ItemWorkRecordBinding>>(R.layout.item_work_record) {

    var selectMode: Boolean = false
    /**
     * Keyed by adapter position and compared against each row's bindingAdapterPosition in convert.
     */
    var selectedPositions: Set<Int> = emptySet()
    /**
     * NO_POSITION means no row is playing. The played icon appears only where this equals the
     * row's position and isPlaying is true.
     */
    var playingPosition: Int = RecyclerView.NO_POSITION
    var isPlaying: Boolean = false

    /**
     * Time fields use hyphens, so 14:05:09 displays as 14-05-09, and the device's default locale
     * is applied.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault())

    init {
        addChildClickViewIds(R.id.iv_play, R.id.iv_check, R.id.itemRoot)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemWorkRecordBinding>, item: MusicRecordEntity) {
        val binding = holder.dataBinding ?: return

        // This row's position in this adapter, used for the selection and playback checks below.
        val position = holder.bindingAdapterPosition

        // 设置数据到Binding变量
        binding.viewModel = item

        // 设置选择模式下的选择图标
        binding.ivCheck.visibility = if (selectMode) View.VISIBLE else View.GONE

        // 设置选择状态
        if (selectedPositions.contains(position)) {
            binding.ivCheck.setImageResource(R.drawable.ic_works_song_select)
        } else {
            binding.ivCheck.setImageResource(R.drawable.ic_works_song_un_select)
        }

        // 设置播放图标
        binding.ivPlay.visibility = if (selectMode) View.GONE else View.VISIBLE
        val playIcon = if (position == playingPosition && isPlaying) {
            R.drawable.ic_rings_tone_played
        } else {
            R.drawable.ic_pause_icon
        }
        binding.ivPlay.setImageResource(playIcon)

        // 格式化时长
        binding.tvDuration.text = formatDuration(item.recordDurationMs)

        // 格式化日期
        binding.tvDate.text = dateFormat.format(Date(item.saveTimeMs))

        // 强制执行绑定
        binding.executePendingBindings()

        // A clear-sing record (isClearSing == 1) shows the app icon. Otherwise pic must hold an
        // integer resource id, because toInt throws NumberFormatException on any other text.
        if (item.isClearSing==1){
            binding.ivCover.setImageResource(R.drawable.app_icon)
        }else{
            Glide.with(binding.ivCover.context)
                .load(item.pic.toInt())
                .into(binding.ivCover)
        }
    }

    private fun formatDuration(durationMs: Long): String {
        // Negative durations clamp to zero. For example, 125500 ms gives 125 s, shown as 02:05.
        val totalSeconds = (durationMs / 1000).coerceAtLeast(0L)
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        // Minutes are not capped at 59, so 3700000 ms shows as 61:40.
        return String.format("%02d:%02d", minutes, seconds)
    }
}

/*
 * Holds the state for a screen of saved music records: it collects the repository's record flow,
 * keeps the full list, and publishes a tab-filtered list plus selection state through LiveData.
 * Selections are stored as positions in the filtered list, so switching tabs clears them and each
 * new emission trims positions past its end. Every change to the selection ends with
 * updateSelectionState, which keeps the count and all-selected flags in step. Deleting turns the
 * selected positions back into entities before handing them to the DAO.
 */
package com.fenrizo.kgkg.module.fragment.works

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.fenrizo.kgkg.module.base.BaseViewModel
import com.fenrizo.kgkg.room.MusicRecordEntity
import com.fenrizo.kgkg.room.MusicRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WorksViewModel : BaseViewModel() {

    companion object {
        const val TAB_SONG = 0
        const val TAB_CLEAR = 1
    }

    val worksList: MutableLiveData<List<MusicRecordEntity>> =
        MutableLiveData<List<MusicRecordEntity>>(emptyList())

    val selectedCount: MutableLiveData<Int> = MutableLiveData(0)

    val modeSelect: MutableLiveData<Boolean> = MutableLiveData(false)

    val allSelected: MutableLiveData<Boolean> = MutableLiveData(false)

    val currentTab: MutableLiveData<Int> = MutableLiveData(TAB_SONG)

    /**
     * Indexes into worksList, not allWorksList; the linked set keeps insertion order and cannot
     * hold a position twice.
     */
    private val selectedItems = linkedSetOf<Int>()
    private var allWorksList: List<MusicRecordEntity> = emptyList()

    init {
        loadWorksList()
    }

    private fun loadWorksList() {
        viewModelScope.launch {
            MusicRepository.musicRecordDao.getMusicRecordLists()
                .collectLatest { records ->
                    allWorksList = records ?: emptyList()
                    // Filtering must run first, because trimming and the counts both read the
                    // filtered worksList.
                    applyTabFilter()
                    trimInvalidSelection()
                    updateSelectionState()
                }
        }
    }

    fun selectTab(tab: Int) {
        currentTab.value = tab
        // Old positions would point at different rows in the other tab, so the selection is
        // dropped.
        selectedItems.clear()
        applyTabFilter()
        updateSelectionState()
    }

    fun enterSelectMode() {
        modeSelect.value = true
        selectedItems.clear()
        updateSelectionState()
    }

    fun exitSelectMode() {
        modeSelect.value = false
        selectedItems.clear()
        updateSelectionState()
    }

    fun toggleSelect(position: Int) {
        if (selectedItems.contains(position)) {
            selectedItems.remove(position)
        } else {
            selectedItems.add(position)
        }
        updateSelectionState()
    }

    fun selectAll() {
        val total = worksList.value?.size ?: 0
        if (total == 0) {
            selectedItems.clear()
        } else if (selectedItems.size == total) {
            selectedItems.clear()
        } else {
            selectedItems.clear()
            for (i in 0 until total) selectedItems.add(i)
        }
        updateSelectionState()
    }

    fun deleteSelectedSongs(onComplete: () -> Unit) {
        viewModelScope.launch {
            val list = worksList.value ?: emptyList()
            // getOrNull drops positions beyond the current list instead of throwing.
            val toDelete = selectedItems.mapNotNull { pos -> list.getOrNull(pos) }
            if (toDelete.isEmpty()) {
                selectedItems.clear()
                updateSelectionState()
                onComplete()
                return@launch
            }
            MusicRepository.musicRecordDao.deleteMusicRecordList(toDelete.toMutableList())
            LogUtils.d("删除了${toDelete.size}条记录")
            selectedItems.clear()
            updateSelectionState()
            onComplete()
        }
    }

    fun getSong(position: Int): MusicRecordEntity? = worksList.value?.getOrNull(position)

    fun isItemSelected(position: Int) = selectedItems.contains(position)

    fun selectedPositions(): Set<Int> = selectedItems.toSet()

    private fun trimInvalidSelection() {
        val max = worksList.value.orEmpty().lastIndex
        // If the list shrinks to 2 rows, lastIndex is 1 and a selection of {0, 3} becomes {0}; an
        // empty list gives -1 and removes everything.
        selectedItems.removeAll { it > max }
    }

    private fun updateSelectionState() {
        val total = worksList.value.orEmpty().size
        val selected = selectedItems.size
        selectedCount.value = selected
        // The total > 0 check keeps allSelected false for an empty list, where 0 == 0 would
        // otherwise hold.
        allSelected.value = total > 0 && selected == total
    }

    private fun applyTabFilter() {
        val tab = currentTab.value ?: TAB_SONG
        worksList.value = allWorksList.filter { entity ->
            when (tab) {
                // Any tab other than TAB_CLEAR shows records with isClearSing 0, so records with
                // any other value appear in neither tab.
                TAB_CLEAR -> entity.isClearSing == 1
                else -> entity.isClearSing == 0
            }
        }
    }
}

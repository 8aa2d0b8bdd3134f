/*
 * Keeps the assortment-list switch position for one order session: the published value is seeded
 * from LocalSettings on creation, changes are staged in a private LiveData, and saveState copies
 * the staged value into the published one.
 */
package renbevio.app.com.renbevio.main.activities.order

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import renbevio.app.com.renbevio.main.services.LocalSettings
import kotlinx.coroutines.launch

class ViewModelOrder : ViewModel() {

    val assortmentListSwitchPosition = MutableLiveData<Boolean>()
    private val _assortmentListSwitchPosition = MutableLiveData<Boolean>()

    init {
        viewModelScope.launch {
            LocalSettings.isAssortmentListTop().also {
                assortmentListSwitchPosition.postValue(it)
            }
        }
    }

    private fun isAssortmentListOnTopSync() = LocalSettings.isAssortmentListTop()

    /**
     * Falls back to reading LocalSettings directly while the value posted from init has not yet
     * reached the main thread.
     */
    fun isAssortmentListOnTopInOrderSession(): Boolean = assortmentListSwitchPosition.value ?: isAssortmentListOnTopSync()

    fun onChangedFilterByAssortmentList(isNeedFilteredByAssortment: Boolean) {
        _assortmentListSwitchPosition.postValue(isNeedFilteredByAssortment)
    }

    /**
     * postValue is asynchronous, so a read right after saveState can still see the previous value;
     * nothing is posted if no change was staged.
     */
    fun saveState() {
        _assortmentListSwitchPosition.value?.let {
            assortmentListSwitchPosition.postValue(it)
        }
    }
}

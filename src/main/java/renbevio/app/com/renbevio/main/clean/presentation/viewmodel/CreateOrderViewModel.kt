/*
 * Exposes order headers to the UI: getItems launches a coroutine that collects the use case's flow
 * into tasks, which starts as an empty list.
 */
package renbevio.app.com.renbevio.main.clean.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import renbevio.app.com.renbevio.main.clean.domain.entity.OrderHeaderDomain
import renbevio.app.com.renbevio.main.clean.domain.usecase.orderheader.GetAllOrderHeadersUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CreateOrderViewModel (private val getAllItemsUseCase: GetAllOrderHeadersUseCase) : ViewModel() {
    val tasks = MutableStateFlow<List<OrderHeaderDomain>>(emptyList())
    fun getItems() {
        viewModelScope.launch {
            // Each getItems call starts another collector; viewModelScope cancels them when the
            // ViewModel is cleared.
            getAllItemsUseCase.execute().collect(tasks)
        }
    }
}

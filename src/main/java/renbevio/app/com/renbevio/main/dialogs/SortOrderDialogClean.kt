/*
 * Shows a dialog with one switch that mirrors and edits the assortment-list filter kept in the
 * activity-scoped ViewModelOrder. The observer pushes the stored position into the switch, and the
 * listener sends user changes back, so the dialog holds no filter state of its own.
 */
package renbevio.app.com.renbevio.main.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import renbevio.app.com.renbevio.databinding.DialogSortOrderBinding
import renbevio.app.com.renbevio.main.activities.order.ViewModelOrder

open class SortOrderDialogClean: DialogFragment() {

    /**
     * Scoped to the activity, so the dialog reads and writes the same instance as the screen that
     * opened it.
     */
    val orderViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ViewModelOrder::class.java)
    }

    val binding:DialogSortOrderBinding by lazy {
        DialogSortOrderBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        initObservers()
        initView()
        return binding.root
    }

    private fun initView() {
        // When the observer sets isChecked and this changes the state, this listener also fires
        // and reports the value back to the view model.
        binding.switchAssortmentLists.setOnCheckedChangeListener { _, isChecked ->
            orderViewModel.onChangedFilterByAssortmentList(isChecked)
        }
    }

    private fun initObservers() {
        orderViewModel.assortmentListSwitchPosition.observe(viewLifecycleOwner){ position->
            binding.switchAssortmentLists.isChecked = position
        }
    }



}

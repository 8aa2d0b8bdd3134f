/*
 * A screen whose view binding is inflated lazily, on first access in setContentView. Koin supplies
 * the view model, which outlives configuration changes. The screen logs every value that the view
 * model's tasks flow emits, and its getAll button calls viewModel.getItems().
 */
package renbevio.app.com.renbevio.main.clean.presentation.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asLiveData
import renbevio.app.com.renbevio.databinding.ActivityCreateOrderBinding
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindingsK
import renbevio.app.com.renbevio.main.clean.presentation.viewmodel.CreateOrderViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateOrderActivity : AppCompatActivity(), InitBindingsK<ActivityCreateOrderBinding> {

    override val binding: ActivityCreateOrderBinding by lazy {
        ActivityCreateOrderBinding.inflate(layoutInflater)
    }

    private val viewModel: CreateOrderViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // asLiveData collects the flow only while this activity, as lifecycle owner, is at least
        // started. Each emitted list is logged under the tag "asterix".
        viewModel.tasks.asLiveData().observe(this) { all ->
            Log.d("asterix", "all = $all")
        }
        binding.create.setOnClickListener {
        }
        binding.getAll.setOnClickListener { viewModel.getItems() }
    }
}

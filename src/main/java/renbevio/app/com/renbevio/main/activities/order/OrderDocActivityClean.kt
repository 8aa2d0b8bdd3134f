/*
 * Hosts the order document screen: on creation it inflates the layout through view binding, shows
 * it, and makes its toolbar the action bar with an up arrow, while exposing an activity-scoped
 * ViewModelOrder to subclasses and other callers.
 */
package renbevio.app.com.renbevio.main.activities.order

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import renbevio.app.com.renbevio.databinding.ActivityOrderDocBinding
import renbevio.app.com.renbevio.databinding.ContentOrderDocBinding
import renbevio.app.com.renbevio.main.activities.RenbevioActivity

open class OrderDocActivityClean : RenbevioActivity() {

    /**
     * ViewModelProvider keyed on this activity returns the same ViewModelOrder after a
     * configuration change, so its init runs once per activity scope.
     */
    val orderViewModel by lazy {
        ViewModelProvider(this).get(ViewModelOrder::class.java)
    }

    private val binding: ActivityOrderDocBinding by lazy {
        ActivityOrderDocBinding.inflate(layoutInflater)
    }
    private val bindingInclude: ContentOrderDocBinding by lazy {
        binding.orderDocInclude
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}

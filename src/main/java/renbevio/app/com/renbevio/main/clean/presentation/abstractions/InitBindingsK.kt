package renbevio.app.com.renbevio.main.clean.presentation.abstractions

import androidx.viewbinding.ViewBinding

/**
 * A screen that holds its view binding.
 */
interface InitBindingsK<T : ViewBinding> {
    val binding: T
}

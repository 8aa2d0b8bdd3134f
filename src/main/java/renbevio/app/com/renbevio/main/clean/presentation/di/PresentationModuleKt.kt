/*
 * Registers the order and discount-program ViewModels with Koin, which supplies their constructor
 * arguments from other registered definitions.
 */
package renbevio.app.com.renbevio.main.clean.presentation.di

import renbevio.app.com.renbevio.main.clean.presentation.viewmodel.CreateOrderViewModel
import renbevio.app.com.renbevio.main.clean.presentation.viewmodel.DiscountProgramViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val presentationModules = module {
    viewModel{CreateOrderViewModel(get())}
    viewModel{DiscountProgramViewModel(get(),get(),get())}
}

package renbevio.app.com.renbevio.main.clean.presentation.viewmodel

import androidx.lifecycle.ViewModel
import renbevio.app.com.renbevio.main.clean.domain.usecase.discountprogram.GetAllDiscountProgramUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.discountprogram.GetDiscountProgramByIdUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.discountprogram.InsertDiscountProgramUseCase

class DiscountProgramViewModel(
    private val getAllDiscountProgramUseCase: GetAllDiscountProgramUseCase,
    private val getDiscountProgramByIdUseCase: GetDiscountProgramByIdUseCase,
    private val insertDiscountProgramUseCase: InsertDiscountProgramUseCase
) : ViewModel()

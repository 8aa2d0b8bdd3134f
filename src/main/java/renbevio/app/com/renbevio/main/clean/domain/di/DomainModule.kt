/*
 * Registers eleven use case classes with Koin as singletons so other code can inject them, each
 * receiving its single constructor argument from whatever Koin holds for that type.
 */
package renbevio.app.com.renbevio.main.clean.domain.di

import renbevio.app.com.renbevio.main.clean.domain.usecase.contacts.GetAllContactsUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.discountprogram.GetAllDiscountProgramUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.discountprogram.GetDiscountProgramByIdUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.discountprogram.InsertDiscountProgramUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.orderheader.GetAllOrderHeadersUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.pointsofsale.GetAllPointsOfSaleUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.priceitems.GetAllPriceItemsUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.productgroups.GetAllProductGroupsUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.products.GetAllProductsUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.remnantsdocuments.GetAllRemnantDocumentsUseCase
import renbevio.app.com.renbevio.main.clean.domain.usecase.remnantsdocumentsdetails.GetAllRemnantDocumentsDetailsUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The bindings take effect only once this module is loaded into a started Koin application
 * together with a module supplying each constructor argument; otherwise resolving a use case fails
 * at runtime.
 */
val domainModules: Module = module {
    // single keeps one shared instance, built on first request, and get() infers the needed type
    // from the constructor parameter.
    single { GetAllOrderHeadersUseCase(get()) }
    single { GetAllContactsUseCase(get()) }
    single { GetAllPointsOfSaleUseCase(get()) }
    single { GetAllPriceItemsUseCase(get()) }
    single { GetAllProductsUseCase(get()) }
    single { GetAllProductGroupsUseCase(get()) }
    single { GetAllRemnantDocumentsUseCase(get()) }
    single { GetAllRemnantDocumentsDetailsUseCase(get()) }
    single { GetAllDiscountProgramUseCase(get()) }
    // Declaration order here does not matter, since get() is resolved only when an instance is
    // first built.
    single { GetDiscountProgramByIdUseCase(get()) }
    single { InsertDiscountProgramUseCase(get()) }
}

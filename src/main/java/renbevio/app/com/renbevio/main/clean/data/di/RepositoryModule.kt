/*
 * Registers Koin singletons that wire the data layer: each domain repository interface is bound to
 * its implementation, and each local data source is built around a DAO. Nothing is created when
 * the module loads. Koin builds each instance the first time something asks for it and returns
 * that same instance afterwards. Because resolution is lazy, the order of definitions inside the
 * module does not matter, so a repository may be declared before whatever it depends on.
 */
package renbevio.app.com.renbevio.main.clean.data.di

import renbevio.app.com.renbevio.main.clean.data.local.dao.ContactsDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.DiscountProgramDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.OrderHeaderDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.PointsOfSaleDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.PriceItemsDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.ProductGroupsDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.ProductsDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.RemnantDocumentsDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.RemnantDocumentsDetailsDao
import renbevio.app.com.renbevio.main.clean.data.local.sourse.ContactsDataSource
import renbevio.app.com.renbevio.main.clean.data.local.sourse.DiscountProgramDataSource
import renbevio.app.com.renbevio.main.clean.data.local.sourse.OrderHeadersDataSource
import renbevio.app.com.renbevio.main.clean.data.local.sourse.PointsOfSaleDataSource
import renbevio.app.com.renbevio.main.clean.data.local.sourse.PriceItemsDataSource
import renbevio.app.com.renbevio.main.clean.data.local.sourse.ProductGroupsDataSource
import renbevio.app.com.renbevio.main.clean.data.local.sourse.ProductsDataSource
import renbevio.app.com.renbevio.main.clean.data.local.sourse.RemnantDocumentsDataSource
import renbevio.app.com.renbevio.main.clean.data.local.sourse.RemnantDocumentsDetailsDataSource
import renbevio.app.com.renbevio.main.clean.data.repository.ContactsRepositoryImpl
import renbevio.app.com.renbevio.main.clean.data.repository.DiscountProgramRepositoryImpl
import renbevio.app.com.renbevio.main.clean.data.repository.OrderHeaderRepositoryImpl
import renbevio.app.com.renbevio.main.clean.data.repository.PointsOfSaleRepositoryImpl
import renbevio.app.com.renbevio.main.clean.data.repository.PriceItemsRepositoryImpl
import renbevio.app.com.renbevio.main.clean.data.repository.ProductGroupsRepositoryImpl
import renbevio.app.com.renbevio.main.clean.data.repository.ProductsRepositoryImpl
import renbevio.app.com.renbevio.main.clean.data.repository.RemnantDocumentsDetailsRepositoryImpl
import renbevio.app.com.renbevio.main.clean.data.repository.RemnantDocumentsRepositoryImpl
import renbevio.app.com.renbevio.main.clean.domain.repository.ContactsRepository
import renbevio.app.com.renbevio.main.clean.domain.repository.DiscountProgramRepository
import renbevio.app.com.renbevio.main.clean.domain.repository.OrderHeaderRepository
import renbevio.app.com.renbevio.main.clean.domain.repository.PointsOfSaleRepository
import renbevio.app.com.renbevio.main.clean.domain.repository.PriceItemsRepository
import renbevio.app.com.renbevio.main.clean.domain.repository.ProductGroupsRepository
import renbevio.app.com.renbevio.main.clean.domain.repository.ProductsRepository
import renbevio.app.com.renbevio.main.clean.domain.repository.RemnantDocumentsDetailsRepository
import renbevio.app.com.renbevio.main.clean.domain.repository.RemnantDocumentsRepository
import org.koin.dsl.module

/**
 * No DAOs are declared here, so these definitions resolve only when another loaded module provides
 * them. Otherwise the first request fails at runtime with a missing-definition error.
 */
val repositoryModule = module {
    // Order Headers
    single<OrderHeaderRepository> {
        // The type that get() looks up is inferred from this constructor's parameter, so changing
        // that parameter's type changes which definition Koin resolves.
        OrderHeaderRepositoryImpl(get())
    }
    // Registered under its concrete class with no interface binding, so callers must request
    // OrderHeadersDataSource itself.
    single {
        // The explicit type argument keeps this lookup tied to OrderHeaderDao even if the
        // constructor's parameter type is later widened.
        OrderHeadersDataSource(
            get<OrderHeaderDao>()
        )
    }

    // Contacts
    single<ContactsRepository> {
        // Every component that injects ContactsRepository shares this one implementation instance,
        // so any state it keeps is visible to all of them.
        ContactsRepositoryImpl(get())
    }
    single {
        ContactsDataSource(
            get<ContactsDao>()
        )
    }

    // PointOfSales
    single<PointsOfSaleRepository> {
        PointsOfSaleRepositoryImpl(get())
    }
    single {
        PointsOfSaleDataSource(
            get<PointsOfSaleDao>()
        )
    }

    // Price Items
    single<PriceItemsRepository> {
        // The definition is registered only under the interface type, so requesting
        // PriceItemsRepositoryImpl directly would not resolve.
        PriceItemsRepositoryImpl(get())
    }
    single {
        PriceItemsDataSource(
            get<PriceItemsDao>()
        )
    }

    // Products
    single<ProductsRepository> {
        ProductsRepositoryImpl(get())
    }
    single {
        ProductsDataSource(
            get<ProductsDao>()
        )
    }

    // Product Groups
    single<ProductGroupsRepository> {
        ProductGroupsRepositoryImpl(get())
    }
    single {
        // The DAO is resolved once, when the data source is first built, and then held for as long
        // as the singleton lives.
        ProductGroupsDataSource(
            get<ProductGroupsDao>()
        )
    }

    // Remnant Documents
    single<RemnantDocumentsRepository> {
        RemnantDocumentsRepositoryImpl(get())
    }
    single {
        RemnantDocumentsDataSource(
            get<RemnantDocumentsDao>()
        )
    }

    // Remnant Documents Details
    single<RemnantDocumentsDetailsRepository> {
        // Built lazily, so an error in constructing this implementation shows up at the first
        // injection, not at startup.
        RemnantDocumentsDetailsRepositoryImpl(get())
    }
    single {
        RemnantDocumentsDetailsDataSource(
            get<RemnantDocumentsDetailsDao>()
        )
    }

    // Discount Programs
    single<DiscountProgramRepository> {
        DiscountProgramRepositoryImpl(get())
    }
    single {
        // Follows the same rule as the other data sources: Koin resolves the DAO by its explicit
        // type and keeps one data source for the container's lifetime.
        DiscountProgramDataSource(
            get<DiscountProgramDao>()
        )
    }
}

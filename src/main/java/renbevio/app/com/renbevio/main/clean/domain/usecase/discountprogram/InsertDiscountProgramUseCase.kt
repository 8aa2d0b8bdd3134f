/*
 * Hands a discount program straight to the repository's insert and returns its Long result
 * unchanged; nothing here switches threads, so the caller picks the thread.
 */
package renbevio.app.com.renbevio.main.clean.domain.usecase.discountprogram

import renbevio.app.com.renbevio.main.clean.domain.entity.DiscountProgramDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.DiscountProgramRepository

class InsertDiscountProgramUseCase(val repo: DiscountProgramRepository) {

    fun execute(discountProgramDomain: DiscountProgramDomain): Long {
        return repo.insert(discountProgramDomain)
    }
}

/*
 * Hands a point of sale straight to the repository's insert and returns its Long result unchanged;
 * nothing here switches threads, so the caller picks the thread.
 */
package renbevio.app.com.renbevio.main.clean.domain.usecase.pointsofsale

import renbevio.app.com.renbevio.main.clean.domain.entity.PointsOfSaleDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.PointsOfSaleRepository

class CreatePointsOfSaleUseCase(private val repo: PointsOfSaleRepository) {

    fun execute(pointsOfSaleDomain: PointsOfSaleDomain): Long {
        return repo.insert(pointsOfSaleDomain)
    }
}

/*
 * Converts contacts between the domain model and the local storage entity, singly or as lists. The
 * list extensions pass each element through the single-item extensions, which call the private map
 * overload chosen by the argument's type and copy the same eight fields by name.
 */
package renbevio.app.com.renbevio.main.clean.data.local.mapper

import renbevio.app.com.renbevio.main.clean.data.local.entity.ContactsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.ContactsDomain

fun List<ContactsDomain>.toItemEntity(): List<ContactsEntity> = this.map { it.toItemEntity() }
fun ContactsDomain.toItemEntity() = map(this)
fun ContactsEntity.toItem() = map(this)
fun List<ContactsEntity>.toItem(): List<ContactsDomain> = this.map { it.toItem() }

private fun map(item: ContactsDomain) = ContactsEntity (
    extID = item.extID,
    twinID = item.twinID,
    fio = item.fio,
    position = item.position,
    phone = item.phone,
    email = item.email,
    comments = item.comments,
    sent = item.sent
)

private fun map(item: ContactsEntity) = ContactsDomain (
    extID = item.extID,
    twinID = item.twinID,
    fio = item.fio,
    position = item.position,
    phone = item.phone,
    email = item.email,
    comments = item.comments,
    sent = item.sent
)

/*
 * Keeps each event id's sync status in memory, and a later mark overwrites an earlier one.
 */
package com.alvarel.caterpillar.analytics

class EventDao {
    val statuses = mutableMapOf<Long, String>()

    fun markFailed(id: Long) {
        statuses[id] = "failed"
    }

    fun markSynced(record: EventRecord) {
        statuses[record.id()] = "synced"
    }
}

/*
 * Holds the plain data types that analytics jobs pass around. A scheduled job runs through a
 * suspending call that reports only success or failure. An event record and the session info
 * become either a batch payload or a single-event payload. These payloads are then serialized as
 * request bodies.
 */
package com.alvarel.caterpillar.analytics

interface ScheduledJob { suspend fun doJob(): JobResult }

sealed class JobResult {
    object Success : JobResult()
    object Failure : JobResult()
}

class EventRecord(private val id: Long, private val payload: String, private val batchId: String?) {
    fun id() = id
    fun payload() = payload
    fun batchId() = batchId
}

class SessionInfo(private val userProfile: Any, private val sessionMetadata: Any, private val appInfo: Any) {
    fun userProfile() = userProfile
    fun sessionMetadata() = sessionMetadata
    fun appInfo() = appInfo
}

class BatchPayload(val jobId: String, val eventList: List<*>, val userProfile: Any, val sessionMetadata: Any, val appInfo: Any)

class SingleEventPayload(val jobId: String, val payload: String)

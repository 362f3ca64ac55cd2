/*
 * Sends one stored event record through the repository, either as a batch or as a single event,
 * and records the outcome in the DAO. A record with a batch id has its payload parsed as a JSON
 * list and wrapped with the session's user profile, metadata and app info. A record without one
 * sends its raw payload string alone. The job's id tags both the request and the payload, and the
 * returned result decides whether the record is marked failed or synced.
 */
package com.alvarel.caterpillar.analytics.implementation.scheduled_reader

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvarel.caterpillar.analytics.BatchPayload
import com.alvarel.caterpillar.analytics.EventDao
import com.alvarel.caterpillar.analytics.EventRecord
import com.alvarel.caterpillar.analytics.EventRepository
import com.alvarel.caterpillar.analytics.JobResult
import com.alvarel.caterpillar.analytics.ScheduledJob
import com.alvarel.caterpillar.analytics.SessionInfo
import com.alvarel.caterpillar.analytics.SingleEventPayload
import java.util.UUID

internal class BatchedEventJob(private val record: EventRecord, private val dao: EventDao, private val sessionInfo: SessionInfo, private val repo: EventRepository) :
    ScheduledJob {

    /**
     * Generated once per instance, so every send made by this job and getJobId report the same id.
     */
    private val jobId = UUID.randomUUID().toString()

    override suspend fun doJob(): JobResult {
        val batchId = record.batchId()
        val res =
            if (batchId != null) {
                val eventList =
                    Gson().fromJson<List<*>>(record.payload(), object : TypeToken<List<*>>() {}.type)
                val payload =
                    BatchPayload(
                        jobId = jobId,
                        eventList = eventList,
                        userProfile = sessionInfo.userProfile(),
                        sessionMetadata = sessionInfo.sessionMetadata(),
                        appInfo = sessionInfo.appInfo(),
                    )
                repo.sendBatch(batchId, jobId, payload)
            } else {
                repo.sendSingleEvent(jobId, SingleEventPayload(jobId = jobId, payload = record.payload()))
            }

        // Failure marks the record by its id only, while Success hands the whole record to the
        // DAO.
        when (res) {
            is JobResult.Failure -> dao.markFailed(record.id())
            is JobResult.Success -> dao.markSynced(record)
        }
        return res
    }

    fun getJobId(): String {
        return jobId
    }
}

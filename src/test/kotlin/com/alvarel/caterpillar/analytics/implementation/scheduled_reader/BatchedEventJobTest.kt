/*
 * Checks batched event sending against a local HTTP server. The first job posts its batch and
 * should be marked synced. After the server stops, the second job should be marked failed.
 */
package com.alvarel.caterpillar.analytics.implementation.scheduled_reader

import com.alvarel.caterpillar.analytics.EventDao
import com.alvarel.caterpillar.analytics.EventRecord
import com.alvarel.caterpillar.analytics.EventRepository
import com.alvarel.caterpillar.analytics.SessionInfo
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class BatchedEventJobTest {
    @Test
    fun sendsBatchThenFailsWhenServerIsDown() = runBlocking {
        var posts = ""
        // Port 0 lets the system pick a free port, and the test reads that port back for the base
        // URL.
        val analyticsServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        analyticsServer.createContext("/") {
            posts += "${it.requestURI} ${String(it.requestBody.readBytes())}"
            // A length of -1 sends the 200 with no response body.
            it.sendResponseHeaders(200, -1)
        }
        analyticsServer.start()
        val repository = EventRepository("http://127.0.0.1:${analyticsServer.address.port}")
        val dao = EventDao()
        val session = SessionInfo("Ann", "Tue", "v2")
        val job = BatchedEventJob(EventRecord(1, """["click"]""", "b7"), dao, session, repository)
        job.doJob()
        val id = job.getJobId()
        // This is the expected JSON, built from the job's id, the record's event list and the
        // three session values.
        val body = """{"jobId":"$id","eventList":["click"],"userProfile":"Ann","sessionMetadata":"Tue","appInfo":"v2"}"""
        assertEquals("/batches/b7?jobId=$id $body", posts)
        // Once the server is down, the next post gets an IOException, so that record should be
        // marked failed.
        analyticsServer.stop(0)
        BatchedEventJob(EventRecord(2, "{}", null), dao, session, repository).doJob()
        assertEquals(mapOf(1L to "synced", 2L to "failed"), dao.statuses)
    }
}

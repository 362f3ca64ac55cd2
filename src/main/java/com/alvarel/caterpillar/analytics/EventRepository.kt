/*
 * Sends analytics payloads to a server as JSON over HTTP. The two public send methods build a URL
 * from the base URL and the ids, and each one shares a single post step that maps the outcome to a
 * job result.
 */
package com.alvarel.caterpillar.analytics

import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class EventRepository(private val baseUrl: String) {
    fun sendBatch(batchId: String, jobId: String, payload: BatchPayload) =
        post("$baseUrl/batches/$batchId?jobId=$jobId", payload)

    fun sendSingleEvent(jobId: String, payload: SingleEventPayload) = post("$baseUrl/events?jobId=$jobId", payload)

    /**
     * A status of 200 gives Success. Any other status, or an IOException while connecting, writing
     * or reading the response, gives Failure.
     */
    private fun post(url: String, payload: Any) =
        try {
            with(URL(url).openConnection() as HttpURLConnection) {
                doOutput = true
                // Setting doOutput before writing makes the connection send the body as a POST.
                outputStream.use { it.write(Gson().toJson(payload).toByteArray()) }
                if (responseCode == 200) JobResult.Success else JobResult.Failure
            }
        } catch (e: IOException) {
            JobResult.Failure
        }
}

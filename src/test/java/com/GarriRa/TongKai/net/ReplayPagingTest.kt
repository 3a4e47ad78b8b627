/*
 * Runs ReplayVideoDataSource against a local MockWebServer through the shared RetrofitClient. It
 * checks the request body for the first page, the next key after a full and an empty page, and the
 * result after an HTTP failure. Each load builds a new data source for course 5 and runs one
 * refresh with a load size of 20.
 */
package com.GarriRa.TongKai.net

import androidx.paging.PagingSource
import com.GarriRa.TongKai.kotlin.ApiService
import com.GarriRa.TongKai.kotlin.paging.ReplayVideoDataSource
import com.google.gson.JsonParser
import com.ixrovia.common.http.RetrofitClient
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ReplayPagingTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        EduApiLoaderTest.setApiHost(server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * load is a suspend function, so runBlocking waits for it on the test thread.
     */
    private fun load(page: Int?) = runBlocking {
        ReplayVideoDataSource(RetrofitClient.getInstance().create(ApiService::class.java), 5)
            .load(PagingSource.LoadParams.Refresh(page, 20, false))
    }

    @Test
    fun replayPagesComeFromTheServerUntilAnEmptyPage() {
        server.enqueue(MockResponse().setBody("{\"code\":200,\"result\":{\"result\":[{\"id\":1,\"lessonTitle\":\"第一讲\"}]}}"))
        // A null key loads page 1, and the body must carry page 1, pageSize 20 from the load size,
        // courseId 5 and type 0.
        val first = load(null) as PagingSource.LoadResult.Page
        val request = server.takeRequest(60, TimeUnit.SECONDS)!!
        assertEquals("/api/v1/users/replayLiveWithCount", request.path)
        assertEquals(JsonParser.parseString("{\"page\":1,\"pageSize\":20,\"courseId\":5,\"type\":0}"),
            JsonParser.parseString(request.body.readUtf8()))
        assertEquals("第一讲", first.data[0].lessonTitle)
        // The next key is the page number plus one: page 1 gives 2.
        assertEquals(2, first.nextKey)

        server.enqueue(MockResponse().setBody("{\"code\":200,\"result\":{\"result\":[]}}"))
        // An empty list gives a null next key, which ends the paging.
        assertEquals(null, (load(2) as PagingSource.LoadResult.Page).nextKey)

        server.enqueue(MockResponse().setResponseCode(500))
        // An HTTP 500 comes back as LoadResult.Error, not as a thrown exception.
        assertTrue(load(3) is PagingSource.LoadResult.Error)
    }
}

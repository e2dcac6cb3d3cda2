/*
 * Runs VastParser against an in-process JDK HttpServer on a loopback port. The server answers
 * every path with the body registered in bodies, or an empty 200, and records each request URI in
 * arrival order. The VAST XML in each test points its URLs back at the same server, so wrapper
 * resolution and error pings all show up in requests.
 */
package ads

import ads.vast.VastParser
import app.ads.EventType
import app.vast.VastContext
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** VAST responses through a wrapper to the inline ad, and the error URLs a failed ad pings. */
@RunWith(RobolectricTestRunner::class)
class VastParserTest {
    private lateinit var server: HttpServer
    /**
     * Keyed by path without the query, so "/wrapper-err?c=..." is still answered from
     * "/wrapper-err".
     */
    private val bodies = mutableMapOf<String, String>()
    /**
     * Holds full URIs, query included, so a test can check the substituted error code. It is
     * locked because the handler runs on the server's thread, not the test's.
     */
    private val requests = mutableListOf<String>()
    private val context = VastContext("app", "app", null, "App", "store", "agent", "1920", "1080")

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; url() reads it back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val uri = exchange.requestURI.toString()
            synchronized(requests) { requests.add(uri) }
            val body = (bodies[exchange.requestURI.path] ?: "").toByteArray()
            // -1 sends no body; HttpServer would take 0 as a chunked body of unknown length.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        // Clears any global Koin context left running, since startKoin throws while one is
        // started.
        stopKoin()
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun wrapperLeadsToInlineAdWithTheWrappersTrackers() {
        bodies["/vast"] = """<VAST version="3.0"><Ad id="w"><Wrapper><AdSystem>S</AdSystem>
            <VASTAdTagURI>${url("/inline")}</VASTAdTagURI><Impression>${url("/wrapper-imp")}</Impression>
            <Error>${url("/wrapper-err?c=[ERRORCODE]")}</Error></Wrapper></Ad></VAST>"""
        bodies["/inline"] = """<VAST version="3.0"><Ad id="i"><InLine><AdSystem>S</AdSystem>
            <AdTitle>Spot</AdTitle><Impression>${url("/imp")}</Impression><Creatives><Creative>
            <Linear skipoffset="00:00:05"><Duration>00:00:30</Duration><TrackingEvents>
            <Tracking event="start">${url("/start")}</Tracking></TrackingEvents>
            <VideoClicks><ClickThrough>https://example.org/</ClickThrough></VideoClicks>
            <MediaFiles><MediaFile type="video/webm" width="640" height="360">${url("/a.webm")}</MediaFile>
            <MediaFile type="video/mp4" width="640" height="360">${url("/a.mp4")}</MediaFile></MediaFiles>
            </Linear></Creative></Creatives></InLine></Ad></VAST>"""

        val ads = VastParser(context).parseVastTree(url("/vast"))

        assertEquals(1, ads.size)
        val ad = ads[0]
        // The webm file comes first in the XML, yet the ad carries the mp4.
        assertEquals(url("/a.mp4"), ad.mediaUrl)
        // The Duration of 00:00:30 and skipoffset of 00:00:05 come out as whole seconds, 30 and 5.
        assertEquals(30L, ad.duration)
        assertEquals(5L, ad.skipOffset)
        assertEquals("Spot", ad.title)
        assertEquals("https://example.org/", ad.clickThroughUrl)
        assertEquals(listOf(url("/start")), ad.trackingEvents[EventType.start])
        // Trackers gathered on the way down are kept, with the wrapper's impression ordered before
        // the inline ad's.
        assertEquals(listOf(url("/wrapper-imp"), url("/imp")), ad.impressions)
    }

    @Test
    fun nonLinearAdPingsTheWrappersErrorUrlWithCode201() {
        bodies["/vast"] = """<VAST version="3.0"><Ad><Wrapper><VASTAdTagURI>${url("/inline")}</VASTAdTagURI>
            <Error>${url("/err?c=[ERRORCODE]")}</Error></Wrapper></Ad></VAST>"""
        // The inline ad has an empty Creatives element, so there is no linear creative to play.
        bodies["/inline"] = """<VAST version="3.0"><Ad><InLine><Creatives/></InLine></Ad></VAST>"""

        val ads = VastParser(context).parseVastTree(url("/vast"))

        assertTrue(ads.isEmpty())
        // The exact list shows that the error ping is the only request after the two documents,
        // with [ERRORCODE] replaced by 201.
        assertEquals(listOf("/vast", "/inline", "/err?c=201"), requests)
    }
}

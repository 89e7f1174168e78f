// Stand-in for the cloud backend (a server that commands other machines, not rebuilt here): OkHttp's MockWebServer
// on 127.0.0.1 with a Dispatcher that answers the app's endpoints from an in-memory data set seeded from
// stubs/server/seed.json. Each area adds its endpoints in a file of its own (see AccountEndpoints.kt) and lists it
// in AREAS below.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MultipartReader
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/** The endpoints of one area, added to the stand-in. */
typealias Endpoints = BackendStandIn.() -> Unit

class BackendStandIn(seed: JsonObject = DataStore.loadSeed()) {
    companion object {
        /** Every area's endpoints; an area's file adds its entry here. */
        val AREAS: List<Endpoints> = listOf(BackendStandIn::accountEndpoints, BackendStandIn::maintEndpoints, BackendStandIn::gensetEndpoints, BackendStandIn::mineEndpoints, BackendStandIn::remoteEndpoints, BackendStandIn::monitorEndpoints, BackendStandIn::companyEndpoints, BackendStandIn::mapsEndpoints, BackendStandIn::topEndpoints, BackendStandIn::policyEndpoints, BackendStandIn::groupEndpoints, BackendStandIn::emsEndpoints)
        const val WS_PATH = "ws"
        val gson = Gson()
    }

    val store = DataStore(seed)
    private val server = MockWebServer()
    private val routes = HashMap<String, (Req) -> MockResponse>()
    private val wsRoutes = HashMap<String, (WebSocket, JsonObject) -> Unit>()

    /** Every request received, oldest first (the WebSocket's text frames as requests of method "WS"); tests read it while the server adds. */
    val received: MutableList<Req> = CopyOnWriteArrayList()

    /** The signed-in user (the last login), as the server's session would keep it. */
    var currentUser: JsonObject? = null

    init {
        AREAS.forEach { it(this) }
        on(WS_PATH) { MockResponse().withWebSocketUpgrade(socketListener) }
        onSocket("wshb") { ws, _ -> ws.send("""{"method":"wshb","message":"ok"}""") }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
    }

    fun start(): BackendStandIn = apply { server.start(InetAddress.getByName("127.0.0.1"), 0) }

    fun shutdown() = server.shutdown()

    val host: String get() = server.hostName
    val port: Int get() = server.port

    /** The base URL the app joins its paths to, ending in "/". */
    val baseUrl: String get() = "http://$host:$port/"
    val wsUrl: String get() = "ws://$host:$port/$WS_PATH"

    /** Answers [path] (without a leading "/"; the query is not part of it; a last segment "{id}" stands for any). */
    fun on(path: String, handler: (Req) -> MockResponse) {
        routes[path.trimStart('/')] = handler
    }

    /** Answers a WebSocket text frame whose `method` is [method]. */
    fun onSocket(method: String, handler: (WebSocket, JsonObject) -> Unit) {
        wsRoutes[method] = handler
    }

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse {
        val req = Req(request)
        received += req
        val handler = routes[req.path] ?: routes[req.path.substringBeforeLast('/') + "/{id}"] ?: return MockResponse().setResponseCode(404).setBody("no endpoint ${req.path}")
        return try {
            handler(req)
        } catch (e: ApiError) {
            fail(e.code, e.message ?: "")
        }
    }

    private val socketListener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
            synchronized(this@BackendStandIn) {
                received += Req.frame(text, frame)
                wsRoutes[frame.str("method")]?.invoke(webSocket, frame)
            }
        }

        // the app closing its socket (a screen left) is answered, so the connection ends
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }
    }

    /** The `{code: 200, msg, data}` answer that the app's ApiResponseParser reads. */
    fun ok(data: Any? = null, msg: String = "success"): MockResponse = json(envelope(200, msg, data))

    /** A refused request: its code (not 200) and the message the app shows. */
    fun fail(code: Int, msg: String): MockResponse = json(envelope(code, msg, null))

    /** A body read whole by the app (`toAwait<T>()`, `toClass`). */
    fun json(body: Any?): MockResponse = MockResponse()
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(if (body is String) body else gson.toJson(body))

    private fun envelope(code: Int, msg: String, data: Any?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
        add("data", if (data is JsonElement) data else gson.toJsonTree(data))
    }

    /** How [path] / a socket [method] is answered now, so that another area can answer more of it. */
    fun handlerOf(path: String) = routes[path.trimStart('/')]
    fun socketHandlerOf(method: String) = wsRoutes[method]
}

/** Thrown by a handler: answered as `{code, msg}`. */
class ApiError(val code: Int, message: String) : RuntimeException(message)

/** The request's path and its parameters, from the query, a form, a multipart form or a JSON body. */
class Req private constructor(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val json: JsonObject?,
    val files: Map<String, ByteArray>,
    val headers: Map<String, String>,
) {
    constructor(r: RecordedRequest) : this(r, r.body.readByteString())

    private constructor(r: RecordedRequest, bytes: ByteString, body: String = bytes.utf8()) : this(
        r.method ?: "GET",
        (r.requestUrl?.encodedPath ?: "/").trimStart('/'),
        parse(r, bytes),
        if (r.getHeader("Content-Type")?.startsWith("application/json") == true) JsonParser.parseString(body).asJsonObject else null,
        files(r, bytes),
        r.headers.associate { it.first to it.second },
    )

    companion object {
        fun frame(text: String, frame: JsonObject) =
            Req("WS", BackendStandIn.WS_PATH, frame.entrySet().associate { it.key to it.value.text() }, frame, emptyMap(), mapOf("frame" to text))

        private fun JsonElement.text(): String = if (isJsonPrimitive) asString else toString()

        private fun parse(r: RecordedRequest, bytes: ByteString): Map<String, String> {
            val body = bytes.utf8()
            val out = LinkedHashMap<String, String>()
            r.requestUrl?.let { url -> url.queryParameterNames.forEach { out[it] = url.queryParameter(it).orEmpty() } }
            val type = r.getHeader("Content-Type").orEmpty()
            when {
                type.startsWith("application/x-www-form-urlencoded") -> body.split('&').filter { it.isNotEmpty() }.forEach {
                    val (k, v) = (it.split('=', limit = 2) + "").map { s -> java.net.URLDecoder.decode(s, "UTF-8") }
                    out[k] = out[k]?.let { "$it,$v" } ?: v
                }
                type.startsWith("application/json") -> JsonParser.parseString(body).asJsonObject.entrySet().forEach {
                    out[it.key] = it.value.text()
                }
                type.startsWith("multipart/") -> multipart(type, bytes) { name, _, data -> out[name] = data.utf8() }
            }
            return out
        }

        private fun files(r: RecordedRequest, bytes: ByteString): Map<String, ByteArray> {
            val type = r.getHeader("Content-Type").orEmpty()
            if (!type.startsWith("multipart/")) return emptyMap()
            val out = HashMap<String, ByteArray>()
            multipart(type, bytes) { name, file, data -> if (file) out[name] = data.toByteArray() }
            return out
        }

        private fun multipart(type: String, bytes: ByteString, part: (String, Boolean, ByteString) -> Unit) {
            val boundary = type.substringAfter("boundary=").trim('"')
            val reader = MultipartReader(Buffer().write(bytes), boundary)
            while (true) {
                val p = reader.nextPart() ?: break
                val disposition = p.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                part(name, "filename=" in disposition, p.body.readByteString())
            }
        }
    }

    fun param(name: String): String? = params[name]

    /** A parameter the endpoint cannot do without. */
    fun need(name: String): String = params[name] ?: throw ApiError(400, "Missing parameter $name")

    fun int(name: String, default: Int): Int = params[name]?.toIntOrNull() ?: default
}

/** The genset whose token is [token]; an unknown one is refused with a code and a message. */
fun BackendStandIn.genset(token: String?): JsonObject =
    store.find("gensets", "token", token) ?: throw ApiError(Codes.UNKNOWN_DEVICE, "Device not found")

/** The energy-storage site of [token], else the genset: the site hub opens genset screens (maintenance, track) with its token. */
fun BackendStandIn.gensetOrSite(token: String?): JsonObject = store.find("ems", "token", token) ?: genset(token)

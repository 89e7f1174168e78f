// Stand-in for RxHttp's generated request class (not served): one request (GET, form, multipart or JSON body)
// to the app's base URL (ApiConfig.baseUrl, its @DefaultDomain), sent with the shared OkHttp client.
package rxhttp.wrapper.param

import app.api.ApiConfig
import app.api.ApiResponseParser
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.Await
import rxhttp.CallFactory
import rxhttp.RxHttpPlugins
import rxhttp.toAwait as toAwaitWith
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import rxhttp.wrapper.utils.javaTypeOf
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/** What the generated class adds for the app's own parsers. */
abstract class BaseRxHttp : CallFactory {
    companion object {
        /** The app's `@Parser(name = "Response")` parser for [type]. */
        @JvmStatic
        fun <T> wrapResponseParser(type: Type): Parser<T> = ApiResponseParser(type)
    }
}

class RxHttp private constructor(private val method: String, private var url: String, private val body: Int) : BaseRxHttp() {
    private val params = ArrayList<Pair<String, Any?>>()
    private val queries = ArrayList<Pair<String, Any?>>()
    private val files = ArrayList<Pair<String, File>>()
    private val headers = Headers.Builder()
    private var tag: Any? = null
    private var connectMillis = 0L
    private var readMillis = 0L
    private var writeMillis = 0L

    companion object {
        private const val NO_BODY = 0
        private const val FORM = 1
        private const val JSON = 2
        // a File member is written as Gson writes it by reflection on Android ({"path": ...}); the JVM forbids that reflection
        private val gson = com.google.gson.GsonBuilder().registerTypeHierarchyAdapter(File::class.java,
            com.google.gson.JsonSerializer<File> { file, _, _ -> com.google.gson.JsonObject().apply { addProperty("path", file.path) } }).create()

        @JvmStatic fun get(url: String) = RxHttp("GET", url, NO_BODY)
        @JvmStatic fun postForm(url: String) = RxHttp("POST", url, FORM)
        @JvmStatic fun post(url: String) = postForm(url)
        @JvmStatic fun postJson(url: String) = RxHttp("POST", url, JSON)
    }

    /** A parameter: in the query of a GET, a field of a form, a member of a JSON body. */
    fun add(key: String, value: Any?) = apply { params += key to value }

    fun add(key: String, value: Any?, isAdd: Boolean) = apply { if (isAdd) add(key, value) }

    fun addAll(map: Map<String, *>) = apply { map.forEach { (k, v) -> add(k, v) } }

    fun addQuery(key: String, value: Any?) = apply { queries += key to value }

    /** A file of a multipart form. */
    fun addFile(key: String, file: File) = apply { files += key to file }

    fun addHeader(key: String, value: String) = apply { headers.add(key, value) }

    fun setHeader(key: String, value: String) = apply { headers.set(key, value) }

    fun setUrl(url: String) = apply { this.url = url }

    fun tag(tag: Any?) = apply { this.tag = tag }

    /** The whole answer read as [T] (the class-parser spelling of `toAwait<T>()`). */
    inline fun <reified T> toClass(): Await<T> = toAwaitWith(SimpleParser<T>(javaTypeOf<T>()))

    fun connectTimeout(millis: Long) = apply { connectMillis = millis }

    fun readTimeout(millis: Long) = apply { readMillis = millis }

    fun writeTimeout(millis: Long) = apply { writeMillis = millis }

    /** The absolute URL: a path is joined to the base URL. */
    fun getUrl(): String =
        if (url.startsWith("http://") || url.startsWith("https://")) url
        else ApiConfig.baseUrl.trimEnd('/') + "/" + url.trimStart('/')

    private fun MutableList<Pair<String, String>>.addValue(key: String, value: Any?) {
        when (value) {
            null -> Unit
            is Array<*> -> value.forEach { addValue(key, it) }
            is Iterable<*> -> value.forEach { addValue(key, it) }
            is Map<*, *> -> add(key to gson.toJson(value))
            else -> add(key to value.toString())
        }
    }

    private fun flat(list: List<Pair<String, Any?>>) =
        ArrayList<Pair<String, String>>().apply { list.forEach { (k, v) -> addValue(k, v) } }

    fun buildRequest(): Request {
        val httpUrl = getUrl().toHttpUrl().newBuilder()
        val query = flat(queries) + if (body == NO_BODY) flat(params) else emptyList()
        query.forEach { (k, v) -> httpUrl.addQueryParameter(k, v) }
        val requestBody = when {
            body == NO_BODY -> null
            body == JSON -> gson.toJson(params.toMap()).toRequestBody("application/json; charset=utf-8".toMediaType())
            files.isNotEmpty() -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                flat(params).forEach { (k, v) -> addFormDataPart(k, v) }
                files.forEach { (k, f) -> addFormDataPart(k, f.name, f.asRequestBody("application/octet-stream".toMediaType())) }
            }.build()
            else -> FormBody.Builder().apply { flat(params).forEach { (k, v) -> add(k, v) } }.build()
        }
        return Request.Builder().url(httpUrl.build()).headers(headers.build()).method(method, requestBody).tag(tag).build()
    }

    override fun newCall(): Call {
        var client = RxHttpPlugins.getOkHttpClient()
        if (connectMillis > 0 || readMillis > 0 || writeMillis > 0) {
            client = client.newBuilder().apply {
                if (connectMillis > 0) connectTimeout(connectMillis, TimeUnit.MILLISECONDS)
                if (readMillis > 0) readTimeout(readMillis, TimeUnit.MILLISECONDS)
                if (writeMillis > 0) writeTimeout(writeMillis, TimeUnit.MILLISECONDS)
            }.build()
        }
        return client.newCall(buildRequest())
    }
}

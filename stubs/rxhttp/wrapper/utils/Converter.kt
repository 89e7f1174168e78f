// Stand-in for RxHttp (not served): a response body converted with Gson; the Java type of a Kotlin type.
package rxhttp.wrapper.utils

import com.google.gson.Gson
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object Converter {
    private val gson = Gson()

    /** The body as [type]; a status outside 2xx is a [HttpStatusCodeException]. */
    @JvmStatic
    fun <T> convert(response: Response, type: Type): T {
        if (!response.isSuccessful) throw HttpStatusCodeException(response)
        val body = response.body?.string().orEmpty()
        @Suppress("UNCHECKED_CAST")
        return if (type == String::class.java) body as T else gson.fromJson<T>(body, type)
    }
}

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> javaTypeOf(): Type = typeOf<T>().javaType

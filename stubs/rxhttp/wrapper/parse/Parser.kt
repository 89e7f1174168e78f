// Stand-in for RxHttp (not served): how an OkHttp response is read into a value.
package rxhttp.wrapper.parse

import okhttp3.Response
import rxhttp.wrapper.utils.Converter
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface Parser<T> {
    @Throws(IOException::class)
    fun onParse(response: Response): T
}

/** A parser for the type [types] (given, or the type argument of a subclass). */
abstract class TypeParser<T> : Parser<T> {
    @JvmField
    protected val types: Array<Type>

    constructor() {
        val superType = javaClass.genericSuperclass
        types = if (superType is ParameterizedType) superType.actualTypeArguments else arrayOf(Any::class.java)
    }

    constructor(type: Type) {
        types = arrayOf(type)
    }
}

/** The whole body converted to the given type. */
open class SimpleParser<T>(type: Type) : TypeParser<T>(type) {
    override fun onParse(response: Response): T = Converter.convert(response, types[0])
}

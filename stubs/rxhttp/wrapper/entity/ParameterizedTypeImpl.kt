// Stand-in for RxHttp (not served): a generic type made at run time, e.g. ApiResponse<T>.
package rxhttp.wrapper.entity

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(private val raw: Type, private val args: Array<out Type>) : ParameterizedType {
    override fun getRawType(): Type = raw
    override fun getActualTypeArguments(): Array<Type> = arrayOf(*args)
    override fun getOwnerType(): Type? = null

    companion object {
        @JvmStatic
        fun get(rawType: Type, vararg actualTypeArguments: Type): ParameterizedType =
            ParameterizedTypeImpl(rawType, actualTypeArguments)
    }
}

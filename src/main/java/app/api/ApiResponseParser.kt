/*
 * Turns each RxHttp response into the data field of an ApiResponse wrapper, whose type argument is
 * the parser's own generic type. It throws ParseException with the server code and msg when code
 * is not 200, and RxHttp finds it under the name Response.
 */
package app.api

import com.example.smartgencloud.data.response.ApiResponse
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import rxhttp.wrapper.annotation.Parser
import okhttp3.Response
import rxhttp.wrapper.entity.ParameterizedTypeImpl
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.Converter

/**
 * 自定义响应解析器
 * 处理后端返回的统一响应格式
 */
@Parser(name = "Response")
open class ApiResponseParser<T> : TypeParser<T> {
    constructor() : super() {}
    constructor(type: Type) : super(type) {}

    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        val type: ParameterizedType = ParameterizedTypeImpl.get(ApiResponse::class.java, *types)
        val data: ApiResponse<T> = Converter.convert<ApiResponse<T>>(response, type)
        // 获取其中的 data
        var t = data.data

        // 解析目标类型（泛型参数）
        val targetType = types.getOrNull(0)
        // && binds tighter than ||, so null data becomes an empty string only when the target is
        // String or Any.
        if (t == null && targetType == String::class.java || t == null && targetType == Any::class.java) {
            t = "" as T
        }
        if (data.code != 200) {
            // 业务码非 200 时抛出解析异常
            throw ParseException(data.code.toString(), data.msg, response)
        }
        return t
    }
}

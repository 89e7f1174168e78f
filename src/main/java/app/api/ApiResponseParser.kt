package app.api

import com.example.smartgencloud.data.response.ApiResponse
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import l5.f_2
import okhttp3.Response
import q5.g_2
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.e_2
import rxhttp.wrapper.utils.d_2

/**
 * 自定义响应解析器
 * 处理后端返回的统一响应格式
 */
@f_2(name = "Response")
open class ApiResponseParser<T> : e_2<T> {
    constructor() : super() {}
    constructor(type: Type) : super(type) {}

    @Throws(IOException::class)
    override fun a(response: Response): T {
        val type: ParameterizedType = g_2.a(ApiResponse::class.java, *a)
        val data: ApiResponse<T> = d_2.a<ApiResponse<T>>(response, type)
        // 获取其中的 data
        var t = data.data

        // 解析目标类型（泛型参数）
        val targetType = a.getOrNull(0)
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

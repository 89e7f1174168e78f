package com.example.smartgencloud.ui.main.homefragmnet

/**
 * 将 kotlin 数组转成 JS 数组字面量字符串文本
 */
fun toJsArrayLiteral(ss: Array<String>): String {
    return ss.toJsArray()
}

fun Array<String>.toJsArray(): String {
    var result = ""
    for (i in 0 until this.size) {
        // Escape backslashes, quotes and line breaks so the value stays inside the JS string literal
        val item = "${this[i]}"
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
        result += "\'$item\'" + ","
    }
    // Each item is followed by a comma, so a trailing comma remains, e.g. ['a','b',].
    return "[$result" + "]"
}

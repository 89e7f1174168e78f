package com.example.smartgencloud.ui.remotely

import com.google.gson.reflect.TypeToken

/**
 * 辅助类：用来描述 Map<String, Int> 这种带泛型的类型
 */
class RemoteDataMapType : TypeToken<Map<String, Int>>()

/*
 * Reads generic type arguments of the object's direct superclass by reflection, with index 0 as
 * the ViewModel type and index 1 as the binding type.
 */
package com.helper.ext

import java.lang.reflect.ParameterizedType

/**
 * 反射获取UI绑定类型
 */
@Suppress("UNCHECKED_CAST")
fun <DB> getDbTypeArgument(obj: Any): DB{
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as DB
}

/**
 * 反射获取ViewModel类型
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getViewModelTypeArgument(obj: Any): VM{
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}

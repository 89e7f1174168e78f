package com.example.smartgencloud.server

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding

/**
 * For tests while the app's DataBinderMapperImpl is out of the build (it names every binding class, and some still
 * wait for their screens): maps a layout's root tag `layout/<name>_0` to `<Name>BindingImpl`, as that mapper does.
 */
object BindingBridge : DataBinderMapper() {
    private var installed = false

    fun install() {
        if (installed) return
        val field = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (field.get(null) as MergedDataBinderMapper).addMapper(this)
        installed = true
    }

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag as? String ?: return null
        val name = Regex("layout(?:-[a-z0-9-]+)?/(.+)_0").matchEntire(tag)?.groupValues?.get(1) ?: return null
        val cls = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
        val impl = try {
            Class.forName("com.example.smartgencloud.databinding.${cls}BindingImpl")
        } catch (e: ClassNotFoundException) {
            return null
        }
        return impl.getConstructor(DataBindingComponent::class.java, View::class.java).newInstance(component, view) as ViewDataBinding
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(localId: Int): String? = null
}

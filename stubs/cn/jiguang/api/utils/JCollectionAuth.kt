// Stand-in for JCore's data-collection consent switch (push SDK, not served).
package cn.jiguang.api.utils

import android.content.Context

object JCollectionAuth {
    @JvmStatic
    var auth = true
        private set

    @JvmStatic
    fun setAuth(context: Context, auth: Boolean) {
        this.auth = auth
    }
}

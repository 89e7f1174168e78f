// Stand-in for the Umeng share SDK (not served): the activity results a share app would send back (none come here).
package com.umeng.socialize

import android.content.Context
import android.content.Intent

class UMShareAPI private constructor() {
    companion object {
        private val instance = UMShareAPI()

        @JvmStatic
        fun get(context: Context): UMShareAPI = instance
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}

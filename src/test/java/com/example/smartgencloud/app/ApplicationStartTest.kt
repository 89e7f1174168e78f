/*
 * Checks what the Application's startup tasks leave behind once Robolectric has created the
 * application: the names of the finished tasks, the OkHttp client shared with RxHttp, BRV's model
 * id, a working key-value store and the default refresh header. The second test checks that
 * TaskFactory falls back to EmptyTask for a name it does not know, instead of failing.
 */
package com.example.smartgencloud.app

import android.app.Activity
import android.graphics.Color
import android.widget.TextView
import app.startup.task.EmptyTask
import app.startup.task.TaskFactory
import com.drake.brv.utils.BRV
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import launcher.TaskLauncher
import network.HttpClientProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rxhttp.RxHttpPlugins
import storage.KeyValueStore

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun startRunsEveryStartupTask() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is Application)
        // Robolectric creates the application before the test body runs, so all three task names
        // must already be recorded as finished by then.
        assertEquals(setOf("1", "2", "3"), TaskLauncher.getInstance().finished)
        // LogConfigTask: the shared OkHttp client is handed on to the request layer
        assertSame(HttpClientProvider.client, RxHttpPlugins.getOkHttpClient())
        assertEquals(1, BRV.modelId)
        // SdkInitTask: the key-value store is ready
        KeyValueStore.mmkv().encode("privacy", true)
        assertTrue(KeyValueStore.mmkv().decodeBool("privacy", false))
        // RefreshTask: a refresh layout made now gets the classic header in the app's black
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A layout made now takes whatever default header the startup task set, and its title
        // color shows which one that is.
        val layout = SmartRefreshLayout(activity)
        activity.setContentView(layout)
        val header = layout.refreshHeader as ClassicsHeader
        val title = header.findViewById<TextView>(com.scwang.smart.refresh.classics.ClassicsAbstract.ID_TEXT_TITLE)!!
        assertEquals(Color.BLACK, title.currentTextColor)
    }

    @Test
    fun unknownTaskNameRunsTheEmptyTask() {
        assertTrue(TaskFactory.createTask("no such task") is EmptyTask)
    }
}

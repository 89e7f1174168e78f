// Stand-in for the toaster library (not served): shows a text as a Toast, in the layout set last if any
// (its TextView @android:id/message takes the text).
package toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

object ToastHelper {
    private var application: Application? = null
    private var layoutId = 0
    private var shown: Toast? = null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun setLayout(layoutId: Int) {
        this.layoutId = layoutId
    }

    /** Takes down the toast on screen. */
    @JvmStatic
    fun cancel() {
        shown?.cancel()
        shown = null
    }

    @JvmStatic
    fun show(text: Any?) {
        val app = application ?: return
        val message = text?.toString() ?: return
        if (message.isEmpty()) return
        val layout = layoutId
        layoutId = 0
        Handler(Looper.getMainLooper()).post {
            val toast = Toast.makeText(app, message, Toast.LENGTH_SHORT)
            if (layout != 0) {
                @Suppress("DEPRECATION")
                toast.view = LayoutInflater.from(app).inflate(layout, null).apply {
                    findViewById<TextView>(android.R.id.message)?.text = message
                }
            }
            shown = toast
            toast.show()
        }
    }
}

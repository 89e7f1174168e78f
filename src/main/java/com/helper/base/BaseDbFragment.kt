/*
 * Fragment counterpart of the activity base. The status layout is the fragment's root view, and
 * the binding and request observers follow the view's lifecycle. lazyLoadData runs once per
 * created view, at the first resume after it.
 */
package com.helper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.helper.ext.dismissLoading
import com.helper.ext.getDbTypeArgument
import com.helper.ext.getViewModelTypeArgument
import com.helper.ext.showLoading

/**
 * Fragment base of the helper module: the view-model [VM] and the data binding [DB] from the subclass's type
 * arguments, the content in a status layout, the request states of [BaseDbActivity], and [lazyLoadData] on the
 * first resume.
 */
abstract class BaseDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment(), BaseUi {
    lateinit var mViewModel: VM
    lateinit var mBind: DB
    lateinit var mActivity: AppCompatActivity
    override var statusLayout: StatusLayout? = null
    private var loaded = false

    /** Loads the fragment's data; called once, when the fragment is first resumed. */
    open fun lazyLoadData() {}

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity; otherwise the cast throws ClassCastException.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewModel = ViewModelProvider(this)[getViewModelTypeArgument<Class<VM>>(this)]
        // The view lifecycle owner stops binding updates when the view is destroyed, even while
        // the fragment itself stays on the back stack.
        mBind = inflateBinding(getDbTypeArgument(this), inflater, viewLifecycleOwner)
        // This is reset with each new view, so a fragment whose view is rebuilt loads its data
        // again on the next resume.
        loaded = false
        return StatusLayout(inflater.context, mBind.root) { onLoadRetry() }.also { statusLayout = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        // Observers bound to the view lifecycle are removed along with the view, so a rebuilt view
        // does not get them twice.
        observeRequests(mViewModel, viewLifecycleOwner, { msg, scope -> showLoading(msg, scope) }, { dismissLoading() })
        initObserver()
        onRequestSuccess()
        onBindViewClick()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoadData()
        }
    }
}

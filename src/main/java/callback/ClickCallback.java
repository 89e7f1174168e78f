/*
 * Forwards every click to one listener together with the source id fixed at construction, so one
 * listener can tell its callbacks apart.
 */
package callback;

/**
 * The click listener that data binding generates for layouts with click expressions: it hands
 * the click to the binding together with the id of the expression that was clicked.
 */
public final class ClickCallback implements android.view.View.OnClickListener {
    final ClickCallbackListener mListener;
    final int mSourceId;

    public ClickCallback(ClickCallbackListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        // The id is the constructor value, not the view's own id; the clicked view passes through
        // unchanged.
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface ClickCallbackListener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}

package app.binding.adapters;

import android.util.SparseArray;
import android.view.View;

/**
 * DataBinding view tag slot storage.
 */
public abstract class ViewTags {
    private static final SparseArray tags = new SparseArray();

    /**
     * Stores the given value under the view's tag key
     * and returns the value that was stored there before.
     *
     * @param view      The target view
     * @param listener  The new value for the tag key,
     *                  most likely a listener.
     * @param tagKey    The view's key
     * @return The old tag.
     */
    public static Object swapTag(View view, Object listener, int tagKey) {
        // Reads the previous value before overwriting it, so the caller can detach it. The result
        // is null when the key was never set.
        Object oldData = view.getTag(tagKey);
        view.setTag(tagKey, listener);

        return oldData;
    }
}

/*
 * Helpers the bindings use to read, limit and write TextView text and to attach a text watcher.
 * setTextIfChanged compares the new value with the current text and calls setText only when they
 * differ. That keeps a watcher installed by bindTextWatcher from firing on writes that change
 * nothing. bindTextWatcher keeps at most one such watcher per view by swapping it through a view
 * tag.
 */
package app.binding.adapters;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import keys.TextWatcherKey;

/**
 * DataBinding TextView helpers.
 */
public abstract class TextViewBindingAdapter {

    /**
     * Returns the current text string of the given TextView.
     */
    public static String getTextString(TextView obj) {
        return obj.getText().toString();
    }

    private static boolean isTextDifferent(CharSequence newText,
                                           CharSequence oldText) {
        final boolean newTextNull = newText == null;
        final boolean oldTextNull = oldText == null;

        // Exactly one null means different, and both null means equal.
        if (newTextNull != oldTextNull) {
            return true;
        } else if (newTextNull) {
            return false;
        }

        final int len = newText.length();

        if (len != oldText.length()) {
            return true;
        }

        // Compares chars once the lengths match; for example, "abc" and "abd" differ at index 2
        // and return true.
        for (int i = 0; i < len; ++i) {
            if (newText.charAt(i) != oldText.charAt(i)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Set largest input length for the given TextView filters.
     */
    public static void setMaxLength(TextView textView, int length) {
        InputFilter[] filters = textView.getFilters();

        if (filters != null) {
            boolean foundMaxLength = false;

            // Only the first LengthFilter counts; it is replaced only when its max differs, and
            // then the loop stops.
            for (int i = 0, filtersLength = filters.length; i < filtersLength; i++) {
                InputFilter filter = filters[i];

                if (filter instanceof InputFilter.LengthFilter) {
                    foundMaxLength = true;

                    if (((InputFilter.LengthFilter) filter).getMax() != length) {
                        filters[i] = new InputFilter.LengthFilter(length);
                    }
                    break;
                }
            }

            // With no LengthFilter found, the array grows by one with the new filter last; for
            // example, [AllCaps] with length 10 becomes [AllCaps, LengthFilter(10)].
            if (!foundMaxLength) {
                InputFilter[] newFilters = new InputFilter[filters.length + 1];
                System.arraycopy(filters, 0, newFilters, 0, filters.length);

                newFilters[newFilters.length - 1] = new InputFilter.LengthFilter(length);

                filters = newFilters;
            }
        } else {
            filters = new InputFilter[]{
                    new InputFilter.LengthFilter(length),
            };
        }

        // setFilters is called on every path, even when the filter already had the right max.
        textView.setFilters(filters);
    }

    /**
     * Diff-set the text of a TextView.
     */
    public static void setTextIfChanged(final TextView textView, CharSequence value) {
        CharSequence oldText = textView.getText();

        // The same reference, or null against empty text, needs no write.
        boolean skipTextSet = value == oldText
                || (value == null && oldText.length() == 0);

        if (skipTextSet) {
            return;
        }

        // Spanned values are compared with equals, so their spans count; plain text is compared
        // char by char. Example: old "Hi" and a new String "Hi" match, so setText is skipped.
        if (value instanceof Spanned) {
            if (value.equals(oldText)) {
                return;
            }
        } else if (!isTextDifferent(value, oldText)) {
            return;
        }

        textView.setText(value);
    }

    /**
     * Replaces the text watcher of the given TextView.
     */
    public static void bindTextWatcher(final TextView textView,
                                       BeforeTextListener beforeTextListener,
                                       AfterTextListener afterTextListener,
                                       OnTextListener onTextListener,
                                       final InverseBindingListener textChangeCallback) {

        TextWatcher newWatcher;

        // With nothing to call, the new watcher is null, and the swap below only removes the old
        // one.
        if (beforeTextListener == null
                && onTextListener == null
                && afterTextListener == null
                && textChangeCallback == null) {
            newWatcher = null;
        } else {
            newWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only onTextChanged does anything, forwarding to textChangeCallback when one
                    // was given.
                    if (textChangeCallback != null) {
                        textChangeCallback.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
        }

        // The watcher lives under TextWatcherKey.id, so the next call can find and remove it;
        // removing before adding means the view never keeps two watchers from this method.
        final TextWatcher oldWatcher = (TextWatcher) ViewTags.swapTag(
                textView, newWatcher, TextWatcherKey.id
        );

        if (oldWatcher != null) {
            textView.removeTextChangedListener(oldWatcher);
        }

        if (newWatcher != null) {
            textView.addTextChangedListener(newWatcher);
        }
    }

    /**
     * Marker types with no methods; bindTextWatcher only tests them for null.
     */
    public interface BeforeTextListener {
    }

    public interface OnTextListener {
    }

    public interface AfterTextListener {
    }
}

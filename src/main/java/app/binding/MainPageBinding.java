/*
 * Abstract binding type for the main page layout, exposing ten views as final fields. The inflate
 * overloads inflate LayoutIds.mainPage through ViewDataBinding.inflateInternal and return the
 * binding created for it. They fall back to the default binding component when none is passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import res.LayoutIds;

/**
 * DataBinding layout adapter binding MainPageBinding.
 */
public abstract class MainPageBinding extends ViewDataBinding{
    /**
     * Parameters run button, content layout, progress bar, header, scroll view, title, icon,
     * subtitle, footer, note, which is not the field order. Four of them are TextViews, so
     * swapping two of them still compiles and only the field contents come out wrong.
     */
    protected MainPageBinding(Object bindingComponent, View root, int localFieldCount,
            MaterialButton actionButton, LinearLayout contentLayout, ProgressBar progressBar,
            RelativeLayout headerLayout, ScrollView scrollView, TextView titleText,
            ImageView iconImage, TextView subtitleText, TextView footerText, TextView noteText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.noteText = noteText;
    }

    public final MaterialButton actionButton;
    public final ImageView iconImage;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout headerLayout;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;
    public final TextView noteText;

    public static MainPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The overload below receives the app's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * As with LayoutInflater.inflate, root supplies layout parameters and attachToRoot decides
     * whether the new view is added to it; the generic result is inferred as MainPageBinding.
     */
    public static MainPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.mainPage, root, attachToRoot, bindingComponent);
    }
}

// Stand-in for the load-state library LoadSir (com.kingja.loadsir, not served): the load layout that took the
// target's place in its parent; it shows either the target (success) or one state page over it.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {
    private final FrameLayout loadLayout;
    private final View successView;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private Callback current;

    LoadService(Object target, List<Callback> list, Callback.OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
        for (Callback c : list) {
            callbacks.put(c.getClass(), c);
        }
        ViewGroup parent;
        if (target instanceof Activity) {
            parent = ((Activity) target).findViewById(android.R.id.content);
            successView = parent.getChildAt(0);
        } else if (target instanceof View) {
            successView = (View) target;
            parent = (ViewGroup) successView.getParent();
        } else {
            throw new IllegalArgumentException("target must be an Activity or a View");
        }
        loadLayout = new FrameLayout(successView.getContext());
        if (parent != null) {
            int index = parent.indexOfChild(successView);
            ViewGroup.LayoutParams params = successView.getLayoutParams();
            parent.removeView(successView);
            if (params != null) {
                parent.addView(loadLayout, index, params);
            } else {
                parent.addView(loadLayout, index);
            }
        }
        loadLayout.addView(successView, new FrameLayout.LayoutParams(-1, -1));
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    /** Shows the page of the registered callback [callback] over a hidden target. */
    public void showCallback(Class<? extends Callback> callback) {
        Callback next = callbacks.get(callback);
        if (next == null) {
            throw new IllegalArgumentException(callback.getName() + " is not added to LoadSir");
        }
        detachCurrent();
        View page = pages.get(callback);
        if (page == null) {
            page = LayoutInflater.from(loadLayout.getContext()).inflate(next.getLayoutId(), loadLayout, false);
            page.setOnClickListener(v -> {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            pages.put(callback, page);
            loadLayout.addView(page);
        }
        page.setVisibility(View.VISIBLE);
        successView.setVisibility(View.INVISIBLE);
        current = next;
    }

    /** Hides the state pages and shows the target again. */
    public void showSuccess() {
        detachCurrent();
        current = null;
        successView.setVisibility(View.VISIBLE);
    }

    private void detachCurrent() {
        if (current != null) {
            View page = pages.get(current.getClass());
            if (page != null) {
                page.setVisibility(View.GONE);
            }
        }
    }
}

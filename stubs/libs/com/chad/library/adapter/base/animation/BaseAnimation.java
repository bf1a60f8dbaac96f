// Stand-in for BaseRecyclerViewAdapterHelper 2.x (no registry serves it): animators run when a row first shows.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}

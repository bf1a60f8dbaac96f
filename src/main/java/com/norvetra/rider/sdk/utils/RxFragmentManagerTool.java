package com.norvetra.rider.sdk.utils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment navigation on the fragment manager of the latest activity. Each fragment added here is
 * tagged, and a back stack entry it opens carries that tag as its name, so removing a fragment
 * pops its own entry.
 */
public final class RxFragmentManagerTool {

    /** The current activity's fragment manager (also read as a Kotlin property). */
    public static FragmentManager fragmentManager;

    private RxFragmentManagerTool() {
    }

    public static void setFragmentManager(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public static FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    private static String tagOf(Fragment fragment) {
        return fragment.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(fragment));
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, @IdRes int containerId, boolean isHide, boolean isAddStack) {
        String tag = tagOf(fragment);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, tag);
        if (isHide) {
            ft.hide(fragment);
        }
        if (isAddStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /** Puts destFragment in srcFragment's container. */
    public static void replaceFragment(Fragment srcFragment, Fragment destFragment, boolean isAddStack) {
        String tag = tagOf(destFragment);
        FragmentTransaction ft = srcFragment.getParentFragmentManager().beginTransaction()
                .replace(srcFragment.getId(), destFragment, tag);
        if (isAddStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /** Empties the back stack and removes every fragment left. */
    public static void removeAllFragments(FragmentManager fm) {
        popAllFragments(fm);
        List<Fragment> fragments = getFragmentsIsInStack(fm);
        if (!fragments.isEmpty()) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fragments) {
                ft.remove(f);
            }
            ft.commitNowAllowingStateLoss();
        }
    }

    /** Removes the top count fragments, popping the back stack entry of each that has one. */
    public static void removeAllFragments(FragmentManager fm, int count) {
        for (int i = 0; i < count; i++) {
            List<Fragment> fragments = getFragmentsIsInStack(fm);
            if (fragments.isEmpty()) {
                return;
            }
            Fragment top = fragments.get(0);
            int entries = fm.getBackStackEntryCount();
            if (entries > 0 && tagOf(top).equals(fm.getBackStackEntryAt(entries - 1).getName())) {
                fm.popBackStackImmediate();
            } else {
                fm.beginTransaction().remove(top).commitNowAllowingStateLoss();
            }
        }
    }

    public static void popAllFragments(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** The fragments shown in containers, topmost (latest added) first. */
    public static List<Fragment> getFragmentsIsInStack(FragmentManager fm) {
        List<Fragment> result = new ArrayList<>();
        if (fm == null) {
            return result;
        }
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.isAdded() && f.getId() != 0) {
                result.add(0, f);
            }
        }
        return result;
    }

    public static List<FragmentNode> getAllFragmentsInStack(FragmentManager fm) {
        List<FragmentNode> result = new ArrayList<>();
        for (Fragment f : getFragmentsIsInStack(fm)) {
            result.add(new FragmentNode(f));
        }
        return result;
    }

    public static class FragmentNode {
        public final Fragment fragment;

        public FragmentNode(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}

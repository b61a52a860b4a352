// Stands in for FragNav's FragNavController (com.ncapdevi.fragnav): one stack of fragments per
// tab in one container view; only the top fragment of the current tab is attached, the others keep their state
// detached in the FragmentManager.
package com.ncapdevi.fragnav;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import java.util.ArrayList;
import java.util.List;

public class FragNavController {

    private static final String KEY_CURRENT_STACK_INDEX = "fragnav_current_stack_index";
    private static final String KEY_TAG_COUNT = "fragnav_tag_count";
    private static final String KEY_STACK_PREFIX = "fragnav_stack_";

    public interface RootFragmentListener {
        /** The fragment at the bottom of the stack of the given tab. */
        Fragment getRootFragment(int index);
    }

    public interface TransactionListener {
        /** Another tab was shown; the fragment is the top of its stack. */
        void onTabTransaction(FragNavController controller, Fragment fragment, int index);

        /** A fragment was pushed or popped in the current tab; the fragment is the new top. */
        void onFragmentTransaction(FragNavController controller, Fragment fragment, TransactionType transactionType);
    }

    public enum TransactionType {
        PUSH,
        POP
    }

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final RootFragmentListener rootFragmentListener;
    private final TransactionListener transactionListener;
    /** Fragment tags per tab, the root first. */
    private final List<ArrayList<String>> stacks = new ArrayList<>();
    private int currentStackIndex;
    private int tagCount;

    private FragNavController(Builder builder) {
        fragmentManager = builder.fragmentManager;
        containerId = builder.containerId;
        rootFragmentListener = builder.rootFragmentListener;
        transactionListener = builder.transactionListener;
        Bundle savedInstanceState = builder.savedInstanceState;
        boolean restoring = savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENT_STACK_INDEX);
        for (int index = 0; index < builder.numberOfTabs; index++) {
            ArrayList<String> tags = restoring ? savedInstanceState.getStringArrayList(KEY_STACK_PREFIX + index) : null;
            stacks.add(tags != null ? tags : new ArrayList<String>());
        }
        currentStackIndex = restoring ? savedInstanceState.getInt(KEY_CURRENT_STACK_INDEX) : builder.selectedTabIndex;
        tagCount = restoring ? savedInstanceState.getInt(KEY_TAG_COUNT) : 0;
        // On restore the FragmentManager has brought the fragments back, attached or detached as they were.
        Fragment shown = getCurrentFragment();
        if (shown == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            shown = showTopOfCurrentStack(transaction);
            transaction.commitNow();
        }
        if (transactionListener != null) {
            transactionListener.onTabTransaction(this, shown, currentStackIndex);
        }
    }

    public static Builder newBuilder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
        return new Builder(savedInstanceState, fragmentManager, containerId);
    }

    public int getCurrentStackIndex() {
        return currentStackIndex;
    }

    /** True when the current tab shows its root fragment, so there is nothing to pop. */
    public boolean isRootFragment() {
        return stacks.get(currentStackIndex).size() <= 1;
    }

    /** Shows the top of the given tab's stack, making its root fragment first if it has none. */
    public void switchTab(int index) {
        if (index == currentStackIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = getCurrentFragment();
        if (current != null) {
            transaction.detach(current);
        }
        currentStackIndex = index;
        Fragment shown = showTopOfCurrentStack(transaction);
        transaction.commitNow();
        if (transactionListener != null) {
            transactionListener.onTabTransaction(this, shown, index);
        }
    }

    public void pushFragment(Fragment fragment, FragNavTransactionOptions transactionOptions) {
        FragmentTransaction transaction = beginTransaction(transactionOptions);
        Fragment current = getCurrentFragment();
        if (current != null) {
            transaction.detach(current);
        }
        String tag = newTag();
        transaction.add(containerId, fragment, tag);
        stacks.get(currentStackIndex).add(tag);
        transaction.commitNow();
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(this, fragment, TransactionType.PUSH);
        }
    }

    /** Removes the top fragment of the current tab and shows the one below it. */
    public void popFragment(FragNavTransactionOptions transactionOptions) {
        if (isRootFragment()) {
            throw new UnsupportedOperationException("The root fragment of a tab can't be popped");
        }
        popTo(stacks.get(currentStackIndex).size() - 1, transactionOptions);
    }

    /** Removes every fragment of the current tab above its root and shows the root. */
    public void clearStack(FragNavTransactionOptions transactionOptions) {
        if (!isRootFragment()) {
            popTo(1, transactionOptions);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_CURRENT_STACK_INDEX, currentStackIndex);
        outState.putInt(KEY_TAG_COUNT, tagCount);
        for (int index = 0; index < stacks.size(); index++) {
            outState.putStringArrayList(KEY_STACK_PREFIX + index, stacks.get(index));
        }
    }

    /** Removes fragments from the top of the current tab until the given number is left, and shows the top. */
    private void popTo(int stackSize, FragNavTransactionOptions transactionOptions) {
        ArrayList<String> stack = stacks.get(currentStackIndex);
        FragmentTransaction transaction = beginTransaction(transactionOptions);
        while (stack.size() > stackSize) {
            Fragment removed = fragmentManager.findFragmentByTag(stack.remove(stack.size() - 1));
            if (removed != null) {
                transaction.remove(removed);
            }
        }
        Fragment shown = showTopOfCurrentStack(transaction);
        transaction.commitNow();
        if (transactionListener != null) {
            transactionListener.onFragmentTransaction(this, shown, TransactionType.POP);
        }
    }

    private FragmentTransaction beginTransaction(FragNavTransactionOptions transactionOptions) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transactionOptions != null
                && (transactionOptions.enterAnimation != 0 || transactionOptions.exitAnimation != 0)) {
            transaction.setCustomAnimations(transactionOptions.enterAnimation, transactionOptions.exitAnimation);
        }
        return transaction;
    }

    /** Attaches the top fragment of the current tab, adding the tab's root fragment when the stack is empty. */
    private Fragment showTopOfCurrentStack(FragmentTransaction transaction) {
        Fragment top = getCurrentFragment();
        if (top != null) {
            transaction.attach(top);
            return top;
        }
        ArrayList<String> stack = stacks.get(currentStackIndex);
        stack.clear();
        Fragment root = rootFragmentListener.getRootFragment(currentStackIndex);
        String tag = newTag();
        transaction.add(containerId, root, tag);
        stack.add(tag);
        return root;
    }

    private Fragment getCurrentFragment() {
        ArrayList<String> stack = stacks.get(currentStackIndex);
        return stack.isEmpty() ? null : fragmentManager.findFragmentByTag(stack.get(stack.size() - 1));
    }

    private String newTag() {
        return "fragnav:" + tagCount++;
    }

    public static class Builder {

        private final Bundle savedInstanceState;
        private final FragmentManager fragmentManager;
        private final int containerId;
        private TransactionListener transactionListener;
        private RootFragmentListener rootFragmentListener;
        private int numberOfTabs;
        private int selectedTabIndex;

        private Builder(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId) {
            this.savedInstanceState = savedInstanceState;
            this.fragmentManager = fragmentManager;
            this.containerId = containerId;
        }

        public Builder transactionListener(TransactionListener transactionListener) {
            this.transactionListener = transactionListener;
            return this;
        }

        public Builder rootFragmentListener(RootFragmentListener rootFragmentListener, int numberOfTabs) {
            this.rootFragmentListener = rootFragmentListener;
            this.numberOfTabs = numberOfTabs;
            return this;
        }

        public Builder selectedTabIndex(int selectedTabIndex) {
            this.selectedTabIndex = selectedTabIndex;
            return this;
        }

        public FragNavController build() {
            return new FragNavController(this);
        }
    }
}

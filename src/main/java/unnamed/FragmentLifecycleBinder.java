/*
 * Attaches a LifecycleObserver to an activity's lifecycle and returns a binding that is later used
 * to detach it. A FragmentActivity uses its own Lifecycle directly. A plain Activity gets a
 * headless LifecycleFragment, added under a fixed tag, whose lifecycle hosts the observers.
 * unbindObserver needs the binding that bindObserver returned for that activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talratra.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.talratra.guang.adcore.ad.lifecycle.LifecycleFragment;

public class FragmentLifecycleBinder {

    public static LifecycleBinding bindObserver(Activity activity, LifecycleObserver observer) {


        LifecycleBinding binding;
        // Example: an AppCompat-style FragmentActivity takes the first branch, while a bare
        // android.app.Activity takes the fragment-based branch.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            binding = new FragmentActivityLifecycleBinding(fragmentActivity);
        } else {
            binding = new ActivityLifecycleBinding(activity);
        }
        binding.addObserver(observer);

        return binding;
    }

    /**
     * A null binding makes this a no-op.
     */
    public static void unbindObserver(LifecycleBinding binding, LifecycleObserver observer) {


        if (binding != null) {
            binding.removeObserver(observer);
        }

    }

    public interface LifecycleBinding {

        void removeObserver(LifecycleObserver observer);

        void addObserver(LifecycleObserver observer);
    }

    public static final class FragmentActivityLifecycleBinding implements LifecycleBinding {

        private final FragmentActivity activity;

        public FragmentActivityLifecycleBinding(FragmentActivity activity) {


            this.activity = activity;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {


            activity.getLifecycle().addObserver(observer);

        }

        @Override
        public void removeObserver(LifecycleObserver observer) {


            activity.getLifecycle().removeObserver(observer);

        }
    }

    public static final class ActivityLifecycleBinding implements LifecycleBinding {

        /**
         * Every binding uses the same tag, so all observers on one activity share a single
         * LifecycleFragment.
         */
        private static final String fragmentTag = CipherUtil.decrypt("");
        private final Activity activity;

        public ActivityLifecycleBinding(Activity activity) {

            this.activity = activity;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {


            // The transaction is begun before the lookup but committed only when a new fragment is
            // added; when the fragment is found, the transaction is left unused.
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            FragmentManager fragmentManager = activity.getFragmentManager();
            Fragment findFragment = fragmentManager.findFragmentByTag(fragmentTag);
            if (findFragment == null) {
                findFragment = new LifecycleFragment();
                transaction.add(findFragment, fragmentTag);
                // Unlike commit(), commitAllowingStateLoss does not throw if the activity has
                // already saved its instance state.
                transaction.commitAllowingStateLoss();
            }
            // The cast requires the tagged fragment to be a LifecycleOwner, which
            // LifecycleFragment must implement.
            Lifecycle lifecycle = ((LifecycleOwner) findFragment).getLifecycle();
            // An AutoUnregisterLifeObserver is handed the lifecycle before it is added, so it can
            // later detach itself.
            if (observer instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) observer).bindLifecycle(lifecycle);
            }
            lifecycle.addObserver(observer);

        }

        @Override
        public void removeObserver(LifecycleObserver observer) {


            // The fragment is found again by tag rather than held as a field. If it is gone,
            // nothing is removed.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                ((LifecycleOwner) fragment).getLifecycle().removeObserver(observer);
            }

        }
    }
}

// Stand-in for Fragmentation's SupportFragment (library not served): onLazyInitView runs once per view, when the fragment is first visible to the user.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
    private boolean created, lazyDone;
    private Bundle savedState;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        savedState = savedInstanceState;
        tryLazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        created = lazyDone = false;
    }

    private void tryLazyInit() {
        // Unlike the library, the parent fragment's visibility is not checked, so a nested
        // fragment may initialise while its parent is hidden.
        if (created && !lazyDone && getUserVisibleHint() && !isHidden()) {
            lazyDone = true;
            onLazyInitView(savedState);
        }
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }
}

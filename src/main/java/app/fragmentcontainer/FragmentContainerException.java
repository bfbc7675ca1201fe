/*
 * Builds a fragment strict-mode violation that records the offending container, with a message
 * chosen by kind.
 */
package app.fragmentcontainer;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;

public final class FragmentContainerException extends Violation {

    public final ViewGroup container;

    public FragmentContainerException(Fragment fragment, ViewGroup container, int kind) {
        // Kind 1 reports a container that is not a FragmentContainerView; any other kind reports
        // use of the <fragment> tag.
        super(fragment, kind == 1
                ? "Attempting to add fragment " + fragment
                + " to container " + container + " which is not a FragmentContainerView"
                : "Attempting to use <fragment> tag to add fragment " + fragment
                + " to container " + container);

        this.container = container;
    }
}

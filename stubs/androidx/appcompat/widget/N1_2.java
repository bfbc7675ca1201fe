// Stands in for androidx.appcompat.view.ViewPropertyAnimatorCompatSet's proxy listener (declaration only).
package androidx.appcompat.widget;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class N1_2 extends ViewPropertyAnimatorListenerAdapter {
    public N1_2(Object animationGroup) {
    }
}

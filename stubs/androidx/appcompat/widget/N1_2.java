// Stands in for androidx.appcompat.view.ViewPropertyAnimatorCompatSet's proxy listener as R8 left it (declaration only).
package androidx.appcompat.widget;

import viewcompat.AnimationListener;

public class N1_2 implements AnimationListener {
    public N1_2(Object animationGroup) {
    }
}

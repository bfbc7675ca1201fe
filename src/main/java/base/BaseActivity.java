package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The one base of the app's screens (the code also names it app.base.BaseActivity and
 * app.animation.BaseActivity).
 */
public class BaseActivity extends AppCompatActivity {
}

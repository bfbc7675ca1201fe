/*
 * Shows a satisfaction prompt in a window that fills the screen width and wraps its content
 * height. It puts the app name into the question text and hands rating changes and taps on the
 * three buttons to listeners that hold the activity only through a weak reference.
 */
package cast.l.media;

import ads.mediation.ButtonClickListener;

import app.ui.RatingChangeListener;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import base.BaseActivity;

import java.lang.ref.WeakReference;

public class AppRatrCustomScreen extends BaseActivity {

  @Override
  public final void onBackPressed() {
    this.finish();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The listeners get this weak reference, so they do not keep the activity alive after it
    // finishes.
    final WeakReference<AppRatrCustomScreen> that = new WeakReference(this);
    setContentView(R.layout.on_boarding_hw_accel_enable);

    this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    ((TextView)this.findViewById(R.id.how_satisfied_desc)).setText(this.getString(R.string.vudu_d_how_satisfied).replace("%app_name%", this.getString(R.string.app_name)));

    final RatingBar ratingBar = this.findViewById(R.id.ratingBar_yc);
    ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(that));

    // The integers 1, 2 and 3 let one listener class tell the exit, later and rate-now buttons
    // apart.
    this.findViewById(R.id.button_exit).setOnClickListener(new ButtonClickListener(1, that));
    this.findViewById(R.id.button_later).setOnClickListener(new ButtonClickListener(2, that));
    this.findViewById(R.id.button_rate_now).setOnClickListener(new ButtonClickListener(3, that));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void onStop() {
    super.onStop();
  }
}

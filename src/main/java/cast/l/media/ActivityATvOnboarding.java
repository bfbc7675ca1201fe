/*
 * Shows the TV login instructions screen and fills the TV app name into the instructions text.
 */
package cast.l.media;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

public class ActivityATvOnboarding extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_atv_onboarding);

        TextView atv_login_instructions = findViewById(R.id.atv_login_instructions);

        String appName = getString(R.string.app_name_tv);

        // Every literal "%app_name%" is replaced, so "Open %app_name% on your TV" shows the TV app
        // name in that spot; text without the placeholder is shown unchanged.
        String instructions = getString(R.string.atv_login_instructions_text)
                .replace("%app_name%", appName);

        atv_login_instructions.setText(instructions);
    }
}

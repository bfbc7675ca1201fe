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

        setContentView(2131558429);

        TextView atv_login_instructions = findViewById(R.id.atv_login_instructions);

        String appName = getString(2131886114);

        // The string resource must contain the exact token %app_name%; each occurrence is replaced
        // with the app name.
        String instructions = getString(2131886119)
                .replace("%app_name%", appName);

        atv_login_instructions.setText(instructions);
    }
}

// Stand-in for the third-party task-wall and game services that the app opens
// (their SDKs can't be had): a plain screen that shows what it was asked to open.
package thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class TaskWallActivity extends Activity {
    public static final String EXTRA_SERVICE = "service";
    public static final String EXTRA_AD_ID = "adid";
    public static final String EXTRA_STEP_GOAL = "stepGoal";

    public static void open(Activity from, String service, String adId, int stepGoal) {
        Intent intent = new Intent(from, TaskWallActivity.class);
        intent.putExtra(EXTRA_SERVICE, service);
        intent.putExtra(EXTRA_AD_ID, adId);
        intent.putExtra(EXTRA_STEP_GOAL, stepGoal);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView text = new TextView(this);
        StringBuilder shown = new StringBuilder("third-party service: " + intent.getStringExtra(EXTRA_SERVICE));
        if (intent.getStringExtra(EXTRA_AD_ID) != null) {
            shown.append("\nad id: ").append(intent.getStringExtra(EXTRA_AD_ID))
                    .append("\nstep goal: ").append(intent.getIntExtra(EXTRA_STEP_GOAL, 0));
        }
        text.setText(shown);
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}

package app.redpacket.util;

import android.app.Activity;
import android.view.View;

public class DelayedRemoveTask implements Runnable {
    public final FlyEndListener outer;

    public DelayedRemoveTask(FlyEndListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.decorView.removeView(outer.flyView);
        PacketAnimator.startRewardAnimation((Activity) outer.activity, (int[]) this.outer.location, (View) outer.targetView);
    }
}

/*
 * Runs after a fly animation's delay: it removes the flying icon from the decor view, then starts
 * the reward animation from the flight's end point toward the target view.
 */
package app.redpacket.util;

public class DelayedRemoveTask implements Runnable {
    public final FlyEndListener listener;

    public DelayedRemoveTask(FlyEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.decorView.removeView(listener.flyView);
        PacketAnimator.startRewardAnimation(listener.activity, this.listener.location, listener.targetView);
    }
}

/*
 * Robolectric tests for the red-packet animation helpers. A packet image is added to the window's
 * decor view, flies and turns, then a second image flies from where the first stopped to a target;
 * each image is removed when it lands. A second test checks that the popup-in animation is
 * attached to the view.
 */
package app.redpacket.util;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedPacketAnimationTest {

    @Test
    public void packetFliesFromItsPlaceThenToTheTargetAndIsRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View from = new View(activity);
        View target = new View(activity);
        content.addView(from, new FrameLayout.LayoutParams(10, 10));
        content.addView(target, new FrameLayout.LayoutParams(10, 10));
        activity.setContentView(content);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Child count before animating, used at the end to show both temporary images were
        // removed.
        int children = decor.getChildCount();
        int[] start = new int[2];
        // Window coordinates of the start view; the first packet's left margin must equal its x.
        from.getLocationInWindow(start);

        List<View> added = new ArrayList<>();
        List<View> removed = new ArrayList<>();
        // Records every image the animator adds to or removes from the decor view.
        decor.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                removed.add(child);
            }
        });

        // Per the checks below, 90 is the turn, 40 and 60 are the offsets, and 300 is the delay
        // before the second flight.
        PacketAnimator.animateRotateAndFly(activity, from, target, 90f, 40, 60, 300);
        View packet = added.get(0);
        assertTrue(packet instanceof ImageView);
        assertEquals(start[0], ((FrameLayout.LayoutParams) packet.getLayoutParams()).leftMargin);

        // It flies by (40, 60), turning 90 degrees; after the delay a packet flies from where it
        // stopped to the target, and is removed when it lands.
        for (int t = 0; t < 3000 && removed.size() < 2; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The first image keeps its end state after it has been removed.
        assertEquals(40f, packet.getTranslationX(), 0.01f);
        assertEquals(60f, packet.getTranslationY(), 0.01f);
        assertEquals(90f, packet.getRotation(), 0.01f);
        assertEquals(2, added.size());
        View reward = added.get(1);
        // The second image starts where the first stopped: the start x plus the 40 offset.
        assertEquals(start[0] + 40, ((FrameLayout.LayoutParams) reward.getLayoutParams()).leftMargin);
        assertEquals(Arrays.asList(packet, reward), removed);
        // Both temporary images are gone, so the decor view has its original children.
        assertEquals(children, decor.getChildCount());
    }

    @Test
    public void popupAnimationsRunOnTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        AnimationHelper.playPopupIn(activity, view);
        assertNotNull(view.getAnimation());
        // The popup-in animation lasts 300ms.
        assertEquals(300, view.getAnimation().getDuration());
        // Passing null checks that playPopupOut returns without throwing.
        AnimationHelper.playPopupOut(activity, null);
    }
}

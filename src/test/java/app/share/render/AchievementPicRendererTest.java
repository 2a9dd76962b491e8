/*
 * Robolectric tests, with native graphics so drawn pixels can be read, for the medal poster
 * renderer. The server's JSON gives a poster size and a list of elements. The renderer stretches
 * the background to that size, draws each element and calls back with the finished bitmap. The
 * tests check where text lands for each xcenter value, and that posters with nothing to draw or
 * with a failed image still finish.
 */
package app.share.render;

import com.jalredex.youmi.Phone;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.Gson;
import com.jalredex.youmi.base.BaseActivity;
import com.jalredex.youmi.net_ym.responses.ShareAchievementPicYMResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.util.ShareInviteTest;

import static app.share.render.InvitePosterRendererTest.solid;
import static app.util.ShareInviteTest.hasColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The medal poster's rules: the background stretched to width x height, element types, xcenter alignment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementPicRendererTest {
    private final Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    /**
     * One-slot holder that the callback fills, since a lambda can't assign a local.
     */
    private final Bitmap[] done = new Bitmap[1];

    @After
    public void tearDown() throws Exception {
        ShareInviteTest.forgetTestRun();
    }

    static String text(String text, int xcenter, int y, String colour) {
        // Type 2 is text. Every text is anchored at x 100, with its baseline at y and a 30px font,
        // so only xcenter changes where it lands.
        return "{type:2,text:'" + text + "',xcenter:" + xcenter + ",x:100,y:" + y + ",fontSize:30,color:'" + colour + "'}";
    }

    private void render(String elements) {
        ShareAchievementPicYMResponse data = new Gson().fromJson("{width:200,height:400,elements:[" + elements + "]}", ShareAchievementPicYMResponse.class);
        // A 100x200 white background is stretched to the 200x400 poster.
        AchievementPicRenderer.getInstance().start(activity, solid(100, 200, Color.WHITE), data, bitmap -> done[0] = bitmap);
    }

    @Test
    public void textIsAlignedOnXByXcenter() {
        // The last element has no text; it must be skipped without holding back the callback.
        render(text("AAAA", 0, 60, "#FF0000") + "," + text("BBBB", 1, 160, "#00FF00") + "," + text("CCCC", 2, 260, "#0000FF") + ",{type:2,y:300}");

        Bitmap poster = done[0];
        assertNotNull(poster); // the element without text counts as done too
        assertEquals(200, poster.getWidth());
        assertEquals(400, poster.getHeight());
        // Red, xcenter 0, starts at x 100, so none appears left of it.
        assertFalse(hasColour(poster, 0xFF0000, 0, 30, 100, 60)); // 0: starts at x
        assertTrue(hasColour(poster, 0xFF0000, 100, 30, 200, 60));
        assertTrue(hasColour(poster, 0x00FF00, 0, 130, 100, 160)); // 1: centred on x
        assertTrue(hasColour(poster, 0x00FF00, 100, 130, 200, 160));
        assertTrue(hasColour(poster, 0x0000FF, 0, 230, 100, 260)); // 2: ends at x
        // Blue, xcenter 2, ends at x 100, so none appears right of it.
        assertFalse(hasColour(poster, 0x0000FF, 101, 230, 200, 260));
    }

    @Test
    public void aPosterWithNothingToDrawStillFinishes() {
        render("");
        assertNotNull(done[0]);
        done[0] = null;
        // An element of type 3 with nothing to draw must not block completion either.
        render("{type:3,x:0,y:0}");
        assertNotNull(done[0]);
    }

    @Test
    public void anImageThatCannotLoadStillLetsThePosterFinish() throws Exception {
        // The image URL is a local address expected to fail, so the image load errors out.
        render("{type:1,imgUrl:'http://127.0.0.1:9/none.png',x:0,y:0,width:50,height:50}," + text("AAAA", 0, 60, "#FF0000"));

        // The image load is asynchronous, so the test waits for the callback. The text after it
        // must still be drawn.
        Phone.waitFor(() -> done[0] != null);
        assertTrue(hasColour(done[0], 0xFF0000, 100, 30, 200, 60));
    }
}

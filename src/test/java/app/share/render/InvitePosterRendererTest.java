/*
 * Robolectric tests, with native graphics, for the invite poster renderer. It draws a QR bitmap
 * and two texts onto the background in place, placing them from comma-separated strings in the
 * server response. A field that can't be parsed skips only its own part, and an immutable
 * background gives null.
 */
package app.share.render;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.Gson;
import com.jalredex.youmi.net_ym.responses.InviteShareInfoYMResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static app.util.ShareInviteTest.hasColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The invite poster's placement rules: "x,y" positions, "w,h" sizes, text sizes and colours. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitePosterRendererTest {

    /**
     * Also used by the medal poster test as its background.
     */
    static Bitmap solid(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    static InviteShareInfoYMResponse info(String qrPosition, String walkSize) {
        // qrcodeSize '100,60' stretches the code. qrPosition and walkSize vary per test. The user
        // code is always at '150,380', size 24, in blue.
        return new Gson().fromJson("{ret_code:ok,data:{qrcodePosition:'" + qrPosition + "',qrcodeSize:'100,60',"
                + "walk:'W 88',walkPosition:'10,50',walkSize:'" + walkSize + "',walkColor:'#FF0000',"
                + "usercode:'C 12',usercodePosition:'150,380',usercodeSize:'24',usercodeColor:'#0000FF'}}", InviteShareInfoYMResponse.class);
    }

    @Test
    public void drawsTheQrCodeAndTextsWhereTheStringsSay() {
        Bitmap background = solid(300, 400, Color.WHITE);
        Bitmap poster = InvitePosterRenderer.getInstance().generate(background, solid(50, 50, Color.BLACK), info("20,100", "30"));

        // The renderer draws on the background itself, not a copy.
        assertSame(background, poster);
        // a 50x50 code stretched to "100,60" at "20,100"
        assertEquals(Color.BLACK, poster.getPixel(20, 100));
        // The stretched code spans x 20 to 119 and y 100 to 159; the pixel just outside each edge
        // stays white.
        assertEquals(Color.BLACK, poster.getPixel(119, 159));
        assertEquals(Color.WHITE, poster.getPixel(19, 100));
        assertEquals(Color.WHITE, poster.getPixel(120, 100));
        assertEquals(Color.WHITE, poster.getPixel(20, 160));
        // texts: x is the left edge, y the baseline, in their own size and colour
        assertTrue(hasColour(poster, 0xFF0000, 10, 50 - 30, 150, 50));
        assertFalse(hasColour(poster, 0xFF0000, 0, 0, 9, 400));
        // No red from y 55 down, so 50 is the baseline, not the top of the text.
        assertFalse(hasColour(poster, 0xFF0000, 0, 55, 300, 400));
        assertTrue(hasColour(poster, 0x0000FF, 150, 380 - 24, 300, 380));
        assertFalse(hasColour(poster, 0x0000FF, 0, 0, 300, 350));
    }

    @Test
    public void aBadFieldSkipsOnlyItsOwnPart() {
        // "20 100" has no comma: no QR code; "big" is no text size: no walk text
        Bitmap poster = InvitePosterRenderer.getInstance().generate(solid(300, 400, Color.WHITE), solid(50, 50, Color.BLACK), info("20 100", "big"));

        // Black can only come from the QR code, so none in the top 300 rows means it was skipped.
        assertFalse(hasColour(poster, 0x000000, 0, 0, 300, 300));
        assertFalse(hasColour(poster, 0xFF0000, 0, 0, 300, 400));
        // The user code still draws, showing each part fails on its own.
        assertTrue(hasColour(poster, 0x0000FF, 150, 380 - 24, 300, 380));
        // a background that cannot be drawn on gives no poster
        assertNull(InvitePosterRenderer.getInstance().generate(solid(300, 400, Color.WHITE).copy(Bitmap.Config.ARGB_8888, false), solid(50, 50, Color.BLACK), info("20,100", "30")));
    }
}

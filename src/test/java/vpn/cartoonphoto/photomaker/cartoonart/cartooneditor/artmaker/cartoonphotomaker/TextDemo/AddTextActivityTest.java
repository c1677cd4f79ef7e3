/*
 * Covers the round trip between the editor and the text screen. setUp gives the editor a 100x100
 * grey photo, taps the text tool, captures the started-for-result intent with request code 111 and
 * builds AddTextActivity from that intent. The first test styles the text step by step, requiring
 * each step to change the rendered preview, then feeds the text screen's result back to the editor
 * and checks the sticker it adds. The second checks that Close returns RESULT_CANCELED and that
 * the canvas gains no child.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.TextDemo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.Background_activity;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.View.HorizontalListView;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.View.StickerView;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.PhotoHolder;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.R;

/** The text screen, opened from the editor's text tab, and its text back in the editor. */
@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {
    private Background_activity editor;
    private FrameLayout canvas;
    /**
     * Kept so returnToEditor can deliver the text screen's result against the original intent and
     * request code.
     */
    private ShadowActivity.IntentForResult started;
    private AddTextActivity text;

    @Before
    public void setUp() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        PhotoHolder.resultBitmap = photo;
        editor = Robolectric.buildActivity(Background_activity.class).setup().get();
        canvas = editor.findViewById(R.id.glviewFrameLayout);
        editor.findViewById(R.id.text).performClick();
        started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(111, started.requestCode);
        text = Robolectric.buildActivity(AddTextActivity.class, started.intent).setup().get();
    }

    private Bitmap preview() {
        // Idling first lets posted layout and redraws apply before the preview is drawn at its
        // laid-out size.
        shadowOf(getMainLooper()).idle();
        View view = text.findViewById(R.id.scrollRelative);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // Opens the tool's panel and taps the list's item, which the list then marks.
    private void choose(int tool, int panel, int list, int position) {
        text.findViewById(tool).performClick();
        assertEquals(View.VISIBLE, text.findViewById(panel).getVisibility());
        HorizontalListView listView = text.findViewById(list);
        // The item shown at the given index is clicked with that index as both position and id,
        // and must then take the selected colour.
        listView.performItemClick(listView.getChildAt(position), position, position);
        assertEquals(text.getColor(R.color.selected), ((ColorDrawable) listView.getChildAt(position).getBackground()).getColor());
    }

    private void returnToEditor() {
        // Passes the text screen's result code and data to the editor as if it had returned, then
        // idles so the editor's posted work runs.
        shadowOf(editor).receiveResult(started.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void styledTextBecomesAFadedDoubleSizeStickerInTheEditor() {
        // Done with empty text shows a toast and leaves the screen open.
        text.findViewById(R.id.done).performClick();
        assertEquals("Please enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        Bitmap before = preview();
        ((EditText) text.findViewById(R.id.edittext)).setText("Hello");
        text.findViewById(R.id.editDone).performClick();
        TextView result = text.findViewById(R.id.resultTextview);
        assertEquals("Hello", result.getText().toString());
        // Each step is compared with the preview before it, so a style that changes nothing fails
        // the test.
        Runnable[] steps = {
                () -> choose(R.id.text_font, R.id.textfontLL, R.id.fontGV, 1),
                () -> choose(R.id.text_color, R.id.textcolorLL, R.id.colorGV, 5),
                () -> choose(R.id.text_bg, R.id.textbgLL, R.id.bgGV, 9),
                () -> choose(R.id.text_bg_texture, R.id.textureLL, R.id.textureGv, 2),
                () -> text.findViewById(R.id.text_shadow).performClick(),
                () -> ((SeekBar) text.findViewById(R.id.seek_opacity)).setProgress(128),
                () -> ((SeekBar) text.findViewById(R.id.seek_size)).setProgress(80)};
        for (Runnable step : steps) {
            step.run();
            Bitmap after = preview();
            assertFalse(after.sameAs(before));
            before = after;
        }
        // The text view's size is recorded before Done; the editor's scaled bitmap must be twice
        // that, for example 150x40 giving 300x80.
        int width = result.getWidth();
        int height = result.getHeight();

        // The new sticker is appended, so it lands at the index equal to the old child count.
        int stickers = canvas.getChildCount();
        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        returnToEditor();

        assertEquals(stickers + 1, canvas.getChildCount());
        StickerView sticker = (StickerView) canvas.getChildAt(stickers);
        assertEquals(2 * width, editor.scaledBitmap.getWidth());
        assertEquals(2 * height, editor.scaledBitmap.getHeight());
        // The background colour fills the corner: opacity 128 leaves it about half transparent.
        assertEquals(128, Color.alpha(editor.scaledBitmap.getPixel(0, 0)), 4);
        // A selected sticker shows its red delete control.
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        // Any exactly red pixel shows the delete control was drawn.
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p == Color.RED));
    }

    @Test
    public void closeCancelsAndAddsNothing() {
        ((EditText) text.findViewById(R.id.edittext)).setText("Hello");
        text.findViewById(R.id.editDone).performClick();
        // The child count before Close is the count the editor must still have afterwards.
        int stickers = canvas.getChildCount();
        text.findViewById(R.id.close).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        returnToEditor();
        assertEquals(stickers, canvas.getChildCount());
    }
}

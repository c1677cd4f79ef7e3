/*
 * Drives the photo editor activity under Robolectric and checks it by reading pixels from rendered
 * views rather than by inspecting view state. setUp stores a 320x320 grey bitmap in the static
 * PhotoHolder.resultBitmap before building the activity, so every test starts with that photo on
 * the editing canvas. The helpers synthesise touch events, drain the main looper after a tap so
 * posted work has run, and draw a view into a bitmap. The tests cover frame choice and reset,
 * stickers (add, drag, deselect, resize, delete, reorder), brightness, and saving followed by
 * sharing from the share screen.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.View.HorizontalListView;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.View.StickerView;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.PhotoHolder;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.R;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.SplashExit.activities.S_ShareActivity;

/** The editor, started with a grey photo as PhotoHolder hands it over. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private Background_activity activity;

    @Before
    public void setUp() {
        // The grey value 100 matters: the frame test expects it at the canvas centre, and the
        // brightness test starts from a red channel of 100.
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(100, 100, 100));
        PhotoHolder.resultBitmap = photo;
        // The photo must be assigned before this call so the activity built here shows it; setup()
        // takes the activity to resumed and visible, which gives the views a size that draw() can
        // use.
        activity = Robolectric.buildActivity(Background_activity.class).setup().get();
    }

    /**
     * Builds one event whose down time and event time are the same, at coordinates local to the
     * view, with meta state 0. Dispatch is synchronous, so touch handlers run before this returns,
     * but anything they post waits for the looper. The event is recycled once dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A tap is a DOWN and an UP at the same point; idling the main looper afterwards runs whatever
     * the views posted on UP, so assertions after a tap see its effects.
     */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Renders the view at its laid-out size; a width or height of 0 makes createBitmap throw, so
     * the view must already be laid out.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void frameTapShowsTheFrameOverThePhotoAndBackResetsIt() {
        HorizontalListView frameList = activity.findViewById(R.id.framelist);
        assertEquals(View.VISIBLE, frameList.getVisibility());
        // The frame list holds 15 items; item 3 is tapped at its horizontal centre and half its
        // height, in coordinates relative to the list.
        assertEquals(15, frameList.getChildCount());
        View item = frameList.getChildAt(3);
        tap(frameList, item.getLeft() + item.getWidth() / 2f, item.getHeight() / 2f);

        // The frame drawable is decoded so one of its border pixels can be compared with the
        // rendered canvas.
        Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.b4);
        Bitmap canvas = draw(activity.findViewById(R.id.glviewFrameLayout));
        // fitXY: the frame's border (5 of its 120 pixels) lies on the photo's edge
        assertEquals(frame.getPixel(5, 5), canvas.getPixel(canvas.getWidth() / 24, canvas.getHeight() / 24));
        // The canvas centre still shows the grey photo, so the chosen frame leaves the middle of
        // the photo visible.
        assertEquals(Color.rgb(100, 100, 100), canvas.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
        // Only the tapped item takes the selected colour; item 0 shows the transparent colour.
        assertEquals(activity.getColor(R.color.selected), ((ColorDrawable) frameList.getChildAt(3).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.tran), ((ColorDrawable) frameList.getChildAt(0).getBackground()).getColor());

        // Pressing the frame tool again hides the list.
        activity.findViewById(R.id.frame).performClick();
        assertEquals(View.GONE, frameList.getVisibility());
        // Back returns the static selectedFrame to 0 and finishes the activity.
        activity.findViewById(R.id.Iv_back_save).performClick();
        assertEquals(0, Background_activity.selectedFrame);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stickersAreAddedMovedResizedLeftAndDeleted() {
        activity.findViewById(R.id.sticker).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.StickerHoriZontalView).getVisibility());
        LinearLayout gallery = activity.findViewById(R.id.StickerLayout);
        // The sticker gallery holds 37 items; tapping the first two adds two stickers, and idling
        // runs any work they posted.
        assertEquals(37, gallery.getChildCount());
        gallery.getChildAt(0).findViewById(R.id.HairStyleImageView).performClick();
        gallery.getChildAt(1).findViewById(R.id.HairStyleImageView).performClick();
        shadowOf(getMainLooper()).idle();

        FrameLayout canvas = activity.findViewById(R.id.glviewFrameLayout);
        // The canvas starts with 2 children; the stickers follow at index 2 and 3 in the order
        // they were added.
        assertEquals(4, canvas.getChildCount());
        StickerView first = (StickerView) canvas.getChildAt(2);
        StickerView second = (StickerView) canvas.getChildAt(3);
        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.s2);
        int cx = canvas.getWidth() / 2;
        int cy = canvas.getHeight() / 2;
        // The sticker is centred at its decoded size, so its top left corner sits at half the
        // leftover space; for example a 480-wide canvas and a 120-wide sticker give left = 180.
        int left = (canvas.getWidth() - sticker.getWidth()) / 2;
        int top = (canvas.getHeight() - sticker.getHeight()) / 2;
        // Only the last one is in edit: its delete control shows at its top left corner.
        assertEquals(Color.RED, draw(second).getPixel(left, top));
        // The first sticker draws nothing at that corner, since its controls are hidden.
        assertEquals(0, Color.alpha(draw(first).getPixel(left, top)));

        // A drag that starts on the centre moves the selected sticker 50 pixels left: its middle
        // colour now lies at cx - 50, and the point 30 pixels right of centre is uncovered.
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        touch(canvas, MotionEvent.ACTION_MOVE, cx - 50, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx - 50, cy);
        int colour = sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
        assertEquals(colour, draw(second).getPixel(cx - 50, cy));
        assertEquals(0, Color.alpha(draw(second).getPixel(cx + 30, cy)));

        // A tap on empty canvas ends editing; a tap on the sticker selects it again.
        tap(canvas, 3, 3);
        // After the tap on empty canvas, the moved sticker's top left corner, where the delete
        // control would be, draws nothing.
        assertEquals(0, Color.alpha(draw(second).getPixel(left - 50, top)));

        tap(canvas, cx - 50, cy);
        // Dragging the blue control control 20 pixels in towards the centre shrinks the sticker.
        assertEquals(colour, draw(second).getPixel(cx - 50, cy + 35));
        // The press lands on the bottom right corner of the moved sticker (its left edge is now
        // left - 50), and the drag goes 20 pixels left and 20 up.
        touch(canvas, MotionEvent.ACTION_DOWN, left - 50 + sticker.getWidth(), top + sticker.getHeight());
        touch(canvas, MotionEvent.ACTION_MOVE, left - 70 + sticker.getWidth(), top - 20 + sticker.getHeight());
        touch(canvas, MotionEvent.ACTION_UP, left - 70 + sticker.getWidth(), top - 20 + sticker.getHeight());
        // After shrinking, the point 35 pixels below the sticker's centre is no longer covered.
        assertEquals(0, Color.alpha(draw(second).getPixel(cx - 50, cy + 35)));

        // The red control deletes it once the zoom animation ends.
        tap(canvas, left - 50 + 20, top + 20);
        // Advancing the looper clock by one second lets the animation finish and the removal run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(second.getParent());
        // Only the second sticker is removed; the first sticker stays, leaving 3 children.
        assertEquals(3, canvas.getChildCount());
    }

    @Test
    public void tappingAnOlderStickerBringsItToTheFront() {
        activity.findViewById(R.id.sticker).performClick();
        LinearLayout gallery = activity.findViewById(R.id.StickerLayout);
        gallery.getChildAt(0).findViewById(R.id.HairStyleImageView).performClick();
        gallery.getChildAt(1).findViewById(R.id.HairStyleImageView).performClick();
        shadowOf(getMainLooper()).idle();
        FrameLayout canvas = activity.findViewById(R.id.glviewFrameLayout);
        StickerView first = (StickerView) canvas.getChildAt(2);
        int cx = canvas.getWidth() / 2;
        int cy = canvas.getHeight() / 2;
        // The newer sticker moves 50 pixels left and leaves the older one's right side uncovered.
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        touch(canvas, MotionEvent.ACTION_MOVE, cx - 50, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx - 50, cy);
        // With the newer sticker moved left, a tap 30 pixels right of centre hits only the older
        // one. It then becomes the last child, which a FrameLayout draws on top.
        tap(canvas, cx + 30, cy);
        assertSame(first, canvas.getChildAt(3));
    }

    @Test
    public void brightnessBarBrightensThePhoto() {
        activity.findViewById(R.id.brightnessRelativeLayout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.BrightnessLayout).getVisibility());
        ImageView photo = activity.findViewById(R.id.mainImageView);
        // Before any change the photo's red channel is 100.
        assertEquals(100, Color.red(draw(photo).getPixel(10, 10)));
        ((SeekBar) activity.findViewById(R.id.seekbar_brightness)).setProgress(80);
        // With progress 80 the red channel reads 180, which is 100 + 80, within a delta of 1.
        assertEquals(180, Color.red(draw(photo).getPixel(10, 10)), 1);
    }

    @Test
    public void saveWritesAJpegThatTheShareScreenShowsAndShares() throws Exception {
        // Saving writes to external storage, so the shadow environment reports it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.save).performClick();
        File saved = new File(ImageCache.cachedImagePath);
        // The saved file lands in the ImageCache.cacheDirectoryName folder under the external
        // storage root and decodes as an image.
        assertEquals(new File(Environment.getExternalStorageDirectory(), ImageCache.cacheDirectoryName), saved.getParentFile());
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        // The first broadcast the app sends carries the saved file's Uri as its data.
        assertEquals(Uri.fromFile(saved), shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getData());

        // Saving starts the share screen, which is then built from that same intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(S_ShareActivity.class.getName(), next.getComponent().getClassName());
        S_ShareActivity share = Robolectric.buildActivity(S_ShareActivity.class, next).setup().get();
        ImageView shown = share.findViewById(R.id.Iv_share_image);
        // The share screen shows the very bitmap object held in the static
        // ImageCache.cachedBitmap.
        assertSame(ImageCache.cachedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        // Share wraps an ACTION_SEND intent in a chooser and grants read access. Its stream Uri
        // resolves through the content resolver to an image/jpeg whose decoded width matches the
        // cached bitmap.
        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/jpeg", share.getContentResolver().getType(uri));
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            assertEquals(ImageCache.cachedBitmap.getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
    }
}

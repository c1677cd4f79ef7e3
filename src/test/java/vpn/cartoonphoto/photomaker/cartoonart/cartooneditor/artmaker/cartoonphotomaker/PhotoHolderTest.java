/*
 * Drives the style screen end to end. openStyleScreen writes a 256x256 gradient, picks it, presses
 * Next on the crop screen and returns the view added last to the content view. Styling runs as
 * AsyncTasks. The first test swaps in an inline executor so each task runs at once, while the
 * second keeps the real serial executor and drains it with finishStylizeTasks. Which style was
 * applied is read from the count of distinct red values along the middle row; the blend seek bar
 * is checked by comparing captured pixels; Done must save to PhotoStyles and open the editor;
 * cancel must detach the screen.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.Background_activity;

/** The style screen, reached from the start through the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoHolderTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(View screen, int id) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Copies every pixel row by row, with the bitmap width as stride, so assertArrayEquals
     * compares whole images.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    // The red values along the middle row; style n rounds each channel to 2 + n levels.
    private static int redLevels(Bitmap bitmap) {
        // The gradient's red follows x from 0 to 255, so an unstyled row gives many distinct
        // values, while a style with 2 + n levels gives exactly that many.
        HashSet<Integer> levels = new HashSet<>();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            levels.add(Color.red(bitmap.getPixel(x, bitmap.getHeight() / 2)));
        }
        return levels.size();
    }

    // Picks a 256x256 gradient at the start, presses Next on the crop screen and returns the style screen.
    private static View openStyleScreen(MainActivity activity) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap gradient = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 256; y++) {
                // Red tracks x, green tracks y and blue stays at 128, so every row holds a full
                // red ramp.
                gradient.setPixel(x, y, Color.rgb(x, y, 128));
            }
        }
        File photo = new File(activity.getFilesDir(), "gradient.jpg");
        try (FileOutputStream outputStream = new FileOutputStream(photo)) {
            gradient.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        }
        activity.findViewById(R.id.pick).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        activity.findViewById(R.id.next).performClick();
        idle();

        // The style screen is the last child of the content view, attached above the existing
        // layout.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static ViewGroup thumbnails(View screen) {
        ViewGroup list = screen.findViewById(R.id.grid_layout);
        // Thumbnail items sit two levels inside the grid_layout view: the first child of its first
        // child.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    // Waits until the tasks queued so far on the stylize tasks' executor have run, then delivers their results.
    private static void finishStylizeTasks() throws InterruptedException {
        // The serial executor runs tasks in order, so once this countDown runs, every task queued
        // before it has finished. The 60-second wait fails the test rather than hanging it, and
        // idling then delivers the results the tasks posted to the main looper.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(60, TimeUnit.SECONDS));
        idle();
    }

    @Test
    public void stylesTheCroppedPhotoAndOpensTheEditor() throws Exception {
        // Each StylizeTask works at once on the calling thread and posts its result to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = openStyleScreen(activity);
        // The progress dialog is closed once the first styling is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Bitmap original = shown(screen, R.id.imageview1);
        assertEquals(320, original.getWidth());
        assertTrue(redLevels(original) > 100);
        // The photo itself shows more than 100 red levels; the styled view starts with 2, the
        // level count of style 0.
        assertEquals(2, redLevels(shown(screen, R.id.imageview)));

        ViewGroup items = thumbnails(screen);
        assertEquals(26, items.getChildCount());
        int before = 0;
        // Tapping positions 3 and 7 gives 5 and then 9 red levels. The tapped item's marker shows
        // and the one before it hides, starting from item 0.
        for (int position : new int[]{3, 7}) {
            items.getChildAt(position).findViewById(R.id.imageview).performClick();
            idle();
            assertEquals(2 + position, redLevels(shown(screen, R.id.imageview)));
            assertEquals(View.VISIBLE, items.getChildAt(position).findViewById(R.id.imgSelecter).getVisibility());
            assertEquals(View.GONE, items.getChildAt(before).findViewById(R.id.imgSelecter).getVisibility());
            before = position;
        }

        Bitmap styled = shown(screen, R.id.imageview);
        View square = screen.findViewById(R.id.mainlayout);
        SeekBar seek = screen.findViewById(R.id.seek);
        // At progress 0 the captured square equals the original exactly, and at 255 it equals the
        // styled bitmap exactly.
        seek.setProgress(0);
        assertArrayEquals(pixels(original), pixels(PhotoHolder.captureView(square)));
        seek.setProgress(255);
        assertArrayEquals(pixels(styled), pixels(PhotoHolder.captureView(square)));

        // Done opens the editor, leaves the styled pixels in the static PhotoHolder.resultBitmap
        // and writes one file into PhotoStyles.
        screen.findViewById(R.id.action_done).performClick();
        assertEquals(Background_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(pixels(styled), pixels(PhotoHolder.resultBitmap));
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "PhotoStyles").list().length);

        // Cancel detaches the style screen and the crop screen's Next button shows again.
        screen.findViewById(R.id.cancel).performClick();
        assertNull(screen.getParent());
        assertTrue(activity.findViewById(R.id.next).isShown());
    }

    @Test
    public void closingTheScreenLetsAQueuedStyleFinish() throws Exception {
        // With no executor override, the tasks run on the serial executor's background thread.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = openStyleScreen(activity);
        // Drains the first styling so that only the gated task and the tapped style remain.
        finishStylizeTasks();
        // Holds the executor so that the style tapped next is still queued when the screen closes.
        CountDownLatch gate = new CountDownLatch(1);
        // Blocks the executor thread until the gate opens, so the task queued by the tap next
        // can't start yet.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // Style 3 is tapped and the screen closed while its task is still waiting behind the gate.
        thumbnails(screen).getChildAt(3).findViewById(R.id.imageview).performClick();
        screen.findViewById(R.id.cancel).performClick();
        gate.countDown();
        finishStylizeTasks();
        // 5 levels is 2 + 3: the queued task still ran after the screen closed and updated the
        // detached screen's view.
        assertEquals(5, redLevels(shown(screen, R.id.imageview)));
    }
}

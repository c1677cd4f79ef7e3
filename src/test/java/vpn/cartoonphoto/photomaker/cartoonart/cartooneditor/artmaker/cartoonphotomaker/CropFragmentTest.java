/*
 * Tests the crop fragment hosted by MainActivity. openCropScreen builds MainActivity, writes a
 * 300x200 JPEG into the cache folder (top half red, bottom half blue), passes its path to
 * addFragment in a list under "SELECTED_IMAGES", and idles the looper so the fragment's views
 * exist. The tests then check rotation by pixel colour, Next writing the square snapshot and
 * opening the style screen, Next staying put when the snapshot can't be written, cancel restarting
 * MainActivity, and back closing only the fragment. landscapePhoto and isRed are package-visible
 * and reused by other tests.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The crop screen, opened by MainActivity on a landscape photo: top half red, bottom half blue. */
@RunWith(RobolectricTestRunner.class)
public class CropFragmentTest {
    private MainActivity activity;

    /**
     * The clip limits drawColor to rows 0 to 99, so red covers the top half over the blue fill;
     * JPEG encoding shifts colours slightly even at quality 100.
     */
    static File landscapePhoto(File dir) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, 300, 100);
        canvas.drawColor(Color.RED);
        File file = new File(dir, "landscape.jpg");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        }
        return file;
    }

    /**
     * The thresholds tolerate JPEG noise: a red pixel has red above 200 and blue below 60, while a
     * blue pixel fails the red test.
     */
    static boolean isRed(int color) {
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    @Before
    public void openCropScreen() throws IOException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(landscapePhoto(activity.getCacheDir()).getPath());
        Bundle args = new Bundle();
        args.putStringArrayList("SELECTED_IMAGES", paths);
        activity.addFragment(CropFragment.class.getName(), args);
        // Idling runs the posted fragment transaction so its views can be found.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void rotateRightTurnsClockwiseAndRotateLeftTurnsBack() {
        // A clockwise turn swaps the size to 200x300 and moves the original top band to the right
        // side, so x = 190 is red and x = 10 is not.
        activity.findViewById(R.id.rightrotate).performClick();
        Bitmap turned = shown(R.id.image);
        assertEquals(200, turned.getWidth());
        assertEquals(300, turned.getHeight());
        assertTrue(isRed(turned.getPixel(190, 150)));
        assertFalse(isRed(turned.getPixel(10, 150)));

        // Turning left restores the 300-pixel width with red in the top row and blue near the
        // bottom.
        activity.findViewById(R.id.leftrotate).performClick();
        Bitmap back = shown(R.id.image);
        assertEquals(300, back.getWidth());
        assertTrue(isRed(back.getPixel(150, 10)));
        assertFalse(isRed(back.getPixel(150, 190)));
    }

    @Test
    public void nextSavesTheSquareAndOpensTheStyleScreen() {
        // Next writes Temp/Image.jpg to external storage, which must therefore report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // PhotoHolder shows the square it loaded from Temp/Image.jpg.
        assertFalse(activity.findViewById(R.id.image).isShown());
        ImageView original = activity.findViewById(R.id.imageview1);
        assertTrue(original.isShown());
        Bitmap square = shown(R.id.imageview1);
        // The snapshot is a 320x320 square, red near its top and not near its bottom.
        assertEquals(320, square.getWidth());
        assertEquals(320, square.getHeight());
        assertTrue(isRed(square.getPixel(160, 40)));
        assertFalse(isRed(square.getPixel(160, 280)));
    }

    @Test
    public void nextStaysOnTheCropScreenWhenTheSnapshotCannotBeWritten() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file named Temp leaves no folder for Temp/Image.jpg.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Temp").createNewFile());
        activity.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The crop image is still shown and the style screen's view was never attached.
        assertTrue(activity.findViewById(R.id.image).isShown());
        assertNull(activity.findViewById(R.id.imageview1));
    }

    @Test
    public void cancelStartsAFreshMainActivity() {
        // Cancel starts MainActivity afresh and finishes the current one.
        activity.findViewById(R.id.cancel).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesOnlyTheCropScreen() {
        // Back pops the fragment: its image is gone, the pick button shows again and the activity
        // keeps running.
        activity.onBackPressed();
        assertNull(activity.findViewById(R.id.image));
        assertTrue(activity.findViewById(R.id.pick).isShown());
        assertFalse(activity.isFinishing());
    }
}

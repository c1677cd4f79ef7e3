package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The start: the launcher opens MainActivity, a picked photo opens in the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensInTheCropScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        activity.findViewById(R.id.pick).performClick();
        // The recorded request keeps its request code, which receiveResult needs to route the
        // answer back to the activity.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        Uri photo = Uri.fromFile(CropFragmentTest.landscapePhoto(context.getFilesDir()));
        // The photo's Uri goes back as the result data with RESULT_OK; idling then runs the posted
        // fragment transaction that opens the crop screen.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();

        ImageView image = activity.findViewById(R.id.image);
        assertTrue(image.isShown());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The crop screen shows the photo at its decoded 300x200 size, unrotated, with red in its
        // top rows.
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());
        assertTrue(CropFragmentTest.isRed(shown.getPixel(150, 10)));
    }
}

/*
 * Starts whichever activity the manifest marks as the launcher, forces its decor view to 480x320,
 * draws it into a bitmap and writes a PNG to target/launch.png under the working directory. It
 * fails only when no launcher activity is declared or the output can't be written. Native graphics
 * mode draws with real rendering code, so the screenshot holds actual pixels.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not matched by Surefire's default includes; run on demand:
 *   mvn -q test -Dtest=Launch
 * Starts the manifest's launcher activity and saves a screenshot to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
  @Test
  @SuppressWarnings("unchecked")
  public void launcherActivity() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
    assertNotNull("no launcher activity in manifest", intent);
    // Class.forName returns Class<?>, hence the unchecked cast; the name comes from the resolved
    // launch intent.
    Class<? extends Activity> cls =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    Activity a = Robolectric.buildActivity(cls, intent).setup().get();
    View root = a.getWindow().getDecorView();
    int w = 480, h = 320;
    // Exact measure specs force the 480x320 size whatever the default window size is, and layout
    // then gives the views bounds so draw fills the bitmap.
    root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, w, h);
    Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    // The target folder must already exist, or FileOutputStream throws.
    File out = new File(System.getProperty("user.dir"), "target/launch.png");
    try (FileOutputStream fos = new FileOutputStream(out)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
    }
    System.out.println("Launched " + cls.getName() + "; screenshot " + out);
  }
}

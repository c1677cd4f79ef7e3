/*
 * Reads both ImageCache fields: the bitmap, shown when the screen opens, and the saved path, used
 * when Share is tapped. The editor must set both before starting this screen. Only the file name
 * from the path goes into the content Uri, and ShareProvider looks that name up in its own folder.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.SplashExit.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.ImageCache;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.R;

/**
 * Shows the picture the editor saved and shares it through the system share sheet.
 */
public class S_ShareActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_share);
        ((ImageView) findViewById(R.id.Iv_share_image)).setImageBitmap(ImageCache.cachedBitmap);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Other apps get the file through ShareProvider: a file:// Uri can't leave the app.
                Uri uri = Uri.parse("content://" + getPackageName() + ".share/" + new File(ImageCache.cachedImagePath).getName());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant lets the app picked in the chooser open this Uri through
                // ShareProvider.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
            }
        });
    }
}

package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker;

import android.app.Application;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import logging.Logger;

/**
 * The application: lists the style thumbnails once at start.
 */
public class App extends Application {
    /**
     * The file names under assets/thumbnails, sorted, so position n is style n.
     */
    public ArrayList<String> thumbnailNames = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            String[] names = getAssets().list("thumbnails");
            Arrays.sort(names);
            thumbnailNames.addAll(Arrays.asList(names));
        } catch (IOException e) {
            new Logger().error("Could not list the style thumbnails", e);
        }
    }
}

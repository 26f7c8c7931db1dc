package dortevia.lyric.com.learnjapanese;

import android.content.Context;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Describes every raw clip of the app to Robolectric's media player, as a device would play it. */
public final class Clips {
    public static final int DURATION_MS = 300;

    public static void describeAll(Context context) throws IllegalAccessException {
        for (Field clip : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + clip.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        }
    }
}

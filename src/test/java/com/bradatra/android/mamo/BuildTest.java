/*
 * Checks two outputs of the build under Robolectric. First, the splash layout inflates through the
 * constants in LayoutIds and ViewIds and holds a ProgressBar and a VideoView. Second,
 * CategoriesConverter, given a Gson with a Calendar adapter, turns a categories response into
 * items and drops entries of an unknown kind. The @After method stops Koin's global context, so
 * the next test starts without one.
 */
package com.bradatra.android.mamo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.bradatra.api.base.CalendarDeserializer;
import com.bradatra.api.service.browse.model.CategoryItem;
import com.bradatra.api.service.browse.model.internal.converter.CategoriesConverter;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.List;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.koin.core.context.GlobalContext;

/** The build's own pieces: resources under their fixed ids, and a converter of the first commit. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    /** Koin outlives a test, as it outlives an activity: a new process has none. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void layoutInflatesByTheIdThatTheCodeHolds() {
        // Pins R.layout.activity_splash to the literal the code holds. The inflation below then
        // goes through LayoutIds rather than R.
        assertEquals(2131623979, R.layout.activity_splash);
        // A null parent inflates the layout as a tree of its own, so findViewById searches only
        // its views.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(LayoutIds.activity_splash, null);
        assertTrue(root.findViewById(ViewIds.progressBar) instanceof ProgressBar);
        assertTrue(root.findViewById(ViewIds.video_view) instanceof VideoView);
    }

    @Test
    public void categoriesResponseKeepsOnlyKnownKinds() throws Exception {
        CategoriesConverter converter = new CategoriesConverter();
        // The converter uses the Gson given through setGson, here with a CalendarDeserializer
        // registered for Calendar fields.
        converter.setGson(new GsonBuilder()
                .registerTypeAdapter(Calendar.class, new CalendarDeserializer()).create());
        // Two entries: one of kind category-2 and one of kind unknown. Only the first may come
        // out, with its title.
        String json = "{\"items\":[{\"id\":\"1\",\"kind\":\"category-2\",\"title\":\"Films\"},"
                + "{\"id\":\"2\",\"kind\":\"unknown\",\"title\":\"Other\"}]}";

        List<CategoryItem> items = converter.convert(
                ResponseBody.create(json, MediaType.get("application/json")));

        assertEquals(1, items.size());
        assertEquals("Films", items.get(0).getTitle());
    }
}

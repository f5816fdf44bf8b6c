/*
 * Checks ItemClickListener in two uses. With a view holder and a BaseBinderAdapter it reads the
 * adapter item at the holder's position; with a Snackbar it runs the given click listener and
 * dismisses the bar. Both tests run under Robolectric, laying out a real RecyclerView or idling
 * the main looper so the views act as they would on a device.
 */
package app.clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.snackbar.Snackbar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemClickListenerTest {
    /**
     * Wraps the application in a MaterialComponents theme, which the Snackbar needs in order to
     * inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light);

    @Test
    public void itemClickReadsItemAtHolderPositionAndIgnoresUnbound() {
        List<Integer> read = new ArrayList<>();
        // The backing list records every index read through get, which is how the test sees which
        // item the click fetched.
        BaseBinderAdapter adapter = new BaseBinderAdapter(new ArrayList<Object>(Arrays.asList("a", "b")) {
            @Override
            public Object get(int index) {
                read.add(index);
                return super.get(index);
            }
        });
        adapter.addItemBinder(String.class, new BaseItemBinder<String, BaseViewHolder>() {
            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(new View(parent.getContext()));
            }

            @Override
            public void convert(BaseViewHolder holder, String item) {
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Measuring and laying out at 100 by 100 pixels makes the RecyclerView create and bind
        // holders, so position 1 has one.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);
        BaseViewHolder holder = (BaseViewHolder) list.findViewHolderForAdapterPosition(1);
        // Binding has already read items, so the record is cleared before the click.
        read.clear();
        new ItemClickListener(holder, adapter, 0).onClick(holder.itemView);
        assertEquals(Arrays.asList(1), read);

        read.clear();
        // A holder never attached to the list has no adapter position, so the click reads nothing.
        new ItemClickListener(new BaseViewHolder(new View(context)), adapter, 0).onClick(holder.itemView);
        assertTrue(read.isEmpty());
    }

    @Test
    public void snackbarActionRunsListenerThenDismisses() {
        FrameLayout root = new FrameLayout(context);
        Snackbar snackbar = Snackbar.make(root, "saved", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
        // Idling for a second lets the show finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(snackbar.isShownOrQueued());
        boolean[] ran = {false};
        // The listener is called with the root view, and the dismissal shows up only after the
        // looper idles again.
        new ItemClickListener(snackbar, (View.OnClickListener) v -> ran[0] = true, 1).onClick(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ran[0]);
        assertFalse(snackbar.isShownOrQueued());
    }
}

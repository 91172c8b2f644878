package app.cert;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.garrinix.screens.login.ProgramStartTest;
import com.garrinix.spc.SPCActivity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * What this part's tests need beside ProgramStartTest's start and sign-in: the screen a menu or a
 * click opens, a row of a list, and the texts a view shows.
 */
public final class ProgramStart {

    private ProgramStart() {
    }

    /** The fragment of that type that the main screen shows, at any depth, once its view is up. */
    public static <T extends Fragment> T shown(SPCActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        assertTrue(ProgramStartTest.waitFor(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null
                && ((Fragment) found[0]).getView() != null));
        return type.cast(found[0]);
    }

    private static Fragment find(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return f;
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The row at that position of a list, laid out as a screen of 1000 by 2000 pixels would. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(2000, exactly));
        list.layout(0, 0, 1000, 2000);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) fail("row " + position + " is not laid out");
        return holder.itemView;
    }

    /** The texts that a view and the views inside it show, in layout order. */
    public static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

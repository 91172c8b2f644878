package goal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garrinix.screens.login.ProgramStartTest;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;

import org.robolectric.Robolectric;

import standin.StandInServer;

/** What this part's tests add to ProgramStartTest's start: the main screen, its More menu, and what it shows. */
final class ProgramStart {
    private ProgramStart() {
    }

    /** Signs in as that user and starts the main screen that the launcher asks for. */
    static SPCActivity signIn(StandInServer server, String user) {
        Intent main = ProgramStartTest.signIn(server, user, "secret", new Intent());
        return Robolectric.buildActivity(SPCActivity.class, main).setup().get();
    }

    /** The bottom bar's More entry, then the entry with this menu id in its list. */
    static void openFromMore(SPCActivity main, int menuId) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(15);
        android.widget.ListView[] more = new android.widget.ListView[1];
        assertTrue(ProgramStartTest.waitFor(() -> (more[0] = find(main.findViewById(R.id.container), android.widget.ListView.class)) != null));
        for (int i = 0; i < more[0].getAdapter().getCount(); i++) {
            if (((com.garrinix.spc.model.PageHeader) more[0].getAdapter().getItem(i)).getCode() == menuId) {
                shadowOf(more[0]).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + menuId);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts the screen shows. */
    static java.util.List<String> shown(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, java.util.List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
    }
}

package com.garrinix.spc.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.alviNo.AlviNoApiModel;
import app.checkin.note.detail.NoteViewModel;
import app.checkin.note.repository.NoteRepository;
import app.network.resource.AppExecutors;
import app.share.people.PeopleAdapter;
import com.garrinix.spc.DataBinderMapperImpl;
import com.google.android.material.textfield.TextInputLayout;
import com.garrinix.spcvems.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The screens reach their views through DataBindingUtil, which finds the app's mapper, which picks
 * the binding class by the layout's root tag; the binding then puts its model on the views. The
 * bindings need nothing of the program's application class, so a plain one hosts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBindingTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    /** A list row: the share screen's people adapter binds a person by a plain variable. */
    @Test
    public void peopleRowShowsThePersonAndTogglesItsSelection() {
        List<AlviNoApiModel.Result.Person> picked = new ArrayList<>();
        PeopleAdapter adapter = new PeopleAdapter(picked::add);
        PeopleAdapter.PersonViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        AlviNoApiModel.Result.Person person = new AlviNoApiModel.Result.Person(
                Arrays.asList("id", "name"), Arrays.<Object>asList("p7", "Sam Lee"));

        holder.bind(new AlviNoApiModel.Result(null, person));
        ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
        assertTrue(binding instanceof CheckableUserBinding);
        binding.executePendingBindings();

        CheckableProfileBinding row = (CheckableProfileBinding) binding;
        assertEquals("Sam Lee", row.textViewName.getText().toString());
        assertFalse(row.checkBox.isChecked());
        assertTrue(picked.isEmpty());

        row.profileLayout.performClick();
        assertTrue(row.checkBox.isChecked());
        assertTrue(person.getEnabled());
        assertEquals(1, picked.size());
        assertSame(person, picked.get(0));
    }

    /**
     * A form: the note editor binds LiveData both ways and includes the tablet toolbar, whose own
     * binding comes up with it.
     */
    @Test
    public void noteFormShowsTheViewModelsTextAndWritesEditsBack() {
        TwoInputBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.note_edit_fragment,
                null, false);
        NoteViewModel viewModel = new NoteViewModel(new NoteRepository(new AppExecutors()));
        viewModel.getTitle().setValue("Quarterly plan");
        binding.setLifecycleOwner(activity);
        binding.setPresenter(viewModel);
        binding.executePendingBindings();

        // the toolbar, then the form's column, whose first views hold the two labelled fields
        ViewGroup root = (ViewGroup) ((ViewGroup) binding.getRoot()).getChildAt(1);
        EditText title = ((TextInputLayout) root.getChildAt(0)).getEditText();
        EditText description = ((TextInputLayout) root.getChildAt(1)).getEditText();
        assertEquals("Quarterly plan", title.getText().toString());
        assertEquals("", description.getText().toString());

        viewModel.getTitle().setValue("Yearly plan");
        shadowOf(Looper.getMainLooper()).idle();
        binding.executePendingBindings();
        assertEquals("Yearly plan", title.getText().toString());

        description.setText("Talk about goals");
        assertEquals("Talk about goals", viewModel.getDescription().getValue());

        View toolbar = ((ViewGroup) binding.getRoot()).getChildAt(0);
        assertTrue(DataBindingUtil.getBinding(toolbar) instanceof ViewDataBinding);
        assertNotNull(toolbar.findViewById(R.id.toolbarTitle));
    }

    /**
     * Every layout the app's mapper knows, in each folder it has, inflates into its binding: the
     * binding's constructor finds each view it reads, of the type it casts to.
     */
    @Test
    public void everyBoundLayoutInflatesIntoItsBinding() throws Exception {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        List<Integer> bound = new ArrayList<>();
        for (Field layout : R.layout.class.getFields()) {
            try {
                mapper.getDataBinder(null, new View(activity), layout.getInt(null));
            } catch (RuntimeException mappedLayoutNeedsItsTag) {
                bound.add(layout.getInt(null));
            }
        }
        assertTrue(bound.size() >= 100);
        List<String> failures = new ArrayList<>();
        for (String qualifiers : new String[] {"port", "land", "sw600dp-land", "sw600dp-port", "sw720dp-land"}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            controller.get().setTheme(R.style.AppTheme);
            LayoutInflater inflater = LayoutInflater.from(controller.setup().get());
            for (int id : bound) {
                try {
                    assertNotNull(DataBindingUtil.inflate(inflater, id, null, false));
                } catch (RuntimeException | AssertionError e) {
                    failures.add(qualifiers + " " + activity.getResources().getResourceEntryName(id) + ": " + e);
                }
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }

    /** The mapper finds a layout by its root tag, and each folder's variant by its own tag. */
    @Test
    public void mapperPicksTheLayoutAndItsVariantByTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        assertEquals(R.layout.fragment_mark_actions,
                mapper.getLayoutId("layout-land/fragment_mark_actions_0"));
        assertEquals(0, mapper.getLayoutId("layout/no_such_layout_0"));
        assertEquals(0, mapper.getLayoutId("binding_3"));

        LayoutInflater inflater = LayoutInflater.from(activity);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_mark_actions, null, false)
                instanceof DeliveryOptionsBinding);

        RuntimeEnvironment.setQualifiers("+land");
        AppCompatActivity landscape = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        landscape.setTheme(R.style.AppTheme);
        assertTrue(DataBindingUtil.inflate(LayoutInflater.from(landscape),
                R.layout.fragment_mark_actions, null, false) instanceof FragmentMarkActionsBindingLandImpl);
    }

    /** A view whose root tag names a mapped layout in a folder the mapper does not know is refused. */
    @Test
    public void mapperRefusesAVariantItDoesNotKnow() {
        TextView view = new TextView(activity);
        view.setTag("layout-sw600dp/list_item_share_people_0");
        try {
            DataBindingUtil.bind(view);
            fail("bound a variant the mapper does not know");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("list_item_share_people"));
        }
        CheckBox plain = new CheckBox(activity);
        try {
            DataBindingUtil.bind(plain);
            fail("bound a view without a layout tag");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("not a binding layout"));
        }
    }
}

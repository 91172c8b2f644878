/*
 * Binds people into a RecyclerView in one of two modes fixed at construction: Lesson objects shown
 * directly, or Section objects whose authors are shown. The showFollows flag decides which list
 * both getItemCount and onBindViewHolder read, so the two methods always agree and the other list
 * is never touched. Each row shows the Lesson's getCode as the name and loads getSlug as a size-50
 * photo with a profile placeholder.
 */
package com.garrinix.spc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.Section;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for People List
 */
public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.PersonViewHolder> {

    private List<Lesson> persons;
    private List<Section> follows;
    private Boolean showFollows;

    /**
     * The lists are stored by reference, so the adapter reads whatever the caller later puts into
     * them.
     */
    public PeopleAdapter(ArrayList<Lesson> persons, ArrayList<Section> follows, boolean showFollows) {
        this.persons = persons;
        this.follows = follows;
        this.showFollows = showFollows;
        // No RecyclerView can be attached to an adapter that is still being constructed, so this
        // notification has no observer to reach yet.
        notifyDataSetChanged();
    }

    @Override
    public PeopleAdapter.PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed for layout params, while attachToRoot false leaves attaching the
        // row to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_people, viewGroup, false);
        return new PersonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder personViewHolder, int i) {
        // In follows mode each Section is unwrapped to its author, so both modes bind the same row
        // type.
        personViewHolder.person = showFollows ? follows.get(i).getAuthor() : persons.get(i);
        personViewHolder.nameView.setText(personViewHolder.person.getCode());
        // Load the image into profile.
        AppshellConfiguration.getInstance().loadImageSizedConditional(personViewHolder.photoView, personViewHolder.person.getSlug(),
                R.drawable.profile_thumbnail, 50, false);

    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that onBindViewHolder indexes, so bound positions
        // stay within that list.
        return showFollows ? follows.size() : persons.size();
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final CircleImageView photoView;
        /**
         * Set on every bind to the Lesson the row currently shows, so it changes whenever the
         * holder is recycled.
         */
        private Lesson person;

        public PersonViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.person_name);
            this.photoView = (CircleImageView) view.findViewById(R.id.person_photo);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}

/*
 * Lists questions with a bookmark toggle, an unanswered marker and the question text. The toggle
 * writes straight into each question's completed flag. The marker is hidden once the question is
 * mandatory, a flag that ChoicesAdapter's listener sets when an option is toggled.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garrinix.spc.model.CourseDetails;
import com.garrinix.spcvems.R;

import java.util.List;

public class QuestionAdapter extends ArrayAdapter<CourseDetails> {
    private List<CourseDetails> questions;
    public QuestionAdapter(Context context, int textViewResourceId, List<CourseDetails> questions){
        super(context, R.layout.question_template, questions);
        this.questions = questions;
    }
    /**
     * The argument is passed on as the parent, so it must be a non-null ViewGroup: getView takes
     * its context from the parent and would fail otherwise. A new row is always built.
     */
    public View createQuestionView(int position, View convertView){
        return getView(position, null, (ViewGroup)convertView);
    }
    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        CourseDetails course = questions.get(position);
        LayoutInflater mInflater = (LayoutInflater)
                parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.question_template, null);
        TextView textView = (TextView)view.findViewById(R.id.txtQuestion);
        ToggleButton bookmark = (ToggleButton)view.findViewById(R.id.btnBookMarkLst);
        ImageView imgUnanswered = (ImageView) view.findViewById(R.id.imgUnanswered);
        bookmark.setTag(course);
        // The listener reads the question from the button's tag, so the handler refers to this
        // row's question.
        bookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CourseDetails course = (CourseDetails)compoundButton.getTag();
                if(b){
                    course.setCompleted(true);
                }else{
                    course.setCompleted(false);
                }
            }
        });
        // The listener is already attached at this point, so setting the initial state fires it
        // and writes the same completed value back to the question.
        if(course.getCompleted()){
            bookmark.setChecked(true);
        }else{
            bookmark.setChecked(false);
        }
        // INVISIBLE, not GONE, keeps the marker's space, so text stays aligned whether or not the
        // marker shows.
        if (course.getMandatory())
            imgUnanswered.setVisibility(View.INVISIBLE);
        else
            imgUnanswered.setVisibility(View.VISIBLE);
        textView.setText(course.getLanguage());
        return view;
    }
}

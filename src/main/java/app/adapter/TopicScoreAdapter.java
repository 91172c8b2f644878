/*
 * Shows one row per topic score, with its label, a note, the score as a percentage and a
 * parenthesised pair of counts. Every call inflates a new row from the context given to the
 * constructor.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garrinix.spc.model.ScoreData;
import com.garrinix.spcvems.R;

import java.util.List;

public class TopicScoreAdapter extends ArrayAdapter<ScoreData> {
    private final Context context;
    private List<ScoreData> topics;
    public TopicScoreAdapter(Context context, int textViewResourceId, List<ScoreData> topics){
        super(context, textViewResourceId, topics);
        this.context = context;
        this.topics = topics;
    }
    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        ScoreData topic = topics.get(position);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.topic_score_template, null);
        TextView name = (TextView)view.findViewById(R.id.txtTopicName);
        TextView status = (TextView)view.findViewById(R.id.txtTopicStatus);
        TextView score = (TextView)view.findViewById(R.id.txtTopicScore);
        TextView ques = (TextView)view.findViewById(R.id.txtTopicQues);
        name.setText(topic.getLabel());
        status.setText(topic.getNote());
        // For example, a score of 80 shows as "80%".
        score.setText(topic.getScore()+"%");
        // For example, maxScore 8 and passingScore 10 show as "(8 out of 10)".
        ques.setText("(" + topic.getMaxScore() + " out of " + topic.getPassingScore() + ")");

        return view;
    }
}

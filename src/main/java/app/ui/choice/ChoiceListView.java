/*
 * Renders grouped answer choices as one radio group, with a matching column of feedback icons
 * beside it, inside the parent's radioOptionsLayout. Picking an answer saves its index in
 * savedState as text, and render restores that choice when the view is rebuilt. In review mode the
 * buttons are disabled and icons mark right and wrong answers.
 */
package app.ui.choice;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.garrinix.spc.model.CourseDetails;
import com.garrinix.spc.model.PageInfo;
import com.garrinix.spc.page.renderer.SPCScrollView;
import com.garrinix.spcvems.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChoiceListView 
{	
	Context context;
	LinearLayout container;
	LinkedHashMap<String,ArrayList<PageInfo>> groups;
	PageInfo selectedAnswer;
	int buttonCount = 0;
	private LinearLayout optionsLayout;
	ArrayList<PageInfo> answers;
	private RadioGroup radioGroup;
	private CourseDetails savedState;
	boolean reviewMode;
	boolean hideFeedback;
	/**
	 * Both getters return the answer from the most recent check-change, or null before any.
	 */
	public PageInfo getSelectedAnswer()
	{
		return selectedAnswer;
	}

	public PageInfo getSelectedOption()
	{
		return selectedAnswer;
	}
	
	public ChoiceListView(Context context, 
			SPCScrollView parent, LinkedHashMap<String,ArrayList<PageInfo>> groups, 
					String type, CourseDetails savedState, 
					boolean reviewMode, boolean hideFeedback) 
	{
		this.context = context;
		container = (LinearLayout)parent.findViewById(R.id.radioOptionsLayout);		
		this.groups= groups;		
		this.savedState = savedState;
		this.reviewMode = reviewMode;
		this.hideFeedback = hideFeedback;
		// Rendering happens at construction, so the container is filled as soon as the object
		// exists.
		render();
	}

	public void render() {
		radioGroup = new RadioGroup(context);
		optionsLayout = new LinearLayout(context);
		radioGroup.setLayoutParams(createLayoutParams());
		radioGroup.setOrientation(android.widget.LinearLayout.VERTICAL);
		optionsLayout.setLayoutParams(createLayoutParams());
		optionsLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
		// Clears earlier children so a new render does not stack on the old one.
		container.removeAllViewsInLayout();
		answers = new ArrayList<PageInfo>();
		// An empty map adds no buttons. Only the two empty layouts are attached, and the restore
		// loop finds nothing.
		if (groups.size() > 0) {
			Iterator<Map.Entry<String, ArrayList<PageInfo>>> it = groups.entrySet().iterator();

			buttonCount++;

			while(it.hasNext())
			{
				Map.Entry<String,ArrayList<PageInfo>> pairs = it.next();
				ArrayList groupAnswers = (ArrayList)pairs.getValue();
				buttonCount++;

				// answers collects the answers of every group in display order. The listener and
				// the selection restore both index into that list.
				int offset = answers.size();
				answers.addAll(groupAnswers);
				int count = groupAnswers.size();
				buttonCount++;

				RadioButton[] buttons = new RadioButton[count];	
				ImageView[] books = new ImageView[count];

				for (int i = 0; i < count; i++) {
					// replacing string
					String choice = answers.get(offset + i).getTitle().replace("\\\n", "\n");
					buttons[i] = new RadioButton(context);
					buttons[i].setText(Html.fromHtml("<![CDATA[" + choice + "]]>"));
					books[i] = new ImageView(context);					

					LayoutParams params = new LayoutParams(
							LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, dpToPx(context, 8), 0, dpToPx(context, 8));
					buttons[i].setGravity(Gravity.TOP);
					buttons[i].setLayoutParams(params);
					buttons[i].setButtonDrawable(R.drawable.checkmark_selector);

					// Measuring with unspecified size gives the button's natural height. The icon
					// row reuses that height so icons line up with their buttons.
					buttons[i].measure(0, 0); 

					LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
							buttons[i].getMeasuredHeight());

					lp.setMargins(0, dpToPx(context, 8), 0, dpToPx(context, 8));
					books[i].setLayoutParams(lp);					

					if (buttons[i].getBackground() != null) 
					{        
						buttons[i].setPaddingRelative(dpToPx(context, 8),0,dpToPx(context, 8),0);
						books[i].setPaddingRelative(dpToPx(context, 8),0,dpToPx(context, 8),0);
					}

					// Review mode locks the answers. Unless feedback is hidden, every correct
					// answer, marked by isEnabled, shows the right icon at once.
					if (reviewMode) {
						buttons[i].setEnabled(false);
						if(!hideFeedback && answers.get(offset + i).isEnabled())
						{
							books[i].setImageResource(R.drawable.right_assesment);
						}
					}
					// The tag is the global index into answers. Icons are added to optionsLayout
					// in the same order, so the same number picks the matching icon.
					buttons[i].setTag(offset + i);
					radioGroup.addView(buttons[i]);
					optionsLayout.addView(books[i]);
					// While nothing is checked, the listener is set again for each button. The
					// last one set is the one that stays.
					if (radioGroup.getCheckedRadioButtonId() == -1) {				
						radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group,int checkedId) 
							{

								RadioButton rb = (RadioButton) container.findViewById(checkedId);
								int tag = (Integer)rb.getTag();
								selectedAnswer = answers.get(tag);
								if(reviewMode && !hideFeedback)
								{
									ImageView book = (ImageView)optionsLayout.getChildAt(tag);
									if(selectedAnswer.isEnabled())
									{
										book.setImageResource(R.drawable.right_assesment);
									}
									else
									{
										book.setImageResource(R.drawable.wrong_assesment);
									}
								}
								// The chosen answer's index is saved as a string in launchUrl, and
								// the question is marked as answered.
								savedState.setLaunchUrl(""+selectedAnswer.getIndex());
								savedState.setMandatory(true);
							}
						});
					}	
				}
			}
			// The last group leaves the caller's map, so the next question, of another type,
			// shows none of this question's answers.
			it.remove();
			
		}
		container.addView(optionsLayout);
		container.addView(radioGroup);
		//restore the selection
		if (savedState.getLaunchUrl() != null && !savedState.getLaunchUrl().equals("null") && !savedState.getLaunchUrl().trim().equals("")) {
			int size = answers.size();
			RadioButton rb;
			// Buttons were added in answers order, so child j is the button for answers.get(j).
			// Checking it fires the listener, which saves the state again and, in review mode,
			// shows its icon.
			for (int j = 0; j < size; j++) {
				try {
					if (answers.get(j).getIndex() == Integer
							.valueOf(savedState
									.getLaunchUrl())) {
						rb = (RadioButton) radioGroup
								.getChildAt(j);
						radioGroup.check(rb.getId());
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public LinearLayout.LayoutParams createLayoutParams() {
		return new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	private int dpToPx(Context context, int dp)
	{
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Integer scaling from the default density. For example, 8 dp at 480 dpi is 8 * 480 / 160
		// = 24 px, and any fraction is dropped.
		int px = (dp * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);  
		return px;
	}
	
}

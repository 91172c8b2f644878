/*
 * Switches the checklist detail screen to its content tab by checking the content toggle,
 * unchecking the details toggle, hiding the description WebView and showing the content layout.
 */
package app.checklist.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.garrinix.spcvems.R;

class ShowContentClickListener implements View.OnClickListener {
	
	final ToggleButton detailsButton;
	final ToggleButton contentButton;
	final WebView detailsView;
	final ChecklistDetailFragment fragment;
	
	ShowContentClickListener(ChecklistDetailFragment fragment,ToggleButton detailsButton,ToggleButton contentButton,WebView detailsView) {
		this.fragment = fragment;
	    this.detailsButton = detailsButton;
	    this.contentButton = contentButton;
	    this.detailsView = detailsView;
	}

	@Override
	public void onClick(View v) {
		detailsButton.setChecked(false);
		contentButton.setChecked(true);
		// The layout is looked up through the fragment's rootView on each click, so that view must
		// already exist.
		LinearLayout layout = (LinearLayout)fragment.rootView.findViewById(R.id.lytchecklistDetailsContent);
		detailsView.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
	}

}

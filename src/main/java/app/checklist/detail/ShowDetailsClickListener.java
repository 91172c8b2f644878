/*
 * Switches the checklist detail screen to its details tab by checking the details toggle,
 * unchecking the content toggle, showing the description WebView and hiding the content layout.
 */
package app.checklist.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.garrinix.spcvems.R;

class ShowDetailsClickListener implements View.OnClickListener {
	
	final ToggleButton detailsButton;
	final ToggleButton contentButton;
	final WebView detailsView;
	final ChecklistDetailFragment fragment;
	
	ShowDetailsClickListener(ChecklistDetailFragment fragment,ToggleButton detailsButton,ToggleButton contentButton,WebView detailsView) {
		this.fragment = fragment;
	    this.detailsButton = detailsButton;
	    this.contentButton = contentButton;
	    this.detailsView = detailsView;
	}

	@Override
	public void onClick(View v) {
		detailsButton.setChecked(true);
		contentButton.setChecked(false);
		// The layout is looked up through the fragment's rootView on each click, so that view must
		// already exist.
		LinearLayout layout = (LinearLayout)fragment.rootView.findViewById(R.id.lytchecklistDetailsContent);
		detailsView.setVisibility(View.VISIBLE);
		layout.setVisibility(View.GONE);
	}

}

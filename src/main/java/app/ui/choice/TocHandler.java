/*
 * Drives a content player's table of contents and reacts to launch messages for its WebView.
 * setupToc marks the first content item as current, fills the TOC list, and on a click either
 * relaunches the chosen item through ContentLaunchTask or switches lessons inside the loaded page,
 * depending on mode. ContentLaunchTask reports back through handleMessage. When the launch message
 * is seen, handleMessage reloads the WebView from the session's launch URL.
 */
package app.ui.choice;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.adapter.TocAdapter;
import app.content.download.ContentLaunchTask;
import app.content.download.PlayerSession;
import app.error.FormattedException;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.AppshellConfiguration;

import scorm.manifest.ContentItem;

public class TocHandler implements Handler.Callback 
{
	private WebView webView;
	private int mode;
	private ContentLaunchTask loader;
	private String userId;
	private String authToken;
	private final View root;

	public TocHandler (WebView webView, int mode, String userId, String authToken, View root)
	{
		// The loader reports progress and results back to this object's handleMessage.
		loader = new ContentLaunchTask(this);
		this.webView = webView;
		this.mode = mode;
		this.userId = userId;
		this.authToken = authToken;
		this.root = root;
	}
	@Override
	public boolean handleMessage(Message msg) 
	{		
		SPCActivity spcActivity = AppshellConfiguration.getInstance().getActivity();		
		//Handling common callbacks.
		if(spcActivity.handleMessage(msg))
		{
			return true;
		}
		// For message 22, the cache is cleared and the session's launch URL is reloaded on the UI
		// thread, since WebView calls must run there.
		if(msg.arg1 == 22)
		{			
			spcActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run() 
				{
					webView.clearCache(true);
					String launchUrl = PlayerSession.getInstance().getLaunchUrl();
					webView.loadUrl(launchUrl);					
				}				
			});						
		}
		// Any message the activity did not consume closes the progress indicator, and false is
		// returned.
		spcActivity.dismissProgress();
		return false;
	}
	
	
	
	
	/**
	 * The same as setupToc, under the name the content player calls.
	 */
	public void setup()
	{
		setupToc();
	}

	public void setupToc()
	{		
		final ContentItem[] items = PlayerSession.getInstance().getItems();
		// The first item is selected by default. An empty items array throws here.
		final ContentItem selectedItem = items[0];
		selectedItem.reserved(true);
		try {
			PlayerSession.getInstance().setAction(selectedItem.getIdentifier());
		} catch (FormattedException e1) {			
			e1.printStackTrace();
		}
		
		// On phones the TOC is shown only when there is more than one item. On tablets it is
		// hidden after each choice.
		if (!AppshellConfiguration.getInstance().isTablet()) {
			if(items.length > 1) { // do not need to show TOC if there's only one item.
				LinearLayout lytToc = (LinearLayout)root.findViewById(R.id.lytToc);
				lytToc.setVisibility(View.VISIBLE);
			}				
		}
		ListView lstToc = (ListView)root.findViewById(R.id.lstToc);
		final TocAdapter adapter = new TocAdapter(R.layout.toc_template, items);
		lstToc.setAdapter(adapter);
		lstToc.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) 
			{
				final ContentItem selectedItem = (ContentItem)parent.getItemAtPosition(position);
				// Every reserved flag is cleared first, so only the clicked item is marked once
				// the adapter refreshes.
				for(ContentItem i:items)
				{
					i.reserved(false);
				}
				selectedItem.reserved(true);
				adapter.notifyDataSetChanged();

				// These modes relaunch the chosen item through the loader under a progress
				// indicator. Any other mode stays in the current page: the lesson index is stored
				// and the second frame is blanked, to be picked up by the page.
				if (mode == 0 ||
						mode == 22 ||
						mode == 18 ||
						mode == 11 ||
						mode == 7 ||
						mode == 1 ||
						mode == 21) {
					try {
						PlayerSession.getInstance().setAction(selectedItem.getIdentifier());
						AppshellConfiguration.getInstance().getActivity().showProgress(AppResources.getResources().getString(R.string.res_launching));
						loader.exitAndRelaunch(selectedItem.getIdentifier(), userId, authToken);
					} catch (FormattedException e) {
						e.printStackTrace();
					}
				}

				else {
					PlayerSession.getInstance().setCourseId("change_sco");
					PlayerSession.getInstance().setLessonIndex(position);
					webView.loadUrl("javascript:parent.frames[1].location = 'about:blank';");
				}
				if (AppshellConfiguration.getInstance().isTablet()) {
					LinearLayout lytToc = (LinearLayout)root.findViewById(R.id.lytToc);
					lytToc.setVisibility(View.GONE);
				}
			}			
		});
	}
	
}

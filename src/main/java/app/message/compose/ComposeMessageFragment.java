/*
 * Screen for writing a new message or a reply, inflated once and wired up in onActivityCreated,
 * which sizes the panel on phones and then calls forceLandscapeIfNeeded to set the title,
 * recipients and button handlers. Recipients live in the recipients list: either a preset person
 * from the arguments, or the whole list the people picker returns through onActivityResult under
 * request code 319. Sending turns the typed text and recipients into a JSON message. It then
 * starts a send request, or, when an inbox id is present, a reply request plus a reload of that
 * thread. Request results come back through handleMessage, which runs the matching UI step on the
 * main thread and, for two of its codes, closes the screen.
 */
package app.message.compose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.checklist.PeopleSearchFragment;
import app.ui.fragment.BaseFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.request.GetInboxThreadRequest;
import com.garrinix.spc.request.MessageReplyRequest;
import com.garrinix.spc.request.SendMessageRequest;
import com.garrinix.spc.response.InboxThreadParser;
import com.garrinix.spc.response.EmptyResponseHandler;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.FragmentUtilsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that the response handlers built with this fragment deliver their
 * results to handleMessage.
 */
public class ComposeMessageFragment extends BaseFragment implements Handler.Callback {

	/**
	 * Inflated once in onCreateView and reused, so views and their listeners outlive view
	 * re-creation; forceLandscapeIfNeeded clears the To and text fields each time it runs.
	 */
	private View rootView;

	/**
	 * People the message goes to; while empty, the send button does nothing. A preset person is
	 * appended in forceLandscapeIfNeeded, and a picker result replaces the whole list.
	 */
	private List<Lesson> recipients = new ArrayList<>();
	private Lesson person;
	/**
	 * Thread being answered. When set, the button reads as reply and sending goes through the
	 * reply request; when null, a new message is sent.
	 */
	private String inboxId;

	/**
	 * Arguments are attached only when person is non-null, so an inbox id passed with a null
	 * person is dropped and the screen opens as a new message. The person is stored as its
	 * toString text, which onCreate parses as JSON back into a Lesson.
	 */
	public static ComposeMessageFragment newInstance(Lesson person, String inboxId) {
		ComposeMessageFragment fragment = new ComposeMessageFragment();
		if (person != null) {
			Bundle args = new Bundle();
			args.putString("person", person.toString());
			args.putString("inboxId", inboxId);
			fragment.setArguments(args);
		}
		return fragment;
	}

	/**
	 * Same as the two-argument form but with no inbox id, so this screen always sends a new
	 * message rather than a reply.
	 */
	public static ComposeMessageFragment newInstance(Lesson person) {
		ComposeMessageFragment fragment = new ComposeMessageFragment();
		if (person != null) {
			Bundle args = new Bundle();
			args.putString("person", person.toString());
			fragment.setArguments(args);
		}
		return fragment;
	}

	/**
	 * Resets the form and wires its buttons; onActivityCreated calls it after sizing the panel.
	 * With a preset person, the title shows that person's code, the add-people row is hidden and
	 * the person becomes a recipient. Without one, the row is shown under the new-message title.
	 */
	public void forceLandscapeIfNeeded() {
		((TextView) rootView.findViewById(R.id.txtTo)).setText("");
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.lytMsgAddPeople);
		TextView compose = (TextView) rootView.findViewById(R.id.txtNewMessage);
		TextView tvTitleBar = (TextView) rootView.findViewById(R.id.txtMsgTitleBar);
		compose.setText("");

		if (person != null) {
			tvTitleBar.setText(person.getCode());
			layout.setVisibility(View.GONE);
			recipients.add(person);
		} else {
			layout.setVisibility(View.VISIBLE);
			tvTitleBar.setText(getResources().getString(R.string.res_newMsg));
		}

		Button addUserButton = (Button) rootView.findViewById(R.id.btnAddReciepient);
		addUserButton.setOnClickListener(v -> {
            Fragment newFragment = PeopleSearchFragment.newInstance(getString(R.string.res_addPeople), null, false, false, false);
            // Request code 319 is the one onActivityResult matches to read the chosen people back.
            newFragment.setTargetFragment(ComposeMessageFragment.this, 319);

            if (getActivity() != null) {
                // On tablets the picker replaces this screen in the container with a back-stack
                // entry and the toolbar is restored; on phones it is added over this screen.
                if (AppshellConfiguration.getInstance().isTablet()) {
                    if (getActivity() instanceof SPCActivity )
                        ((SPCActivity) getActivity()).showToolbar();
                    FragmentUtilsKt.replaceInContainerWithBackStack(getActivity().getSupportFragmentManager(), newFragment);
                } else {
                    FragmentUtilsKt.addFragmentToContainer(getActivity().getSupportFragmentManager(), newFragment);
                }
            }
        });

		Button btnSendMsg = (Button) rootView.findViewById(R.id.btnSendMessage);
		if (inboxId != null) {
			btnSendMsg.setText(getResources().getString(R.string.res_reply));
		} else {
			btnSendMsg.setText(getResources().getString(R.string.res_send));
		}
		btnSendMsg.setOnClickListener(view -> {
            String content = compose.getText().toString();
            // Empty text or an empty recipient list makes the tap do nothing, with no message to
            // the user.
            if (!content.equals("") && recipients.size() > 0) {
                JSONObject messageObject = new JSONObject();
                try {
                    messageObject.put("@type", "com.garrinix.message.model.Message");
                    // org.json removes a key that is put with a Java null, so a new message
                    // carries no parent key, while sender uses JSONObject.NULL to keep an explicit
                    // null.
                    messageObject.put("parent", inboxId);
                    messageObject.put("sender",JSONObject.NULL);
                    messageObject.put("content", content);

                    // Recipients are sent as a two-element array: the word list followed by an
                    // array of references, e.g. ["list", [{...}, {...}]] for two people.
                    String operation = "list";
                    JSONArray array1 = new JSONArray();
                    array1.put(operation);
                    JSONArray array2 = new JSONArray();

                    Iterator<Lesson> iterator = recipients.iterator();
                    while(iterator.hasNext()) {
                        Lesson lesson = iterator.next();

                        JSONObject jo1 = new JSONObject();
                        jo1.put("@type","com.garrinix.message.model.Reference");
                        // Each reference takes id from getTitle(), displayName from getCode() and
                        // its last key from getId().
                        jo1.put("id", lesson.getTitle());
                        jo1.put("displayName", lesson.getCode());
                        jo1.put("objectType", "person");
                        jo1.put("sabaId", lesson.getId());
                        array2.put(jo1);
                    }
                    array1.put(array2);
                    messageObject.put("recipients", array1);

                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // A new message shows a progress dialog that handleMessage later dismisses. A
                    // reply adds type MESSAGE, then starts the reply and a reload of the thread
                    // together, without a dialog.
                    if (inboxId == null) {
                    	activity.showProgress(getString(R.string.please_wait));
                        new SendMessageRequest(messageObject.toString(), new EmptyResponseHandler(ComposeMessageFragment.this));
                    } else {
                    	messageObject.put("type","MESSAGE");
                        new MessageReplyRequest(messageObject.toString(), new EmptyResponseHandler(ComposeMessageFragment.this));
                        new GetInboxThreadRequest(inboxId, new InboxThreadParser(ComposeMessageFragment.this), false);
                    }
                } catch (JSONException e) {
                    // On a JSON error the stack trace is printed, nothing is sent and the screen
                    // stays as it is.
                    e.printStackTrace();
                }
            }
        });

	}


    /**
     * On tablets the toolbar is shown again whenever this screen pauses, as it is when the picker
     * opens.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (AppshellConfiguration.getInstance().isTablet()) {
            if (getActivity() instanceof SPCActivity )
                ((SPCActivity) getActivity()).showToolbar();
        }
    }

    /**
     * Restores the preset person and inbox id from the arguments; each stays null when absent. On
     * tablets inside SPCActivity, the activity's storage directory is cleared here, again in
     * onResume and after the picker returns.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			if (args.getString("person") != null)
				this.person = new Gson().fromJson(args.getString("person"), Lesson.class);
			if (args.getString("inboxId") != null)
				this.inboxId = args.getString("inboxId");
		}
		if (AppshellConfiguration.getInstance().isTablet()) {
			if (getActivity() instanceof SPCActivity )
				((SPCActivity) getActivity()).clearStorageDirectory();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (AppshellConfiguration.getInstance().isTablet()) {
			if (getActivity() instanceof SPCActivity )
				((SPCActivity) getActivity()).clearStorageDirectory();
		}
	}

	/**
	 * The base class gets the message first, and a true result from it ends handling here. Every
	 * path returns true, so the message is always reported as consumed, even when there is no
	 * activity.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (super.handleMessage(msg)) {
			return true;
		}
		
        if (getActivity() == null) {
            return true;
        }
        
		try {
            if (getActivity() == null) {
                return false;
            }
			// The steps run on the UI thread because they touch dialogs, the snackbar and the back
			// stack.
			getActivity().runOnUiThread(() -> {
                switch (msg.arg1) {
                    // 335 hides the progress dialog, shows the sent-successfully text and leaves
                    // the screen by pressing back.
                    case 335:
						activity.dismissProgress();
						activity.showMessageDialog(getResources().getString(R.string.res_msgSentSuccessfully));
						getActivity().onBackPressed();
                        break;
                    // 1 hides the dialog, shows an indefinite snackbar with the write-something
                    // text and also leaves the screen.
                    case 1:
						activity.dismissProgress();
						activity.showSnackbar(Snackbar.LENGTH_INDEFINITE, getResources().getString(R.string.res_write_something), null);
						getActivity().onBackPressed();
                        break;
                    // 336 hands the list in msg.obj to the target fragment's onActivityResult, as
                    // its toString text under refresh_messages, passing the target request code as
                    // both the request and the result code. Without a target it does nothing. Any
                    // other code is ignored.
                    case 336:
                        if (getTargetFragment() != null) {
                            List<Lesson> results = (List<Lesson>) msg.obj;
                            Intent intent = new Intent();
                            intent.putExtra("refresh_messages", results.toString());
                            getTargetFragment().onActivityResult(getTargetRequestCode(), getTargetRequestCode(), intent);
                        }
                        break;
                }

            });
		} catch (Exception e) {
			DebugLog.logLong("PostMessageFragment", e.getMessage());
			e.printStackTrace();
		}

		return true;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showActivityMessage("", true);
		if (!destroyed) {
			if (!AppshellConfiguration.getInstance().isTablet()) {
				// On phones the panel gets a fraction of the canvas width: half on the
				// androidXLarge size, otherwise 60 percent. For a canvas width of 1000, that gives
				// 500 or 600 pixels.
				int width = 0;
				if (AppshellConfiguration.getInstance().getScreenSizeName().equals("androidXLarge")) {
					width = (int) (AppshellConfiguration.getInstance().getCanvasWidth() * 0.5);
				} else {
					width = (int) (AppshellConfiguration.getInstance().getCanvasWidth() * 0.6);
				}

				View rel = rootView.findViewById(R.id.postMessageParent);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
						ViewGroup.LayoutParams.MATCH_PARENT);
				rel.setLayoutParams(lp);

				View postMessageRel = rootView.findViewById(R.id.lytPostMessageOuterParent);
				// Tapping the area outside the panel leaves the screen.
				postMessageRel.setOnClickListener(view -> getActivity().onBackPressed());
			}

			// The form reset runs on tablets as well, after any phone sizing.
			forceLandscapeIfNeeded();
		}
	}

	/**
	 * Inflates only the first time; later calls return the same view with its fields and
	 * listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.post_message, container, false);
		}
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 319:
				// The picker's list replaces recipients entirely, including a preset person. Its
				// names replace any text already in the To field.
				if (data.getStringExtra("person_list") != null) {
					Type type = new TypeToken<List<Lesson>>() {
					}.getType();
					this.recipients = new Gson().fromJson(data.getStringExtra("person_list"), type);
					TextView tv = (TextView) rootView.findViewById(R.id.txtTo);
					StringBuilder builder = new StringBuilder();
					// i counts the names written so far so that the last name gets no separator,
					// e.g. codes A, B and C give "A, B, C".
					int i = 0;

					for (Lesson result : recipients) {
						if (recipients.size() == ++i) {
							builder.append(result.getCode());
						} else {
							builder.append(result.getCode());
							builder.append(", ");
						}
					}
					tv.setText(builder.toString());
				}
				// Tablets clear the storage directory on any 319 result, whether or not a list
				// came back.
				if (AppshellConfiguration.getInstance().isTablet()) {
					if (getActivity() instanceof SPCActivity )
						((SPCActivity) getActivity()).clearStorageDirectory();
				}

		}
		// Every request code, not only 319, is passed on to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}
}

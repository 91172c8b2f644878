package app.message.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.ModuleRecord;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageCenterAdapter extends ArrayAdapter<ModuleRecord>{

	private Context context;
	private List<ModuleRecord> messages;
	/**
	 * -1 matches no row, since list positions start at 0, so nothing is highlighted until
	 * setPosition is called.
	 */
	private int position = -1;
	/**
	 * This is a fully opaque colour (alpha 255) used for the selected row when offline.
	 */
	private static final int highlightColor = Color.argb(255, 215, 229, 242);
	private AppPreferences sessionStore;
	
	public MessageCenterAdapter(Context context, int textViewResourceId, List<ModuleRecord> messages) {
		super(context, textViewResourceId, messages);
		this.context = context;
		this.messages = messages;		
		position = -1;
		 sessionStore = AppPreferences.getInstance();

	}
	public void setPosition(int position){
		this.position = position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every call inflates a fresh row, so GONE titles and bold typefaces set below never carry
		// over to another row.
		View rowView = inflater.inflate(R.layout.message_center_template, null);
		ModuleRecord msg = messages.get(position);
		Lesson lesson = msg.getLesson();

		TextView messageTitle = (TextView)rowView.findViewById(R.id.txtMessageSender);
		TextView messageBody = (TextView)rowView.findViewById(R.id.txtMessageBody);

		String layoutText = "";
		String userId = "";
		// A lesson code holding the text "null" counts as absent and leaves the title empty.
		if(!"null".equals(lesson.getCode())){
			layoutText= "<b>"+lesson.getCode()+"</b>";	
			userId = lesson.getId();

		}else{
			layoutText = "";			
			userId = lesson.getId();
		}
		// ROCKSTAR rows take their title from the type and use the label, not the lesson id, for
		// the current-user check.
		if(msg.getStatus() != null && msg.getStatus().equals("ROCKSTAR")){
			layoutText = msg.getType();	
			messageTitle.setVisibility(View.GONE);
			userId = msg.getLabel();
		}

		// This runs after the ROCKSTAR rule, so a rockstar row whose label is the current user
		// still gets the bold "You" title.
		if(userId.equals(sessionStore.getString("userId"))){
			layoutText= "<b>"+context.getString(R.string.kI18nASYou)+"</b>";	
		}
		
		// This is checked last among the title rules, so a system message's subtitle replaces both
		// the lesson code and the "You" label.
		if(msg.getIcon() != null && msg.getIcon().equals("SYSTEMMESSAGE")){
			layoutText = msg.getSubtitle();		
			messageTitle.setVisibility(View.GONE);
			messageBody.setTypeface(Typeface.DEFAULT_BOLD);

		}
		
		String status = msg.getStatus();
		if(status == null) status ="";
		
		String layoutTextDesc ="";
		
		// getUrl must be non-null for every record, as must getNote on the branches that read it.
		boolean isNotifications = msg.getUrl().equals("NOTIFICATIONS");
		
		if(isNotifications){
			if(status.equals("OFFERAPPROVAL")){				
				// replaceFirst treats '$' and '\' in the replacement as group syntax, so a type
				// containing them does not come through literally. OFFERAPPROVAL and
				// REQUISITIONAPPROVAL share the same string here.
				layoutTextDesc = context.getResources().getString(R.string.kI18nASOfferApprovalNot).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");
			}else if(status.equals("REQUISITIONAPPROVAL")){
				layoutTextDesc = context.getResources().getString(R.string.kI18nASOfferApprovalNot).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");
			}else if(msg.getNote().equals("WATCH")){
				 if(status.equals("HIRINGTEAMMEMBERADDED")){

					 // stays empty unless the member's role below selects a message
					 context.getResources().getString(R.string.kI18nASHRBusinessPartnerNot);
					 layoutTextDesc = "".replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");
					 // The extra keyed by the current user's id holds that user's hiring-team
					 // role. A null or unlisted role leaves the description empty.
					 String baseTemplateKey = msg.getExtra(sessionStore.getString("userId"));

					 if(baseTemplateKey != null){
					
						if(baseTemplateKey.equals("SCREENER")){
						    layoutTextDesc = context.getResources().getString(R.string.kI18nASScreenerNot).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");							    
					    }
					    else if(baseTemplateKey.equals("HR_PARTNER")){
					    	layoutTextDesc = context.getResources().getString(R.string.kI18nASHRBusinessPartnerNot).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");		
					    	
						}
					    else if(baseTemplateKey.equals("INTERVIEWER")){
					    	layoutTextDesc = context.getResources().getString(R.string.kI18nASInterviewerNot).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");		
					    			
						}
					    else if(baseTemplateKey.equals("HIRING_MANAGER")){
					    	layoutTextDesc = context.getResources().getString(R.string.kI18nASHiringTeamManager).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");		
					    			
						}	
						
					}
						
				}else{
					layoutTextDesc="";
				}
				
					// Within WATCH this chain is keyed on the icon. A pairing that is not listed
					// keeps whatever the hiring-team step above produced.
					if(msg.getStatus().equals("ROCKSTAR") && msg.getIcon().equals("PERSON")){
					    	// When the summary is the current user the message uses the
					    	// first-person wording. Otherwise %%P%% gets the person and %%R%% the
					    	// status.
					    	if(msg.getSummary().equals(sessionStore.getString("userId"))){
										layoutTextDesc = context.getResources().getString(R.string.kI18nASRockstar).replaceFirst("%%R%%", "<b>" + msg.getStatus() + "</b>");

						    }else{
						    	layoutTextDesc = context.getResources().getString(R.string.kI18nASRockstarPerson).replaceFirst("%%P%%", "<b>" + msg.getType() + "</b>").replaceFirst("%%R%%", "<b>" + msg.getStatus() + "</b>");

						    }
					   }
				
					else 	if(msg.getIcon().equals("DISCUSSION")){
						if(msg.getStatus().equals("COMMENT")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASCommented).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");


				    	}else if(msg.getStatus().equals("LIKE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASLikesDiscuss).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");


				    	}
				    	
				    }
				    else if(msg.getIcon().equals("FILE")){
				    	if(msg.getStatus().equals("COMMENT")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASCommentedOnFile).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}else if(msg.getStatus().equals("LIKE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASLikesFile).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}else if(msg.getStatus().equals("RATE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASRatedFile).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}
				    }else if(msg.getIcon().equals("PAGE")){
				    	if(msg.getStatus().equals("COMMENT")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASCommentedOnPage).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}else if(msg.getStatus().equals("LIKE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASLikesPage).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}else if(msg.getStatus().equals("RATE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASRatedPage).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}else if(msg.getStatus().equals("VERSIONED")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASVersionedPage).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}
				    	else if(msg.getStatus().equals("ADDFILE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASAddedFile).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}
				    }else if(msg.getIcon().equals("ISSUE")){
				    	if(msg.getStatus().equals("COMMENT")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASCommentIssue).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}else if(msg.getStatus().equals("LIKE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASLikesIssue).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}
				    	else if(msg.getStatus().equals("RATE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASRatedPage).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}				    	
				    }else if(msg.getIcon().equals("IDEA")){
				    	if(msg.getStatus().equals("COMMENT")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASCommentedOnIdea).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}else if(msg.getStatus().equals("LIKE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASLikesIdea).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}
				    	else if(msg.getStatus().equals("RATE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASRatedIdea).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}	
				    	
				    }else if(msg.getIcon().equals("VIDEO")){
				    	if(msg.getStatus().equals("COMMENT")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASCommentedOnVideo).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}else if(msg.getStatus().equals("LIKE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASLikesVideo).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}
				    	else if(msg.getStatus().equals("RATE")){
				    		layoutTextDesc = context.getResources().getString(R.string.kI18nASRatedVideo).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	}	
				    	
				    }else if(msg.getIcon().equals("URL")){
				    	layoutTextDesc = context.getResources().getString(R.string.kI18nASCommentedOnLink).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

				    	
				    }
					
			}
				
				// This runs after the WATCH chain, so a GROUPNOTICE note replaces any description
				// set above. It uses the description, not the type, as the bold name.
				if(msg.getNote().equals("GROUPNOTICE")){
					layoutTextDesc = context.getResources().getString(R.string.kI18nASPostedNotice).replaceFirst("%%R%%", "<b>" + msg.getDescription() + "</b>");
	
				} 	
		
			
		}
		else if(msg.getUrl().equals("PRIVATEMESSAGE")){
			
			List<Lesson> lessons = msg.getLessons();
			String person= "";
			String type = "";
			Lesson firstPPerson = null;
			// get(0) throws on an empty list, so a PRIVATEMESSAGE row needs at least one
			// participant lesson.
			firstPPerson = lessons.get(0);
			
			for(int index = 0;index<lessons.size();index++){
				Lesson part = lessons.get(index);

				// The search stops at the first participant whose id is the current user.
				if(part.getId().equals(sessionStore.getString("userId"))){
					person = context.getResources().getString(R.string.kI18nASYou);
					break;
				}
			}
			
			// index is the number of other recipients. For example, three lessons that include the
			// current user give index 2 and the text "to You and 2 others".
			int index = lessons.size() - 1;
			// person holds the localized kI18nASYou text, but it is compared with the literal
			// "You" here and below.
			if(index == 0 && person.equals("You")){
				type = "to You:";
			}
			else if(person.equals("You") && index >=0){
				if(index == 1){
					type = "to "+person+" and "+index+" other";
				}
				else if(index > 1){
					type = "to "+person+" and "+index+" others";
				}
			}
			else if(!person.equals("You") && index >=0){
				if(index == 1){
					type = "to "+firstPPerson.getCode()+" and "+index+" other";
				}
				else if(index > 1){
					type = "to "+firstPPerson.getCode()+" and "+index+" others";
				}
			}
			else{
				type = "to "+firstPPerson.getCode();
			}
			
			
			
			
			layoutTextDesc = type;
			
		}else if(msg.getUrl().equals("REQUESTS")){

			 
			 if(msg.getNote().equals("REQUEST")){
				 
				 if(msg.getStatus().equals("CHECKLIST")){

					layoutTextDesc = context.getResources().getString(R.string.kI18nASReqToEvaluateChecklist).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");
				 }
				 else if(msg.getStatus().equals("TRANSCRIPTMANAGERAPPROVAL")){
		    	   	if(msg.getIcon().equals("LEARNERTRANSCRIPT")){
		    	   		layoutTextDesc = context.getResources().getString(R.string.kI18nASLearningTranscript).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

		    	   	}else{
							layoutTextDesc = context.getResources().getString(R.string.kI18nASReqApprovalToRegister).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");
		    	   	}
		    	   	
		    	 }
				 else if(msg.getStatus().equals("REQUISITIONAPPROVAL")){
		    		layoutTextDesc =  context.getResources().getString(R.string.kI18nASApprovalForReq).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");
		    		
		    	 }
				 else if(msg.getStatus().equals("OFFERAPPROVAL")){
		    		layoutTextDesc =  context.getResources().getString(R.string.kI18nASOfferApproval).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");
		    		
		    	 }
				 else if(msg.getStatus().equals("TALENTCHECKLIST")){
		    		layoutTextDesc =  context.getResources().getString(R.string.kI18nASTalentChecklist).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");
		    		
		    	 }
				 
				 else if(msg.getStatus().equals("TASKAPPROVAL")){
		    		layoutTextDesc =  context.getResources().getString(R.string.kI18nASTaskApproval).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");
		    		
		    	 }
				 
				 else if(msg.getStatus().equals("REQUESTTOACCESS")){
					 
					  if(msg.getIcon().equals("ISSUE")){
						  
			    		  layoutTextDesc = context.getResources().getString(R.string.kI18nASRequestToAccessIssue).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");			    		  

			    	  }else if(msg.getIcon().equals("IDEA")){
			    		  
			    		  layoutTextDesc = context.getResources().getString(R.string.kI18nASRequestToAccessIdea).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");
			    	  }
			    	  else if(msg.getIcon().equals("FILE")){
			    		  
			    		  layoutTextDesc = context.getResources().getString(R.string.kI18nASRequestToAccessFile).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

			    	  }
			    	  else if(msg.getIcon().equals("URL")){
			    		  
			    		  layoutTextDesc = context.getResources().getString(R.string.kI18nASRequestToAccessLink).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

			    	  }
			    	  else if(msg.getIcon().equals("VIDEOCONTENT")){
			    		  
			    		  layoutTextDesc = context.getResources().getString(R.string.kI18nASRequestToAccessVideoContent).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");

			    	  }
		    		
		    	 }
				 
				 else if(msg.getStatus().equals("REQUESTTOJOIN")){
					 
					 if(msg.getIcon().equals("GROUP")){
			    		  
			    		  layoutTextDesc = context.getResources().getString(R.string.kI18nASRequestToJoinGrp).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");			    		  

			    	  }else if(msg.getIcon().equals("CHANNEL")){
			    		  
			    		  layoutTextDesc = context.getResources().getString(R.string.kI18nASRequestToJoinChannel).replaceFirst("%%R%%", "<b>" + msg.getType() + "</b>");
			    	  }
			    	  
		    		
		    	 }
				 else if(msg.getIcon().equals("GOALASSIGNMENT")){

					 if(msg.getStatus().equals("GOALADDITIONAPPROVAL")){
						 // This template has two placeholders. %%G%% takes the type and %%R%%
						 // takes the review name extra.
						 layoutTextDesc = context.getResources().getString(R.string.kI18nASGoalAdditionApproval).replaceFirst("%%G%%", "<b>" + msg.getType() + "</b>").replaceFirst("%%R%%", "<b>" + msg.getExtra("reviewName") + "</b>");

					 }
				 }
				 
			 }	
			}
		
		
		
		

		
		messageTitle.setText(Html.fromHtml(layoutText));
	
		// Private message bodies are kept to one line and cut with an ellipsis at the end.
		if(msg.getUrl().equals("PRIVATEMESSAGE")){
			messageBody.setSingleLine(true);	
			messageBody.setEllipsize(TextUtils.TruncateAt.END);
		}		
		// A type of a single space or the text "null" means there is no type, and the message code
		// is shown instead.
		if(!" ".equals(msg.getType()) && !msg.getType().equals("null")){
			String str = msg.getType();
			// %%P%% placeholders left in the description take the title HTML built above.
			layoutTextDesc = layoutTextDesc.replaceFirst("%%P%%",layoutText);
			// An empty or "null" description falls back to the raw type, so rows with unknown
			// status and icon pairs still show text.
			if("".equals(layoutTextDesc.trim()) || layoutTextDesc.equals("null")){
				messageBody.setText(Html.fromHtml(str));
			
			}else{
				messageBody.setText(Html.fromHtml(layoutTextDesc));
			}
		
			
		}else{
			String str = msg.getCode();
			if(str !=null){
				messageBody.setText(Html.fromHtml(str));
			}
			
		}
	
		
		/*
		 * unread-read indication
		 */
		messageBody.setTextColor(Color.BLACK);
		LinearLayout sideBar = (LinearLayout)rowView.findViewById(R.id.unreadMessage);
		// INVISIBLE keeps the bar's space, so read and unread rows stay aligned.
		if(msg.isFinished()) 
			sideBar.setVisibility(View.INVISIBLE);
		else
			sideBar.setVisibility(View.VISIBLE);
		
		
		/*
		 * Date and time
		 */
		TextView messageAge = (TextView)rowView.findViewById(R.id.txtMessageAge);		
		LinearLayout lytMessageAge = (LinearLayout)rowView.findViewById( R.id.lytMessageAge );
		lytMessageAge.setVisibility(android.view.View.VISIBLE);
				
		LocalizedDate date = msg.getStartDate();
		if(date != null){

	    	Calendar cal = Calendar.getInstance();
	    	cal.setTime(new Date(date.getTimestamp()));
	    	Calendar now = Calendar.getInstance();	    	
	    	// A message from the same calendar day shows only its time in the device locale. Older
	    	// messages show the stored date-time text.
	    	if(cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)){
	    		SimpleDateFormat sdf = new SimpleDateFormat(LocalizedDate.getTimePattern(), Locale.getDefault());  
	    		messageAge.setText(sdf.format(cal.getTime()));
	    	}else{
	    		messageAge.setText(date.getDateTime());	    				
	    	}
		}
		
		
		// The selected-row highlight and the bordered background are applied only when offline.
		// Online rows keep the template's background.
		if(!AppshellConfiguration.getInstance().isOnline()){
			if(this.position == position){
				rowView.setBackgroundColor(highlightColor);
			}
			else
				rowView.setBackgroundResource(R.drawable.white_background_with_border);
		}	
		
		return rowView;
	}
	
}

/*
 * Turns each profile response into rows in the fragment's linearLayout. The rows are: company,
 * organization, job level, business card title, job, manager, then alternate and direct reports as
 * comma-separated links. Every emission clears the layout first, so the new rows replace the old
 * ones rather than being added to them. Manager and reporter entries navigate to a ProfileFragment
 * for that person's id through the fragment's manager. When a success response produces no rows,
 * or the response is not a success, only an empty-state view is shown.
 */
package app.profile.detail;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.network.resource.ApiResponse;
import app.network.resource.ApiSuccessResponse;
import app.profile.ProfileFragment;
import app.profile.data.ProfileApiModel.Profile.Elements.Team;
import app.profile.data.ProfileApiModel.Profile.Elements.Team.Reporter;
import app.profile.data.ProfileModel;
import app.profile.data.ProfileModel.JobInfo;
import app.profile.data.ProfileModel.Person;

import com.google.android.flexbox.FlexboxLayout;
import com.garrinix.spcvems.R;
import com.garrinix.util.FragmentUtilsKt;
import com.garrinix.util.SummaryViews;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

final class ProfileObserver<T> implements Observer<ApiResponse<ProfileModel>> {
	/**
	 * Used only to reach the fragment's views, context, strings and fragment manager.
	 */
	final CurrentJobFragment fragment;

	ProfileObserver(CurrentJobFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returns a new list keeping the non-null reporters that have a non-null display name, in
	 * their original order. For example, [A, null, one with a null name, B] becomes [A, B], while
	 * a blank but non-null name is kept. Null input returns null, and the caller then skips the
	 * section.
	 */
	private static List<Reporter> withDisplayName(List<Reporter> reporters) {
		if (reporters == null) {
			return null;
		}
		List<Reporter> named = new ArrayList<>();
		for (Reporter reporter : reporters) {
			if (reporter != null && reporter.getDisplayName() != null) {
				named.add(reporter);
			}
		}
		return named;
	}

    public final void onChanged(final ApiResponse<ProfileModel> apiResponse) {
		LinearLayout listLayout = (LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout);
		// Emptying the layout first makes each emission rebuild the whole list.
		listLayout.removeAllViews();
		if (apiResponse instanceof ApiSuccessResponse) {
			// Without a context no rows are built. The empty-state check below still runs, and it
			// also needs a context.
			final Context it = this.fragment.getContext();
			if (it != null) {
				// Each text row follows the same pattern: skip if the section or field is null or
				// blank, otherwise add a heading from string resources followed by a label holding
				// the value. A missing value therefore drops its heading as well.
				JobInfo jobInfo = ((ApiSuccessResponse<ProfileModel>) apiResponse).getBody().getJobInfo();
				if (jobInfo != null) {
					String company = jobInfo.getCompany();
					if (company != null) {
						String value = company;
						// For example, a company of "   " becomes null here and its row is left
						// out.
						String text = !StringsKt.isBlank(value) ? value : null;
						if (text != null) {
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(it, this.fragment.getString(R.string.res_company)));
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, it, text, 0, 4, null));
							Unit unit = Unit.INSTANCE;
						}
					}
				}
				// Organization, business card title and manager come from the person part of the
				// body, and the other text fields come from job info. Rows appear in the order
				// these blocks run.
				Person person = ((ApiSuccessResponse<ProfileModel>) apiResponse).getBody().getPerson();
				if (person != null) {
					String organization = person.getOrganization();
					if (organization != null) {
						String value = organization;
						String text = !StringsKt.isBlank(value) ? value : null;
						if (text != null) {
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(it, this.fragment.getString(R.string.res_organization)));
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, it, text, 0, 4, null));
							Unit unit2 = Unit.INSTANCE;
						}
					}
				}
				JobInfo jobInfo2 = ((ApiSuccessResponse<ProfileModel>) apiResponse).getBody().getJobInfo();
				if (jobInfo2 != null) {
					String jobTitleType = jobInfo2.getJobTitleType();
					if (jobTitleType != null) {
						String value = jobTitleType;
						String text = !StringsKt.isBlank(value) ? value : null;
						if (text != null) {
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(it, this.fragment.getString(R.string.job_level)));
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, it, text, 0, 4, null));
							Unit unit3 = Unit.INSTANCE;
						}
					}
				}
				Person person2 = ((ApiSuccessResponse<ProfileModel>) apiResponse).getBody().getPerson();
				if (person2 != null) {
					String businessCardTitle = person2.getBusinessCardTitle();
					if (businessCardTitle != null) {
						String value = businessCardTitle;
						String text = !StringsKt.isBlank(value) ? value : null;
						if (text != null) {
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(it, this.fragment.getString(R.string.business_card_title)));
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, it, text, 0, 4, null));
							Unit unit4 = Unit.INSTANCE;
						}
					}
				}
				JobInfo jobInfo3 = ((ApiSuccessResponse<ProfileModel>) apiResponse).getBody().getJobInfo();
				if (jobInfo3 != null) {
					String job = jobInfo3.getJob();
					if (job != null) {
						String value = job;
						String text = !StringsKt.isBlank(value) ? value : null;
						if (text != null) {
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(it, this.fragment.getString(R.string.job)));
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.createLabel$default(SummaryViews.INSTANCE, it, text, 0, 4, null));
							Unit unit5 = Unit.INSTANCE;
						}
					}
				}
				Person person3 = ((ApiSuccessResponse<ProfileModel>) apiResponse).getBody().getPerson();
				if (person3 != null) {
					String managerName = person3.getManagerName();
					if (managerName != null) {
						String value = managerName;
						String text = !StringsKt.isBlank(value) ? value : null;
						if (text != null) {
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(it, this.fragment.getString(R.string.res_manager)));
							// The manager value is built on its own, not added inline, so it can
							// get a click listener and a colour before it joins the list.
							TextView managerLabel = SummaryViews.createLabel$default(SummaryViews.INSTANCE, it, text, 0, 4, null);
							managerLabel.setOnClickListener(new OnClickListener() {

				                public final void onClick(View it) {
					                // The manager id is read from the response at click time. The
					                // row was shown because managerName was present, so a manager
					                // with a name but a null id gets a row that does nothing when
					                // tapped.
					                String managerId = ((ApiSuccessResponse<ProfileModel>) apiResponse).getBody().getPerson().getManagerId();
					                if (managerId != null) {
						                // Null while the fragment is detached, in which case the
						                // tap is ignored.
						                FragmentManager fm = ProfileObserver.this.fragment.getFragmentManager();
						                if (fm != null) {
							                // Opens a ProfileFragment for the manager id through
							                // replaceInContainerWithBackStack on the fragment's
							                // manager.
							                FragmentUtilsKt.replaceInContainerWithBackStack(fm, ProfileFragment.newInstance(managerId, false));
						                }
					                }
				                }
			                });
							// A fixed text colour sets the clickable manager value apart from the
							// plain labels.
							managerLabel.setTextColor(Color.parseColor("#4DBFEA"));
							Unit unit6 = Unit.INSTANCE;
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(managerLabel);
						}
					}
				}
				Team team = ((ApiSuccessResponse<ProfileModel>) apiResponse).getBody().getTeam();
				if (team != null) {
					// The list is filtered before the check, so reporters that have no display
					// name cannot make an empty section appear.
					List<Reporter> list = withDisplayName(team.getAlternateReports());
					if (list != null) {
						if (!list.isEmpty()) {
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(it, this.fragment.getString(R.string.alternate_reports)));
							FlexboxLayout flexboxLayout = SummaryViews.INSTANCE.createFlexboxLayout(it);
							// count holds the 1-based position of the current reporter. With three
							// reporters A, B, C, positions 1 and 2 differ from the size and get ",
							// " appended, while position 3 equals it, giving "A, B, C".
							Ref.IntRef count = new Ref.IntRef();
							count.element = 0;
							for (final Reporter reporter : list) {
								count.element++;
								// The last entry gets no trailing separator.
								if (list.size() == count.element) {
									// Reporters without a display name were left out of the list
									// above.
									TextView alternateReport = SummaryViews.createLinkText$default(SummaryViews.INSTANCE, it, String.valueOf(reporter != null ? reporter.getDisplayName() : null), 0, 4, null);
									// A tap opens that reporter's profile only when the reporter
									// has a non-null id and the fragment has a fragment manager;
									// otherwise nothing happens.
									alternateReport.setOnClickListener(new OnClickListener() {

						                public final void onClick(View it) {
							                String id;
							                if (reporter != null) {
								                String reporterId = reporter.getId();
								                if (reporterId != null) {
									                id = reporterId;
								                } else {
									                id = null;
								                }
								                if (id != null) {
									                FragmentManager fragmentManager = ProfileObserver.this.fragment.getFragmentManager();
									                if (fragmentManager != null) {
										                FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, ProfileFragment.newInstance(id, false));
									                }
								                }
							                }
						                }
					                });
									Unit unit7 = Unit.INSTANCE;
									flexboxLayout.addView(alternateReport);
								} else {
									// This is the same link as the last entry's, but with a
									// comma-space separator added to the name text.
									TextView alternateReport = SummaryViews.createLinkText$default(SummaryViews.INSTANCE, it, String.valueOf(reporter != null ? reporter.getDisplayName() : null) + ", ", 0, 4, null);
									alternateReport.setOnClickListener(new OnClickListener() {

						                public final void onClick(View it) {
							                String id;
							                if (reporter != null) {
								                String reporterId = reporter.getId();
								                if (reporterId != null) {
									                id = reporterId;
								                } else {
									                id = null;
								                }
								                if (id != null) {
									                FragmentManager fm = ProfileObserver.this.fragment.getFragmentManager();
									                if (fm != null) {
										                FragmentUtilsKt.replaceInContainerWithBackStack(fm, ProfileFragment.newInstance(id, false));
									                }
								                }
							                }
						                }
					                });
									Unit unit8 = Unit.INSTANCE;
									flexboxLayout.addView(alternateReport);
								}
							}
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(flexboxLayout);
						}
						// This is reached whether or not the filtered list was empty.
						Unit unit9 = Unit.INSTANCE;
					}
				}
				Team team2 = ((ApiSuccessResponse<ProfileModel>) apiResponse).getBody().getTeam();
				if (team2 != null) {
					// Direct reports repeat the alternate-reports steps with their own heading and
					// flexbox, and they are placed after the alternate reports.
					List<Reporter> directReports = withDisplayName(team2.getDirectReports());
					if (directReports != null) {
						if (!directReports.isEmpty()) {
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(SummaryViews.INSTANCE.createBodyText(it, this.fragment.getString(R.string.direct_reports)));
							FlexboxLayout directReportsLayout = SummaryViews.INSTANCE.createFlexboxLayout(it);
							Ref.IntRef count = new Ref.IntRef();
							count.element = 0;
							for (final Reporter reporter2 : directReports) {
								count.element++;
								// Only the final direct report is built without the trailing ", ".
								if (directReports.size() == count.element) {
									TextView directReport = SummaryViews.createLinkText$default(SummaryViews.INSTANCE, it, String.valueOf(reporter2 != null ? reporter2.getDisplayName() : null), 0, 4, null);
									directReport.setOnClickListener(new OnClickListener() {

						                public final void onClick(View it) {
											String id;
											// Each listener captures its own reporter2, so every
											// link opens the profile of the person it shows.
											Reporter reporter = reporter2;
											if (reporter != null) {
												String reporterId = reporter.getId();
												if (reporterId != null) {
													id = reporterId;
												} else {
													id = null;
												}
												if (id != null) {
													FragmentManager fragmentManager = ProfileObserver.this.fragment.getFragmentManager();
													if (fragmentManager != null) {
														FragmentUtilsKt.replaceInContainerWithBackStack(fragmentManager, ProfileFragment.newInstance(id, false));
													}
												}
											}
						                }
					                });
									Unit unit10 = Unit.INSTANCE;
									directReportsLayout.addView(directReport);
								} else {
									// Links that are not last carry a trailing ", " so the names
									// wrap as one comma-separated line.
									TextView directReport = SummaryViews.createLinkText$default(SummaryViews.INSTANCE, it, String.valueOf(reporter2 != null ? reporter2.getDisplayName() : null) + ", ", 0, 4, null);
									directReport.setOnClickListener(new OnClickListener() {

						                public final void onClick(View it) {
											String id;
											Reporter reporter = reporter2;
											if (reporter != null) {
												String reporterId = reporter.getId();
												if (reporterId != null) {
													id = reporterId;
												} else {
													id = null;
												}
												if (id != null) {
													FragmentManager fm = ProfileObserver.this.fragment.getFragmentManager();
													if (fm != null) {
														FragmentUtilsKt.replaceInContainerWithBackStack(fm, ProfileFragment.newInstance(id, false));
													}
												}
											}
						                }
					                });
									Unit unit11 = Unit.INSTANCE;
									directReportsLayout.addView(directReport);
								}
							}
							((LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout)).addView(directReportsLayout);
						}
						Unit unit12 = Unit.INSTANCE;
					}
				}
			}
			// This runs after every section, including when no context was available above.
			LinearLayout linearLayout = (LinearLayout) this.fragment.findCachedViewById(com.garrinix.spc.R.id.linearLayout);
			Intrinsics.checkNotNullExpressionValue(linearLayout, "linearLayout");
			// Nothing to show: the empty state goes into the list.
			if (linearLayout.getChildCount() == 0) {
				// The context is fetched again; if it is still null, the list is left with no
				// children.
				Context currentContext = this.fragment.getContext();
				if (currentContext != null) {
					linearLayout.addView(SummaryViews.INSTANCE.createEmptyStateView(currentContext));
					Unit unit13 = Unit.INSTANCE;
				}
			}
		} else {
			// Any non-success response shows only the empty-state view.
			Context currentContext = this.fragment.getContext();
			if (currentContext != null) {
				// listLayout is the same view emptied at the start of this call, so it holds only
				// the empty-state view.
				listLayout.addView(SummaryViews.INSTANCE.createEmptyStateView(currentContext));
				Unit unit14 = Unit.INSTANCE;
			}
		}
	}
}

package app.checklist.detail;

import app.ui.fragment.BaseFragment;

/**
 * The list of checklists, as a host of ChecklistDetailFragment. The detail screen only tests
 * whether its target fragment is one, to leave the list as it is after a submit.
 */
public class ChecklistsFragment extends BaseFragment {
}

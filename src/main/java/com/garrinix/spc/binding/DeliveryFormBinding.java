/*
 * Declares the view fields and bindable variables of a delivery form layout and leaves most
 * setters to a subclass. The subclass passes its mapped views to the constructor, which keeps a
 * subset of them as public final fields. The abstract setters are implemented in the subclass,
 * while setPresenter and every getter work directly on the protected fields. Those protected
 * fields are the state this class shares with the subclass's binding code.
 */
package com.garrinix.spc.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.network.resource.Resource;
import app.checkin.taskdetail.BrilalorViewModel;

import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.SearchResult;
import com.garrinix.util.CircleImageView;

public abstract class DeliveryFormBinding extends ViewDataBinding {

  public final ProgressBar progressTop;
  public final ProgressBar progressMiddle;
  public final ProgressBar contributorsProgress;
  public final EditText editText;
  public final TextView fullDescription;
  public final CircleImageView avatar;
  public final TextView dateView;
  public final TextView timeView;
  public final TextView noContributors;
  public final RadioButton privateButton;
  public final RadioButton publicButton;
  public final RecyclerView recyclerView;
  public final RecyclerView recyclerView2;
  public final ConstraintLayout recyclerView2Container;
  public final RecyclerView recyclerView3;
  public final TextView labelOne;
  public final TextView labelTwo;
  public final TextView valueTwo;
  public final TextView textView27;
  public final TextView valueThree;
  public final TextView valueFour;
  public final TextView valueFive;
  public final TextView textView36;
  public final TextView textView34;
  public final TextView addContributors;
  protected SearchResult taskDetail;
  protected Fragment presenter;
  protected Lesson secondaryPresenter;
  protected Resource selectedLearner;
  protected Resource selectedCourse;
  /**
   * selectedSection and selectedIndex are ints, so they stay 0 until a subclass setter assigns
   * them.
   */
  protected int selectedSection;
  protected int selectedIndex;

  /**
   * The constructor receives more views than it keeps: subtitleView, radioGroup, layoutTwo,
   * layoutThree, viewOne to viewFour, valueOne and labelSix are not stored in any field here.
   */
  protected DeliveryFormBinding(Object bindingComponent, View root, int localFieldCount,
      ProgressBar progressTop, ProgressBar progressMiddle, ProgressBar contributorsProgress,
      EditText editText, TextView fullDescription, CircleImageView avatar,
      TextView subtitleView, TextView dateView, TextView timeView, TextView noContributors,
      RadioButton privateButton, RadioButton publicButton, RadioGroup radioGroup,
      RecyclerView recyclerView, RecyclerView recyclerView2, ConstraintLayout layoutOne,
      RecyclerView recyclerView3, ConstraintLayout layoutTwo, ConstraintLayout layoutThree,
      View viewOne, View viewTwo, View viewThree, View viewFour,
      TextView labelOne, TextView valueOne, TextView labelTwo, TextView valueTwo,
      TextView textView27, TextView valueThree, TextView labelFour, TextView valueFour,
      TextView textView34, TextView valueFive, TextView labelSix, TextView textView36) {
    super(bindingComponent, root, localFieldCount);
    this.progressTop = progressTop;
    this.progressMiddle = progressMiddle;
    this.contributorsProgress = contributorsProgress;
    this.editText = editText;
    this.fullDescription = fullDescription;
    this.avatar = avatar;
    this.dateView = dateView;
    this.timeView = timeView;
    this.noContributors = noContributors;
    this.privateButton = privateButton;
    this.publicButton = publicButton;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    // recyclerView2Container holds whatever view is passed as layoutOne, so the subclass's
    // argument position, not the field name, decides which view it is.
    this.recyclerView2Container = layoutOne;
    this.recyclerView3 = recyclerView3;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.valueTwo = valueTwo;
    this.textView27 = textView27;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.textView36 = textView36;
    this.textView34 = textView34;
    // addContributors holds the view passed as labelFour, so code that uses addContributors gets
    // that view.
    this.addContributors = labelFour;
  }

  public abstract void setTaskDetail(SearchResult taskDetail);


  public SearchResult getTaskDetail() {
      return taskDetail;
  }
  public abstract void setSecondaryPresenter(Lesson secondaryPresenter);


  public Lesson getSecondaryPresenter() {
      return secondaryPresenter;
  }
  public abstract void setStatus(Resource status);

  /**
   * Returns selectedCourse; which field setStatus writes is decided by the subclass.
   */
  public Resource getStatus() {
    return selectedCourse;
  }

  public abstract void setViewModel(BrilalorViewModel status);

  public abstract void setCourse(Resource course);

  public abstract void setSectionIndex(int sectionIndex);

  public abstract void setPosition(int position);

  /**
   * Stores the fragment directly without setting a dirty bit or requesting a rebind, so bound
   * expressions see it only on a bind triggered some other way.
   */
  public void setPresenter(Fragment presenter) {
    this.presenter = presenter;
  }

  public Fragment getPresenter() {
    return presenter;
  }
}

package com.garrinix.spc.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.network.resource.Resource;
import app.checkin.taskdetail.BrilalorViewModel;

import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.SearchResult;
import com.garrinix.util.CircleImageView;

/**
 * Abstract base for the delivery form layout. Subclasses implement the setters and bind the views
 * held here.
 */
public abstract class DeliveryFormBinding extends ViewDataBinding {

  public final ProgressBar progressTop;
  public final ProgressBar progressMiddle;
  public final ProgressBar progressBottom;
  public final EditText commentEdit;
  public final TextView titleView;
  public final CircleImageView avatar;
  public final TextView dateView;
  public final TextView timeView;
  public final TextView nameView;
  public final RadioButton radioOne;
  public final RadioButton radioTwo;
  public final RecyclerView learnerList;
  public final RecyclerView courseList;
  public final RecyclerView sectionList;
  public final TextView labelOne;
  public final TextView labelTwo;
  public final TextView valueTwo;
  public final TextView labelThree;
  public final TextView valueThree;
  public final TextView valueFour;
  public final TextView valueFive;
  public final TextView valueSix;
  /**
   * Bound state for subclasses. The object fields start null and the two ints start at 0 until a
   * subclass assigns them.
   */
  protected SearchResult presenter;
  protected Lesson secondaryPresenter;
  protected Resource selectedLearner;
  protected Resource selectedCourse;
  protected int selectedSection;
  protected int selectedIndex;

  /**
   * Receives every view of the layout in layout order. Only the views stored below are reachable
   * through this class.
   */
  protected DeliveryFormBinding(Object bindingComponent, View root, int localFieldCount,
      ProgressBar progressTop, ProgressBar progressMiddle, ProgressBar progressBottom,
      EditText commentEdit, TextView titleView, CircleImageView avatar,
      TextView subtitleView, TextView dateView, TextView timeView, TextView nameView,
      RadioButton radioOne, RadioButton radioTwo, RadioGroup radioGroup,
      RecyclerView learnerList, RecyclerView courseList, ConstraintLayout layoutOne,
      RecyclerView sectionList, ConstraintLayout layoutTwo, ConstraintLayout layoutThree,
      View viewOne, View viewTwo, View viewThree, View viewFour,
      TextView labelOne, TextView valueOne, TextView labelTwo, TextView valueTwo,
      TextView labelThree, TextView valueThree, TextView labelFour, TextView valueFour,
      TextView labelFive, TextView valueFive, TextView labelSix, TextView valueSix) {
    // localFieldCount is the number of observable fields the subclass tracks, passed through
    // unchanged.
    super(bindingComponent, root, localFieldCount);
    this.progressTop = progressTop;
    this.progressMiddle = progressMiddle;
    this.progressBottom = progressBottom;
    this.commentEdit = commentEdit;
    this.titleView = titleView;
    this.avatar = avatar;
    this.dateView = dateView;
    this.timeView = timeView;
    this.nameView = nameView;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.learnerList = learnerList;
    this.courseList = courseList;
    this.sectionList = sectionList;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.valueTwo = valueTwo;
    this.labelThree = labelThree;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
  }

  public abstract void setPresenter(SearchResult presenter);

  public abstract void setSecondaryPresenter(Lesson secondaryPresenter);

  public abstract void setLearner(Resource learner);

  public abstract void setStatus(BrilalorViewModel status);

  public abstract void setCourse(Resource course);

  public abstract void setSectionIndex(int sectionIndex);

  public abstract void setPosition(int position);

}

/*
 * Injects two dependencies straight into an InstructorClassListFragment's fields: the AppExecutors
 * instance and the ViewModel factory.
 */
package app.classlist.ui;

import androidx.lifecycle.ViewModelProvider;
import app.network.resource.AppExecutors;

public final class FragmentFieldSetter {
 public static void setModel(InstructorClassListFragment instance, AppExecutors model) { instance.appExecutors = model; }

 public static void setFactory(InstructorClassListFragment instance, ViewModelProvider.Factory factory) { instance.viewModelFactory = factory; }}

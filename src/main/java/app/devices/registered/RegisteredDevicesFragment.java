/*
 * Shows the devices registered for push notifications and lets the user register this device or
 * deregister a listed one. Once the activity exists, the fragment gets its view model through the
 * injected factory and binds an adapter whose deregister callback opens a confirmation dialog. It
 * then observes the device list. Each successful list load stores the count in AppPreferences, and
 * the stored count and limit then drive the labels and the register button. Register and
 * deregister requests observe the list again on success or error, so the screen refreshes.
 */
package app.devices.registered;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.bootstrap.Injectable;
import app.devices.adapter.DeviceListener;
import app.devices.adapter.RegisteredDeviceAdapter;
import app.devices.data.RegisteredDevice;
import app.network.resource.SnackbarHelper;
import app.network.resource.Resource;
import app.network.resource.Status;
import app.ui.fragment.BaseFragment;

import com.garrinix.spc.binding.ListDetailBinding;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FcmManager;
import com.garrinix.util.AppPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Fragment to show previously registered device list
 */
public final class RegisteredDevicesFragment extends BaseFragment implements Injectable
{

	/**
	 * Holder for the static newInstance factory; its constructor is private, so this field is the
	 * single shared instance.
	 */
	public static final Companion Companion = new Companion();

	/**
	 * Must be set before onActivityCreated runs, by injection or by
	 * RegisteredDevicesFragmentInjector, because the view model is obtained through it there.
	 */
	@Inject
	public ViewModelProvider.Factory viewModelFactory;

	private RegisteredDevicesViewModel viewModel;
	private ListDetailBinding binding;
	private RegisteredDeviceAdapter registeredDevicesAdapter;
	private HashMap cachedViews;
	/**
	 * Shared by every register request started from the register dialog. Success and error both
	 * hide the progress dialog and observe the device list again, so the count and button state
	 * refresh. Success also shows a snackbar naming this device, and loading shows the loading
	 * indicator.
	 */
	private final Observer<Resource<Object>> statusObserver = new Observer<Resource<Object>>()
	{
		@Override
		public void onChanged(Resource<Object> resource)
		{
			switch (resource.getStatus()) {
				case SUCCESS:
				{
					hideProgressDialog();
					observeRegisteredDevices();
					String successMessage = "'" + FcmManager.getDeviceName() + "' " + getString(R.string.device_registered_successfully);
					SnackbarHelper.INSTANCE.showSnackbar(0, successMessage, binding.getRoot());
					break;
				}
				case ERROR:
				{
					hideProgressDialog();
					observeRegisteredDevices();
					break;
				}
				case LOADING:
					showLoading();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The binding is only inflated while the fragment has not been destroyed; making this
		// fragment the lifecycle owner lets LiveData bound in the layout update the views.
		if (!destroyed)
		{
			binding = DataBindingUtil.inflate(inflater, R.layout.registered_devices_fragment, container, false);
			binding.setLifecycleOwner(this);
		}
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The title shows through the activity, on phones too (else Settings, the screen
		// beneath's, stays); phones also wire their own back controls where the layout has them.
		showActivityMessage(getResources().getString(R.string.manage_devices), true);
		if (!AppshellConfiguration.getInstance().isTablet())
		{
			if (binding.backBtn != null)
			{
				binding.backBtn.setOnClickListener(view -> getActivity().onBackPressed());
			}
			if (binding.backLayout != null)
			{
				binding.backLayout.setOnClickListener(view -> getActivity().onBackPressed());
			}
		}
		if (!destroyed)
		{
			// The view model is scoped to this fragment, so the same instance is returned while
			// the fragment lives.
			viewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisteredDevicesViewModel.class);
			binding.setViewModel(viewModel);
			// Each row's deregister action hands its device name and token id to the confirmation
			// dialog; only the token id is sent to the view model.
			registeredDevicesAdapter = new RegisteredDeviceAdapter(new DeviceListener()
			{
				@Override
				public void onDeregister(String devName, String tokenId)
				{
					showDeregisterDialog(devName, tokenId);
				}
			});
			binding.connectedDeviceRecyclerView.setAdapter(registeredDevicesAdapter);
			binding.connectedDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			binding.btnRegisterThisDevice.setOnClickListener(view -> showRegisterDialog());
			// First load of the list; later loads are started by the register and deregister
			// observers.
			observeRegisteredDevices();
		}
	}

	public void clearFindViewByIdCache()
	{
		if (cachedViews != null)
		{
			cachedViews.clear();
		}
	}

	@Override
	public boolean handleBackPressed()
	{
		// On a phone, when the fragment was opened with target request code 366, it reports
		// RESULT_OK with an empty Intent to its target fragment before the base back handling
		// runs. Tablets and other request codes go straight to the base handling.
		if (getTargetRequestCode() == 366)
		{
			AppshellConfiguration config = AppshellConfiguration.getInstance();
			if (!config.isTablet())
			{
				Fragment fragment = getTargetFragment();
				if (fragment != null)
				{
					fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent());
				}
			}
		}
		return super.handleBackPressed();
	}

	/**
	 * observes the registered device list.
	 */
	private void observeRegisteredDevices()
	{
		// Each call gets a LiveData from the repository through the view model and attaches a new
		// observer tied to this fragment's lifecycle.
		viewModel.getDevices().observe(this, new Observer<Resource<ArrayList<RegisteredDevice>>>()
		{
			@Override
			public void onChanged(Resource<ArrayList<RegisteredDevice>> resource)
			{
				switch (resource.getStatus()) {
					case SUCCESS:
					{
						ArrayList<RegisteredDevice> list = resource.getData();
						// A null payload counts as an empty list, so the stored count becomes 0
						// and the header and list are hidden.
						if (list == null)
						{
							list = new ArrayList<>();
						}
						int deviceCount = list.size();
						// The count goes to preferences first because the label below and
						// updateRegisterVisibility both read it back from there rather than from
						// the list.
						AppPreferences.getInstance().putString("REGISTERED_DEVICE_COUNT", String.valueOf(deviceCount));
						binding.registeredDevice.setText(getString(R.string.registered_devices) + " (" + AppPreferences.getInstance().getString("REGISTERED_DEVICE_COUNT") + ")");
						// When no limit is stored, the limit text keeps whatever it already shows.
						if (AppPreferences.getInstance().getString("MAXIMUM_DEVICE_LIMIT") != null)
						{
							String deviceLimit = AppPreferences.getInstance().getString("MAXIMUM_DEVICE_LIMIT");
							// A negative limit such as -1 shows the no-device message; otherwise a
							// stored limit of 5 replaces the %%d%% placeholder in the string
							// resource with 5.
							if (Integer.parseInt(deviceLimit) < 0)
							{
								binding.maxDeviceLimitText.setText(getResources().getString(R.string.no_device_can_be_registered_string));
							}
							else
							{
								String mdlText = getResources().getString(R.string.maximum_device_limit_string);
								binding.maxDeviceLimitText.setText(mdlText.replace("%%d%%", deviceLimit));
							}
						}
						registeredDevicesAdapter.submitList(list);
						updateRegisterVisibility(list);
						// The header and list show only when at least one device came back; each
						// view is null-checked before its visibility changes.
						if (list.size() > 0)
						{
							if (binding.connectedDeviceHeader != null)
							{
								binding.connectedDeviceHeader.setVisibility(View.VISIBLE);
							}
							if (binding.connectedDeviceRecyclerView != null)
							{
								binding.connectedDeviceRecyclerView.setVisibility(View.VISIBLE);
							}
						}
						else
						{
							if (binding.connectedDeviceHeader != null)
							{
								binding.connectedDeviceHeader.setVisibility(View.GONE);
							}
							if (binding.connectedDeviceRecyclerView != null)
							{
								binding.connectedDeviceRecyclerView.setVisibility(View.GONE);
							}
						}
						hideProgressDialog();
						break;
					}
					case ERROR:
					{
						// An error only shows a toast; the list and labels keep their previous
						// content.
						showToast(getResources().getString(R.string.res_something_went_wrong), false);
						hideProgressDialog();
						break;
					}
					case LOADING:
						showLoading();
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * show or hide the register button based on data
	 */
	private void updateRegisterVisibility(ArrayList<RegisteredDevice> list)
	{
		// Stored values must parse as integers, otherwise parseInt throws
		// NumberFormatException. A missing limit counts as no limit.
		int maxLimitReached = Integer.parseInt(AppPreferences.getInstance().getString("REGISTERED_DEVICE_COUNT"));
		String storedLimit = AppPreferences.getInstance().getString("MAXIMUM_DEVICE_LIMIT");
		int upperBound = storedLimit != null ? Integer.parseInt(storedLimit) : Integer.MAX_VALUE;
		// mLimitReached ends true, showing the register button, only when the stored count is
		// below the limit and this device's id is not in the list. For example, count 2 with limit
		// 3 gives true, while limit -1 gives false for any non-negative count.
		boolean mLimitReached = maxLimitReached < upperBound;
		String deviceId = AppPreferences.getInstance().getString("device_id");
		// If any listed device has this device_id, the button is hidden whatever the count.
		for (RegisteredDevice device : list)
		{
			if (Objects.equals(device.getDeviceUUID(), deviceId))
			{
				mLimitReached = false;
			}
		}
		// visibility check of view
		if (mLimitReached)
		{
			binding.btnView.setVisibility(View.VISIBLE);
			binding.btnRegisterThisDevice.setVisibility(View.VISIBLE);
		}
		else
		{
			binding.btnView.setVisibility(View.GONE);
			binding.btnRegisterThisDevice.setVisibility(View.GONE);
		}
	}

	private void showRegisterDialog()
	{
		// The dialog cannot be dismissed by tapping outside it; the negative button has no
		// listener and only closes it.
		final AlertDialog alert = new AlertDialog.Builder(getContext()).setTitle(getString(R.string.register_this_device) + "?").setMessage(getString(R.string.you_will_receive_all_push_notification_on) + "  " + "'" + FcmManager.getDeviceName() + "'").setCancelable(false).setPositiveButton(getString(R.string.register_btn_title), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Registration stops with a generic error toast when no SabaCertificate is stored
				// in secure preferences.
				if (AppPreferences.getInstance().getSecureString("SabaCertificate") == null)
				{
					showToast(getString(R.string.res_something_went_wrong), false);
					return;
				}

				// Both an FCM token and a Firebase config must be stored; otherwise a snackbar
				// reports that push notifications are not configured, and no request is sent.
				if (AppPreferences.getInstance().getString("FCM_TOKEN") == null || AppPreferences.getInstance().getString("FIREBASE_CONFIG") == null)
				{
					activity.showSnackbar(0, getString(R.string.res_push_notification_not_configured), binding.getRoot());
					return;
				}

				// Each confirmation starts a new request and attaches the shared statusObserver to
				// its LiveData.
				viewModel.registerDevice(buildClientDtoJson())
						.observe(RegisteredDevicesFragment.this, statusObserver);
			}
		}).setNegativeButton(getString(R.string.res_cancel), null).create();
		// The buttons are styled once the dialog is shown, when getButton can return them.
		alert.setOnShowListener(dialog -> {
			alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
			alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(15f);
			alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
			alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(15f);
		});
		alert.show();
	}

	private void showDeregisterDialog(final String devName, final String tokenId)
	{
		final AlertDialog alert = new AlertDialog.Builder(getContext()).setTitle(getString(R.string.deregister_device_string) + "?").setMessage(getString(R.string.you_will_not_receive_any_push_notification_on_device) + "  " + "'" + devName + "'").setCancelable(false).setPositiveButton(getString(R.string.deregister_btn_title), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Unlike registration, each deregister request gets its own observer, so the
				// success snackbar can name the removed device.
				viewModel.deregisterDevice(tokenId).observe(RegisteredDevicesFragment.this, new Observer<Resource<Object>>()
				{
					@Override
					public void onChanged(Resource<Object> resource)
					{
						switch (resource.getStatus()) {
							case SUCCESS:
							{
								hideProgressDialog();
								observeRegisteredDevices();
								String successMessage = "'" + devName + "' " + getString(R.string.device_deregistered_successfully);
								SnackbarHelper.INSTANCE.showSnackbar(0, successMessage, binding.getRoot());
								break;
							}
							case ERROR:
							{
								hideProgressDialog();
								observeRegisteredDevices();
								break;
							}
							case LOADING:
								showLoading();
								break;
							default:
								break;
						}
					}
				});
			}
		}).setNegativeButton(getString(R.string.res_cancel), null).create();
		alert.setOnShowListener(dialog -> {
			alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
			alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(15f);
			// The confirm button uses the deregister colour, while cancel keeps the primary
			// colour.
			alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.deRegisterButtonColor));
			alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(15f);
		});
		alert.show();
	}

	private String buildClientDtoJson()
	{
		AppPreferences persistentStorage = AppPreferences.getInstance();
		String fcmTokenId = persistentStorage.getString("FCM_TOKEN_ID");
		// A missing token id stays null, so concatenation writes the bare word null and the id
		// becomes a JSON null; a stored id abc becomes "abc".
		String quotedFcmTokenId = fcmTokenId != null ? "\"" + fcmTokenId + "\"" : fcmTokenId;
		String fcmToken = persistentStorage.getString("FCM_TOKEN");
		String deviceName = FcmManager.getDeviceName();
		String deviceId = AppPreferences.getInstance().getString("device_id");

		// the device name is user-editable, so it is escaped as a JSON string
		String clientData = "{\"@type\" : \"com.garrinix.notify.pushnotification.dto.PNClientDTO\", " +
		                    "\"id\" : " + quotedFcmTokenId + ", " +
		                    "\"token\" : \"" + fcmToken + "\", " + "\"uuid\" : \"" + deviceId + "\", " +
		                    "\"deviceName\" : " + JSONObject.quote(deviceName) + "}";

		return clientData;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Setting the flag makes a later onCreateView or onActivityCreated on this instance skip
		// inflation and setup.
		destroyed = true;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		clearFindViewByIdCache();
	}

	public static final class Companion
	{
		private Companion()
		{
		}

		/**
		 * Returns a new fragment with no arguments and no target fragment.
		 */
		public final RegisteredDevicesFragment newInstance()
		{
			return new RegisteredDevicesFragment();
		}
	}
}

/*
 * Drives the load screen. It starts and cancels the synchronization, file-download and blob-upload
 * jobs, and exposes their progress and errors to the UI as LiveData, fed by sticky EventBus events
 * and by its own posts. It also fetches a work report over HTTP on a background AsyncTask. When a
 * load is finished or skipped, it moves the stage state forward and restarts StartActivity. The
 * three job fields are shared by the start, cancel and finish methods. startLoadFile only works
 * after sync has created a SynchronizeLogicTask.
 */
package renbevio.app.com.renbevio.main.activities.load;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.DashboardFragment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivityResults;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WorkReportResponse;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.communication.FilesDownloader;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.communication.SynchronizeLogicTask;
import renbevio.app.com.renbevio.main.communication.sync2.TaskSendToBlob;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadViewModel extends AndroidViewModel {

	/**
	 * References to the running jobs, kept so the cancel and finish methods can reach them; null
	 * until a job is started.
	 */
	private SynchronizeLogicTask synchronizeLogicTask;
	private FilesDownloader filesDownloader;
	private TaskSendToBlob taskSendToBlob;

	public LoadViewModel(Application application) {
		super(application);

		// Registering here is what delivers LoadEventHandler events to onLoadReceived; onCleared
		// unregisters, so the bus does not keep this instance after the view model is cleared.
		EventBus.getDefault().register(this);
	}

	/**
	 * Raised once per startSynchronizeLogicTask call, before the task is built, so a failed
	 * creation still counts; nothing in this class resets it.
	 */
	private int numberOfSyncAttempts = 0;
	/**
	 * Written both by onLoadReceived with setValue and by sync/startSync with postValue, so
	 * observers see bus events and locally built results on one stream.
	 */
	private MutableLiveData<LoadEventHandler> resultSync = new MutableLiveData<>();
	private MutableLiveData<WorkReportResponse> workReportResult = new MutableLiveData<>();

	public LiveData<LoadEventHandler> getResultSync() {
		return resultSync;
	}

	public MutableLiveData<WorkReportResponse> getWorkReportResult() {
		return workReportResult;
	}

	/**
	 * Sticky delivery hands over the last posted event at registration time; MAIN mode makes the
	 * setValue call legal.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onLoadReceived(final LoadEventHandler event) {
		resultSync.setValue(event);

		// Завершаем загрузку в случае ошибки
		if (event.getTypeResult() == LoadEventHandler.LOAD_ERROR) {
			// On an error, every job is torn down; each cancel method catches its own exceptions,
			// so one failure does not stop the others.
			try {
				cancelLoad();

				cancelLoadFile();

				cancelUpLoad();

				if (filesDownloader != null) {
					filesDownloader.cancelLoad();
				}

				// Clears the task even when cancelLoad threw before its own reset; otherwise
				// sync() would keep returning early on a stale, uncancelled task.
				if (synchronizeLogicTask != null) {
					synchronizeLogicTask = null;
				}
			}
			catch (Exception e) {e.printStackTrace();}
		}
	}

	/**
	 * Синхранизация отчета
	 * @param onlyStatus true получить только статус
	 */
	public void syncWorkReport(boolean onlyStatus) {
		// Status 0 is published first so observers can show a pending state; onPostExecute later
		// replaces it with the real response.
		workReportResult.setValue(new WorkReportResponse(0));

		new SyncAsyncTask().execute(onlyStatus);
	}

	/**
	 * Inner, non-static class so it can use getApplication() and write workReportResult from
	 * onPostExecute.
	 */
	class SyncAsyncTask extends AsyncTask<Boolean, Integer, WorkReportResponse> {

		@Override
		protected WorkReportResponse doInBackground(Boolean... params) {
			HttpURLConnection conn = null;

			try {
				// params[0] is the onlyStatus flag: true asks for the reporting status URL, false
				// for the after-sending URL.
				conn = (HttpURLConnection) (new URL(params[0] ? RestAddresses.URL_REPORTING_STATUS : RestAddresses.URL_AFTER_SENDING_REPORT)).openConnection();
				conn.setConnectTimeout(25000);
				conn.setRequestMethod("GET");
				conn.setUseCaches(false);
				// The token comes from shared storage under "identity_token"; when absent, an
				// empty string is sent.
				conn.setRequestProperty("AuthToken",
						SharedStorage.getString(RenbevioContext.getInstance().getContext(), "identity_token", ""));
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

				int responseCode = conn.getResponseCode();
				// Both 200 and 202 count as success; any other code falls through to the error
				// response.
				if (responseCode == HttpURLConnection.HTTP_OK
						|| responseCode == HttpURLConnection.HTTP_ACCEPTED) {
					WorkReportResponse workReportResponse = new Gson().fromJson(
							new InputStreamReader(conn.getInputStream(), "UTF-8"), WorkReportResponse.class);

					// Пустой отчет при запросе статуса - считаем завершенным
					if (params[0] && (workReportResponse.getPlans() == null || workReportResponse.getPlans().size() == 0)
							&& (workReportResponse.getFacts() == null || workReportResponse.getFacts().size() == 0)) {
						workReportResponse.setStatus(1);
					} else {
						workReportResponse.setStatus(2);
					}
					return workReportResponse;
				} else {
					String msg = getApplication().getString(R.string.error_download);
					Log.e("RENBEVIO_log", msg);
					// Failure is reported as a WorkReportResponse with status 1 and the localized
					// download-error text, not as an exception.
					return new WorkReportResponse(1, msg);
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
				String msg = getApplication().getString(R.string.error_download);
				Log.e("RENBEVIO_log", msg);
				// Network, stream and JSON parse failures all end in the same status-1 error
				// response.
				return new WorkReportResponse(1, msg);
			}
			finally {
				// Runs on every path, including the early returns, so the connection is always
				// released.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(WorkReportResponse result) {
			super.onPostExecute(result);

			// onPostExecute runs on the main thread, which is why setValue can be used here.
			workReportResult.setValue(result);
		}
	}


	/**
	 * Получить количество попыток синхронизации
	 */
	public int getNumberOfSyncAttempts() {
		return numberOfSyncAttempts;
	}

	/**
	 * Синхронизация
	 */
	public void sync(boolean isUpdate) {
		// Only one live task at a time: a non-null, uncancelled task makes the call a no-op until
		// cancelLoad or an error clears it.
		if (synchronizeLogicTask != null && !synchronizeLogicTask.isCancelled()) {
			return;
		}

		// Если авторизация и при наличии интернета - выполняем загрузку
		if (isUpdate || RenbevioContext.getInstance().getCodeOfSteps() == Constants.PREPARE_TO_ROUTE) {
			startSync();

			// GET_VERSION_CODE is posted only when online; when offline, startSync has already
			// posted a LOAD_ERROR.
			if (Api.isOnline(RenbevioContext.getInstance().getContext())) {
				resultSync.postValue(LoadEventHandler
						.builder()
						.typeResult(LoadEventHandler.GET_VERSION_CODE)
						.build());
			}

		} else {

			// The blob path sends through TaskSendToBlob, so synchronizeLogicTask and
			// numberOfSyncAttempts are left untouched.
			if (LocalSettings.isEnableSyncToBlob()){
				int typesLoad = SynchronizeLogicTask.SYNC_TYPE_MEDIA_SEND + SynchronizeLogicTask.SYNC_TYPE_FULL_SEND;
				int typesLoadToBlob = SynchronizeLogicTask.SYNC_TYPE_NONE;

				taskSendToBlob = new TaskSendToBlob(
						RenbevioContext.getInstance().getContext(), false, true, false);
				// The two send types are added together, then OR-ed with SYNC_TYPE_NONE into one
				// mask, the same way startSynchronizeLogicTask combines its two arguments.
				taskSendToBlob.StartSynchronizeLogicTaskSendToBlob(typesLoadToBlob | typesLoad);
			}else {
				Integer typesLoad = SynchronizeLogicTask.SYNC_TYPE_MEDIA_SEND + SynchronizeLogicTask.SYNC_TYPE_FULL_SEND;
				Integer typesLoadToBlob = SynchronizeLogicTask.SYNC_TYPE_NONE;
				startSynchronizeLogicTask(typesLoad, typesLoadToBlob);
			}
		}
	}

	/**
	 * Начало синхронизации
	 */
	public void startSync() {
		// The outer catch only handles failures raised while building the error event inside the
		// inner catch.
		try {
			int typesLoad = SynchronizeLogicTask.SYNC_TYPE_NONE;
			int typesLoadToBlob = SynchronizeLogicTask.SYNC_TYPE_NONE;

			try {
				if (Api.isOnline(RenbevioContext.getInstance().getContext())) {
					// Sending is needed when any of the five local tables still has unsent rows.
					boolean isNeedSend = Files.getCountOfNotSendPhotos() > 0
							|| FilesPersAssignment.getCountOfNotSendFiles() > 0
							|| Visits.getCountOfNotSendVisits() > 0
							|| PersonalAssignment.getCountOfNotSendPA() > 0
							|| UrgentActivityResults.getCountOfNotUrgSent() > 0;

					if (isNeedSend) {
						// Send types are added only when something is pending, while receive types
						// are always requested. Example: with nothing pending, the task gets
						// SYNC_TYPE_NONE combined with SYNC_TYPE_FULL + SYNC_TYPE_MEDIA_RECEIVE.
						typesLoad = SynchronizeLogicTask.SYNC_TYPE_MEDIA_SEND
								+ SynchronizeLogicTask.SYNC_TYPE_FULL_SEND;
					}

					typesLoadToBlob = typesLoadToBlob
							+ SynchronizeLogicTask.SYNC_TYPE_FULL
							+ SynchronizeLogicTask.SYNC_TYPE_MEDIA_RECEIVE;

					startSynchronizeLogicTask(typesLoad, typesLoadToBlob);
				} else {
					// When offline, no task is created and the attempt counter is not raised.
					resultSync.postValue(LoadEventHandler.builder()
							.typeResult(LoadEventHandler.LOAD_ERROR)
							.title(App.getCurrentActivity().getString(R.string.sync_error_sent))
							.message(App.getCurrentActivity().getString(R.string.no_internet_connection))
							.build());
				}
			} catch (Exception e) {
				ErrorHandler.catchError("Except sync",e);

				resultSync.postValue(LoadEventHandler.builder()
						.typeResult(LoadEventHandler.LOAD_ERROR)
						.title(App.getCurrentActivity().getString(R.string.sync_error_sent))
						.message(App.getCurrentActivity().getString(R.string.sync_error_receive_m))
						.exception(e)
						.build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Начало загрузки файлов
	 */
	public void startLoadFile() {

		try {
			// Needs a task created by an earlier sync; if there is none, the resulting exception
			// is caught and filesDownloader keeps its old value.
			filesDownloader = synchronizeLogicTask.startLoadDocuments();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Отмена загрузки
	 */
	public void cancelLoad() {
		if (synchronizeLogicTask != null) {
			try {
				((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().cancelAllRequests();

				synchronizeLogicTask.pressCancelLoad();
				synchronizeLogicTask.cancel(true);
				synchronizeLogicTask = null;
			}
			catch (Exception e) {e.printStackTrace();}
		}
	}
	/**
	 * Отмена выгрузки
	 */
	public void cancelUpLoad() {
		if (taskSendToBlob != null) {
			try {
				// The reference is not cleared, so onPressFinishUpLoad still routes through this
				// task after a cancel.
				taskSendToBlob.onCancelPressLoad();
			}
			catch (Exception e) {e.printStackTrace();}
		}
	}

	public void cancelLoadFile() {
		if (filesDownloader != null) {
			try {
				filesDownloader.cancelLoad();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both branches make the same static call, so the result does not depend on whether a task
	 * exists.
	 */
	public void finishLoadPress() {

		if (synchronizeLogicTask != null) {
			try {
				SynchronizeLogicTask.onFinishDialogClick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				SynchronizeLogicTask.onFinishDialogClick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void startSynchronizeLogicTask(int typesSync, int typesSyncToBlob) {
		numberOfSyncAttempts++;

		try {
			synchronizeLogicTask = new SynchronizeLogicTask(RenbevioContext.getInstance().getContext(), false, true);
			// The two masks are merged into the single argument the task expects.
			synchronizeLogicTask.StartAsyncSyncTask(typesSync | typesSyncToBlob);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCleared() {
		super.onCleared();

		EventBus.getDefault().unregister(this);
	}

	/**
	 * Closes a successful load: it logs the sync, stores finished visits, removes orphaned
	 * questions and steps, moves the stage on, then restarts StartActivity and shows the exit
	 * dialog.
	 */
	public void onPressFinishLoad() {
		try {
			SyncLog syncLog = new SyncLog();
			syncLog.setResult("ok");
			syncLog.setSyncTime(Convert.getSqlDateTimeFromCalendar());
			syncLog.setSyncUrl(Api.getVersionName());
			// The log is always written as a full sync, with the app version name stored in the
			// URL field.
			syncLog.setSyncType(SynchronizeLogicTask.SYNC_TYPE_FULL);
			syncLog.insertLogToDB();

			Visits.insertDoneVisits();

			// Удаляем лишние шаги
			QuestItems.deletePGQuestionsWithoutTTExtID();
			Steps.deleteStepsWithoutQ();
			Intent intent = new Intent(RenbevioContext.getInstance().getContext(), StartActivity.class);
			// CLEAR_TOP brings an existing StartActivity forward and drops the activities above
			// it; NEW_TASK allows starting from a context that may not be an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio());
			intent.putExtra("isStepsNeed", true);
			intent.putExtra("fromSync", true);

			// FINISH_DAY starts a new cycle: all stages and steps are reset and ROUTE is marked in
			// progress. Otherwise the current stage is marked done and stage 2 or 1 is marked in
			// progress. Example: PREPARE_TO_ROUTE with type version 3 gives 1.
			if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) {
				Stages.resetStages();
				Steps.resetAllSteps();
                Stages.markStageProgress(Constants.ROUTE);
                RenbevioContext.getInstance().setPanelByStage();
			} else {
				Stages.markStageDone(RenbevioContext.getInstance().getCodeOfSteps());
				RenbevioContext.getInstance().setPanelByStage();
                Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps() == Constants.PREPARE_TO_ROUTE
                        && LocalSettings.getTypeVersion() == 2 ? 2 : 1);
			}

			// The confirmation flag is saved before the activity starts, so the restarted screen
			// can already read it.
			SharedStorage.setBoolean(RenbevioContext.getInstance().getContext(), "sync_confirmed", true);
			RenbevioContext.getInstance().getContext().startActivity(intent);


			((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().shouldStop();

			DialogsFactory.onAppExit((StartActivity) RenbevioContext.getInstance().getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With an upload task present, finishing is delegated to it; otherwise the dashboard fragment
	 * replaces the current one directly.
	 */
	public void onPressFinishUpLoad() {

		if (taskSendToBlob != null){
			try {
				taskSendToBlob.onPressFinishLoad();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else {

			// commitAllowingStateLoss lets the swap go through even after the activity has saved
			// its state.
			RenbevioContext.getRenbevioFragmentManager()
					.beginTransaction()
					.replace(R.id.container_body,
							new DashboardFragment(),
							"FRAGMENT_DASHBOARD")
					.commitAllowingStateLoss();
		}
	}

	/**
	 * Performs the same stage transition and restart as onPressFinishLoad, but writes no sync log,
	 * does no visit or question cleanup, and sends no isStepsNeed or fromSync extras.
	 */
	public void skipLoad() {
		try {
			Intent intent = new Intent(RenbevioContext.getInstance().getContext(), StartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio());


			if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) {
				Stages.resetStages();
				Steps.resetAllSteps();
				Stages.markStageProgress(Constants.ROUTE);
				RenbevioContext.getInstance().setPanelByStage();
			} else {
				Stages.markStageDone(RenbevioContext.getInstance().getCodeOfSteps());
				RenbevioContext.getInstance().setPanelByStage();
				Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps() == Constants.PREPARE_TO_ROUTE
						&& LocalSettings.getTypeVersion() == 2 ? 2 : 1);
			}

			SharedStorage.setBoolean(RenbevioContext.getInstance().getContext(), "sync_confirmed", true);
			RenbevioContext.getInstance().getContext().startActivity(intent);

			((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().shouldStop();

			DialogsFactory.onAppExit((StartActivity) RenbevioContext.getInstance().getContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onLocalPressFinishUpLoad() {
		try {
			// Unlike onPressFinishUpLoad, this checks the fragment manager for null first and
			// skips the swap when there is none.
			if (RenbevioContext.getRenbevioFragmentManager() != null) {
				RenbevioContext.getRenbevioFragmentManager()
						.beginTransaction()
						.replace(R.id.container_body,
								new DashboardFragment(),
								"FRAGMENT_DASHBOARD")
						.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

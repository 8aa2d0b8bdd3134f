/*
 * Routes a step chosen from the visit's step drawer to the screen or action that carries it out.
 * startStepByID first records the step as current in the shared RenbevioContext and opens its log.
 * It then sends steps with a quest header id either to the out-of-stock screen or, through
 * startQuestByID, to a screen picked by quest type and header. Other steps are matched by step id:
 * some open an activity or fragment, some show a dialog or toast, and some call setCurrentStepDone
 * at once, while others leave completion to the screen they open.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.DebtorsActivity_v2;
import renbevio.app.com.renbevio.main.activities.NewsActivity;
import renbevio.app.com.renbevio.main.activities.PlansActivity;
import renbevio.app.com.renbevio.main.activities.PointsMenuInfoActivity;
import renbevio.app.com.renbevio.main.activities.RemnantsActivity;
import renbevio.app.com.renbevio.main.activities.RreturnsActivity;
import renbevio.app.com.renbevio.main.activities.SalesPointsActivity;
import renbevio.app.com.renbevio.main.activities.ShareActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.TasksActivity;
import renbevio.app.com.renbevio.main.activities.distributing.OOSActivity;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivity;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityEquipment;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.activities.distributing.SupervizerActivity;
import renbevio.app.com.renbevio.main.activities.distributing.SupervizerActivityPG;
import renbevio.app.com.renbevio.main.activities.distributing.TasksOnVisitActivity;
import renbevio.app.com.renbevio.main.activities.fragments.ItemClientFragment;
import renbevio.app.com.renbevio.main.activities.order.OrderDocActivity;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ClientsH;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FakeEvent;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsLogs;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Twins;
import renbevio.app.com.renbevio.main.communication.SynchronizationLogicCreator;
import renbevio.app.com.renbevio.main.communication.SynchronizeLogicTask;
import renbevio.app.com.renbevio.main.communication.updateVersion.GetVersionCode;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.gps.GPSHelper;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.GPS;

import java.util.concurrent.TimeUnit;

public class StagesHelper {
    /**
     * These are the values of getQuestType() that startQuestByID routes on; any other value
     * launches nothing.
     */
    private static final int QUEST_TYPE_PREPARE = 1;
    public static final int QUEST_TYPE_ACTION = 2;
    public static final int QUEST_TYPE_RESULTS = 3;
    /**
     * Intent extra keys for the quest header id, the step name and an urgency id; only the first
     * two are put into intents in this class.
     */
    public static final String QUEST_HEADER_PARAMETER = "QuestHeaderID";
    public static final String QUEST_HEADER_NAME = "QuestHeaderName";
    public static final String QUEST_URG_ID = "QuestUrgID";
    // GPS
    public static final String STEP_GPS = "DD8758F4-91AF-443F-93F3-256EC1A20D57";
    // синхронизация
    public static final String STEP_SYNC = "CFDDB347-D6C3-456C-81EB-EE186A2743A0";
    // список торговых точек
    public static final String STEP_TT_LIST = "05C4BDEF-55DE-4506-9A90-22E7EDCB05F2";
    // переход на дебиторов
    private static final String STEP_DEBS = "04E0E1C1-07B7-4E69-833B-F2348D0D0E87";
    // новости
    public static final String STEP_NEWS = "1CFB90BD-0DAF-45CC-AD1D-2BEB99401F98";
    /**
     * Step and quest header ids are matched by exact, case-sensitive string equality, so an id
     * that differs only in letter case matches no case.
     */
    public static final String STEP_ORDER = "CB8BE609-4D51-4344-A991-5D303482BB27";
    public static final String STEP_RETURNS = "61033852-5455-44F5-BD86-72A443784C80";
    public static final String QUEST_HEADER_OOS = "76512E57-6AF8-4A99-AAA9-EF635186A616";
    public static final String QUEST_HEADER_PG = "0EBC83F2-DA7E-41AA-B59F-D852E9D88788";
    public static final String STEP_ASSIGNMENTS = "192FE79B-8E86-4317-9D63-7001DCB0F355";
    public static final String STEP_SHARE = "CB24A62F-CCA5-4024-88E0-5AB516779DAD";
    public static final String STEP_FOR_GOODS_MODE = "1192AB04-4C90-40B7-8D1C-F77335A41446";
    // планы точек
    public static final String STEP_PLANS = "9E3912CA-83A7-4FF2-B3A2-C466F06DAB0B";
    // планы тт
    public static final String STEP_PLANS_TT = "7B9E8F86-656F-4E21-8B8E-4BE1DA0EDF06";

    public static final String STEP_REMNANTS = "DAB96424-1990-4E63-AE69-F2FC127A0E4C";

    private static final String STEP_CONTRACTS = "52D3FF9B-60DC-4B7F-9C13-56F3BA2B8660";

    private static final String STEP_TT_INFO = "A3419BEB-8560-4572-82F3-A16DB208DE91";

	/**
	 * Launches the work for one step. Cases that return skip the setCurrentStepDone call after the
	 * switch, so the step stays open; cases that break or reach default run it. Any exception is
	 * caught and logged after the step has already been made current and logged. This includes a
	 * null quest header id and a context that is not a StartActivity.
	 */
	public static void startStepByID(StepDrawerItem stepItem) {
		try {
			// The current step is set and its log started before anything launches, so both are
			// already in place when the chosen screen starts.
			RenbevioContext.getInstance().setCurStep(stepItem.getStepId());
			StepsLogs.startLogStep(stepItem.getStepId());
			if (!stepItem.getQuestHeaderID().equals("")) {
				// This literal has the same value as QUEST_HEADER_OOS. That header goes to
				// OOSActivity whatever its quest type, and quest steps are never marked done in
				// this method.
				if (stepItem.getQuestHeaderID().equals("76512E57-6AF8-4A99-AAA9-EF635186A616")) {
					Intent intent = new Intent(RenbevioContext.getInstance().getContext(), OOSActivity.class);
					intent.putExtra(QUEST_HEADER_PARAMETER, stepItem.getQuestHeaderID());
					RenbevioContext.getInstance().getContext().startActivity(intent);
				}else{
					startQuestByID(stepItem);
				}
			} else {
				switch (stepItem.getStepId()) {
				// Opening the sales point list completes the step at once, while the two plans
				// cases below return without completing it.
				case STEP_TT_LIST:
					RenbevioContext.getInstance().getContext().startActivity(new Intent(RenbevioContext.getInstance().getContext(), SalesPointsActivity.class));
					RenbevioContext.getInstance().setCurrentStepDone();
					return;
				case STEP_PLANS:
					RenbevioContext.getInstance().getContext().startActivity(new Intent(RenbevioContext.getInstance().getContext(), PlansActivity.class));
					return;
				case STEP_PLANS_TT:
					RenbevioContext.getInstance().getContext().startActivity(new Intent(RenbevioContext.getInstance().getContext(), PlansActivity.class));
					return;
                case STEP_SHARE:
                    RenbevioContext.getInstance().getContext().startActivity(new Intent(RenbevioContext.getInstance().getContext(), ShareActivity.class));
                    RenbevioContext.getInstance().setCurrentStepDone();
                    // This case uses break instead of return, so control also reaches the
                    // setCurrentStepDone after the switch, which runs it a second time for this
                    // step.
                    break;
                case STEP_RETURNS:
                    // Returns need at least one client for the current point of sale; with none, a
                    // dialog is shown and the step is marked done instead of opening the screen.
                    if (ClientsH.haveClientsForTT(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID())) {
                        RenbevioContext.getInstance().getContext().startActivity(new Intent(RenbevioContext.getInstance().getContext(), RreturnsActivity.class));
                    } else {
                        CustomDialog.show(RenbevioContext.getInstance().getContext(), RenbevioContext.getInstance().getContext().getString(R.string.cant_make_return), RenbevioContext.getInstance().getContext().getString(R.string.no_clients));
                        RenbevioContext.getInstance().setCurrentStepDone();
                    }
                    return;
                case STEP_REMNANTS:
                    // Remnants here and orders below both require a default TWIN for the current
                    // point; without one, a no-clients message is shown and the step is marked
                    // done.
                    if (Twins.getDefaultTWIN(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID()) != null) {
                        RenbevioContext.getInstance().getContext().startActivity(new Intent(RenbevioContext.getInstance().getContext(), RemnantsActivity.class));
                    } else {
                        CustomDialog.show(RenbevioContext.getInstance().getContext(), RenbevioContext.getInstance().getContext().getString(R.string.cant_check_remnants), RenbevioContext.getInstance().getContext()
                                .getString(R.string.no_clients));
                        RenbevioContext.getInstance().setCurrentStepDone();
                    }
                    return;
                case STEP_NEWS:
                    RenbevioContext.getInstance().getContext().startActivity(new Intent(RenbevioContext.getInstance().getContext(), NewsActivity.class));
                    RenbevioContext.getInstance().setCurrentStepDone();
                    return;
                case STEP_ORDER:
                    if (Twins.getDefaultTWIN(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID()) != null) {
                        RenbevioContext.getInstance().getContext()
                                .startActivity(new Intent(RenbevioContext.getInstance().getContext(), OrderDocActivity.class));
                    } else {
                        CustomDialog.show(RenbevioContext.getInstance().getContext(), RenbevioContext.getInstance().getContext().getString(R.string.cant_create_order), RenbevioContext.getInstance().getContext()
                                .getString(R.string.no_clients));
                        RenbevioContext.getInstance().setCurrentStepDone();
                    }
                    return;
                case STEP_SYNC:
                    // syncType is true only for the prepare-to-route step list and screenSync only
                    // for the finish-day one; each ternary just yields its comparison result.
                    boolean syncType = RenbevioContext.getInstance().getCodeOfSteps() == Constants.PREPARE_TO_ROUTE ? true : false;
                    boolean screenSync = RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY ? true : false;
                    SyncLog syncDate = SyncLog.getLastDateSync();
                    // Elapsed time since the last sync, in milliseconds. It starts at exactly five
                    // minutes, so with no sync log the check below gives 300000 < 300000, which is
                    // false, and a sync starts.
                    long result = 5 * 60 * 1000;
                    if (syncDate != null) {
                        result = Convert.getLongTimeWithSettingsTrueTime() - Convert.getDateFromString(syncDate.getSyncTime()).getTimeInMillis();
                    }
                    // Splits the elapsed time into minutes and leftover seconds for the message;
                    // for example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds.
                    String tmsg = String.format("" + RenbevioContext.getInstance().getContext().getString(R.string.sync_alredy) + " ", TimeUnit.MILLISECONDS.toMinutes(result),
                            TimeUnit.MILLISECONDS.toSeconds(result) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(result)));
                    // A repeat sync within five minutes is refused with a dialog only while
                    // preparing for the route; in any other step list it goes ahead however recent
                    // the last sync was.
                    if (result < 5 * 60 * 1000 && syncType) {
                        DialogsFactory.syncTimeDialog(RenbevioContext.getInstance().getContext(), tmsg);
                    } else {
                        // The context is cast to StartActivity, so when the current context is
                        // another activity the cast throws and the outer catch logs it.
                        SynchronizationLogicCreator.createSynchronizationDialog((StartActivity) RenbevioContext.getInstance().getContext(), SynchronizeLogicTask.SYNC_TYPE_NONE, syncType, screenSync, null, null,
                                RenbevioContext.getInstance().getContext().getResources().getString(R.string.sync_syncronize));
                        // When the device is online, a version check also runs alongside the sync
                        // dialog.
                        if (Api.isOnline(RenbevioContext.getInstance().getContext())) {
                            new GetVersionCode(RenbevioContext.getInstance().getContext(), true, false, false).execute();
                        }
                    }
                    return;
                case STEP_GPS:
                    // Mock location is checked first, and only when detection is enabled in
                    // LocalSettings; finding it blocks GPS checking with a toast and records no
                    // event.
                    if (LocalSettings.isEnableDetectMockLoc() && GPSHelper.isMockLocationEnabledByPackeges(RenbevioContext.getInstance().getContext())) {
                        Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.del_fake_gps, Toast.LENGTH_LONG).show();
                    } else {
                        if (GPS.validateFakeGPS(RenbevioContext.getInstance().getContext())) {
                            // The interval comes from the GPS preference as a string, defaulting
                            // to "3"; a non-numeric stored value makes parseInt throw, which the
                            // outer catch logs.
                            GPSHelper.runGPSChecking(Integer.parseInt(
                                    PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext()).getString(RenbevioContext.getInstance().getContext().getString(R.string.preference_key_gps),
                                            "3")), true);
                        } else {
                            // A failed fake GPS validation warns the user and stores a fake GPS
                            // event instead of starting checks.
                            Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.war_fake_gps, Toast.LENGTH_LONG).show();
                            FakeEvent.insertGPSFakeEvent(RenbevioContext.getInstance().getContext());
                        }
                    }
                    return;
                case STEP_DEBS:
                    RenbevioContext.getInstance().getContext().startActivity(new Intent(RenbevioContext.getInstance().getContext(), DebtorsActivity_v2.class));
                    return;
                case STEP_CONTRACTS:
                    // The contracts list is shown as a fragment that replaces container_body under
                    // the tag CONTRACTS, with fromMenu false, and the transaction is not added to
                    // the back stack.
                    Fragment itemClient = new ItemClientFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("fromMenu", false);
                    itemClient.setArguments(args);
                    RenbevioContext.getRenbevioFragmentManager().beginTransaction().replace(R.id.container_body, itemClient, "CONTRACTS").commit();
                    return;
                case STEP_TT_INFO:
                    // Opens details for the current point of sale, flagged as coming from a visit
                    // with no active order, and completes the step at once.
                    Intent intent = new Intent(RenbevioContext.getInstance().getContext(), PointsMenuInfoActivity.class);
                    intent.putExtra("PointOfSaleItem", RenbevioContext.getInstance().getCurrentPointOfSale());
                    intent.putExtra("OrderActive", false);
                    intent.putExtra("FromVisit", true);
                    RenbevioContext.getInstance().getContext().startActivity(intent);
                    RenbevioContext.getInstance().setCurrentStepDone();
                    return;
                case STEP_ASSIGNMENTS:
                    Intent taskIntent = new Intent(RenbevioContext.getInstance().getContext(), TasksActivity.class);
                    // Tasks open filtered to the point and flagged as created from a visit, and
                    // the step is left open.
                    taskIntent.putExtra("pointFilter", true);
                    taskIntent.putExtra("CreateFromVisit", true);
                    RenbevioContext.getInstance().getContext().startActivity(taskIntent);
                    return;
				default:
					// Unknown step ids launch nothing and fall through to be marked done.
					break;
				}
				RenbevioContext.getInstance().setCurrentStepDone();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the screen for a quest step from its quest type and passes the quest header id and
	 * step name under QUEST_HEADER_PARAMETER and QUEST_HEADER_NAME.
	 */
	private static void startQuestByID(StepDrawerItem stepItem) {
		 /*
		 1        Подготовка
         2        Действие
         3        Результаты
		 */
		switch (stepItem.getQuestType()) {
		case QUEST_TYPE_PREPARE:// prepare
			Intent intent = new Intent(RenbevioContext.getInstance().getContext(), TasksOnVisitActivity.class);
			intent.putExtra(QUEST_HEADER_PARAMETER, stepItem.getQuestHeaderID());
			intent.putExtra(QUEST_HEADER_NAME, stepItem.getStepName());
			RenbevioContext.getInstance().getContext().startActivity(intent);
			break;
		case QUEST_TYPE_ACTION:// QUEST_TYPE_ACTION
            Intent intentAction;
            // header types 16 and 8 open the equipment report
            if (QuestHeaders.getHederTypeID(stepItem.getQuestHeaderID()) == 16 || QuestHeaders.getHederTypeID(stepItem.getQuestHeaderID()) == 8) {
                intentAction = new Intent(RenbevioContext.getInstance().getContext(), ReportingActivityEquipment.class);
            } else if (stepItem.getQuestHeaderID().equals(QUEST_HEADER_PG)) {
                intentAction = new Intent(RenbevioContext.getInstance().getContext(), ReportingActivity.class);
            } else {
                intentAction = new Intent(RenbevioContext.getInstance().getContext(), ReportingActivityGrid.class);
            }
			intentAction.putExtra(QUEST_HEADER_PARAMETER, stepItem.getQuestHeaderID());
			intentAction.putExtra(QUEST_HEADER_NAME, stepItem.getStepName());
			RenbevioContext.getInstance().getContext().startActivity(intentAction);
			break;
        case QUEST_TYPE_RESULTS:// QUEST_TYPE_RESULTS
            Intent intentResults;
            String schemaName = RenbevioContext.getInstance().getUserRenbevio().getSchemaName();
            // The PG supervisor screen needs both the PG header and a schema of u5, u0 or u0stage;
            // because && short-circuits, schemaName is dereferenced only for the PG header.
            if (stepItem.getQuestHeaderID().equals(QUEST_HEADER_PG) && (schemaName.equals("u5") || schemaName.equals("u0") || schemaName.equals("u0stage"))) {
                intentResults = new Intent(RenbevioContext.getInstance().getContext(), SupervizerActivityPG.class);
            } else {
                intentResults = new Intent(RenbevioContext.getInstance().getContext(), SupervizerActivity.class);
            }
			intentResults.putExtra(QUEST_HEADER_PARAMETER, stepItem.getQuestHeaderID());
			intentResults.putExtra(QUEST_HEADER_NAME, stepItem.getStepName());
			RenbevioContext.getInstance().getContext().startActivity(intentResults);
			break;
		default:
			break;
		}
	}

}

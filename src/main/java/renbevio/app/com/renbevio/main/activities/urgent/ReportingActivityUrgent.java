/*
 * Runs one timed session of an urgent activity's questionnaire. On start it deletes that
 * activity's earlier photos and answers, records a status and the work start, and inserts an empty
 * answer row for each question. The questions are fetched, optionally filtered by answer state,
 * grouped under header rows and shown in a RecyclerView. Clicking a row loads a matching input
 * keyboard into the bottom panel and binds the comments field. Camera and scanner results return
 * through onActivityResult and go to the last clicked question and answer. A countdown or the
 * finish item drops empty answers, sets the final status and posts a sync event; back, once
 * confirmed, discards everything.
 */
package renbevio.app.com.renbevio.main.activities.urgent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityReportingUrgentBinding;
import renbevio.app.com.renbevio.main.activities.MyFilesActivity;
import renbevio.app.com.renbevio.main.activities.distributing.QuestHelper;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.adapters.CommentAdapter;
import renbevio.app.com.renbevio.main.adapters.ImageListAdapter;
import renbevio.app.com.renbevio.main.adapters.ImageListAdapterForGoods;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswerComments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestCategories;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItemsUrgent;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivities;
import renbevio.app.com.renbevio.main.camera.CameraActivity;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.controlls.keyboards.CalendarKey;
import renbevio.app.com.renbevio.main.controlls.keyboards.DigKey;
import renbevio.app.com.renbevio.main.controlls.keyboards.ListKey;
import renbevio.app.com.renbevio.main.controlls.keyboards.PercentKey;
import renbevio.app.com.renbevio.main.controlls.keyboards.PhotoKey;
import renbevio.app.com.renbevio.main.controlls.keyboards.RangeKeyboard;
import renbevio.app.com.renbevio.main.controlls.keyboards.ScanerKey;
import renbevio.app.com.renbevio.main.controlls.keyboards.TextKeyboard;
import renbevio.app.com.renbevio.main.controlls.keyboards.YesNoKey;
import renbevio.app.com.renbevio.main.events.responses.SyncUrgentActEvent;
import renbevio.app.com.renbevio.main.model.CameraResult;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.sudar.zxingorient.Barcode;
import me.sudar.zxingorient.ZxingOrient;
import me.sudar.zxingorient.ZxingOrientResult;

import org.greenrobot.eventbus.EventBus;

/**
 * The question and answer of the last clicked row are kept in fields, because camera, scanner and
 * comment results arrive later through callbacks and must know which stored answer to update.
 */
public class ReportingActivityUrgent extends ReportingActivityGrid implements InitBindings {
    /**
     * Answer row of the last clicked question, set only by the row click listeners; comment,
     * scanner and photo handlers write through it, so it is null until the first row is clicked.
     */
    private QuestAnswers processedQuestionAnswer;
    private QuestItems processedQuestion;
    /**
     * The two request codes tell the system camera result apart from the in-app CameraActivity
     * result in onActivityResult; scanner results are recognised through ZxingOrient instead.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 3391;
    public static final int REQUEST_IMAGE_CAPTURE_RENBEVIO_CAMERA = 3399;
    private ActivityReportingUrgentBinding binding;
    Toolbar toolbar;
    RelativeLayout noFindLay;
    LinearLayout bottomPanel;
    ImageButton imageButtonScanner;
    AutoCompleteTextView commentsTextView;
    LinearLayout searchPanel;
    TextView title_filter, q_last_answer;
    View last_answer_line;
    TextView q_aim_header;
    View aim_line_spacer_header;
    SearchView sv;
    RecyclerView quest_recycler_view;
    /**
     * Rebuilt by initGrid and by every fillData run; between starting a camera and receiving its
     * result it also holds the target photo path, read back in onActivityResult.
     */
    public QuestionAdapterUrgent questionAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Adapter position moved by the up and down buttons; it is recomputed from the adapter's last
     * click each time, so it follows taps on the list as well.
     */
    private int currentPosition;
    /**
     * View holder of the last clicked row; scanner, photo and comment handlers update its answer
     * text, name colour and indicator icon directly, so the row changes without rebinding the
     * adapter.
     */
    private QuestionAdapterUrgent.QuestViewHolder currentAnswerView;
    private ProgressDialog pd;
    /**
     * Created in onCreate with the main thread's looper, so messages sent from the background
     * thread in setData make fillData run on the main thread, where views may be touched.
     */
    private android.os.Handler hQuestData;
    /**
     * Also bound to the main thread: the background thread that builds the comment adapter sends
     * one message here, and initGrid then runs on the main thread once onCreate has returned.
     */
    private android.os.Handler hInitData;
    /**
     * Countdown shown in the action bar; it is cancelled in onDestroy, so onFinish cannot finish
     * the activity or post a sync event after the activity is gone.
     */
    private CountDownTimer timr;
    /**
     * Original key listener of the comments field, saved in initGrid before
     * setTextListenerSavingToDBComment may replace it with null, so free typing can be restored
     * for categories with no predefined comments.
     */
    private KeyListener keyListenerComment;
    ImageView buttonLineUp;
    ImageView buttonLineDown;
    private Menu menu_q;
    /**
     * Titles indexed by currentSwipeIndicator, 0 to 4; the grouping titles below are indexed by
     * currentGroper, 0 to 2, and the pair is shown as "filter (grouping)" in title_filter.
     */
    private String[] mResourcesFilters;
    private String[] mResourcesGrpr;
    /**
     * The list last fetched, after filtering; fillData checks its size to hide the bottom panel
     * when nothing matches.
     */
    private QuestItems.QuestItemsList questItemsList;

    /**
     * Grouping kind: 0 by question category, 1 by brand, 2 by product category; any other value
     * falls to the default branch, which groups by question category. It is saved under
     * "DefGroper".
     */
    private int currentGroper;
    /**
     * Filter index used by fillData: 0 keeps all questions and 1 to 4 apply the answer-state
     * filters; it only changes through the menu and the swipe handlers.
     */
    private int currentSwipeIndicator;
    /**
     * Null means no search; the SearchView sets it on submit and clears it when the query is
     * emptied.
     */
    private String searchText;
    private SharedPreferences sharedPref;

    /**
     * Loaded from the "QuestUrgID" extra; with no extras it stays null and the first use throws
     * inside onCreate's try block, which passes the exception to ErrorHandler.
     */
    private UrgentActivities urgAct;
    /**
     * Key under which answers and photos of this session are stored, queried and deleted.
     */
    private String urg_id = "";

    // set while the scanner is used for the search field
    private boolean searchScan = false;

    /**
     * Builds the screen in a fixed order: binding and views first, then the activity record from
     * the extras, then the data reset and status update, then preferences and listeners. The grid
     * itself is built later, in initGrid, on the main thread after a background step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The base class must run its own onCreate before any view or action bar work below.
            super.onCreate(savedInstanceState);
            currentGroper = 0;
            sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // The binding is inflated and initBindings copies its views into the fields before any
            // field is touched.
            binding = ActivityReportingUrgentBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            initBindings();
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            // Everything after this reads urgAct, so the activity record has to be resolved here
            // before the timer, the reset and the status calls.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                urg_id = extras.getString("QuestUrgID");
                // get the urgent activities object
                urgAct = UrgentActivities.getUrgActByID(urg_id);
            }
            if (getSupportActionBar() != null) {
                // startTime reads urgAct for the header title and the remaining time, so it has to
                // come after the extras have been read.
                startTime();
            }
            // Called with the activity's header id before any question list of this session is
            // read.
            QuestItemsUrgent.questItemsReshuffle(urgAct.getQuestHeaderId());
            //CLEAR ALL, before start
            Files.deleteFilesPhotosByUrg(urg_id);
            // Earlier photos and answers of this activity are removed so the session starts empty;
            // initGrid then inserts one fresh empty answer per question.
            QuestAnswers.deleteUrgAnswers(urg_id);

            //SET WORK STATUS
            urgAct.updateStatusInDB(3);
            // The status update and work start are stored at once, before the grid is shown, so
            // the record is marked as in progress even if the user leaves straight away.
            urgAct.updateWorkStart();
            noFindLay = findViewById(R.id.noFindLay);
            bottomPanel = findViewById(R.id.infoPanelKeyboard);
            // The scanner listener is attached to this local reference from findViewById.
            ImageButton imageButtonScanner = findViewById(R.id.imageButtonScanner);


            searchPanel = findViewById(R.id.searchPanel);

            title_filter = findViewById(R.id.title_filter);
            q_last_answer = findViewById(R.id.q_last_ans);
            last_answer_line = findViewById(R.id.last_answer_l);
            q_aim_header = findViewById(R.id.q_aim_header);
            aim_line_spacer_header = findViewById(R.id.aim_line_spacer_header);

            // With aim-first turned off, the aim column moves to the end of the row: the header
            // label and its spacer are hidden, the trailing block is shown, and q_aim_header now
            // points at the trailing label, so the visibility switches below act on it.
            if (!sharedPref.getBoolean("gridCheckBoxAimFirst", true)) {
                q_aim_header.setVisibility(View.GONE);
                aim_line_spacer_header.setVisibility(View.GONE);
                View aimLast = findViewById(R.id.aim_last);
                q_aim_header = findViewById(R.id.q_aim_header_last);
                aimLast.setVisibility(View.VISIBLE);
            }
            // The last answer column is hidden unless the preference has been turned on; its
            // default is false.
            if (sharedPref.getBoolean("gridCheckBoxLastAnswer", false)) {
                q_last_answer.setVisibility(View.VISIBLE);
                last_answer_line.setVisibility(View.VISIBLE);
            } else {
                q_last_answer.setVisibility(View.GONE);
                last_answer_line.setVisibility(View.GONE);
            }
            // The aim column defaults to shown; its spacer is only used in the aim-first layout,
            // so it is hidden again when the aim column sits at the end.
            if (sharedPref.getBoolean("gridCheckBoxAim", true)) {
                q_aim_header.setVisibility(View.VISIBLE);
                aim_line_spacer_header.setVisibility(View.VISIBLE);
                if (!sharedPref.getBoolean("gridCheckBoxAimFirst", true)) {
                    aim_line_spacer_header.setVisibility(View.GONE);
                }
            } else {
                q_aim_header.setVisibility(View.GONE);
                aim_line_spacer_header.setVisibility(View.GONE);
            }
            // The order of these titles must match the filter indices tested in fillData and set
            // by the menu items: all, obligatory, with last answer, answered, without answer.
            mResourcesFilters = new String[]{getString(R.string.all_q), getString(R.string.obligatory), getString(R.string.lat_answer_filter), getString(R.string.done_q), getString(R.string.q_wito_a)};
            // Order matches currentGroper: question category, brand, product category.
            mResourcesGrpr = new String[]{getString(R.string.by_cat_q), getString(R.string.by_brend), getString(R.string.by_cat_product)};
            // The grouping chosen in an earlier session is restored; 0 is used when none was
            // saved.
            currentGroper = sharedPref.getInt("DefGroper", 0);
            // Marks the scan as a search scan, so onActivityResult puts the code into the
            // SearchView instead of writing it to the current answer.
            imageButtonScanner.setOnClickListener((View v) -> {
                searchScan = true;
                ZxingOrient orient = new ZxingOrient(this);
                orient.setToolbarColor("#AA3F51B5");
                orient.setInfoBoxColor("#AA3F51B5");
                orient.setInfo(getString(R.string.scan_info));
                orient.setInfo(getString(R.string.scan_item));
                orient.setIcon(R.drawable.ic_photo_red);
                // The scanner frame size comes from SharedStorage, with 0 as the default for both
                // width and height.
                orient.setSizeScanner(SharedStorage.getInteger(v.getContext(), "size_camera_scanner_width", 0),
                        SharedStorage.getInteger(v.getContext(), "size_camera_scanner_height", 0));
                orient.initiateScan(Barcode.DEFAULT_CODE_TYPES);
            });
            // fullscreen window
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Tapping the collapsed SearchView expands it so the query can be typed at once.
            sv.setOnClickListener(v ->
                    sv.setIconified(false));
            sv.setOnQueryTextListener(
                    new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String s) {
                            // Submitting stores the query and reloads through setData; the
                            // progress dialog is cancelled by the hQuestData handler once fillData
                            // has run. Returning false leaves the SearchView's own submit handling
                            // in place.
                            showProgressDialog();
                            searchText = s;
                            setData();
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String s) {
                            // Only clearing the query triggers a reload, which drops the search
                            // and hides the not-found layout; typing without submitting does not
                            // filter the list.
                            if (s.isEmpty()) {
                                noFindLay.setVisibility(View.GONE);
                                showProgressDialog();
                                searchText = null;
                                setData();
                            }
                            return false;
                        }
                    });
            // Runs fillData and then closes the progress dialog; returning false lets the message
            // go on to the Handler's own handleMessage, which does nothing here.
            hQuestData = new android.os.Handler(msg -> {
                fillData();
                if (pd != null && pd.isShowing()) {
                    pd.cancel();
                }
                return false;
            });
            hInitData = new android.os.Handler(msg -> {
                initGrid();
                return false;
            });
            // The comment adapter starts with an empty list and is replaced per category when a
            // row is clicked; once it exists, initGrid is triggered through the main-thread
            // handler.
            new Thread(() -> {
                commentAdapter = new CommentAdapter(this, R.layout.item_comments, new ArrayList<>());
                if (hInitData != null)
                    hInitData.sendEmptyMessage(1);
            }).start();
        } catch (Exception e) {
            // Any exception during setup is passed to ErrorHandler, and the activity stays open
            // with whatever was built so far.
            ErrorHandler.catchError(e);
        }
    }

    @Override
    protected void onDestroy() {
        if (timr != null)
            timr.cancel();
        super.onDestroy();
    }

    /**
     * Reloads the questions with the current search text, filter and grouping and replaces the
     * adapter. Unlike initGrid it inserts no answers, so answers given so far are kept.
     */
    protected void fillData(){
        // Holds the final rows: questions without a group first, then for each matching group a
        // header row followed by its questions.
        QuestItems.QuestItemsList sortedQuestList = new QuestItems.QuestItemsList();
        // The quantity value from the activity record is passed with the search text; a null
        // search text fetches without a search.
        questItemsList = QuestItemsUrgent.questItemsUrgent(urgAct.getQuestHeaderId(), searchText, urgAct.getQuestItemQty());
        // currentSwipeIndicator keeps, in the order of mResourcesFilters, 1 the obligatory
        // questions, 2 those with a last answer, 3 those answered and 4 those without an answer;
        // 0 keeps all.
        if (currentSwipeIndicator != 0) {
            QuestItems.QuestItemsList filteredQuestList = new QuestItems.QuestItemsList();
            for (QuestItems q : questItemsList) {
                // Each question's stored answer is looked up for this session. A question without
                // a stored row, or with an empty answer text, counts as unanswered, so filter 4
                // shows it and filter 3 hides it.
                QuestAnswers qa = QuestAnswers.findAnswerByVisitAndQuestUrg(q.iD, urg_id);
                boolean answered = qa != null && !qa.getAnswer().isEmpty();
                if ((currentSwipeIndicator == 1 && q.obligatoryFlag == 1)
                        || (currentSwipeIndicator == 2 && q.last_answerText != null && !q.last_answerText.isEmpty())
                        || (currentSwipeIndicator == 3 && answered)
                        || (currentSwipeIndicator == 4 && !answered))
                    filteredQuestList.add(q);
            }
            questItemsList = filteredQuestList;
        }
        // The categories are fetched for the current grouping kind; their ids are matched below
        // against a question's brand, product category or question category.
        QuestCategories.QuestCategoriesList questCategories = QuestCategories.getAllUrgentQuestCategoriesList(urgAct.getQuestHeaderId(), currentGroper);

        // Example for grouping by category: two questions with no category, then "Drinks" holding
        // 3 questions and "Snacks" holding 0, gives the two ungrouped rows, a header "Drinks (3)"
        // and its three rows. Snacks gets no header, and a question whose id matches no category
        // is left out.
        switch (currentGroper) {
            case 1:
                //***********нет бренда**************
                for (QuestItems q : questItemsList) {
                    // Questions with a null or empty brand are listed first, with no header.
                    if (q.getBrand() == null || q.getBrand().equals(""))
                        sortedQuestList.add(q);
                }
                for (QuestCategories qc : questCategories) {
                    QuestItems qItem = null;
                    // The flag makes sure each category gets exactly one header, added only when
                    // its first matching question is found, so categories without questions
                    // produce no header row.
                    boolean initialized = false;
                    int countItemsMax = 0;
                    for (QuestItems q : questItemsList) {
                        if (q.getBrand() != null && !q.getBrand().isEmpty() && q.getBrand().equals(qc.getiD())) {
                            if (!initialized) {
                                qItem = new QuestItems();
                                qItem.isHeader = true;
                                qItem.name = qc.getName();
                                sortedQuestList.add(qItem);
                                initialized = true;
                            }
                            sortedQuestList.add(q);
                            countItemsMax++;
                        }
                    }
                    if (qItem != null) {
                        // The count is only known after the inner loop, so the header name is
                        // rewritten here with the number of questions placed under it.
                        String result = String.format("%s (%s)",qItem.name,String.valueOf(countItemsMax));
                        qItem.name = result;
                    }
                }
                //*********** нет бренда**************
                break;
            case 2:
                //*********** нет категор продукт**************
                for (QuestItems q : questItemsList) {
                    // Questions with a null or empty product category are listed first, with no
                    // header.
                    if (q.getCategory() == null || q.getCategory().equals(""))
                        sortedQuestList.add(q);
                }
                for (QuestCategories qc : questCategories) {
                    QuestItems qItem = null;
                    boolean initialized = false;
                    int countItemsMax = 0;
                    for (QuestItems q : questItemsList) {
                        if (q.getCategory() != null && !q.getCategory().isEmpty() && q.getCategory().equals(qc.getiD())) {
                            if (!initialized) {
                                qItem = new QuestItems();
                                qItem.isHeader = true;
                                qItem.name = qc.getName();
                                sortedQuestList.add(qItem);
                                initialized = true;
                            }
                            sortedQuestList.add(q);
                            countItemsMax++;
                        }
                    }
                    if (qItem != null) {
                        String result = String.format("%s (%s)",qItem.name,String.valueOf(countItemsMax));
                        qItem.name = result;
                    }
                }
                //*********** нет категор продукт**************
                break;
            case 0:
                //****** нет категор квест******
                for (QuestItems q : questItemsList) {
                    // equals is called on questCategoryID directly, so the grouping relies on
                    // every question having a non-null category id; an empty id means ungrouped.
                    if (q.questCategoryID.equals(""))
                        sortedQuestList.add(q);
                }
                for (QuestCategories qc : questCategories) {
                    QuestItems qItem = null;
                    boolean initialized = false;
                    int countItemsMax = 0;
                    for (QuestItems q : questItemsList) {
                        if (q.questCategoryID.equals(qc.getiD())) {
                            if (!initialized) {
                                qItem = new QuestItems();
                                qItem.isHeader = true;
                                qItem.name = qc.getName();
                                sortedQuestList.add(qItem);
                                initialized = true;
                            }
                            sortedQuestList.add(q);
                            countItemsMax++;
                        }
                    }
                    if (qItem != null) {
                        String result = String.format("%s (%s)",qItem.name,String.valueOf(countItemsMax));
                        qItem.name = result;
                    }
                }
                //****** нет категор квест******
                break;
            // Any grouping value other than 0, 1 or 2 is grouped by question category, as in case
            // 0.
            default:
                //****** нет категор квест******
                for (QuestItems q : questItemsList) {
                    if (q.questCategoryID.equals(""))
                        sortedQuestList.add(q);
                }
                for (QuestCategories qc : questCategories) {
                    QuestItems qItem = null;
                    boolean initialized = false;
                    int countItemsMax = 0;
                    for (QuestItems q : questItemsList) {
                        if (q.questCategoryID.equals(qc.getiD())) {
                            if (!initialized) {
                                qItem = new QuestItems();
                                qItem.isHeader = true;
                                qItem.name = qc.getName();
                                sortedQuestList.add(qItem);
                                initialized = true;
                            }
                            sortedQuestList.add(q);
                            countItemsMax++;
                        }
                        if (qItem != null) {
                            String result = String.format("%s (%s)",qItem.name,String.valueOf(countItemsMax));
                            qItem.name = result;
                        }
                    }
                }
                //****** нет категор квест******
                break;
        }


        // A fresh adapter replaces the old one, built with the current column preferences; the
        // listener binds the comments field and the keyboard panel to whichever row is clicked.
        questionAdapter = new QuestionAdapterUrgent(sortedQuestList, new QuestionAdapterUrgent.QuestClickListener() {
            @Override
            public void onQuestClickListener(QuestionAdapterUrgent.QuestViewHolder questionHolder, int position, QuestItems quests, QuestAnswers answers) {
                try {
                    // A row with an answer becomes the processed pair: its category comments are
                    // loaded, the keyboard for its format fills the bottom panel, and the holder,
                    // answer and question are stored for later callbacks.
                    if (answers != null) {
                        setTextListenerSavingToDBComment(commentsTextView, quests);
                        commentsTextView.setText(answers.getComments());
                        setInputTextByType(quests, questionHolder, answers);

                        //set instance
                        currentAnswerView = questionHolder;
                        setProcessedQuestionAnswer(answers);
                        setProcessedQuestion(quests);
                        commentsTextView.setText(answers.getComments());
                    } else {
                        bottomPanel.removeAllViews();
                        commentsTextView.setVisibility(View.GONE);
                        LayoutInflater lInflater = getLayoutInflater();
                        View view = lInflater.inflate(R.layout.info_q, null);
                        bottomPanel.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        TextView info_q = view.findViewById(R.id.qname);
                        info_q.setText(quests.name);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onShowItemDetail(int position, QuestItems q, QuestAnswers qa, ViewGroup parent, QuestionAdapterUrgent.QuestViewHolder holder) {
                ReportingActivityUrgent.this.showDetailItem(q, qa, parent, holder);
            }

            @Override
            public void onShowCameraActivity(int position, QuestItems q, String fileName) {
                ReportingActivityUrgent.this.showCameraActivity(q, fileName);
            }
        }, sharedPref.getBoolean("gridCheckBoxAim", true), sharedPref.getBoolean("gridCheckBoxLastAnswer", false), sharedPref.getBoolean("gridCheckBoxAimFirst", true), false, 0.0, true, urg_id);

        // The new adapter replaces the old one, so the answers shown in the rows are re-read,
        // while answers already stored stay as they are because fillData inserts none.
        quest_recycler_view.setAdapter(questionAdapter);

        // The 10 ms delay lets the RecyclerView lay out its rows first; before that
        // findViewHolderForAdapterPosition returns null. Clicking row 0 makes the first row the
        // processed one, and the dialog is closed here as well.
        new android.os.Handler().postDelayed(() -> {
            try {
                RecyclerView.ViewHolder holderRev = quest_recycler_view.findViewHolderForAdapterPosition(0);
                if (holderRev != null) {
                    holderRev.itemView.findViewById(R.id.tableRowQuest).callOnClick();
                }
                if (pd != null && pd.isShowing()) {
                    pd.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 10);

        //Если нет вопросов по фильтру скрыть информацию
        try {
            // When the filter or search leaves no questions, the keyboard panel is cleared and the
            // comments field is hidden, so input is not left pointing at a row that is no longer
            // listed.
            if (questItemsList.size() == 0) {
                bottomPanel.removeAllViews();
                commentsTextView.setVisibility(View.GONE);
            } else {
                commentsTextView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One-time setup of the grid, reached through hInitData. It adds a divider decoration and
     * inserts an empty answer row per question, so running it a second time would add another
     * divider and insert the answers again; later reloads go through fillData.
     */
    private void initGrid() {
        try {
            // The dialog stays up until the delayed first-row click at the end closes it.
            showProgressDialog();
            // The comment adapter built on the background thread, still with an empty list, is
            // attached first; row clicks swap in a filled adapter later.
            commentsTextView.setAdapter(commentAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            quest_recycler_view.setLayoutManager(layoutManager);
            quest_recycler_view.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            Drawable divider = ContextCompat.getDrawable(this,
                    R.drawable.quest_divider);
            if (divider != null) {
                dividerItemDecoration.setDrawable(divider);
            }
            quest_recycler_view.addItemDecoration(dividerItemDecoration);
            quest_recycler_view.setHasFixedSize(true);
            // Enter, Done or Search in the comments field saves the typed text to the processed
            // answer. The actionId checks come first, so a null event is only read when neither
            // action matched; any exception is caught and printed.
            commentsTextView.setOnEditorActionListener((v, actionId, event) -> {
                try {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || (event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        updateCommentByItemInDB(v.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets the input method go on with its default handling of the
                // action.
                return false;
            });
            // The listener reads the commentAdapter field at click time, so positions are looked
            // up in the adapter set by the last row click.
            commentsTextView.setOnItemClickListener((parent, view, position, id) -> {
                // Choosing the "other reason" entry clears the field and asks for free text of up
                // to 1000 characters, which is then shown and saved; any other entry is saved as
                // it is, the empty entry included.
                if (commentAdapter.getNames().get(position).equals(getString(R.string.other_reas_comments))) {
                    commentsTextView.setText("");
                    new MaterialDialog.Builder(this)
                            .contentColor(getResources().getColor(R.color.text_opacity90_black))
                            .content(R.string.comment_to_answer)
                            .cancelable(false)
                            .inputRange(0, 1000)
                            .positiveText(getResources().getString(R.string.ok))
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .input(getString(R.string.comment_to_answer), "", new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    commentsTextView.setText(input);
                                    updateCommentByItemInDB(input.toString());
                                    commentsTextView.requestFocus();
                                }
                            })
                            .show();
                } else {
                    updateCommentByItemInDB(commentAdapter.getNames().get(position));
                }
            });
            // filter(null) removes any text filter, so the dropdown lists every predefined
            // comment; with an empty or missing adapter the click only focuses the field.
            commentsTextView.setOnClickListener(v -> {
                commentsTextView.requestFocus();
                if (commentAdapter != null && commentAdapter.getNames().size() > 0) {
                    commentAdapter.getFilter().filter(null);
                    commentsTextView.showDropDown();
                }
            });
            // Saved before any row click can set the key listener to null, so typing can be
            // restored later.
            keyListenerComment = commentsTextView.getKeyListener();
            commentsTextView.setThreshold(0);
            //Populate -----------------------------
            QuestItems.QuestItemsList sortedQuestList = new QuestItems.QuestItemsList();
            // The same fetch as in fillData, but without the filter step; at this point the answer
            // rows do not exist yet, so filtering by answer state would have nothing to read.
            questItemsList = QuestItemsUrgent.questItemsUrgent(urgAct.getQuestHeaderId(), searchText, urgAct.getQuestItemQty());
            QuestCategories.QuestCategoriesList questCategories = QuestCategories.getAllUrgentQuestCategoriesList(urgAct.getQuestHeaderId(), currentGroper);
            // create an empty answer for every question

            for (QuestItems q : questItemsList) {
                // One empty answer row per question, flagged as obligatory when obligatoryFlag is
                // 1. This is done only here: the fillData filters and deleteEmptyAnswersAndCheck
                // read these rows, and fillData never inserts any, so reloads keep the answers
                // given so far.
                QuestAnswers qa = new QuestAnswers(q.getiD(), true, urg_id, q.obligatoryFlag==1);
                qa.insertAnswerToDb(2);
            }
            // The same grouping as in fillData: ungrouped questions first, then one header with a
            // count per group that has matching questions.
            switch (currentGroper) {
                case 1:
                    //***********нет бренда**************
                    for (QuestItems q : questItemsList) {
                        if (q.getBrand() == null || q.getBrand().equals(""))
                            sortedQuestList.add(q);
                    }
                    for (QuestCategories qc : questCategories) {
                        QuestItems qItem = null;
                        boolean initialized = false;
                        int countItemsMax = 0;
                        for (QuestItems q : questItemsList) {
                            if (q.getBrand() != null && !q.getBrand().isEmpty() && q.getBrand().equals(qc.getiD())) {
                                if (!initialized) {
                                    qItem = new QuestItems();
                                    qItem.isHeader = true;
                                    qItem.name = qc.getName();
                                    sortedQuestList.add(qItem);
                                    initialized = true;
                                }
                                sortedQuestList.add(q);
                                countItemsMax++;
                            }
                        }
                        if (qItem != null) {
                            String result = String.format("%s (%s)", qItem.name, String.valueOf(countItemsMax));
                            qItem.name = result;
                        }
                    }
                    //*********** нет бренда**************
                    break;
                case 2:
                    //*********** нет категор продукт**************
                    for (QuestItems q : questItemsList) {
                        if (q.getCategory() == null || q.getCategory().equals(""))
                            sortedQuestList.add(q);
                    }
                    for (QuestCategories qc : questCategories) {
                        QuestItems qItem = null;
                        boolean initialized = false;
                        int countItemsMax = 0;
                        for (QuestItems q : questItemsList) {
                            if (q.getCategory() != null && !q.getCategory().isEmpty() && q.getCategory().equals(qc.getiD())) {
                                if (!initialized) {
                                    qItem = new QuestItems();
                                    qItem.isHeader = true;
                                    qItem.name = qc.getName();
                                    sortedQuestList.add(qItem);
                                    initialized = true;
                                }
                                sortedQuestList.add(q);
                                countItemsMax++;
                            }
                        }
                        if (qItem != null) {
                            String result = String.format("%s (%s)", qItem.name, String.valueOf(countItemsMax));
                            qItem.name = result;
                        }
                    }
                    //*********** нет категор продукт**************
                    break;
                case 0:
                    //****** нет категор квест******
                    for (QuestItems q : questItemsList) {
                        if (q.questCategoryID.equals(""))
                            sortedQuestList.add(q);
                    }
                    for (QuestCategories qc : questCategories) {
                        QuestItems qItem = null;
                        boolean initialized = false;
                        int countItemsMax = 0;
                        for (QuestItems q : questItemsList) {
                            if (q.questCategoryID.equals(qc.getiD())) {
                                if (!initialized) {
                                    qItem = new QuestItems();
                                    qItem.isHeader = true;
                                    qItem.name = qc.getName();
                                    sortedQuestList.add(qItem);
                                    initialized = true;
                                }
                                sortedQuestList.add(q);
                                countItemsMax++;
                            }
                        }
                        if (qItem != null) {
                            String result = String.format("%s (%s)", qItem.name, String.valueOf(countItemsMax));
                            qItem.name = result;
                        }
                    }
                    //****** нет категор квест******
                    break;
                default:
                    //****** нет категор квест******
                    for (QuestItems q : questItemsList) {
                        if (q.questCategoryID.equals(""))
                            sortedQuestList.add(q);
                    }
                    for (QuestCategories qc : questCategories) {
                        QuestItems qItem = null;
                        boolean initialized = false;
                        int countItemsMax = 0;
                        for (QuestItems q : questItemsList) {
                            if (q.questCategoryID.equals(qc.getiD())) {
                                if (!initialized) {
                                    qItem = new QuestItems();
                                    qItem.isHeader = true;
                                    qItem.name = qc.getName();
                                    sortedQuestList.add(qItem);
                                    initialized = true;
                                }
                                sortedQuestList.add(q);
                                countItemsMax++;
                            }
                            if (qItem != null) {
                                String result = String.format("%s (%s)", qItem.name, String.valueOf(countItemsMax));
                                qItem.name = result;
                            }
                        }
                    }
                    //****** нет категор квест******
                    break;
            }
            // loads items from the array to the adapter and prepares all entities
            questionAdapter = new QuestionAdapterUrgent(sortedQuestList, new QuestionAdapterUrgent.QuestClickListener() {
                @Override
                public void onQuestClickListener(QuestionAdapterUrgent.QuestViewHolder questionHolder, int position, QuestItems quests, QuestAnswers answers) {

                    // Same click handling as in fillData, but exceptions are not caught here.
                    if (answers != null) {
                        setTextListenerSavingToDBComment(commentsTextView, quests);
                        commentsTextView.setText(answers.getComments());

                        setInputTextByType(quests, questionHolder, answers);

                        //set instance
                        currentAnswerView = questionHolder;
                        setProcessedQuestionAnswer(answers);
                        setProcessedQuestion(quests);

                        commentsTextView.setText(answers.getComments());
                    } else {
                        bottomPanel.removeAllViews();
                        commentsTextView.setVisibility(View.GONE);
                        LayoutInflater lInflater = getLayoutInflater();
                        View view = lInflater.inflate(R.layout.info_q, null);
                        // The info view is added filling the panel in both directions here, while
                        // fillData adds it with wrap-content height.
                        bottomPanel.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        TextView info_q = view.findViewById(R.id.qname);
                        info_q.setText(quests.name);
                    }
                }

                @Override
                public void onShowItemDetail(int position, QuestItems q, QuestAnswers qa, ViewGroup parent, QuestionAdapterUrgent.QuestViewHolder h) {
                    ReportingActivityUrgent.this.showDetailItem(q, qa, parent, h);
                }

                @Override
                public void onShowCameraActivity(int position, QuestItems q, String fileName) {
                    ReportingActivityUrgent.this.showCameraActivity(q, fileName);
                }
            }, sharedPref.getBoolean("gridCheckBoxAim", true), sharedPref.getBoolean("gridCheckBoxLastAnswer", false),
                    sharedPref.getBoolean("gridCheckBoxAimFirst", true), false, 0.0, true, urg_id);
            quest_recycler_view.setAdapter(questionAdapter);
            // Moves the selection up one row from the adapter's last click. From row 0 the
            // position becomes -1, no holder is found, and nothing is clicked. scrollToPosition
            // applies on the next layout pass, so a row that is not laid out yet has no holder and
            // is not clicked.
            buttonLineUp.setOnClickListener((View v) -> {
                currentPosition = questionAdapter.getClickPosition();
                currentPosition--;
                quest_recycler_view.scrollToPosition(currentPosition);
                RecyclerView.ViewHolder holder = quest_recycler_view.findViewHolderForAdapterPosition(currentPosition);
                if (holder != null) {
                    holder.itemView.findViewById(R.id.tableRowQuest).callOnClick();
                }
            });
            // Moves one row down. Header rows are clicked the same way as questions, so the panel
            // then shows their name instead of a keyboard.
            buttonLineDown.setOnClickListener((View v) -> {
                currentPosition = questionAdapter.getClickPosition();
                currentPosition++;
                quest_recycler_view.scrollToPosition(currentPosition);
                RecyclerView.ViewHolder holder = quest_recycler_view.findViewHolderForAdapterPosition(currentPosition);
                if (holder != null) {
                    holder.itemView.findViewById(R.id.tableRowQuest).callOnClick();
                }
            });
            // After the first layout pass the first row is clicked so a question is selected from
            // the start, and the setup progress dialog is closed.
            new android.os.Handler().postDelayed(() -> {
                RecyclerView.ViewHolder holder = quest_recycler_view.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    holder.itemView.findViewById(R.id.tableRowQuest).callOnClick();
                }
                if (pd != null && pd.isShowing()) {
                    pd.cancel();
                }
            }, 10);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            menu_q = menu;

            getMenuInflater().inflate(R.menu.menu_questionare_urgent, menu);
        } catch (Exception ex) {

        }
        return true;
    }

    @Override
    public void gridSettingsDialog() {
        try {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.customView(R.layout.layout_dialog_columls_grid, true);
            builder.positiveText(R.string.apply_as);
            builder.negativeText(R.string.cancelist);
            // With auto-dismiss off, each button has to call dismiss itself.
            builder.autoDismiss(false);
            builder.canceledOnTouchOutside(false);
            builder.cancelable(false);
            MaterialDialog d = builder.show();
            builder.onNegative((dialog, which) -> {
                d.dismiss();
            });

            // One-element arrays let the listener lambdas change the values, since the lambdas can
            // only capture effectively final locals.
            final boolean[] state = {false};
            View rootView = d.getCustomView();
            final boolean[] isAimGridChecked = {sharedPref.getBoolean("gridCheckBoxAim", true),
                    sharedPref.getBoolean("gridCheckBoxAimFirst", true)};
            final boolean[] isLastAnswerGridChecked = {sharedPref.getBoolean("gridCheckBoxLastAnswer", false),
                    sharedPref.getBoolean("gridCheckBoxLastAnswerFirst", false)};
            if (rootView != null) {
                RadioButton radioBa = rootView.findViewById(R.id.radioButtonAim);
                RadioButton radioLa = rootView.findViewById(R.id.radioButtonAnswer);
                CheckBox checkAim = rootView.findViewById(R.id.checkBoxAim);
                CheckBox checkLAnswer = rootView.findViewById(R.id.checkBoxLastAnswer);
                checkAim.setChecked(isAimGridChecked[0]);
                checkLAnswer.setChecked(isLastAnswerGridChecked[0]);
                // The radio pair picks the column order: aim first, or last answer first.
                if (isAimGridChecked[1]) radioBa.setChecked(true);
                else radioLa.setChecked(true);
                radioBa.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    sharedPref.edit().putBoolean("gridCheckBoxAimFirst", isChecked).apply();
                    state[0] = true;
                });
                radioLa.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    sharedPref.edit().putBoolean("gridCheckBoxLastAnswerFirst", isChecked).apply();
                    state[0] = true;
                });

                checkAim.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    isAimGridChecked[0] = isChecked;
                    sharedPref.edit().putBoolean("gridCheckBoxAim", isChecked).apply();
                    state[0] = true;
                });
                checkLAnswer.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    isLastAnswerGridChecked[0] = isChecked;
                    sharedPref.edit().putBoolean("gridCheckBoxLastAnswer", isChecked).apply();
                    state[0] = true;
                    // The last-answer menu item follows the checkbox at once, without waiting for
                    // Apply.
                    menu_q.findItem(R.id.action_show_last_ans).setVisible(isChecked);
                });
            }
            // Applies the new layout: the grid is reloaded, then the header labels are shown or
            // hidden with the same rules as in onCreate, read from the updated preferences and the
            // dialog state.
            builder.onPositive((dialog, which) -> {
                if (state[0]) {
                    //reInit grid
                    setData();
                    Toast.makeText(this, "Refreshed", Toast.LENGTH_SHORT).show();
                    // The aim header is switched between the leading label and the trailing block,
                    // and q_aim_header is pointed at whichever is now in use, so the aim
                    // visibility step below acts on the right view.
                    if (!sharedPref.getBoolean("gridCheckBoxAimFirst", true)) {
                        q_aim_header.setVisibility(View.GONE);
                        aim_line_spacer_header.setVisibility(View.GONE);
                        findViewById(R.id.aim_last).setVisibility(View.VISIBLE);
                        findViewById(R.id.q_aim_header_last).setVisibility(View.VISIBLE);
                        q_aim_header = findViewById(R.id.q_aim_header_last);
                    } else {
                        q_aim_header = findViewById(R.id.q_aim_header);
                        findViewById(R.id.q_aim_header_last).setVisibility(View.GONE);
                        findViewById(R.id.aim_last).setVisibility(View.GONE);
                        q_aim_header.setVisibility(View.VISIBLE);
                        last_answer_line.setVisibility(View.GONE);
                    }
                    // The last answer visibility is set after the aim branch, so it overrides the
                    // last_answer_line change made there.
                    if (isLastAnswerGridChecked[0]) {
                        q_last_answer.setVisibility(View.VISIBLE);
                        last_answer_line.setVisibility(View.VISIBLE);
                    } else {
                        q_last_answer.setVisibility(View.GONE);
                        last_answer_line.setVisibility(View.GONE);
                    }
                    if (isAimGridChecked[0]) {
                        q_aim_header.setVisibility(View.VISIBLE);
                        aim_line_spacer_header.setVisibility(View.VISIBLE);
                        if (!sharedPref.getBoolean("gridCheckBoxAimFirst", true)) {
                            aim_line_spacer_header.setVisibility(View.GONE);
                        }
                    } else {
                        q_aim_header.setVisibility(View.GONE);
                        aim_line_spacer_header.setVisibility(View.GONE);
                    }
                }
                d.dismiss();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                //call the parents method in the reference to the intent received
                onBackPressed();
                break;
            case R.id.action_column_set:
                gridSettingsDialog();
                return true;
            case R.id.action_elapsed:
                // Toggles the search panel between shown and hidden.
                if (searchPanel.getVisibility() == View.GONE) {
                    searchPanel.setVisibility(View.VISIBLE);
                } else {
                    searchPanel.setVisibility(View.GONE);
                }
                return true;
            case R.id.action_share:
                break;
            case R.id.action_files: {
                Intent filesIntent = new Intent(this, MyFilesActivity.class);
                filesIntent.putExtra("FromANK", true);
                startActivity(filesIntent);
                return true;
            }
            case R.id.action_preview_done: {
                MaterialDialog qDialog = new MaterialDialog.Builder(this)
                        .title(R.string.finish_act)
                        .content(R.string.finish_act_exit)
                        .positiveText(getString(R.string.dialog_base_yes))
                        .negativeText(getString(R.string.dialog_base_no))
                        .onPositive((dialog, which) -> {
                            // The count of questions with content decides which status call is
                            // used; both record status 4. The activity then finishes and posts a
                            // sync event.
                            int cntQuests = deleteEmptyAnswersAndCheck(); // a number of answered questions
                            if (cntQuests != 0) {
                                //set the finished status into db
                                urgAct.updateStatusInDB(4);
                            } else {
                                //set the finished status into db, but it isn't send yet indicator
                                urgAct.updateStatusInDBByIDByIsntSend(4);
                            }
                            finish();
                            //post the event to sync
                            EventBus.getDefault().post(new SyncUrgentActEvent());
                        }).cancelable(false).show();
                return true;
            }

            // The filter items set the index, show "filter (grouping)" in the title and reload.
            // Unlike the grouping items they open no progress dialog here.
            case R.id.itemAll:
                currentSwipeIndicator = 0;
                title_filter.setText(String.format("%s (%s)", mResourcesFilters[0], mResourcesGrpr[currentGroper]));
                setData();
                break;
            case R.id.itemObligatory:
                currentSwipeIndicator = 1;
                title_filter.setText(String.format("%s (%s)", mResourcesFilters[1], mResourcesGrpr[currentGroper]));
                setData();
                return true;
            case R.id.itemWitAnsw:
                currentSwipeIndicator = 2;
                title_filter.setText(String.format("%s (%s)", mResourcesFilters[2], mResourcesGrpr[currentGroper]));
                setData();
                return true;
            case R.id.itemDoneQ:
                currentSwipeIndicator = 3;
                title_filter.setText(String.format("%s (%s)", mResourcesFilters[3], mResourcesGrpr[currentGroper]));
                setData();
                return true;
            case R.id.item_by_cat_id:
                showProgressDialog();
                currentGroper = 0;
                sharedPref.edit().putInt("DefGroper", currentGroper).apply();
                // The grouping is saved under "DefGroper", so the next session opens with it; the
                // title keeps the current filter.
                title_filter.setText(String.format("%s (%s)", mResourcesFilters[currentSwipeIndicator], mResourcesGrpr[currentGroper]));
                setData();
                return true;
            case R.id.item_by_brand:
                showProgressDialog();
                currentGroper = 1;
                sharedPref.edit().putInt("DefGroper", currentGroper).apply();
                title_filter.setText(String.format("%s (%s)", mResourcesFilters[currentSwipeIndicator], mResourcesGrpr[currentGroper]));
                setData();
                return true;
            case R.id.item_by_cat_prod:
                showProgressDialog();
                currentGroper = 2;
                sharedPref.edit().putInt("DefGroper", currentGroper).apply();
                title_filter.setText(String.format("%s (%s)", mResourcesFilters[currentSwipeIndicator], mResourcesGrpr[currentGroper]));
                setData();
                return true;
            // Filter 4 keeps only the questions without an answer text.
            case R.id.itemWitoutAnsw:
                currentSwipeIndicator = 4;
                title_filter.setText(String.format("%s (%s)", mResourcesFilters[currentSwipeIndicator], mResourcesGrpr[currentGroper]));
                setData();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Creates the dialog once and reuses it; it cannot be cancelled by the user and is closed only
     * by the reload handler or the delayed first-row click.
     */
    private synchronized void showProgressDialog() {
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setTitle(getResources().getString(R.string.dialog_load));
            pd.setMessage(getResources().getString(R.string.dialog_load_text));
            pd.setCancelable(false);
            pd.show();
        } else {
            pd.show();
        }
    }

    /**
     * For a photo answer (format "10"), once its last photo is removed the answer is cleared in
     * memory, in the database, in the row and in the open dialog; an obligatory question's name
     * gets the colour used for a missing obligatory answer again.
     */
    private void updateQT10DeletePhotos(View dialogLayout) {
        try {
            if (getProcessedQuestion().getAnswerFormatID().equals("10")) {
                AutoCompleteTextView txtAns = dialogLayout.findViewById(R.id.input_answer);
                //set the values to the instance assosiated
                getProcessedQuestionAnswer().setAnswer("");
                getProcessedQuestionAnswer().updateAnswerInDb("");
                currentAnswerView.answer.setText("");
                txtAns.setText("");
                if (getProcessedQuestion().obligatoryFlag == 1)
                    currentAnswerView.qname.setTextColor(Color.parseColor("#EF5350"));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Marks a photo question (format "10") as answered with "1" in memory, in the database and in
     * the row, and gives its name the answered colour. It reads the processed question, so a row
     * must have been clicked before.
     */
    private void updateQT10() {
        if (getProcessedQuestion().getAnswerFormatID().equals("10")) {
            getProcessedQuestionAnswer().setAnswer("1");
            getProcessedQuestionAnswer().updateAnswerInDb("1");
            this.currentAnswerView.answer.setText("1");
            currentAnswerView.qname.setTextColor(Color.parseColor("#90000000"));
        }
    }

    /**
     * Handles three kinds of result: the system camera with one photo path, the in-app camera with
     * a JSON list of photos, and the barcode scanner, which fills either the search or the current
     * answer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                if (resultCode == RESULT_OK) {
                    String imagePath = null;
                    if (questionAdapter != null) {
                        // The path was stored in the adapter when the camera was started; without
                        // an adapter no file is saved, though the indicator and the format "10"
                        // answer are still updated.
                        imagePath = questionAdapter.getPhotoURI();
                    }
                    if (currentAnswerView != null && currentAnswerView.quest_indicator != null) {
                        currentAnswerView.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);
                    }
                    updateQT10();
                    final String fImagePath = imagePath;
                    // the save operation running on the different thread
                    final android.os.Handler handler = new android.os.Handler();
                    // The thread only posts to a handler created on the main thread, so
                    // savePhotoFile runs on the main thread, after the current callback returns.
                    new Thread(() -> {
                        handler.post(() -> {
                            if (fImagePath != null)
                                QuestHelper.savePhotoFile(fImagePath, getProcessedQuestion(),
                                        getProcessedQuestionAnswer(), null, null);
                        });
                    }).start();
                }
            }
            if (requestCode == REQUEST_IMAGE_CAPTURE_RENBEVIO_CAMERA) {
                if (resultCode == RESULT_OK) {
                    final android.os.Handler handler = new android.os.Handler();
                    // The camera returns its photos as JSON; only entries not yet processed are
                    // saved, each with its CameraResult so its own details go along to
                    // savePhotoFile.
                    String fileJson = data.getStringExtra("picture_preview_not_pocess_photo_list");
                    List<CameraResult> list = CameraResult.fromJsonToList(fileJson);
                    if (list != null && list.size() > 0) {
                        if (currentAnswerView != null && currentAnswerView.quest_indicator != null) {
                            currentAnswerView.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);
                        }
                        updateQT10();
                        new Thread(() -> {
                            handler.post(() -> {
                                for (final CameraResult f : list) {
                                    if (!f.isProcessed())
                                        QuestHelper.savePhotoFile(f.getPhotoName(),
                                                getProcessedQuestion(), getProcessedQuestionAnswer(), f, null);
                                }
                            });
                        }).start();
                    }
                }
            }
            // Camera results with data also reach this check; the scanner branch runs only when
            // ZxingOrient returns a parsed result.
            if (data != null) {
                ZxingOrientResult scanResult = ZxingOrient.parseActivityResult(requestCode, resultCode, data);
                if (scanResult != null) {
                    String result = scanResult.getContents();
                    // A search scan clears the flag and submits the code as the query, which runs
                    // onQueryTextSubmit and reloads the list.
                    if (searchScan) {
                        searchScan = false;
                        if (sv != null) {
                            sv.setIconified(false);
                            sv.setQuery(result, true);
                        }
                    } else {
                        //set the values to the instance assosiated
                        if (currentAnswerView != null) {
                            currentAnswerView.answer.setText(result);
                        }
                        // Otherwise the code becomes the answer of the processed question, in
                        // memory and in the database, and an obligatory question's name colour
                        // follows whether the code is empty.
                        getProcessedQuestionAnswer().setAnswer(result);
                        getProcessedQuestionAnswer().updateAnswerInDb(result);

                        if (getProcessedQuestion().obligatoryFlag == 1) {
                            if (!getProcessedQuestionAnswer().getAnswer().isEmpty())
                                currentAnswerView.qname.setTextColor(Color.parseColor("#90000000"));
                            else
                                currentAnswerView.qname.setTextColor(Color.parseColor("#EF5350"));
                        }
                    }
                }
            } else if (requestCode == ZxingOrient.REQUEST_CODE) {
                searchScan = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        MaterialDialog builder = new MaterialDialog.Builder(this)
                .title(getString(R.string.back))
                .content(R.string.data_cansel)
                .positiveText(getString(R.string.dialog_base_yes))
                .negativeText(getResources().getString(R.string.dialog_base_no))
                .onPositive((dialog, which) -> {
                    try {
                        Files.deleteFilesPhotosByUrg(urg_id);
                        QuestAnswers.deleteUrgAnswers(urg_id);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .onNegative(((dialog, which) -> {

                })).show();
    }

    private QuestItems getProcessedQuestion() {
        return processedQuestion;
    }

    private void setProcessedQuestion(QuestItems processedQuestion) {
        this.processedQuestion = processedQuestion;
    }

    private QuestAnswers getProcessedQuestionAnswer() {
        return processedQuestionAnswer;
    }

    private void setProcessedQuestionAnswer(QuestAnswers processedQuestionAnswer) {
        this.processedQuestionAnswer = processedQuestionAnswer;
    }


    /**
     * true shows the message about missing answers; false shows the one asking for a photo.
     */
    private void notQAnsweredMessage(boolean does_2_eval) {
        MaterialDialog waringDialog = new MaterialDialog.Builder(this)
                .contentColor(getResources().getColor(R.color.text_opacity90_black))
                .title(getString(R.string.warnning))
                .content(does_2_eval ?
                        getString(R.string.no_fill_fields) + getString(R.string.nedd_answers) :
                        getString(R.string.need_photo))
                .cancelable(true)
                .positiveText(getResources().getString(R.string.ok)).show();
    }

    /**
     * Returns at once: the background thread only sends a message, and fillData runs later on the
     * main thread. The search text, filter and grouping are read at that moment, so they must be
     * set before this call.
     */
    private void setData() {
        try {
            new Thread(() -> {
                if (hQuestData != null)
                    hQuestData.sendEmptyMessage(1);
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the input panel by the answer format id. Example: "8" loads ListKey, "5" and "6"
     * share DigKey, "2" and "12" share CalendarKey, and an unknown format enables typing in the
     * row itself. Disabled questions and header rows leave the panel empty while the comments
     * field stays visible.
     */
    private void setInputTextByType(QuestItems quests, QuestionAdapterUrgent.QuestViewHolder questionHolder, QuestAnswers answers) {
        bottomPanel.removeAllViews();
        commentsTextView.setVisibility(View.VISIBLE);
        // Only enabled, non-header rows get a keyboard; isEnabled is compared with 1, so any other
        // value counts as disabled.
        if (quests.isEnabled == 1 && !quests.isHeader) {
            switch (quests.getAnswerFormatID()) {
                case "1":
                    questionHolder.answer.setEnabled(true);
                    YesNoKey yesNoKey = new YesNoKey();
                    yesNoKey.loadInfoPanel(this, questionHolder, bottomPanel, quests, answers);
                    break;
                case "2":
                    CalendarKey calendarKey = new CalendarKey();
                    calendarKey.loadInfoPanel(this, questionHolder, bottomPanel, quests, answers);
                    break;
                case "3":
                    PercentKey percentKey = new PercentKey();
                    percentKey.loadInfoPanel(this, questionHolder, bottomPanel, quests, answers);
                    break;
                case "4":
                    questionHolder.answer.setEnabled(true);
                    questionHolder.answer.setTextColor(Color.parseColor("#90000000"));
                    TextKeyboard textKeyboard = new TextKeyboard();
                    textKeyboard.loadInfoPanel(this, questionHolder, bottomPanel, quests, answers);
                    break;
                case "5":
                case "6":
                    DigKey digKey = new DigKey();
                    digKey.loadInfoPanel(this, questionHolder, bottomPanel, quests, answers);
                    break;
                case "7":
                    ScanerKey scanerKey = new ScanerKey();
                    scanerKey.loadInfoPanel(this, questionHolder, bottomPanel, quests, answers);
                    break;
                case "8":
                    ListKey listKey = new ListKey();
                    listKey.loadInfoPanel(this, questionHolder, bottomPanel, quests, answers);
                    break;
                case "9":
                    RangeKeyboard rangeKeyboard = new RangeKeyboard();
                    rangeKeyboard.loadInfoPanel(this, questionHolder, bottomPanel, quests, answers);
                    break;
                case "10":
                    PhotoKey photoKey = new PhotoKey();
                    photoKey.loadInfoPanel(this, questionHolder, bottomPanel, quests, answers);
                    break;
                case "12":
                    CalendarKey calendarKey2 = new CalendarKey();
                    calendarKey2.loadInfoPanel(this, questionHolder, bottomPanel, quests, answers);
                    break;
                default:
                    questionHolder.answer.setTextColor(Color.parseColor("#90000000"));
                    questionHolder.answer.setEnabled(true);
                    questionHolder.answer.setFocusable(true);
                    questionHolder.answer.requestFocus();
                    break;
            }
        }
    }

    /**
     * Sets up the comments field for the clicked question. Disabled questions and header rows lock
     * the field. Otherwise, when the category has predefined comments, typing is turned off and
     * the dropdown lists them, plus "other reason" if editing is allowed, plus an empty entry for
     * clearing. Example: 2 comments with editing allowed give 4 entries.
     */
    private void setTextListenerSavingToDBComment(AutoCompleteTextView input_comments, QuestItems q) {
        if (q.isEnabled == 0 || q.isHeader)
            input_comments.setEnabled(false);
        else {
            input_comments.setEnabled(true);
            try {
                input_comments.dismissDropDown();
                ArrayList<String> names = QuestAnswerComments.getAnswerFormatsNameArrayByCatID(q.getQuestCategoryID());
                if (names.size() > 0) {
                    // A null key listener stops typing, so only the dropdown can set the comment.
                    input_comments.setKeyListener(null);
                    if (LocalSettings.enable_edit_qcomments()) names.add(getString(R.string.other_reas_comments));
                    names.add("");
                    // commentAdapter is replaced, and the item click listener from initGrid reads
                    // this field, so positions are looked up in the new list.
                    commentAdapter = new CommentAdapter(this, R.layout.item_comments, names);
                    input_comments.setAdapter(commentAdapter);
                } else {
                    input_comments.setAdapter(null);
                    // With no predefined comments the saved key listener is put back and free text
                    // can be typed again.
                    input_comments.setKeyListener(keyListenerComment);
                }
                input_comments.clearFocus();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public AutoCompleteTextView getCommentsTextView() {
        return commentsTextView;
    }

    /**
     * Moves to the next filter, up to the last index, 4; at 4 the swipe is ignored and no dialog
     * is opened. Example: from 2 to 3, the answered questions.
     */
    @Override
    public void onLeftSwipe() {
        if (currentSwipeIndicator == mResourcesFilters.length - 1) {
            return;
        }
        if (currentSwipeIndicator <= mResourcesFilters.length - 1) {
            currentSwipeIndicator++;
        }
        showProgressDialog();
        title_filter.setText(String.format("%s (%s)", mResourcesFilters[currentSwipeIndicator], mResourcesGrpr[currentGroper]));
        setData();
    }

    /**
     * Moves to the previous filter and stops at 0, where nothing is reloaded.
     */
    @Override
    public void onRightSwipe() {
        if (currentSwipeIndicator != 0) {
            showProgressDialog();
            currentSwipeIndicator--;
            title_filter.setText(String.format("%s (%s)", mResourcesFilters[currentSwipeIndicator], mResourcesGrpr[currentGroper]));
            setData();
        }
    }

    /**
     * Shows the question in a dialog: its text and current comment, the previous answer and
     * comment when the answer log is on, product photos, the recommended answer formatted by
     * answer type, the current answer, and the photos taken with an add-photo button. Removing the
     * last photo resets the row's indicator.
     */
    private void showDetailItem(QuestItems q, QuestAnswers qa, ViewGroup parent, QuestionAdapterUrgent.QuestViewHolder h) {
        //loading the custom layout for the cases
        MaterialDialog dialogBuilder = new MaterialDialog.Builder(this)
                .customView(R.layout.layout_dialog_quest_grid, true)
                .positiveText(parent.getContext().getString(R.string.ok))
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .onNegative((dialog, which) -> {
                })
                .show();
        View dialogLayout = dialogBuilder.getCustomView();

        if (dialogLayout != null) {
            AutoCompleteTextView txtComm = dialogLayout.findViewById(R.id.input_comments);
            // An empty comment is shown as a single space, as are the empty values below.
            txtComm.setText(qa.getComments().isEmpty() ? " " : qa.getComments());
            //Set the  questText to the view
            TextView questText = dialogLayout.findViewById(R.id.textQuest);
            questText.setText(q.name);
            AutoCompleteTextView txtViewPrev = dialogLayout.findViewById(R.id.textPrevVis);
            if (LocalSettings.isEnableAnswerLog()) {
                if (q.last_answerText != null) {
                    // For yes/no questions a stored "1" or "0" is replaced by the YES or NO text,
                    // and this changes last_answerText on the question object itself, so later
                    // reads of it see the text.
                    if (q.getAnswerFormatID().equals("1")) {
                        if (q.last_answerText.equals("1")) q.last_answerText = RenbevioContext.YES;
                        if (q.last_answerText.equals("0")) q.last_answerText = RenbevioContext.NO;
                    }
                    txtViewPrev.setText(q.last_answerText.isEmpty() ? " " : q.last_answerText);
                }
            } else {
                txtViewPrev.setVisibility(View.GONE);
            }
            //The prev comments
            AutoCompleteTextView txtViewPrevComment = dialogLayout.findViewById(R.id.input_prev_comments);
            if (LocalSettings.isEnableAnswerLog()) {
                if (q.last_answerComment != null)
                    txtViewPrevComment.setText(q.last_answerComment.isEmpty() ? " " : q.last_answerComment);
            } else {
                txtViewPrevComment.setVisibility(View.GONE);
            }
            //The Goods goods
            ArrayList<String> goodsArr = QuestItems.getPhotoGoods(q.getiD());
            if (goodsArr.size() > 0) {
                LinearLayout lLayout = dialogLayout.findViewById(R.id.photo_container_goods);
                lLayout.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                RecyclerView recyclerView = dialogLayout.findViewById(R.id.photo_listView_goods);
                recyclerView.setLayoutManager(layoutManager);
                ImageListAdapterForGoods imageListAdapter = new ImageListAdapterForGoods(this, goodsArr);
                imageListAdapter.setSizePhoto(getResources().getDimension(R.dimen.size_icon_image));
                recyclerView.setAdapter(imageListAdapter);
            }
            //The recommended answer
            AutoCompleteTextView txtRecommend = dialogLayout.findViewById(R.id.textRecommend);
            // A missing recommendation shows the no-data text; the format-specific blocks below
            // may overwrite it.
            txtRecommend.setText(q.answerRecommend.isEmpty() ? getString(R.string.no_data) : q.answerRecommend);
            AutoCompleteTextView txtViewDate = dialogLayout.findViewById(R.id.textPrevVis_date);
            txtViewDate.setText(q.begDate == 0 ? getString(R.string.no_data) : Convert.timeToStringLastAnswer(q.begDate));

            //set the mutivalued value
            if (q.getAnswerFormatID().equals("8")) {
                // For list answers the options are split on ";" and the option wrapped in "*" is
                // the recommended one. Example: "A;*B*;C" shows "B". With several marked options
                // the last one wins; with none, no data is shown.
                String arrS[] = q.answerRecommend.split(";");
                boolean detected = false;
                int indx = 0;
                for (String s : arrS) {
                    try {
                        if (s.startsWith("*") && s.endsWith("*")) {
                            String recommend = s.substring(1, s.length() - 1);
                            txtRecommend.setText(recommend);
                            arrS[indx] = recommend;
                            detected = true;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    indx++;
                }
                if(!detected) {
                    txtRecommend.setText(parent.getContext().getString(R.string.no_data));
                }
            }
            //set the marked recommended value
            if (q.getAnswerFormatID().equals("9")) {
                // Ranges use the same "*" marking, but with no marked option the raw
                // recommendation text stays.
                String arrS[] = q.answerRecommend.split(";");
                for (String s : arrS) {
                    try {
                        if (s.startsWith("*") && s.endsWith("*")) {
                            String recommend = s.substring(1, s.length() - 1);
                            txtRecommend.setText(recommend);

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            //format the recommended date
            if (q.getAnswerFormatID().equals("2")) {
                // A recommended date is parsed and shown in the answer date format; when parsing
                // fails the raw text is kept.
                if (!q.getAnswerRecommend().isEmpty()) {
                    try {
                        Calendar calendar = Convert.getDateFromString(q.answerRecommend);
                        SimpleDateFormat sdf = new SimpleDateFormat(Convert.FORMAT_ANSWER_DATE, Locale.US);
                        String answer = sdf.format(calendar.getTime());
                        txtRecommend.setText(answer);
                    } catch (Exception ex) {
                    }
                }
            }
            try {
                if (q.getAnswerFormatID().equals("1")) {
                    if (!q.answerRecommend.isEmpty()) {
                        // For yes/no questions isAimPositive decides whether the recommendation
                        // reads YES or NO.
                        if (Convert.isAimPositive(q.answerRecommend)) txtRecommend.setText(RenbevioContext.YES);
                        else txtRecommend.setText(RenbevioContext.NO);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //The answer set
            AutoCompleteTextView txtAns = dialogLayout.findViewById(R.id.input_answer);
            txtAns.setText(!qa.getAnswer().isEmpty() ? qa.getAnswer() : " ");

            LinearLayout addPhotoContainer = dialogLayout.findViewById(R.id.add_photo_container);
            addPhotoContainer.setOnClickListener(v -> {
                // The camera mode comes from the preferences, "1" by default; a value that does
                // not parse keeps 1, and when cefen is on mode 2 is forced. Mode 1 starts the
                // system camera and any other mode starts the in-app CameraActivity.
                final String fName = FileUtils.getFileName();
                int mode = 1;

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext());
                try {
                    mode = Integer.parseInt(prefs.getString(RenbevioContext.getInstance().getContext()
                            .getString(R.string.preference_key_camera), "1"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if(LocalSettings.cefen()){
                    mode = 2;
                }
                if (mode == 1) {
                    File file = FileUtils.createImageForQuestion(fName);
                    // The target path is kept in the adapter, because the system camera returns no
                    // path and onActivityResult reads it back from there.
                    questionAdapter.setPhotoURI(file.getAbsolutePath());
                    // a content uri from the FileProvider is needed since Android N
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri fileURI = FileProvider.getUriForFile(ReportingActivityUrgent.this, getPackageName()+".fileProv", file);
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileURI);
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    } else {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    }
                } else {
                    showCameraActivity(q, fName);
                }
            });
            // The list of photo files is empty when the question has none, and then the photo
            // strip stays hidden.
            ArrayList<String> photoUrlFiles = Files.getFilesUrlByVisitQuestionID(q.getiD(), "-1", true);

            if (photoUrlFiles.size() > 0) {
                LinearLayout lLayout = dialogLayout.findViewById(R.id.photo_container);
                lLayout.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                RecyclerView recyclerView = dialogLayout.findViewById(R.id.photo_listView);
                recyclerView.setLayoutManager(layoutManager);
                ImageListAdapter imageListAdapter = new ImageListAdapter(ReportingActivityUrgent.this, photoUrlFiles);
                recyclerView.setAdapter(imageListAdapter);
                // Updates grid and answers -----------------------------------
                imageListAdapter.setInputInputListener(size -> {
                    if (size == 0) {
                        lLayout.setVisibility(View.GONE);
                        if (q.getPhotoReport()) {
                            if (q.obligatoryFlag == 1) {
                                h.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_need_24dp);
                            } else {
                                h.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_black_24dp);
                            }
                            //Delete from autocompleteview
                            updateQT10DeletePhotos(dialogLayout);
                        }
                    }
                });
            }
        }
    }
    /**
     * Creates the target file, stores its path in the adapter, and opens CameraActivity with the
     * serialized question. The results return as a list under REQUEST_IMAGE_CAPTURE_RENBEVIO_CAMERA.
     */
    private void showCameraActivity(QuestItems q, String fName) {
        System.gc();
        Runtime.getRuntime().gc();
        final File file = FileUtils.createImageForQuestion(fName);
        questionAdapter.setPhotoURI(file.getAbsolutePath());
        //showing the custom activity
        Intent takePictureIntent = new Intent(ReportingActivityUrgent.this, CameraActivity.class);
        takePictureIntent.putExtra("file_p", file.getAbsolutePath());
        QuestHeaders gh = QuestHeaders.getGhById(urgAct.getQuestHeaderId());
        if (gh != null) {
            // corner input only for header type 15 with any of the DL/IR/CS flags
            takePictureIntent.putExtra("picture_preview_input_corners",
                    gh.getQuestHeaderTypeId() == 15 && (q.isNeedDL != 0 || q.isNeedIR != 0 || q.isNeedCS != 0));
        }
        // putting the quesation object to the intent
        takePictureIntent.putExtra("picture_preview_question", new Gson().toJson(q));
        // The answer id is passed only when a row has been clicked and its answer has an id.
        if (getProcessedQuestionAnswer() != null && getProcessedQuestionAnswer().getID() != null) {
            takePictureIntent.putExtra("picture_preview_question_answer_id", getProcessedQuestionAnswer().getID());
        }
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE_RENBEVIO_CAMERA);
    }

    /**
     * Stores the comment on the processed answer, in memory and in the database, then lets the
     * adapter's yesNoCommentsLogic update the current row; does nothing before a row has been
     * clicked.
     */
    final void updateCommentByItemInDB(String comment) {
        if (getProcessedQuestionAnswer() != null) {
            getProcessedQuestionAnswer().setComments(comment);
            getProcessedQuestionAnswer().updateCommentInDb(comment);

            QuestionAdapterUrgent.yesNoCommentsLogic(currentAnswerView, getProcessedQuestion(), getProcessedQuestionAnswer());
        }
    }

    /**
     * Sets the header name and a countdown in a custom action bar. The remaining time comes from
     * getTimeToCancelActiv; when it is 0 or less no timer starts and the session never ends by
     * itself.
     */
    private void startTime() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.action_bar_header_qh);
            View view = getSupportActionBar().getCustomView();
            TextView tv1 = view.findViewById(R.id.renbevio_text_header);
            tv1.setText(QuestHeaders.getGHnameByID(urgAct.getQuestHeaderId()));
            final TextView tv2 = view.findViewById(R.id.renbevio_text_header2);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            long delta = UrgentActivities.getTimeToCancelActiv(urgAct);
            if (delta > 0) {
                timr = new CountDownTimer(delta, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining milliseconds into hours, minutes and seconds by
                        // subtracting the larger units. Example: 3725000 ms gives 01:02:05.
                        tv2.setText(String.format(getString(R.string.urg_time_end) + " %02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    }

                    @Override
                    public void onFinish() {
                        //disable the overall adding answers
                        int cntQuests = deleteEmptyAnswersAndCheck(); // a number of answered questions
                        if (cntQuests != 0) {
                            //set the finished status into db
                            urgAct.updateStatusInDB(4);
                        } else {
                            //set the finished status into db, but it isn't send yet indicator
                            urgAct.updateStatusInDBByIDByIsntSend(4);
                        }
                        finish();
                        //post the event to sync
                        EventBus.getDefault().post(new SyncUrgentActEvent());
                    }
                }.start();
            }
        }
    }

    /**
     * Returns how many questions of the activity, regardless of the search text, have an answer
     * text, a comment or at least one
     * photo, and deletes the stored answer rows that have none of these. A question with no stored
     * row counts as empty and is not deleted. Example: 5 questions, 2 answered, 1 with only a
     * photo and 2 untouched gives 3, and the 2 untouched rows are deleted.
     */
    private int deleteEmptyAnswersAndCheck() {
        QuestItems.QuestItemsList allItems = QuestItemsUrgent.questItemsUrgent(urgAct.getQuestHeaderId(), null, urgAct.getQuestItemQty());
        // The count starts at the total number of questions and drops by one for each question
        // whose row is deleted or missing.
        int cntItems = allItems.size();
        for (QuestItems qE : allItems) {
            QuestAnswers qAnsE = QuestAnswers.findAnswerByVisitAndQuestUrg(qE.iD, urgAct.getId());
            if (qAnsE != null) {
                // Photos are counted by question id; an answer text, a comment or at least one
                // photo keeps the row.
                if (!qAnsE.getAnswer().equals("") || !qAnsE.getComments().equals("") || Files.getCountOfPhotosByQuestAndVisitUrg(qE.iD) != 0) {
                    continue;
                }
                //delete from DB
                qAnsE.deleteAnswerInDb();
            }
            cntItems--;
        }
        return cntItems;
    }

    @Override
    public void initBindings() {
        toolbar = binding.toolbar;
        noFindLay = binding.noFindLay;
        bottomPanel = binding.include.infoPanelKeyboard;
        imageButtonScanner = binding.imageButtonScanner;
        commentsTextView = binding.include.inputComments;
        searchPanel = binding.searchPanel;

        title_filter = binding.include.titleFilter;
        q_last_answer = binding.include.qLastAns;
        last_answer_line = binding.include.lastAnswerL;
        q_aim_header = binding.include.qAimHeader;
        aim_line_spacer_header = binding.include.aimLineSpacerHeader;
        sv = binding.searchView;
        quest_recycler_view = binding.include.questRecyclerView;
        buttonLineUp = binding.include.buttonLineUp;
        buttonLineDown = binding.include.buttonLineDown;
    }
}

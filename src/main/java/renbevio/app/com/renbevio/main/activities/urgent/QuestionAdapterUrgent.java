/*
 * Shows one urgent task's questions in a RecyclerView, one row per question. Each row has a name,
 * an optional target, an optional last answer, and an answer cell whose editor depends on the
 * question's answer format id. Because getItemViewType returns the position, onCreateViewHolder
 * runs once per row and does nearly all the work: it loads or creates that row's QuestAnswers,
 * wires its handlers and paints it. Edits go straight to the answer object and its database row
 * and are coloured against the target. Hits and misses feed updateQIbyMasterSlave, which tracks
 * off-target master questions and, when it changes other rows, sets a flag so onBindViewHolder
 * repaints every row. The selected row is held in clickPosition, and the host hears of selection,
 * detail and camera requests through QuestClickListener.
 */
package renbevio.app.com.renbevio.main.activities.urgent;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.LastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswerComments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsByGoodsLogicCreator;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;
import org.joda.time.DateTime;

public class QuestionAdapterUrgent extends RecyclerView.Adapter<QuestionAdapterUrgent.QuestViewHolder> {

    /**
     * Rows in display order, headers included. Indexes into this list are the view types and the
     * keys of answersByPosition, so reordering it leaves that map keyed to the old positions.
     */
    private final List<QuestItems> questions;
    /**
     * One entry is appended per created holder, including the blank ones made for headers, in the
     * order holders are created rather than in position order.
     */
    private final List<QuestAnswers> answer_questions;
    /**
     * Master questions whose stored or entered answer currently misses its target.
     * firstStartMaster adds to it while painting, and updateQIbyMasterSlave adds and removes
     * entries. Its contents decide whether a hit on a master is passed on to the other rows.
     */
    private final List<QuestItems> questionsMasterNotAimQuest;
    private QuestClickListener questClickListener;
    /**
     * Position of the selected row, -1 until a row is tapped. onBindViewHolder paints this row
     * yellow, and the tap handlers skip the listener when the already selected row is tapped
     * again.
     */
    private int clickPosition = -1;
    /**
     * The three grid toggles come from the host: show the target column, show the last-answer
     * column, and take the last answer from the visit at lastAnswTime instead of the item's own
     * value.
     */
    private boolean gridCheckBoxAim = false;
    private boolean gridCheckBoxLastAnswer = false;
    private boolean gridCheckBoxLastByVisit = false;
    /**
     * Time of the visit whose answers fill the last-answer column. 0 turns that lookup off, and
     * the item's own last_answerText is then used.
     */
    private double lastAnswTime = 0;
    /**
     * Holds the negation of the constructor argument. When it is true and targets are shown, the
     * target text is moved from q_aim to q_aim_header_last.
     */
    private boolean isAimLast = false;
    /**
     * Absolute path of the image file prepared for the latest system-camera capture. It is set
     * before the capture intent starts and is read back through getPhotoURI.
     */
    private String photoURI;
    /**
     * Read from the default preference key item_by_cat. Together with
     * LocalSettings.isDisableObligatorySteps, it must be true for any master/dependent handling to
     * happen.
     */
    private boolean isQHbyGoods;
    /**
     * Passed into every new QuestAnswers and used with the question id to find an existing one,
     * which scopes every answer in this adapter to this urgent task.
     */
    private boolean isUrgentActivity;
    private String urgId;
    /**
     * Set whenever a master result has been pushed to other rows. While it is set, every bind
     * reapplies setColorsByEnabled, and binding the last position clears it.
     */
    private boolean isNeedBindRefresh;
    /**
     * The answer object of each created row, keyed by adapter position. Headers map to a blank
     * QuestAnswers, so a bind of any created row finds an entry here.
     */
    private final Map<Integer, QuestAnswers> answersByPosition = new HashMap<>();


    /**
     * Keeps a reference to the caller's list rather than a copy, so getQuestions and
     * StepsByGoodsLogicCreator.updateQIbyMaster work on the same QuestItems the caller holds.
     * Answers are not loaded here; each one is fetched or created when its row's holder is
     * created.
     */
    public QuestionAdapterUrgent(List<QuestItems> questions, QuestClickListener questClickListener, boolean gridAim, boolean gridLastAnswer, boolean isAimLast, boolean gridLastAnswerVisit, double lastAnswTime, boolean isUrgentActivity, String urgId) {
        this.questions = questions;
        answer_questions = new QuestAnswers.QuestAnswersList();
        this.questClickListener = questClickListener;
        gridCheckBoxAim = gridAim;
        gridCheckBoxLastAnswer = gridLastAnswer;
        gridCheckBoxLastByVisit = gridLastAnswerVisit;
        this.lastAnswTime = lastAnswTime;
        this.isAimLast = !isAimLast;
        questionsMasterNotAimQuest = new ArrayList<QuestItems>();
        this.isUrgentActivity = isUrgentActivity;
        this.urgId = urgId;

        try {
            // If this read throws, the error is printed and isQHbyGoods stays false, which
            // switches off firstStartMaster and updateQIbyMasterSlave for the whole adapter.
            isQHbyGoods = PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext()).getBoolean("item_by_cat", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setPhotoURI(String photoURI) {
        this.photoURI = photoURI;
    }

    /**
     * Returns the path stored by the most recent setPhotoURI, or null if no system-camera capture
     * has been prepared yet.
     */
    public String getPhotoURI() {
        return photoURI;
    }


    /**
     * The second argument is the view type, which getItemViewType makes equal to the row position.
     * That is why it indexes questions and is captured by every listener below. All per-row
     * binding is done here, once, and onBindViewHolder only repaints.
     */
    @Override
    public QuestViewHolder onCreateViewHolder(final ViewGroup parent, int position) {
        // Single-element array so the format 1 touch lambda can advance its step. Each row has its
        // own counter, starting at 0 whatever answer is stored.
        final int[] yesNoStep = new int[1];
        QuestItems quest = questions.get(position);
        View view;
        // Headers use the category layout, and every other row uses the grid item layout. Only
        // qname and tableRowQuest are touched for headers.
        if (!quest.isHeader) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_grid_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_grid_item_category, parent, false);
        }

        QuestViewHolder vh = new QuestViewHolder(view);

        if (quest.isHeader) {
            // Headers get a blank answer so that answer_questions keeps one entry per created
            // holder. onBindViewHolder reads the answer kept for this position.
            QuestAnswers headerAnswers = new QuestAnswers();
            answer_questions.add(headerAnswers);
            answersByPosition.put(position, headerAnswers);
            vh.qname.setText(quest.name);
            // Header taps only select the row, and the listener receives a null answer. A second
            // tap on the already selected header does nothing.
            vh.tableRowQuest.setOnClickListener(v -> {
                if (clickPosition != position) {
                    clickPosition = position;


                    // Posting to the main looper runs the listener and the full rebind after the
                    // current click dispatch has returned, not in the middle of it.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        questClickListener.onQuestClickListener(vh, position, quest, null);
                        notifyDataSetChanged();
                    });

                }
            });
            return vh;
        }

        vh.qname.setText(quest.name);

        // With the last-answer column on, the text is filled and both the cell and its divider are
        // shown. With it off, both are hidden and last_answerText is left untouched.
        if (gridCheckBoxLastAnswer) {
            if (gridCheckBoxLastByVisit) {
                // In per-visit mode with a visit time set, the answer stored for that visit
                // replaces last_answerText on the shared QuestItems object, so the change outlives
                // this holder.
                if (lastAnswTime != 0) {
                    quest.last_answerText = LastAnswers.getQHLastVisitAnswer(lastAnswTime, quest.iD);
                }
            }
            if (quest.last_answerText != null) {
                // For yes/no questions a stored "1" or "0" is shown as the YES or NO display
                // string. Any other value passes through unchanged.
                if (quest.getAnswerFormatID().equals("1")) {
                    if (quest.last_answerText.equals("1")) {
                        quest.last_answerText = RenbevioContext.YES;
                    }
                    if (quest.last_answerText.equals("0")) {
                        quest.last_answerText = RenbevioContext.NO;
                    }
                }
                vh.q_last_answer.setText(quest.last_answerText.isEmpty() ? " " : quest.last_answerText);
            }

            vh.q_last_answer.setVisibility(View.VISIBLE);
            vh.last_answer_line.setVisibility(View.VISIBLE);
        } else {
            vh.q_last_answer.setVisibility(View.GONE);
            vh.last_answer_line.setVisibility(View.GONE);
        }

        if (gridCheckBoxAim) {
            vh.aim.setVisibility(View.VISIBLE);
            vh.aim_line.setVisibility(View.VISIBLE);

            // The target column is either the normal one or, with isAimLast, the header-side one;
            // the normal cell and its divider are hidden in that case.
            if (isAimLast) {
                vh.aim.setVisibility(View.GONE);
                vh.aim_line.setVisibility(View.GONE);

                vh.aim_last_line.setVisibility(View.VISIBLE);

                // Reassigning the holder's aim field sends every later write to vh.aim in this
                // method, in setColorsByQI and in the dialogs to q_aim_header_last.
                vh.aim = vh.q_aim_header_last;
                vh.aim.setVisibility(View.VISIBLE);
            }
        } else {
            vh.aim.setVisibility(View.GONE);
            vh.aim_line.setVisibility(View.GONE);
        }

        // Date questions (format 2) show the target reformatted to FORMAT_ANSWER_DATE. An empty
        // target or one that fails to parse leaves the cell unset. Other formats show the raw
        // target text, which the format branches below may overwrite.
        if (!quest.getAnswerFormatID().equals("2")) {
            vh.aim.setText(quest.answerRecommend);
        } else {
            if (!quest.getAnswerRecommend().isEmpty()) {
                try {
                    Calendar cal = Convert.getDateFromString(quest.answerRecommend);
                    SimpleDateFormat df = new SimpleDateFormat(Convert.FORMAT_ANSWER_DATE, Locale.US);
                    String aimDate = df.format(cal.getTime());
                    vh.aim.setText(aimDate);
                } catch (Exception e) {
                }
            }
        }

        try {
            // For yes/no questions a non-empty target is replaced by YES or NO, according to
            // Convert.isAimPositive.
            if (quest.getAnswerFormatID().equals("1")) {
                if (!quest.answerRecommend.isEmpty()) {
                    if (Convert.isAimPositive(quest.answerRecommend))
                        vh.aim.setText(RenbevioContext.YES);
                    else vh.aim.setText(RenbevioContext.NO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Answers are looked up by question id and urgId. When none exists, a new one is built and
        // inserted into the database at once, so creating a row for the first time already writes
        // its answer row.
        QuestAnswers foundAnswers = QuestAnswers.findAnswerByVisitAndQuestUrg(quest.getiD(), this.urgId);
        if (foundAnswers == null) {
            foundAnswers = new QuestAnswers(quest.getiD(), isUrgentActivity, urgId, quest.obligatoryFlag == 1);
            foundAnswers.insertAnswerToDb(2);
        }
        // Effectively final copy so the lambdas can capture it. Every edit made in this row goes
        // to this one object.
        final QuestAnswers questAnswers = foundAnswers;

        answer_questions.add(questAnswers);
        answersByPosition.put(position, questAnswers);
        vh.answer.setText(questAnswers.getAnswer());
        // Camera icon: it first selects the row, so the host gets onQuestClickListener before any
        // capture starts.
        vh.quest_indicator.setOnClickListener(view1 -> {
            vh.tableRowQuest.callOnClick();

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // When no installed app handles ACTION_IMAGE_CAPTURE, the tap only selects the row.
            if (takePictureIntent.resolveActivity(view1.getContext().getPackageManager()) != null) {
                int permissionCheck = ActivityCompat.checkSelfPermission(view1.getContext(), Manifest.permission.CAMERA);
                // Without the camera permission, only the request is made, with request code 1338.
                // Nothing here resumes the capture afterwards, so the user has to tap again once
                // permission is granted.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) view1.getContext(), new String[]{Manifest.permission.CAMERA}, 1338);
                } else {
                    // The file name is generated before the mode is chosen, so the system camera
                    // and the host's camera both use the same name.
                    String fileName = FileUtils.getFileName();

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext());
                    int camera_mode = 1;
                    if (preferences != null) {
                        try {
                            // The camera mode preference is stored as a string. A value that fails
                            // to parse is printed and keeps mode 1.
                            camera_mode = Integer.parseInt(preferences.getString(RenbevioContext.getInstance().getContext().getString(R.string.preference_key_camera), "1"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // LocalSettings.cefen() forces mode 2 whatever the preference says, so the
                    // host's own camera is used.
                    if (LocalSettings.cefen())
                        camera_mode = 2;

                    // Mode 1 uses the system camera app with an output file. Any other mode passes
                    // the prepared file name to the host through onShowCameraActivity.
                    if (camera_mode == 1) {
                        System.gc();
                        Runtime.getRuntime().gc();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            try {
                                File file = FileUtils.createImageForQuestion(fileName);
                                Uri photoURI = FileProvider.getUriForFile(view1.getContext(), view1.getContext().getPackageName() + ".fileProv", file);
                                // The absolute file path, not the content Uri, is what getPhotoURI
                                // returns.
                                setPhotoURI(file.getAbsolutePath());

                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                                // The view's context may be a wrapper, and getActivity unwraps it.
                                // If no Activity is found, the capture is skipped without notice,
                                // although the file path has already been stored.
                                Activity activity = getActivity(view1);

                                if (activity != null) {
                                    activity.startActivityForResult(takePictureIntent, ReportingActivityUrgent.REQUEST_IMAGE_CAPTURE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            File file = FileUtils.createImageForQuestion(fileName);
                            setPhotoURI(file.getAbsolutePath());
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

                            Activity activity = getActivity(view1);

                            if (activity != null) {
                                activity.startActivityForResult(takePictureIntent, ReportingActivityUrgent.REQUEST_IMAGE_CAPTURE);
                            }
                        }
                    } else {
                        questClickListener.onShowCameraActivity(position, quest, fileName);
                    }
                }
            }

        });


        // Same selection rule as for headers, but the listener receives this row's answer object.
        vh.tableRowQuest.setOnClickListener(v -> {
            if (clickPosition != position) {
                clickPosition = position;

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    questClickListener.onQuestClickListener(vh, position, quest, questAnswers);
                    notifyDataSetChanged();
                });

            }
        });

        vh.quest_indicator_comment.setOnClickListener(view12 -> {
            try {

                // The row is selected before the comment flow, so the host's current question
                // matches the comment being edited.
                vh.tableRowQuest.callOnClick();


                // The hosting context has to be a ReportingActivityGrid. Any other type throws a
                // ClassCastException, which the catch below prints, so the tap then only selects
                // the row.
                final EditText mCommentsTextView = ((ReportingActivityGrid) parent.getContext()).getCommentsTextView();
                // When getAnswerFormatsNameCount returns 0 for the question's category, a
                // free-text dialog of up to 1000 characters edits the comment here. Otherwise the
                // activity's comments field is clicked and handles it.
                int itemHasNotPredefinedAnswers = QuestAnswerComments.getAnswerFormatsNameCount(quest.getQuestCategoryID());
                if (itemHasNotPredefinedAnswers == 0) {
                    MaterialDialog dialog = new MaterialDialog.Builder(parent.getContext())
                            .contentColor(parent.getContext().getResources().getColor(R.color.text_opacity90_black))
                            .content(R.string.comment_to_answer)

                            .cancelable(true)
                            .inputRange(0, 1000)
                            .positiveText(parent.getContext().getResources().getString(R.string.ok))
                            .negativeText(parent.getContext().getResources().getString(R.string.cancel))
                            .inputType(InputType.TYPE_CLASS_TEXT |
                                    InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                            .input("", questAnswers.getComments() != null ? questAnswers.getComments() : "",
                                    (dialog1, input) -> {
                                        // The comment is copied into the activity's field, kept on
                                        // the answer object and saved to the database, and only
                                        // then are the icons refreshed.
                                        mCommentsTextView.setText(input);
                                        questAnswers.setComments(input.toString());
                                        questAnswers.updateCommentInDb(input.toString());

                                        yesNoCommentsLogic(vh, quest, questAnswers);
                                        mCommentsTextView.clearFocus();
                                        // An emptied comment on a format 6 answer at or below
                                        // LocalSettings.getMinInputInteger brings back the
                                        // comment-needed icon. Example: with a minimum of 10 and
                                        // an answer of "8%", the "%" is dropped and 8 <= 10. A
                                        // negative minimum turns the check off.
                                        if (input.length() == 0) {
                                            if (!questAnswers.getAnswer().isEmpty()) {
                                                if (quest.getAnswerFormatID().equals("6") && LocalSettings.getMinInputInteger() >= 0 && Float.parseFloat(questAnswers.getAnswer().replace("%", "")) <= LocalSettings.getMinInputInteger()) {
                                                    if (questAnswers.getComments().isEmpty()) {
                                                        vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                        vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                                                    } else {
                                                        vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                        vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                                                    }
                                                }
                                            }
                                        }
                                    }).show();
                } else {
                    mCommentsTextView.callOnClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The answer field keeps receiving touches but has no key listener and no cursor, so it
        // cannot be typed into. Each format below edits it through its own touch handler or
        // dialog.
        vh.answer.setCursorVisible(false);
        vh.answer.setBackground(null);
        vh.answer.setEnabled(true);
        vh.answer.setKeyListener(null);

        // Each case wires the touch handler for one answer format id. A format not listed gets no
        // handler, so touching its answer does nothing beyond the default EditText behaviour.
        switch (quest.getAnswerFormatID()) {
            case "1":
                // Each press runs one step of callYesNoClick with steps 0, 1, 2 and then back to
                // 0. Steps 0 and 1 flip YES and NO from the current answer, and step 2 clears it.
                // From an empty answer the presses give YES, NO, cleared, YES. A row loaded as YES
                // gives NO, YES, cleared.
                vh.answer.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // The first press on an unselected row also selects it and calls the
                        // listener synchronously, unlike the posted call in the row click handler.
                        // After that the full rebind repaints the highlight.
                        if (clickPosition != position) {
                            callYesNoClick(vh, quest, questAnswers, yesNoStep[0]);
                            yesNoStep[0]++;
                            if (yesNoStep[0] > 2) yesNoStep[0] = 0;

                            if (clickPosition != position) {
                                clickPosition = position;
                                questClickListener.onQuestClickListener(vh, position, quest, questAnswers);
                                notifyDataSetChanged();
                            }
                        } else {
                            callYesNoClick(vh, quest, questAnswers, yesNoStep[0]);
                            yesNoStep[0]++;
                            if (yesNoStep[0] > 2) yesNoStep[0] = 0;
                        }
                    }
                    // Returning false leaves the event unconsumed, so the EditText still receives
                    // it.
                    return false;
                });
                break;
            case "3":
            case "5":
            case "6":
                // Numeric formats 3, 5 and 6 open no editor here. Every touch event, not only
                // ACTION_DOWN, selects the row, and repeats are harmless because the row handler
                // ignores the already selected position.
                vh.answer.setOnTouchListener((v, event) -> {
                    vh.tableRowQuest.callOnClick();
                    return false;
                });
                break;
            case "2":

                // Format 2 opens a date picker on today's date with no range limits, unlike format
                // 12. The chosen day is formatted and saved by updateLabel.
                vh.answer.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        vh.tableRowQuest.callOnClick();

                        Calendar myCalendar = Calendar.getInstance();

                        DatePickerDialog.OnDateSetListener date = (view13, year, monthOfYear, dayOfMonth) -> {
                            myCalendar.set(Calendar.YEAR, year);
                            myCalendar.set(Calendar.MONTH, monthOfYear);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            updateLabel(myCalendar, questAnswers, vh, quest);
                        };

                        new DatePickerDialog(v.getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    }

                    return false;
                });
                break;
            case "4":
                vh.answer.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        vh.tableRowQuest.callOnClick();

                        // Free-text answer of up to 1024 characters. The dialog cannot be
                        // dismissed from outside, and its input callback saves whatever is
                        // entered, including an empty text.
                        MaterialDialog.Builder dialog = new MaterialDialog.Builder(parent.getContext())
                                .content(quest.name)
                                .cancelable(false)
                                .inputRange(0, 1024)
                                .negativeText(parent.getContext().getString(R.string.cancel))
                                .inputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                                        InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                .input(v.getContext().getString(R.string.answerr), questAnswers.getAnswer(), (dialog12, input) -> {
                                    vh.answer.setText(input);
                                    questAnswers.setAnswer(input.toString());
                                    questAnswers.updateAnswerInDb(input.toString());

                                    // For obligatory questions the name goes back to the normal
                                    // semi-transparent black when there is text, and to red when
                                    // the answer is empty.
                                    if (quest.obligatoryFlag == 1) {
                                        if (input.length() > 0) {
                                            vh.qname.setTextColor(Color.parseColor("#90000000"));
                                        } else {
                                            vh.qname.setTextColor(Color.parseColor("#EF5350"));
                                        }
                                    }
                                });

                        dialog.show();
                    }
                    return false;
                });
                break;
            case "7":
                // Format 7 only selects the row on press, and no editor is opened here.
                vh.answer.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        vh.tableRowQuest.callOnClick();
                    }
                    return false;
                });
                break;
            case "8":
                // Options come from answerRecommend split on ';'. An option wrapped in '*' is the
                // target, and its stars are stripped both in the list and in the target cell. With
                // several starred options the last one wins the cell. Example: "Red;*Blue*;Green"
                // gives the options Red, Blue and Green with target Blue. A lone "*" throws in
                // substring and is kept as an option.
                String[] aims = quest.answerRecommend.split(";");
                boolean isAim = false;
                for (int i = 0, aimsLength = aims.length; i < aimsLength; i++) {
                    String aim = aims[i];
                    try {
                        if (aim.startsWith("*") && aim.endsWith("*")) {
                            aim = aim.substring(1, aim.length() - 1);
                            vh.aim.setText(aim);
                            isAim = true;
                            aims[i] = aim;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Without a starred option the target cell is blanked, replacing the raw text set
                // earlier.
                if (!isAim)
                    vh.aim.setText("");

                // A stored answer that differs from the target paints red and records the master
                // through firstStartMaster, without notifying. A match paints green, and an empty
                // answer leaves the background alone.
                if (isAim) {
                    if (!questAnswers.getAnswer().isEmpty()) {
                        if (!vh.aim.getText().equals(questAnswers.getAnswer())) {
                            vh.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                            vh.answer.setTextColor(Color.parseColor("#ffffff"));
                            firstStartMaster(quest);
                        } else {
                            vh.answer.setBackgroundColor(Color.parseColor("#00E676"));
                            vh.answer.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                }

                // A trailing ';' adds the own-variant item. String.split drops the trailing empty
                // entry, so "A;B;" yields A and B plus that item.
                if (quest.answerRecommend.endsWith(";")) {
                    aims = ArrayUtils.add(aims, parent.getContext().getString(R.string.drop_my_variant));
                }

                final String[] finalAims = aims;
                final boolean finalIsAim = isAim;
                vh.answer.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        vh.tableRowQuest.callOnClick();
                        try {

                            MaterialDialog dialog = new MaterialDialog.Builder(parent.getContext())
                                    .title(quest.getName() + " " + parent.getContext().getResources().getString(R.string.answerr))
                                    .items(finalAims)
                                    .itemsCallbackSingleChoice(-1, (dialog12, view13, which, text) -> {
                                        if (text != null) {
                                            // The own-variant item opens a text dialog. An empty
                                            // entry saves nothing and leaves the previous answer
                                            // in place.
                                            if (text.equals(parent.getContext().getString(R.string.drop_my_variant))) {
                                                new MaterialDialog.Builder(parent.getContext())
                                                        .content(quest.getName())
                                                        .cancelable(false)
                                                        .inputRange(0, 1024)
                                                        .negativeText(parent.getContext().getString(R.string.cancel))
                                                        .inputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                                                                InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                                        .input(parent.getContext().getResources().getString(R.string.answerr), "", (dialog1, input) -> {
                                                            if (input.length() > 0) {
                                                                vh.answer.setText(input);
                                                                questAnswers.setAnswer(input.toString());
                                                                questAnswers.updateAnswerInDb(input.toString());

                                                                if (quest.obligatoryFlag == 1) {
                                                                    vh.qname.setTextColor(Color.parseColor("#90000000"));
                                                                }

                                                                // Free text is compared with the target too, and it
                                                                // only counts as on target when it equals the target
                                                                // exactly. A miss reports 0 to the master logic, and
                                                                // a match reports 1.
                                                                if (finalIsAim) {
                                                                    if (!vh.aim.getText().toString().equals(input.toString())) {
                                                                        vh.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                                                        vh.answer.setTextColor(Color.parseColor("#ffffff"));
                                                                        updateQIbyMasterSlave(quest, 0);
                                                                    } else {
                                                                        vh.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                                                        vh.answer.setTextColor(Color.parseColor("#ffffff"));
                                                                        updateQIbyMasterSlave(quest, 1);
                                                                    }
                                                                }
                                                            }
                                                        }).show();
                                            } else {
                                                // A picked option is saved as shown, using its
                                                // unstarred text.
                                                vh.answer.setText(text);
                                                questAnswers.setAnswer(text.toString());
                                                questAnswers.updateAnswerInDb(text.toString());

                                                if (quest.obligatoryFlag == 1) {
                                                    vh.qname.setTextColor(Color.parseColor("#90000000"));
                                                }

                                                // When there is a target, a picked option that
                                                // differs from it paints red and reports 0, and the
                                                // target itself paints green and reports 1. Without
                                                // a target nothing is coloured or reported.
                                                if (finalIsAim) {
                                                    if (!vh.aim.getText().toString().equals(text.toString())) {
                                                        vh.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                                        vh.answer.setTextColor(Color.parseColor("#ffffff"));
                                                        updateQIbyMasterSlave(quest, 0);
                                                    } else {
                                                        vh.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                                        vh.answer.setTextColor(Color.parseColor("#ffffff"));
                                                        updateQIbyMasterSlave(quest, 1);
                                                    }
                                                }
                                            }
                                        }
                                        return true;
                                    })
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    return false;
                });

                break;
            case "9":
                // Format 9 parses the options like format 8, and the target must also parse as a
                // float before it drives colouring. Example: "1;*5*;10" gives target 5.0. A target
                // such as "*abc*" leaves aimVal at 0, which turns the colouring off.
                aims = quest.answerRecommend.split(";");
                isAim = false;
                float minVal = 0f;
                float maxVal = 0f;
                float aimVal = 0f;
                String inputRestrict = null;
                for (int i = 0, aimsLength = aims.length; i < aimsLength; i++) {
                    String aim = aims[i];
                    try {
                        if (aim.startsWith("*") && aim.endsWith("*")) {
                            aim = aim.substring(1, aim.length() - 1);
                            vh.aim.setText(aim);
                            isAim = true;
                            aims[i] = aim;
                            try {
                                aimVal = Float.parseFloat(aim);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!isAim)
                    vh.aim.setText("");

                // The first and last entries are the allowed range. With fewer than two entries
                // both bounds stay 0. If an end fails to parse, the bounds parsed before it are
                // kept and inputRestrict stays null.
                if (aims.length >= 2) {
                    try {
                        minVal = Float.parseFloat(aims[0]);
                        maxVal = Float.parseFloat(aims[aims.length - 1]);
                        // Float formatting always shows a decimal. For "1;*5*;10" the bounds
                        // appear as 1.0 and 10.0 between the from and to strings.
                        inputRestrict = parent.getContext().getString(R.string.from) + " " + minVal + " " + parent.getContext().getString(R.string.to) + " " + maxVal;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                final float minValFinal = minVal;
                final float maxValFinal = maxVal;
                final float aimValFinal = aimVal;
                final String inputRestrictFinal = inputRestrict;

                vh.answer.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        vh.tableRowQuest.callOnClick();

                        // autoDismiss(false) keeps the dialog open after the positive action so a
                        // rejected value can show its error. The success path and the negative
                        // button both dismiss explicitly.
                        new MaterialDialog.Builder(parent.getContext())
                                .contentColor(parent.getContext().getResources().getColor(R.color.black_de))
                                .content(quest.name + " (" + inputRestrictFinal + ")")
                                .cancelable(false)
                                .inputRange(0, 1024)
                                .autoDismiss(false)
                                .onNegative((d, whichNegative) -> d.dismiss())
                                .negativeText(parent.getContext().getString(R.string.cancel))
                                .inputType(InputType.TYPE_CLASS_NUMBER |
                                        InputType.TYPE_NUMBER_FLAG_DECIMAL)
                                .input(parent.getContext().getString(R.string.answerik) + " " + inputRestrictFinal, questAnswers.getAnswer().equals("NA") ? "" : questAnswers.getAnswer(), (dialog, input) -> {
                                    try {
                                        // A lone "." and any value outside [min, max] set the
                                        // range text as an error and keep the dialog open.
                                        // Example: with range 1.0 to 10.0, 11 is rejected. Any
                                        // other parse failure, such as empty input, is printed and
                                        // falls through, so the text is saved as entered.
                                        if (input.toString().equals(".")) {
                                            if (dialog.getInputEditText() != null)
                                                dialog.getInputEditText().setError(inputRestrictFinal);
                                            return;
                                        }

                                        float floatInputVal = Float.parseFloat(input.toString());
                                        if (floatInputVal < minValFinal || floatInputVal > maxValFinal) {
                                            if (dialog.getInputEditText() != null)
                                                dialog.getInputEditText().setError(inputRestrictFinal);
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    vh.answer.setText(input);
                                    questAnswers.setAnswer(input.toString());
                                    questAnswers.updateAnswerInDb(input.toString());

                                    if (quest.obligatoryFlag == 1) {
                                        if (input.length() > 0) {
                                            vh.qname.setTextColor(Color.parseColor("#90000000"));
                                        } else {
                                            vh.qname.setTextColor(Color.parseColor("#EF5350"));
                                        }
                                    }

                                    // With a target, a value below it paints red and reports a
                                    // miss to the master logic, and a value equal to or above it
                                    // paints green and reports a hit. Example: with target 5, 4.5
                                    // is red and 5 is green.
                                    if (aimValFinal != 0) {
                                        try {
                                            if (aimValFinal > Float.parseFloat(input.toString())) {
                                                vh.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                                vh.answer.setTextColor(Color.parseColor("#ffffff"));
                                                updateQIbyMasterSlave(quest, 0);
                                            } else {
                                                vh.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                                vh.answer.setTextColor(Color.parseColor("#ffffff"));
                                                updateQIbyMasterSlave(quest, 1);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    dialog.dismiss();
                                }).show();
                    }
                    return false;
                });
                break;

            case "10":
                // Format 10: pressing the answer selects the row and then runs the camera icon's
                // handler, starting the same capture flow.
                vh.answer.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        vh.tableRowQuest.callOnClick();
                        vh.quest_indicator.callOnClick();
                    }
                    return false;
                });
                break;

            case "12":
                // The target cell is cleared because, for format 12, answerRecommend holds the
                // allowed date range rather than a target.
                vh.aim.setText("");
                vh.answer.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        vh.tableRowQuest.callOnClick();

                        try {
                            Date minDate;
                            String dateStringMax = "today";
                            int addDaysMax;
                            int maxBackDaysMin;
                            int minBackDaysMin;
                            // answerRecommend has the form "a;base;b", where a and b are day
                            // offsets and base is "today" or a date string for
                            // Convert.stringToDate. A non-empty value needs two ';'. With fewer,
                            // substring throws, the catch prints it and no picker opens.
                            if (quest.answerRecommend.length() > 0) {
                                addDaysMax = Integer.valueOf(quest.answerRecommend.substring(0, quest.answerRecommend.indexOf(';')));
                                maxBackDaysMin = Integer.valueOf(quest.answerRecommend.substring(quest.answerRecommend.lastIndexOf(';') + 1));
                                dateStringMax = quest.answerRecommend.substring(quest.answerRecommend.indexOf(';') + 1, quest.answerRecommend.lastIndexOf(';'));
                            } else {
                                addDaysMax = 0;
                                maxBackDaysMin = 0;
                            }

                            // The two offsets are sorted so that minBackDaysMin <= maxBackDaysMin.
                            if (addDaysMax > maxBackDaysMin) {
                                minBackDaysMin = maxBackDaysMin;
                                maxBackDaysMin = addDaysMax;
                            } else {
                                minBackDaysMin = addDaysMax;
                            }

                            Date curDate = new Date();

                            if (!dateStringMax.equals("today")) {
                                curDate = Convert.stringToDate(dateStringMax);
                            }

                            Calendar myCalendar = Calendar.getInstance();
                            myCalendar.setTime(curDate);

                            DatePickerDialog.OnDateSetListener minMaxDate = (view14, year, monthOfYear, dayOfMonth) -> {
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                updateLabel(myCalendar, questAnswers, vh, quest);
                            };

                            DatePickerDialog dialog = new DatePickerDialog(v.getContext(), minMaxDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                    myCalendar.get(Calendar.DAY_OF_MONTH));

                            // minusDays of the negated offset adds it, so both limits are base
                            // plus an offset. "-3;today;2" gives today-3 to today+2. "5;today;-1"
                            // is sorted to -1 and 5, giving today-1 to today+5. An empty spec
                            // gives 0 and 0, allowing only the base day.
                            minDate = new DateTime(curDate).minusDays(-minBackDaysMin).toDate();
                            Date maxDate = new DateTime(curDate).plusDays(maxBackDaysMin).toDate();

                            dialog.getDatePicker().setMinDate(minDate.getTime());
                            dialog.getDatePicker().setMaxDate(maxDate.getTime());
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return false;
                });
                break;
        }

        // A long press asks the host for the item detail. Returning false leaves the long press
        // unconsumed.
        vh.tableRowQuest.setOnLongClickListener(v -> {
            questClickListener.onShowItemDetail(position, quest, questAnswers, parent, vh);
            return false;
        });

        // setColorsByEnabled resets the enabled states and text colours and then calls
        // setColorsByQI again, so the row ends in the state from that second pass.
        setColorsByQI(vh, questAnswers, quest);
        setColorsByEnabled(vh, quest, questAnswers);

        return vh;
    }

    /**
     * Puts a row back to neutral, with every control enabled and all text in the default
     * semi-transparent black, and then reapplies the answer-based colours and icons. It runs at
     * creation and on every bind while isNeedBindRefresh is set. Backgrounds are not reset here,
     * so a previous red or green stays unless setColorsByQI repaints it.
     */
    private void setColorsByEnabled(QuestViewHolder vh, QuestItems quest, QuestAnswers questAnswer) {
        vh.answer.setEnabled(true);
        vh.q_last_answer.setEnabled(true);
        vh.q_aim_header_last.setEnabled(true);
        vh.quest_indicator.setEnabled(true);
        vh.quest_indicator_comment.setEnabled(true);

        vh.answer.setTextColor(Color.parseColor("#90000000"));
        vh.qname.setTextColor(Color.parseColor("#90000000"));
        vh.q_last_answer.setTextColor(Color.parseColor("#90000000"));
        vh.q_aim_header_last.setTextColor(Color.parseColor("#90000000"));
        vh.aim.setTextColor(Color.parseColor("#90000000"));

        setColorsByQI(vh, questAnswer, quest);
    }

    /**
     * Records an off-target original master without touching other rows or notifying. Because it
     * runs while painting, the list reflects stored answers before any edit is made. Duplicates
     * are skipped through List.contains, which relies on QuestItems.equals.
     */
    private void firstStartMaster(QuestItems questItem) {
        try {
            if (LocalSettings.isDisableObligatorySteps() && isQHbyGoods) {
                if (StepsByGoodsLogicCreator.isOriginalMaster(questItem)) {
                    if (!questionsMasterNotAimQuest.contains(questItem)) {
                        questionsMasterNotAimQuest.add(questItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a master question's result to other rows through
     * StepsByGoodsLogicCreator.updateQIbyMaster, with res 1 for on target and 0 for off. It only
     * acts when obligatory steps are disabled, items are grouped by goods, and the question is an
     * original master. Exceptions are printed and leave the list as far as it got.
     */
    public void updateQIbyMasterSlave(QuestItems questItem, int res) {
        try {
            if (LocalSettings.isDisableObligatorySteps() && isQHbyGoods) {
                if (StepsByGoodsLogicCreator.isOriginalMaster(questItem)) {
                    // On a hit the master leaves the off-target list. If the list is then empty,
                    // the hit is applied. Otherwise it is applied unless some remaining entry
                    // shares this item's original master id and some remaining entry, not
                    // necessarily the same one, shares its category.
                    if (res == 1) {
                        questionsMasterNotAimQuest.remove(questItem);
                        if (questionsMasterNotAimQuest.isEmpty()) {
                            StepsByGoodsLogicCreator.updateQIbyMaster(questItem, res, questions);
                            // The flag is set before notifyDataSetChanged so the binds that follow
                            // repaint every row with the updated QuestItems.
                            isNeedBindRefresh = true;
                            notifyDataSetChanged();
                        } else {
                            boolean isContains = false;
                            boolean isCategoryContains = false;
                            for (int i = 0; i < questionsMasterNotAimQuest.size(); i++) {
                                QuestItems questItemNext = questionsMasterNotAimQuest.get(i);

                                String curMasterId = StepsByGoodsLogicCreator.getOriginalMaster(questItem.getiD());
                                String nextMasterId = StepsByGoodsLogicCreator.getOriginalMaster(questItemNext.getiD());

                                if (curMasterId.equals(nextMasterId)) {
                                    isContains = true;
                                }

                                if (questItemNext.questCategoryID.equals(questItem.questCategoryID)) {
                                    isCategoryContains = true;
                                }
                            }

                            if (!isContains || !isCategoryContains) {
                                StepsByGoodsLogicCreator.updateQIbyMaster(questItem, res, questions);
                                isNeedBindRefresh = true;
                                notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (!questionsMasterNotAimQuest.contains(questItem)) {
                            questionsMasterNotAimQuest.add(questItem);
                            StepsByGoodsLogicCreator.updateQIbyMaster(questItem, res, questions);
                            isNeedBindRefresh = true;
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does no data binding, because each holder was wired for its own position at creation. It
     * repaints the selection background, pale yellow for clickPosition and white otherwise, and
     * after master changes reapplies the colours.
     */
    @Override
    public void onBindViewHolder(QuestViewHolder vh, int position) {
        if (clickPosition == position) {
            vh.itemView.setBackgroundColor(Color.parseColor("#FDFFBC"));
        } else {
            vh.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // The flag stays set until the last position is bound, so every row bound before then is
        // repainted each time. Headers get their blank QuestAnswers from answersByPosition.
        if (isNeedBindRefresh) {
            setColorsByEnabled(vh, questions.get(position), answersByPosition.get(position));
            if (position == questions.size() - 1) {
                isNeedBindRefresh = false;
            }
        }
    }

    /**
     * Derives the icons, name colour and answer background from the question and its stored
     * answer. Later blocks override earlier ones, so their order decides the result. A red
     * background means the answer misses its target and records the master through
     * firstStartMaster, and green means it meets the target.
     */
    private void setColorsByQI(QuestViewHolder vh, QuestAnswers questAnswer, QuestItems quest) {
        if (quest.getPhotoReport()) {
            vh.quest_indicator.setVisibility(View.VISIBLE);
            vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_black_24dp);

            // conc becomes 1 when Files.getFilesUrlByVisitQuestionID, queried with "-1", returns
            // at least one URL for this question. That selects the photo-added icon.
            int conc = 0;
            ArrayList<String> files = Files.getFilesUrlByVisitQuestionID(quest.getiD(), "-1", false);
            if (files.size() > 0) conc = 1;
            if (conc != 0)
                vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);

            if (quest.getAnswerFormatID().equals("1")) {
                yesNoCommentsLogic(vh, quest, questAnswer);
            } else {
                // Obligatory photo questions that are not yes/no show the photo-needed icon and
                // hide the comment icon, and they switch to photo-added once a file exists.
                if (quest.getPhotoReport()) {
                    if (quest.obligatoryFlag == 1) {
                        vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_need_24dp);
                        vh.quest_indicator.setVisibility(View.VISIBLE);

                        vh.quest_indicator_comment.setVisibility(View.INVISIBLE);

                        if (conc != 0)
                            vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);
                    }
                }
            }

            // For format 10, an answer with no stored file reverts to the plain camera icon. An
            // empty obligatory answer with no file shows photo-needed.
            if (quest.getAnswerFormatID().equals("10")) {
                if (conc == 0 && !questAnswer.getAnswer().isEmpty()) {
                    vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_black_24dp);
                }
            }
            if (quest.getAnswerFormatID().equals("10")) {
                if (conc == 0 && questAnswer.getAnswer().isEmpty()) {
                    if (quest.obligatoryFlag == 1) {
                        vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_need_24dp);
                    }
                }
            }
        } else {
            yesNoCommentsLogic(vh, quest, questAnswer);
        }

        // A format 6 answer at or below the minimum always shows the comment icon, marked needed
        // or added. Example: with a minimum of 20 and an answer of "15%", 15 <= 20, so the icon is
        // shown.
        if (!questAnswer.getAnswer().isEmpty()) {
            if (quest.getAnswerFormatID().equals("6")) {
                if (LocalSettings.getMinInputInteger() >= 0 && Float.parseFloat(questAnswer.getAnswer().replace("%", "")) <= LocalSettings.getMinInputInteger()) {
                    if (questAnswer.getComments().isEmpty()) {
                        vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                        vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                    } else {
                        vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                        vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                    }
                }
            }
        }

        // A stored comment always ends with the comment-added icon, whatever the earlier blocks
        // set.
        if (!questAnswer.getComments().isEmpty()) {
            vh.quest_indicator_comment.setVisibility(View.VISIBLE);
            vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
        }

        if (quest.getAnswerFormatID().equals("1")) {
            if (!quest.getAnswerRecommend().trim().equals("")) {
                if (!questAnswer.getAnswer().isEmpty()) {
                    // Convert.convertRecommendValueToYesNo receives the target and the answer. The
                    // background is only painted when its first flag is set: red when the second
                    // flag is set, and green otherwise.
                    boolean[] reRec = Convert.convertRecommendValueToYesNo(quest.getAnswerRecommend(), questAnswer.getAnswer());

                    if (reRec[0]) {
                        if (reRec[1]) {
                            vh.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                            vh.answer.setTextColor(Color.parseColor("#ffffff"));
                            firstStartMaster(quest);
                        } else {
                            vh.answer.setBackgroundColor(Color.parseColor("#00E676"));
                            vh.answer.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                }
            }
        }

        try {
            if (!quest.answerRecommend.equals("")) {
                if (!questAnswer.getAnswer().equals("")) {
                    // Numeric formats 3, 5 and 6: a target above the answer is red, and otherwise
                    // the answer is green; a '%' is dropped from the answer first. Example: target
                    // "80" and answer "75%" give 80 > 75, so red. A parse failure, including a
                    // non-numeric format id, is printed and leaves the background as it was.
                    switch (Integer.parseInt(quest.getAnswerFormatID())) {
                        case 3:
                        case 5:
                        case 6:
                            if (!quest.answerRecommend.equals("")) {
                                if (Float.parseFloat(quest.getAnswerRecommend()) > Float.parseFloat(questAnswer.getAnswer().replace("%", ""))) {
                                    vh.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                    vh.answer.setTextColor(Color.parseColor("#ffffff"));
                                    firstStartMaster(quest);
                                } else {
                                    vh.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                    vh.answer.setTextColor(Color.parseColor("#ffffff"));
                                }
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Obligatory questions have a red name until an answer exists; this runs after the icon
        // logic, so it decides the final name colour.
        if (quest.obligatoryFlag == 1) {
            if (!questAnswer.getAnswer().isEmpty()) {
                vh.qname.setTextColor(Color.parseColor("#90000000"));
            } else {
                vh.qname.setTextColor(Color.parseColor("#EF5350"));
            }
        }

        try {
            // Format 8 is repainted against the target cell text that onCreateViewHolder set,
            // which is the unstarred target.
            if (quest.getAnswerFormatID().equals("8")) {
                if (!questAnswer.getAnswer().isEmpty()) {
                    if (!quest.answerRecommend.isEmpty() && quest.answerRecommend.contains("*")) {
                        if (!vh.aim.getText().equals(questAnswer.getAnswer())) {
                            vh.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                            vh.answer.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            vh.answer.setBackgroundColor(Color.parseColor("#00E676"));
                            vh.answer.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (quest.getAnswerFormatID().equals("9")) {
            if (!questAnswer.getAnswer().isEmpty()) {
                if (!quest.answerRecommend.isEmpty() && quest.answerRecommend.contains("*")) {
                    // The target is read back from the aim cell, where onCreateViewHolder put the
                    // unstarred value. A value of 0 or text that does not parse skips the
                    // colouring.
                    if (!quest.answerRecommend.equals(questAnswer.getAnswer())) {
                        vh.answer.setTextColor(Color.parseColor("#90000000"));
                        try {
                            float fRec = Float.parseFloat(vh.aim.getText().toString());
                            if (fRec != 0) {
                                if (fRec > Float.parseFloat(questAnswer.getAnswer())) {
                                    vh.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                                    vh.answer.setTextColor(Color.parseColor("#ffffff"));
                                } else {
                                    vh.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                    vh.answer.setTextColor(Color.parseColor("#ffffff"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A stored "NA" is always shown neutral, with a transparent background,
                    // overriding any colour set above.
                    if (questAnswer.getAnswer().equals("NA")) {
                        vh.answer.setTextColor(Color.parseColor("#90000000"));
                        vh.answer.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        }
    }

    /**
     * Applies one step of the yes/no cycle. Step 2 clears the answer and its background and
     * reports a hit, so clearing removes any miss recorded for the master. Steps 0 and 1 flip YES
     * and NO, where an empty or unrecognised answer becomes YES. The new text is saved to the
     * object and the database before it is coloured.
     */
    private void callYesNoClick(QuestViewHolder vh, QuestItems quest, QuestAnswers questAnswer, int i) {
        String answerString;
        if (i == 2) {
            vh.answer.setBackground(null);
            answerString = "";
            updateQIbyMasterSlave(quest, 1);
        } else {
            if (questAnswer.getAnswer().isEmpty()) {
                answerString = RenbevioContext.YES;
            } else if (questAnswer.getAnswer().equals(RenbevioContext.YES)) {
                answerString = RenbevioContext.NO;
            } else {
                answerString = RenbevioContext.YES;
            }
        }

        vh.answer.setText(answerString);
        questAnswer.setAnswer(answerString);
        questAnswer.updateAnswerInDb(answerString);

        // An empty target or a cleared answer skips the colouring and the master report.
        if (!quest.getAnswerRecommend().trim().equals("")) {
            if (!answerString.isEmpty()) {
                boolean[] reRec = Convert.convertRecommendValueToYesNo(quest.getAnswerRecommend(), answerString);

                if (reRec[0]) {
                    if (reRec[1]) {
                        vh.answer.setBackgroundColor(Color.parseColor("#EF5350"));
                        vh.answer.setTextColor(Color.parseColor("#ffffff"));
                        updateQIbyMasterSlave(quest, 0);
                    } else {
                        vh.answer.setBackgroundColor(Color.parseColor("#00E676"));
                        vh.answer.setTextColor(Color.parseColor("#ffffff"));
                        updateQIbyMasterSlave(quest, 1);
                    }
                }
            }
        }
        // The comment and camera icons depend on the new answer, so they are refreshed last.
        yesNoCommentsLogic(vh, quest, questAnswer);
    }

    /**
     * Sets the comment and camera icons and the name colour from the answer and its comment. It is
     * static and uses only its arguments and LocalSettings.
     */
    public static void yesNoCommentsLogic(QuestViewHolder vh, QuestItems quest, QuestAnswers questAnswer) {
        // First pass: a stored comment shows comment-added. Otherwise the icon is hidden unless a
        // format 6 answer at or below the minimum needs a comment.
        if (!questAnswer.getComments().isEmpty()) {
            vh.quest_indicator_comment.setVisibility(View.VISIBLE);
            vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
        } else {
            vh.quest_indicator_comment.setVisibility(View.INVISIBLE);
            if (!questAnswer.getAnswer().isEmpty()) {
                if (quest.getAnswerFormatID().equals("6")) {
                    if (LocalSettings.getMinInputInteger() >= 0 && Float.parseFloat(questAnswer.getAnswer().replace("%", "")) <= LocalSettings.getMinInputInteger()) {
                        if (questAnswer.getComments().isEmpty()) {
                            vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                            vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                        }
                    }
                }
            }
        }

        // Obligatory yes/no photo questions: with target "1", a NO answer replaces the camera icon
        // with a comment icon. With any other non-empty target, a YES answer does. Otherwise the
        // camera is shown, as photo-added once a file is stored and photo-needed before that.
        if (quest.obligatoryFlag == 1 && quest.getAnswerFormatID().equals("1") && quest.getPhotoReport()) {
            if (!questAnswer.getAnswer().isEmpty()) {
                vh.qname.setTextColor(Color.parseColor("#90000000"));
            } else {
                vh.qname.setTextColor(Color.parseColor("#EF5350"));
            }

            if (quest.answerRecommend.equals("1")) {
                if (questAnswer.getAnswer().equals(RenbevioContext.NO)) {
                    if (questAnswer.getComments().isEmpty()) {
                        vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                        vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                        vh.quest_indicator.setVisibility(View.INVISIBLE);
                    } else {
                        vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                        vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                        vh.quest_indicator.setVisibility(View.INVISIBLE);
                    }
                } else {
                    vh.quest_indicator.setVisibility(View.VISIBLE);
                    if (questAnswer.getComments().isEmpty())
                        vh.quest_indicator_comment.setVisibility(View.INVISIBLE);

                    ArrayList<String> urls = Files.getFilesUrlByVisitQuestionID(quest.getiD(), "-1", false);
                    if (urls.size() > 0) {
                        vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);
                    } else {
                        vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_need_24dp);
                    }
                }
            } else {
                if (!quest.answerRecommend.isEmpty()) {
                    if (questAnswer.getAnswer().equals(RenbevioContext.YES)) {
                        if (questAnswer.getComments().isEmpty()) {
                            vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                            vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                            vh.quest_indicator.setVisibility(View.INVISIBLE);
                        } else {
                            vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                            vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                            vh.quest_indicator.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        vh.quest_indicator.setVisibility(View.VISIBLE);
                        if (questAnswer.getComments().isEmpty())
                            vh.quest_indicator_comment.setVisibility(View.INVISIBLE);

                        ArrayList<String> urls = Files.getFilesUrlByVisitQuestionID(quest.getiD(), "-1", false);
                        if (urls.size() > 0) {
                            vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);
                        } else {
                            vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_need_24dp);
                        }

                    }
                } else {
                    vh.quest_indicator.setVisibility(View.VISIBLE);
                    if (questAnswer.getComments().isEmpty())
                        vh.quest_indicator_comment.setVisibility(View.INVISIBLE);

                    ArrayList<String> urls = Files.getFilesUrlByVisitQuestionID(quest.getiD(), "-1", false);
                    if (urls.size() > 0) {
                        vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);
                    } else {
                        vh.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_need_24dp);
                    }

                }
            }
        } else if (quest.obligatoryFlag == 1) {
            if (!questAnswer.getAnswer().isEmpty()) {
                vh.qname.setTextColor(Color.parseColor("#90000000"));
            } else {
                vh.qname.setTextColor(Color.parseColor("#EF5350"));
            }

            if (quest.getAnswerFormatID().equals("1")) {
                if (!TextUtils.isEmpty(questAnswer.getComments())) {
                    vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                    vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                    vh.quest_indicator.setVisibility(View.INVISIBLE);
                } else {
                    if (quest.answerRecommend.equals("1")) {
                        if (questAnswer.getAnswer().equals(RenbevioContext.NO)) {
                            vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                            vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                            vh.quest_indicator.setVisibility(View.INVISIBLE);
                        } else {
                            vh.quest_indicator_comment.setVisibility(View.INVISIBLE);
                            vh.quest_indicator.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (questAnswer.getAnswer().equals(RenbevioContext.YES) && !quest.answerRecommend.isEmpty()) {
                            vh.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                            vh.quest_indicator_comment.setVisibility(View.VISIBLE);
                            vh.quest_indicator.setVisibility(View.INVISIBLE);
                        } else {
                            vh.quest_indicator_comment.setVisibility(View.INVISIBLE);
                            vh.quest_indicator.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats with FORMAT_ANSWER_DATE in the US locale so the saved text does not depend on the
     * device locale. It writes the view, the object and the database, and clears an obligatory
     * question's red name.
     */
    private void updateLabel(Calendar myCalendar, QuestAnswers questAnswer, QuestViewHolder vh, QuestItems quest) {
        String myFormat = Convert.FORMAT_ANSWER_DATE;
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String dateAnswer = sdf.format(myCalendar.getTime());

        vh.answer.setText(dateAnswer);
        questAnswer.setAnswer(dateAnswer);
        questAnswer.updateAnswerInDb(dateAnswer);

        if (quest.obligatoryFlag == 1) {
            vh.qname.setTextColor(Color.parseColor("#90000000"));
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * With one view type per position, a holder is never reused for another row, because
     * RecyclerView only recycles holders within a view type. This is what lets onCreateViewHolder
     * bind listeners and answers for good.
     */
    @Override
    public int getItemViewType(int position) {
        // Тип представления равен позиции: onCreateViewHolder получает позицию элемента.
        return position;
    }

    /**
     * Uses the question's hashCode; RecyclerView only relies on this when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return questions.get(position).hashCode();
    }

    /**
     * Returns -1 when no row has been selected yet.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    /**
     * Host callbacks: row selected, with a null answer for headers; long press for details; and
     * in-app capture with the prepared file name when the camera mode is not 1.
     */
    public interface QuestClickListener {
        void onQuestClickListener(final QuestViewHolder vh, int position, QuestItems item, QuestAnswers questAnswer);
        
        void onShowItemDetail(int position, QuestItems object, QuestAnswers questAnswer, ViewGroup parent, QuestViewHolder groceryItemHolder);

        void onShowCameraActivity(int position, QuestItems item, String fileName);
    }

    /**
     * Looks up all row views by id once. For headers only qname and tableRowQuest are used.
     */
    public static class QuestViewHolder extends QuestionAdapter.QuestViewHolder {

        public final TextView qname;
        public final TextView q_aim_header_last;
        public final TableRow tableRowQuest;
        public final ImageView quest_indicator;
        public final ImageView quest_indicator_comment;
        public final EditText answer;
        final TextView q_last_answer;
        final View last_answer_line;
        final View aim_line;
        View aim_last_line;
        /**
         * Not final, because onCreateViewHolder may point it at q_aim_header_last.
         */
        public TextView aim;

        QuestViewHolder(View itemView) {
            super(itemView);
            qname = (TextView) itemView.findViewById(R.id.q_name);
            aim = (TextView) itemView.findViewById(R.id.q_aim);

            tableRowQuest = itemView.findViewById(R.id.tableRowQuest);
            quest_indicator = itemView.findViewById(R.id.quest_indicator);
            quest_indicator_comment = itemView.findViewById(R.id.quest_indicator_comment);
            answer = itemView.findViewById(R.id.answer);
            q_last_answer = itemView.findViewById(R.id.q_last_answer);
            last_answer_line = itemView.findViewById(R.id.last_answer_line);
            aim_line = itemView.findViewById(R.id.aim_line);
            q_aim_header_last = itemView.findViewById(R.id.q_aim_header_last);
            aim_last_line = itemView.findViewById(R.id.aim_last);
        }
    }

    /**
     * Returns the live list that the adapter and updateQIbyMaster modify, not a copy.
     */
    public List<QuestItems> getQuestions() {
        return questions;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity is found, and
     * returns null if the chain ends first.
     */
    private Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

}

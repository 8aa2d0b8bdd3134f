/*
 * Shows a visit's questionnaire as a RecyclerView grid made of question rows, category headers and
 * category footer panels with copy and remove buttons. getItemViewType returns the position, so
 * every row has its own view type. onCreateViewHolder therefore builds and wires each row once for
 * its position: it loads or creates the row's QuestAnswers record and installs an input handler
 * chosen by the answer format ID. onBindViewHolder only repaints the selection highlight and,
 * after a master/slave change, reruns setColorsByEnabled. Answers are saved as soon as they are
 * entered, and setColorsByQI and yesNoCommentsLogic then color the answer red or green and pick
 * the photo and comment icons. Shared state is clickPosition, the list of unmet master questions
 * and the isNeedBindRefresh flag, and row selection, camera, detail and category actions go to the
 * host's QuestClickListener.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.LastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswerComments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsByGoodsLogicCreator;
import renbevio.app.com.renbevio.main.controlls.keyboards.RangeKeyboard;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;
import org.joda.time.DateTime;

/**
 * Holds the state for one questionnaire screen. The questions list is kept as the reference passed
 * in, and updateQIbyMasterSlave hands that same list to StepsByGoodsLogicCreator.updateQIbyMaster,
 * so any items changed there are the ones rows read on the next bind.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestViewHolder> {
    private final List<QuestItems> questions; //список вопросов
    /**
     * onCreateViewHolder appends one QuestAnswers here for each question row it creates and an
     * empty placeholder for each plain header; panel rows add nothing. A holder created again for
     * the same position appends again.
     */
    private final List<QuestAnswers> answer_questions; //для хранения ответов
    /**
     * -1 means no row is selected. Listeners compare it with the position they captured as
     * viewType, and onBindViewHolder highlights the row whose position matches.
     */
    private int clickPosition = -1;//позиция нажатого вопроса
    private QuestClickListener questClickListener; //текущий клик
    private boolean gridCheckBoxAim = false;
    private boolean gridCheckBoxLastAnswer = false;
    private boolean gridCheckBoxLastByVisit = false; //получаем ответы именно по последнему выполнению
    private boolean isUrgentActivity = false; //срочность активности
    /**
     * Read only when gridCheckBoxLastByVisit is set; a value of 0 leaves item.last_answerText as
     * it was loaded.
     */
    private double lastAnswTime = 0.0; // время последнего выполнения

    private boolean isAimLast = false; // показывать цель в конце строки (если gridCheckBoxAimFirst == false)
    /**
     * Set by updateQIbyMasterSlave just before notifyDataSetChanged, so the next bind pass reruns
     * setColorsByEnabled on each bound row; onBindViewHolder clears it when it binds the last
     * position.
     */
    private boolean isNeedBindRefresh; //для пересоздания дерева
    /**
     * Absolute path of the file the stock camera was told to write to. Each camera tap overwrites
     * it, so only the path of the most recent capture is kept.
     */
    private String photoURI;

    /**
     * Master questions whose answer currently misses its aim. firstStartMaster and
     * updateQIbyMasterSlave add items without duplicates, and a later answer that meets the aim
     * removes the item.
     */
    private final List<QuestItems> questionsMasterNotAimQuest;
    /**
     * Loaded once in the constructor from the item_by_cat preference; together with
     * LocalSettings.isDisableObligatorySteps it gates all master/slave tracking.
     */
    private boolean isQHbyGoods = false;
    private QuestHeaders questHeader;

    public void setPhotoURI(String photoURI) {
        this.photoURI = photoURI;
    }

    /**
     * Returns the path stored by the latest stock-camera tap, or null before any such tap.
     */
    public String getPhotoURI() {
        return photoURI;
    }

    /**
     * isAimLast is the inverse of gridCheckBoxAimFirst. Any exception while reading the
     * item_by_cat preference is printed and leaves isQHbyGoods false.
     */
    public QuestionAdapter(List<QuestItems> questions, QuestClickListener questClickListener,
                           boolean gridCheckBoxAim, boolean gridCheckBoxLastAnswer,
                           boolean gridCheckBoxAimFirst, boolean gridCheckBoxLastByVisit,
                           double lastAnswTime, boolean isUrgentActivity) {
        this.questions = questions;
        this.answer_questions = new QuestAnswers.QuestAnswersList();
        this.questClickListener = questClickListener;
        this.gridCheckBoxAim = gridCheckBoxAim;
        this.gridCheckBoxLastAnswer = gridCheckBoxLastAnswer;
        this.gridCheckBoxLastByVisit = gridCheckBoxLastByVisit;
        this.lastAnswTime = lastAnswTime;
        this.isAimLast = !gridCheckBoxAimFirst;
        this.questionsMasterNotAimQuest = new ArrayList<>();
        this.isUrgentActivity = isUrgentActivity;
        try {
            isQHbyGoods = PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext()).getBoolean("item_by_cat", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setQuestHeader(QuestHeaders questHeader) {
        this.questHeader = questHeader;
    }

    @Override
    public QuestViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType equals the position, so item is the question for this row, and every listener
        // below captures viewType as its fixed position. Non-header items use the grid row layout,
        // headers with isPanelDown use the footer panel layout, and all other headers use the
        // category layout.
        QuestItems item = questions.get(viewType);
        final View viewItem;
        if (!item.isHeader)
            viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quest_grid_item, viewGroup, false);
        else if (item.isPanelDown) {
            viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quest_grid_item_down_panel, viewGroup, false);
        } else viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quest_grid_item_category, viewGroup, false);

        final QuestViewHolder holder = new QuestViewHolder(viewItem);

        if (!item.isHeader) {
            // One-element arrays let the lambdas below read and change the tap counter and the
            // answer record, because captured locals must be effectively final. _count drives the
            // three-step yes/no cycle in callYesNoClick.
            final int[] _count = {0};
            holder.qname.setText(item.name); //название вопроса
            final QuestAnswers[] charts = new QuestAnswers[1];

            //последний ответ

            if (gridCheckBoxLastAnswer) {
                String lastAnswer = "";
                if (gridCheckBoxLastByVisit && lastAnswTime != 0) { //приоритет при показе последнего ответа, по последнему выполнению над последним ответом за все время. Если нет выполнений, берем ответы по всем
                    // The answer from the last visit, looked up by its time, replaces the item's
                    // stored last answer text in the item itself.
                    lastAnswer = LastAnswers.getQHLastVisitAnswer(lastAnswTime, item.iD);
                    item.last_answerText = lastAnswer;
                }
                // For yes/no questions a stored "1" or "0" is replaced in the item by
                // RenbevioContext.YES or NO, so later reads see the mapped text. An empty value is
                // shown as a single space, and a null value leaves the field's text untouched.
                if (item.last_answerText != null) {
                    if (item.getAnswerFormatID().equals("1")) {
                        if (item.last_answerText.equals("1"))
                            item.last_answerText = RenbevioContext.YES;
                        if (item.last_answerText.equals("0"))
                            item.last_answerText = RenbevioContext.NO;
                    }
                    holder.q_last_answer.setText(item.last_answerText.isEmpty() ? " " : item.last_answerText);
                }
                holder.q_last_answer.setVisibility(View.VISIBLE);
                holder.last_answer_line.setVisibility(View.VISIBLE);
            } else {
                holder.q_last_answer.setVisibility(View.GONE);
                holder.last_answer_line.setVisibility(View.GONE);
            }

            //ЗАДАЧА
            if (gridCheckBoxAim) {
                holder.aim.setVisibility(View.VISIBLE);
                holder.aim_line.setVisibility(View.VISIBLE);

                //перенос задачи в конец строки
                if (isAimLast) {
                    // When the aim goes last, the holder's aim reference is switched to
                    // q_aim_header_last. Every later write to holder.aim, here and in
                    // setColorsByQI, then lands in the end-of-row field.
                    holder.aim.setVisibility(View.GONE);
                    holder.aim_line.setVisibility(View.GONE);
                    holder.aim_last_line.setVisibility(View.VISIBLE);
                    holder.aim = holder.q_aim_header_last;
                    holder.aim.setVisibility(View.VISIBLE);
                }
            } else {
                // Hiding the aim only changes visibility. The aim text is still filled in below,
                // and setColorsByQI compares grade and range answers with it.
                holder.aim.setVisibility(View.GONE);
                holder.aim_line.setVisibility(View.GONE);
            }

            String aimText = "";
            // For date questions the recommendation is parsed with Convert.getDateFromString and
            // printed again with FORMAT_ANSWER_DATE in Locale.US. A value that fails to parse is
            // ignored, and the aim text is not set here.
            if (!item.getAnswerFormatID().equals("2")) {//для дат необходимо изменить формат вывода
                aimText = item.answerRecommend;
                holder.aim.setText(aimText);
            } else {
                if (!item.getAnswerRecommend().isEmpty()) {
                    try {
                        Calendar calendar = Convert.getDateFromString(item.answerRecommend);
                        DateFormat dateformat = new SimpleDateFormat(Convert.FORMAT_ANSWER_DATE, Locale.US);
                        aimText = dateformat.format(calendar.getTime());
                        holder.aim.setText(aimText);
                    } catch (Exception e) {

                    }
                }
            }

            //преобразование рекомендации для выбора да или нет для da ==1 и не равного да = 2
            try {
                // For yes/no questions, any non-empty recommendation is shown as YES when
                // Convert.isAimPositive accepts it and as NO otherwise, replacing the raw text set
                // just above.
                if (item.getAnswerFormatID().equals("1")) {
                    if (!item.answerRecommend.isEmpty()) {
                        if (Convert.isAimPositive(item.answerRecommend))
                            holder.aim.setText(RenbevioContext.YES);
                        else holder.aim.setText(RenbevioContext.NO);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //---------------------------- SET CHART TO DATABASE--------------------------------------
            QuestAnswers chart = QuestAnswers.findAnswerByVisitAndQuest(item.getiD());
            if (chart == null) { //нет ответа
                chart = new QuestAnswers(item.getiD(), isUrgentActivity, null, item.obligatoryFlag == 1);
                chart.insertAnswerToDb(2);//создали для вопроса строку с пустым заполнением
            }
            charts[0] = chart;
            // Kept on the holder so that onBindViewHolder can pass the same record to
            // setColorsByEnabled during a refresh pass.
            holder.chart = chart;
            answer_questions.add(charts[0]);//хранилище ответов
            holder.answer.setText(charts[0].getAnswer());//отобразим ответ на экран
            //----------------------------------------------------------------------------------------

            //Click Camera Question
            holder.quest_indicator.setOnClickListener(view -> {
                // Selecting the row first makes the host treat this question as current before the
                // camera starts; the row's click handler does nothing if the row is already
                // selected.
                holder.tableRowQuest.callOnClick();
                Intent takePictureQuestIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String appIDquest;
                // If no app can handle ACTION_IMAGE_CAPTURE, the tap does nothing more.
                if (takePictureQuestIntent.resolveActivity(view.getContext().getPackageManager()) != null) {
                    // запросить разрешение
                    if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Without camera permission, this tap only requests it with request code
                        // 1338 and takes no photo; a later tap is needed once permission is
                        // granted.
                        ActivityCompat.requestPermissions((Activity) view.getContext(), new String[]{Manifest.permission.CAMERA}, 1338);
                    } else {
                        // A new name is generated on every tap that reaches this point. It goes
                        // either to FileUtils.createImageForQuestion or to onShowCameraActivity.
                        appIDquest = FileUtils.getFileName();//генерируем и запоминаем имя текущей фотографии

                        //палитра выбора и съемки
                        int pickerVisionKey;
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext());
                        if (prefs != null) {
                            try {
                                // The camera choice is stored as a string preference. A missing
                                // value defaults to "1", and a value that is not an integer also
                                // falls back to 1. When LocalSettings.cefen() returns true the
                                // choice is forced to 2, which takes the listener path below.
                                pickerVisionKey = Integer.parseInt(prefs.getString(RenbevioContext.getInstance().getContext().getString(R.string.preference_key_camera), "1"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                pickerVisionKey = 1;
                            }
                        } else {
                            pickerVisionKey = 1;
                        }
                        if (LocalSettings.cefen())
                            pickerVisionKey = 2;

                        // Choice 1 launches the system camera through an intent. Any other value
                        // hands the capture to the host instead.
                        if (pickerVisionKey == 1) { // штатная
                            System.gc();
                            Runtime.getRuntime().gc();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {
                                    // The photo path is kept through setPhotoURI so it can be read
                                    // after the capture returns with REQUEST_IMAGE_CAPTURE.
                                    File photoFile = FileUtils.createImageForQuestion(appIDquest);
                                    // This local photoURI is the content Uri given to the camera;
                                    // the field of the same name gets the file's absolute path.
                                    Uri photoURI = FileProvider.getUriForFile(view.getContext(),
                                            view.getContext().getPackageName() + ".fileProv",
                                            photoFile);
                                    setPhotoURI(photoFile.getAbsolutePath());
                                    takePictureQuestIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    // The result has to come back to an Activity, which is found
                                    // by unwrapping the view's context. If none is found, the
                                    // capture is skipped, but the path has already been stored.
                                    Activity activity = getActivity(view);
                                    if (activity != null)
                                        activity.startActivityForResult(takePictureQuestIntent, ReportingActivityGrid.REQUEST_IMAGE_CAPTURE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {// < N
                                // Older versions get a plain file Uri. This branch has no try, so
                                // an exception from createImageForQuestion propagates out of the
                                // click handler.
                                File photoFile = FileUtils.createImageForQuestion(appIDquest);
                                setPhotoURI(photoFile.getAbsolutePath());
                                takePictureQuestIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                                Activity activity = getActivity(view);
                                if (activity != null)
                                    activity.startActivityForResult(takePictureQuestIntent, ReportingActivityGrid.REQUEST_IMAGE_CAPTURE);
                            }
                        } else { //кери
                            // The host receives this row's position, its item and the generated
                            // name, and runs its own capture.
                            questClickListener.onShowCameraActivity(viewType, item, appIDquest);
                        }
                    }
                }
            });//Click Camera Question

            //Click left Recycler View List // SELECT Items
            holder.tableRowQuest.setOnClickListener(view -> {
                // Selection changes only when a different row is tapped. The listener call and
                // notifyDataSetChanged are posted to the main looper and run after the current
                // event. clickPosition is updated at once, so a second tap before the post runs is
                // ignored.
                if (clickPosition != viewType) {
                    clickPosition = viewType;//--------Set click position------------
                    // Handler executes on UI thread
                    final Handler handlerQuests = new Handler(Looper.getMainLooper());
                    handlerQuests.post(() -> {//execute a task on the UI thread asynchronously
                        questClickListener.onQuestClickListener(holder, viewType, item, charts[0]);
                        notifyDataSetChanged();
                    });
                }
            });
            //Click right Comments Scroll View
            holder.quest_indicator_comment.setOnClickListener(view -> {
                try {
                    holder.tableRowQuest.callOnClick();
                    // The activity's comment field is reached by casting the parent's context to
                    // ReportingActivityGrid; with any other context the cast throws, and the outer
                    // catch prints it.
                    EditText comments = ((ReportingActivityGrid) viewGroup.getContext()).getCommentsTextView();
                    int count = QuestAnswerComments.getAnswerFormatsNameCount(item.getQuestCategoryID());
                    // When the question's category has no predefined comment options, a free-text
                    // dialog of up to 1000 characters opens, prefilled with the current comment.
                    // Otherwise the tap is passed on to the activity's comment field.
                    if (count == 0) {
                        MaterialDialog mDialog = new MaterialDialog.Builder(viewGroup.getContext())
                                .contentColor(viewGroup.getContext().getResources().getColor(R.color.text_opacity90_black))
                                .content(R.string.comment_to_answer)
                                .cancelable(true)
                                .inputRange(0, 1000)
                                .positiveText(viewGroup.getContext().getResources().getString(R.string.ok))
                                .negativeText(viewGroup.getContext().getResources().getString(R.string.cancel))
                                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                .input("", (charts[0].getComments() != null ? charts[0].getComments() : ""), (dialog, input) -> {
                                    // On OK the text goes to the activity field, the record and
                                    // the database, and then yesNoCommentsLogic recomputes the
                                    // comment and photo icons.
                                    comments.setText(input);
                                    charts[0].setComments(input.toString());//добавили комментарии
                                    charts[0].updateCommentInDb(input.toString());
                                    yesNoCommentsLogic(holder, item, charts[0]);

                                    comments.clearFocus();

                                    //logika for comments Obligation
                                    if (input.length() == 0 && !charts[0].getAnswer().isEmpty() && ((item.getAnswerFormatID().equals("3") || item.getAnswerFormatID().equals("5") || item.getAnswerFormatID().equals("6") || item.getAnswerFormatID().equals("9")))) {
                                        if (LocalSettings.getMinInputInteger() >= 0 || item.ObligatoryCommentId > 0) {

                                            double dAnswer = 0;
                                            double toValue = 0;

                                            try {
                                                // A % sign is removed before parsing; any other
                                                // non-number leaves dAnswer at 0.
                                                dAnswer = Double.parseDouble(charts[0].getAnswer().replace("%", ""));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // For ObligatoryCommentId 2 the threshold comes from
                                            // the recommendation. For range format 9 it is the
                                            // last value wrapped in asterisks, so "0;*7.5*;10"
                                            // gives 7.5. Other formats parse the whole
                                            // recommendation, with empty counting as 0 and a parse
                                            // failure leaving 0.
                                            if (item.ObligatoryCommentId == 2) {
                                                try {
                                                    if (item.getAnswerFormatID().equals("9")) {
                                                        try {
                                                            for (String v : item.answerRecommend.split(";")) {
                                                                try {
                                                                    if (v.startsWith("*") && v.endsWith("*")) {
                                                                        v = v.substring(1, v.length() - 1);
                                                                        toValue = Double.parseDouble(v);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else toValue = Double.valueOf(TextUtils.isEmpty(item.answerRecommend) ? "0" : item.answerRecommend);
                                                } catch (Exception e) {

                                                }
                                            }

                                            // A comment is required when a format 6 answer is at
                                            // or below LocalSettings.getMinInputInteger(), when
                                            // ObligatoryCommentId is 1 and the answer is below
                                            // ObligatoryCommentValue, or when it is 2 and the
                                            // answer is below toValue. The icon changes here only
                                            // in those cases.
                                            if (
                                                    ((dAnswer <= LocalSettings.getMinInputInteger()) && (item.getAnswerFormatID().equals("6")))
                                                            ||
                                                            ((item.ObligatoryCommentId == 1) && (dAnswer < item.ObligatoryCommentValue))
                                                            ||
                                                            ((item.ObligatoryCommentId == 2) && (dAnswer < toValue))

                                            ) {//ответ не пустой и меньше порога
                                                if (charts[0].getComments().isEmpty()) {//нет комментариев
                                                    holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                    holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);//добавьте комментарии
                                                } else {//есть комментарии
                                                    holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                                                    holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);//комментарии добавлены
                                                }
                                            }
                                        }
                                        //logika for comments Obligation
                                    }
                                }).show();
                    } else {
                        // Clicks the activity's comment field in place of opening the free-text
                        // dialog.
                        comments.callOnClick();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            //----------------------------------------------------------------------------------------
            //-------------------------------------LOGIC for Questions----------------------------------------
            //----------------------------------------------------------------------------------------
            holder.answer.setCursorVisible(false);
            // The answer field looks like plain text and takes no typing, because its key listener
            // is removed. Each format below installs its own touch handler to change the value.
            holder.answer.setBackground(null);
            holder.answer.setEnabled(true);
            holder.answer.setKeyListener(null);
            QuestAnswers finalChart1 = chart;
            // The answer format ID string selects the editor. A format not listed here gets no
            // touch handler on the answer field.
            switch (item.getAnswerFormatID()) {
                case "1": //"yes/no",
                    // On ACTION_DOWN the answer cycles with _count. From empty, count 0 sets YES,
                    // count 1 flips YES to NO and count 2 clears it, after which the counter wraps
                    // to 0. On an unselected row the same tap also selects it, calling the
                    // listener directly instead of posting it. Returning false lets the EditText
                    // still handle the touch.
                    holder.answer.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (clickPosition != viewType) {
                                callYesNoClick(holder, item, finalChart1, _count[0]);
                                _count[0]++;
                                if (_count[0] > 2)
                                    _count[0] = 0;
                                if (clickPosition != viewType) {
                                    clickPosition = viewType;//--------Set click position------------
                                    questClickListener.onQuestClickListener(holder, viewType, item, finalChart1);
                                    notifyDataSetChanged();
                                }
                            } else {
                                callYesNoClick(holder, item, finalChart1, _count[0]);
                                _count[0]++;
                                if (_count[0] > 2)
                                    _count[0] = 0;
                            }
                        }
                        return false;
                    });
                    break;
                case "2": //"date",
                    // The date picker opens on today's date, not on the stored answer. The chosen
                    // date is saved through updateLabel.
                    holder.answer.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.tableRowQuest.callOnClick();
                            final Calendar myCalendar = Calendar.getInstance();
                            DatePickerDialog.OnDateSetListener date = (view, year, month, day) -> {
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, month);
                                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                                updateLabel(myCalendar, finalChart1, holder, item);
                            };
                            DatePickerDialog mDatePicker = new DatePickerDialog(v.getContext(), date, myCalendar
                                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                    myCalendar.get(Calendar.DAY_OF_MONTH));
                            mDatePicker.show();
                        }
                        return false;
                    });
                    break;
                case "3":
                case "5":
                case "6":
                    // Numeric formats only select the row here. This handler fires on every motion
                    // event, not just ACTION_DOWN, and the row click ignores repeats once the row
                    // is selected.
                    holder.answer.setOnTouchListener((v, event) -> {
                        holder.tableRowQuest.callOnClick();
                        return false;
                    });
                    break;
                case "4": //"text";
                    holder.answer.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.tableRowQuest.callOnClick();
                            // A dialog that cannot be cancelled by tapping outside edits the
                            // answer as free text of up to 1024 characters. It is titled with the
                            // question name and prefilled with the stored answer.
                            MaterialDialog mDialog = new MaterialDialog.Builder(viewGroup.getContext())
                                    .content(item.name)
                                    .cancelable(false)// Вот это проверить
                                    .inputRange(0, 1024)
                                    .negativeText(viewGroup.getContext().getString(R.string.cancel))
                                    .inputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                    .input(v.getContext().getString(R.string.answerr), finalChart1.getAnswer(), (dialog, input) -> {
                                        holder.answer.setText(input);//обновили поле
                                        finalChart1.setAnswer(input.toString());//добавили ответ
                                        finalChart1.updateAnswerInDb(input.toString());//записали в базу
                                        // For an obligatory question, the name returns to the
                                        // normal color once text is entered and turns red when the
                                        // text is cleared.
                                        if (item.obligatoryFlag == 1) {
                                            if (input.length() > 0)
                                                holder.qname.setTextColor(Color.parseColor("#90000000"));
                                            else
                                                holder.qname.setTextColor(Color.parseColor("#EF5350"));
                                        }
                                    }).show();
                        }
                        return false;
                    });
                    break;
                case "7":
                    holder.answer.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Format 7 only selects the row on ACTION_DOWN; the value itself is
                            // not changed in this adapter.
                            holder.tableRowQuest.callOnClick();
                        }
                        return false;
                    });
                    break;
                case "12": //диапазон дат
                    // Date-range questions show no aim. Instead, answerRecommend holds
                    // "first;period;last", which is read each time the picker opens.
                    holder.aim.setText("");
                    holder.answer.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.tableRowQuest.callOnClick();
                            try {
                                String period = "today";

                                String first = "0";

                                String last = "0";

                                // Example: "-3;today;5" gives first "-3", period "today" and last
                                // "5". An empty recommendation keeps both bounds at 0 and the
                                // period at today, which limits the picker to the base date. A
                                // non-empty value without ';' makes substring throw, and the catch
                                // below skips the picker.
                                int length = item.answerRecommend.length();

                                if (length > 0) {

                                    first = item.answerRecommend.substring(0, item.answerRecommend.indexOf(';'));

                                    last = item.answerRecommend.substring(item.answerRecommend.lastIndexOf(';') + 1);

                                    period = item.answerRecommend.substring(item.answerRecommend.indexOf(';') + 1, item.answerRecommend.lastIndexOf(';'));

                                }

                                int first_day = Integer.valueOf(first);
                                int last_day = Integer.valueOf(last);

                                // Reversed bounds are swapped, so "5;today;-3" behaves like
                                // "-3;today;5".
                                if (first_day > last_day) {//если границы перепутаны местами
                                    int x = first_day;
                                    first_day = last_day;
                                    last_day = x;
                                }

                                Date date = new Date();
                                // Any period other than the literal "today" is parsed with
                                // Convert.stringToDate as the base date.
                                if (!period.equals("today"))
                                    date = Convert.stringToDate(period);

                                final Calendar today = Calendar.getInstance();
                                today.setTime(date);//установили в качестве основной даты
                                // minusDays with the negated first_day shifts the minimum by
                                // first_day days. With first_day -3 this is minusDays(3), three
                                // days before the base. The maximum adds last_day, so 5 gives five
                                // days after. With both bounds positive, both limits lie after the
                                // base date.
                                Date min_datе = new DateTime(date).minusDays(-first_day).toDate();//мин и макс
                                Date max_datе = new DateTime(date).plusDays(last_day).toDate();

                                // The chosen day is saved through updateLabel, in the same format
                                // as plain date answers.
                                DatePickerDialog.OnDateSetListener date1 = (view, year, month, day) -> {
                                    today.set(Calendar.YEAR, year);
                                    today.set(Calendar.MONTH, month);
                                    today.set(Calendar.DAY_OF_MONTH, day);
                                    updateLabel(today, finalChart1, holder, item);
                                };
                                DatePickerDialog mDatePicker = new DatePickerDialog(v.getContext(), date1, today
                                        .get(Calendar.YEAR), today.get(Calendar.MONTH),
                                        today.get(Calendar.DAY_OF_MONTH));
                                mDatePicker.getDatePicker().setMinDate(min_datе.getTime());
                                mDatePicker.getDatePicker().setMaxDate(max_datе.getTime());
                                mDatePicker.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return false;
                    });
                    break;
                case "8": //"grade",
                    // Options are split on ';'. A value wrapped in asterisks is the reference: its
                    // asterisks are removed in the option list and it is shown as the aim, and if
                    // several are starred the last one becomes the aim. Example: "A;*B*;C;" gives
                    // options A, B, C and aim B. split drops the trailing empty entry, and the
                    // trailing ';' later adds the drop_my_variant option.
                    String mas = item.answerRecommend;
                    // Wrapped in a one-element array because ArrayUtils.add returns a new array,
                    // and the touch handler must see that final version.
                    final String[] array_answers[] = {mas.split(";")}; //разбили все ответы

                    boolean isMastering = false;
                    int k = 0;
                    for (String s : array_answers[0]) {
                        if (s.startsWith("*") && s.endsWith("*")) {//эталонное значение
                            try {
                                // A lone "*" both starts and ends with an asterisk; substring then
                                // throws, and that entry is left unchanged.
                                s = s.substring(1, s.length() - 1);
                                holder.aim.setText(s);
                                array_answers[0][k] = s;
                                isMastering = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        k++;
                    }
                    if (!isMastering) { //нет мастер значений
                        holder.aim.setText("");
                    }

                    // An existing answer that differs from the aim is shown red and registers the
                    // item as a master with an unmet aim; an answer that matches is shown green.
                    if (isMastering) {//эталон
                        if (!charts[0].getAnswer().isEmpty()) {
                            if (!holder.aim.getText().equals(charts[0].getAnswer())) {//красим по результату ответа и мастер значения
                                holder.answer.setBackgroundColor(Color.parseColor("#EF5350"));//red
                                holder.answer.setTextColor(Color.parseColor("#ffffff"));
                                firstStartMaster(item);
                            } else {
                                holder.answer.setBackgroundColor(Color.parseColor("#00E676"));//green
                                holder.answer.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                    }

                    if (item.answerRecommend.endsWith(";")) {
                        // A recommendation ending in ';' lets the user enter a value of their own
                        // through an extra last option.
                        array_answers[0] = ArrayUtils.add(array_answers[0], viewGroup.getContext().getString(R.string.drop_my_variant));
                    }

                    final boolean finalIsMastering = isMastering;
                    holder.answer.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.tableRowQuest.callOnClick();
                            try {
                                // The single-choice list opens with no option preselected (-1).
                                new MaterialDialog.Builder(viewGroup.getContext())
                                        .title(item.getName() + " " + viewGroup.getContext().getResources().getString(R.string.answerr))
                                        .items(array_answers[0])
                                        .itemsCallbackSingleChoice(-1, (dialog, vieww, which, text) -> {
                                            if (text != null) {
                                                // Choosing the drop_my_variant entry opens a
                                                // free-text dialog instead; an empty input there
                                                // changes nothing.
                                                if (text.equals(viewGroup.getContext().getString(R.string.drop_my_variant))) {
                                                    new MaterialDialog.Builder(viewGroup.getContext())
                                                            .content(item.getName())// Вот это проверить
                                                            .cancelable(false)
                                                            .inputRange(0, 1024)
                                                            .negativeText(viewGroup.getContext().getString(R.string.cancel))
                                                            .inputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                                            .input(viewGroup.getContext().getResources().getString(R.string.answerr), "", (dialog1, input) -> {
                                                                if (input.length() > 0) {
                                                                    holder.answer.setText(input);//обновили поле
                                                                    finalChart1.setAnswer(input.toString());//добавили ответ
                                                                    finalChart1.updateAnswerInDb(input.toString());//записали в базу
                                                                    if (item.obligatoryFlag == 1) {
                                                                        holder.qname.setTextColor(Color.parseColor("#90000000"));
                                                                    }
                                                                    // The typed answer is compared with the aim text. A
                                                                    // mismatch reports the master's aim as unmet (0) and
                                                                    // a match as met (1), which may change the slave
                                                                    // questions.
                                                                    if (finalIsMastering) {//эталон //раскрашиваем
                                                                        if (!holder.aim.getText().toString().equals(input.toString())) {//красим по результату ответа и мастер значения
                                                                            holder.answer.setBackgroundColor(Color.parseColor("#EF5350"));//red
                                                                            holder.answer.setTextColor(Color.parseColor("#ffffff"));

                                                                            updateQIbyMasterSlave(item, 0);
                                                                        } else {
                                                                            holder.answer.setBackgroundColor(Color.parseColor("#00E676"));//green
                                                                            holder.answer.setTextColor(Color.parseColor("#ffffff"));
                                                                            updateQIbyMasterSlave(item, 1);
                                                                        }
                                                                    }
                                                                }
                                                            }).show();
                                                } else {
                                                    // A listed option is stored as picked and goes
                                                    // through the same aim comparison and master update.
                                                    holder.answer.setText(text);//обновили поле
                                                    finalChart1.setAnswer(text.toString());//добавили ответ
                                                    finalChart1.updateAnswerInDb(text.toString());//записали в базу
                                                    if (item.obligatoryFlag == 1) {
                                                        holder.qname.setTextColor(Color.parseColor("#90000000"));
                                                    }
                                                    if (finalIsMastering) {//эталон //раскрашиваем
                                                        if (!holder.aim.getText().toString().equals(text.toString())) {//красим по результату ответа и мастер значения
                                                            holder.answer.setBackgroundColor(Color.parseColor("#EF5350"));//red
                                                            holder.answer.setTextColor(Color.parseColor("#ffffff"));

                                                            updateQIbyMasterSlave(item, 0);
                                                        } else {
                                                            holder.answer.setBackgroundColor(Color.parseColor("#00E676"));//green
                                                            holder.answer.setTextColor(Color.parseColor("#ffffff"));

                                                            updateQIbyMasterSlave(item, 1);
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
                    });//set listener of click

                    break;
                case "9": //"range (decimal)"
                    // RangeKeyboard wires the decimal and integer ranges, and it receives
                    // updateQIbyMasterSlave as the callback for master answers.
                    RangeKeyboard.initShowDouble(item, holder, chart, viewGroup, this::updateQIbyMasterSlave);
                    break;

                case "10": //"photo"
                    // Touching the answer of a photo question selects the row and then runs the
                    // camera click handler set above.
                    holder.answer.setOnTouchListener((v, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            holder.tableRowQuest.callOnClick();
                            holder.quest_indicator.callOnClick();
                        }
                        return false;
                    });
                    break;

                case "11": //"range (integer)"
                    RangeKeyboard.initShowInt(item, holder, chart, viewGroup, this::updateQIbyMasterSlave);
                    break;
            }

            //---------------------------onLongClick on Questions ---------------------------------
            QuestAnswers finalChart8 = chart;
            // A long press asks the host to show the question's details with its answer record.
            // Returning false reports the long press as not consumed.
            holder.tableRowQuest.setOnLongClickListener(view -> {
                questClickListener.onShowItemDetail(viewType, item, finalChart8, viewGroup, holder);
                return false;
            });
            //---------------------------onLongClick on Questions ---------------------------------
            setColorsByQI(holder, chart, item);//раскрашиваем по логике КРИ и доп логикам
            //set colors by enabled Question -------------------------------------------------------------------------------------------------------------
            setColorsByEnabled(holder, item, chart);
        } else {
            // Panel rows carry the category copy and remove buttons. Remove is visible only for
            // categories with isAddUser, and INVISIBLE keeps its space in the layout.
            if (item.isPanelDown) {
                if (item.isAddUser)
                    holder.buttonRemoveGroup.setVisibility(View.VISIBLE);
                else
                    holder.buttonRemoveGroup.setVisibility(View.INVISIBLE);
                holder.buttonCopyGroup.setOnClickListener(view -> { //копируем категорию
                    // With no listener supplied, the copy and remove taps are dropped.
                    if (questClickListener != null)
                        questClickListener.onCopyCategory(viewType, item);
                });
                holder.buttonRemoveGroup.setOnClickListener(view -> { //удаляем категорию
                    if (questClickListener != null)
                        questClickListener.onRemoveCategory(viewType, item);
                });
            } else {//---------Заголовки------------// Table ROW
                // Placeholder so header rows also have an entry in answer_questions.
                answer_questions.add(new QuestAnswers());
                // Header rows use the same posted selection as question rows but pass a null
                // answer to the listener.
                holder.qname.setText(item.name);
                holder.tableRowQuest.setOnClickListener(view -> {
                    if (clickPosition != viewType) {
                        clickPosition = viewType;//--------Set click position------------
                        // Handler executes on UI thread
                        final Handler handlerScroll = new Handler(Looper.getMainLooper());

                        handlerScroll.post(() -> { //execute a task on the UI thread asynchronously
                            questClickListener.onQuestClickListener(holder, viewType, item, null);
                            notifyDataSetChanged(); //отрисовка выбранного
                        });
                    }
                });//--------Set click position------------// Table ROW
            }//for Header item view // Заголовки
        }
        return holder;
    }

    /**
     * Acts only on question rows with LinkItemTypeId 1. A question with isEnabled 0 is greyed out
     * and locked, its empty answer and photos are removed, and an AutoAnswer is shown if one is
     * set. Any other isEnabled value unlocks the row, restores the normal colors and reapplies
     * setColorsByQI.
     */
    private void setColorsByEnabled(@NonNull QuestViewHolder holder, @NonNull QuestItems item, QuestAnswers answer) {

        if ((!item.isHeader) && item.LinkItemTypeId == 1) {
            if (item.isEnabled == 0) { //Set Disabled Question and set gray color quest and aim
                //чистим все поля и блокируем
                holder.answer.setEnabled(false);
                holder.q_last_answer.setEnabled(false);
                holder.q_aim_header_last.setEnabled(false);
                holder.quest_indicator.setEnabled(false);
                holder.quest_indicator_comment.setEnabled(false);
                holder.answer.setBackgroundColor(Color.parseColor("#00000000"));
                holder.answer.setTextColor(Color.parseColor("#40000000"));
                holder.qname.setTextColor(Color.parseColor("#40000000"));
                holder.q_last_answer.setTextColor(Color.parseColor("#40000000"));
                holder.q_aim_header_last.setTextColor(Color.parseColor("#40000000"));
                holder.aim.setTextColor(Color.parseColor("#40000000"));
                holder.quest_indicator.setVisibility(View.INVISIBLE);
                holder.quest_indicator_comment.setVisibility(View.INVISIBLE);
                //меняем дерево
                try {
                    // Photos are removed only together with an empty answer: each file is deleted
                    // from storage and its record from the database by path. A non-empty answer
                    // keeps its photos, but its comment is cleared in the record.
                    if (answer != null) {//фотки удаляем
                        if (answer.getAnswer().equals("")) {
                            answer.deleteAnswerInDb();
                            if (Files.getFilesOfPhotosByAnswID(answer.getID()).size() > 0) {
                                ArrayList<Files> files = Files.getFilesOfPhotosByAnswID(answer.getID());
                                for (int i = 0; i < files.size(); i++) {
                                    FileUtils.deleteFile(new File(files.get(i).getFilePath()));
                                    Files.deleteFileFromDbByUrl(files.get(i).getFilePath());
                                }
                            }
                        }
                        answer.setComments("");
                    }
                    // The auto answer and AUTO_COMMENT are put into the record and the field, with
                    // the grey comment icon marking the value as automatic.
                    if (item.AutoAnswer != null && !item.AutoAnswer.isEmpty()) {//значение авто ответа
                        answer.setAnswer(item.AutoAnswer);
                        answer.setComments(RenbevioContext.AUTO_COMMENT);
                        holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                        holder.answer.setText(answer.getAnswer());
                        holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_gray_24dp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { //или вернем прежние значения обратно.
                try {
                    // A field that is still disabled here was locked by an earlier pass. An
                    // AutoAnswer left in it is cleared together with the comment and the comment
                    // icon, and the field becomes editable below.
                    if (item.AutoAnswer != null && !item.AutoAnswer.isEmpty() && !holder.answer.isEnabled()) { //зачистка авто ответов, если одна из логик сработала, то ячейка затереться и станет доступна для правки, но коммент останется
                        answer.setAnswer("");//кидаем запрос на зачистку пропавших полей
                        answer.setComments("");
                        holder.answer.setText(answer.getAnswer());//присваеваем пустое
                        holder.quest_indicator_comment.setImageResource(android.R.color.transparent);
                    } else {
                        // Otherwise the record's values are written back unchanged, and a
                        // non-empty comment brings back the added-comment icon.
                        answer.setAnswer(answer.getAnswer());//присваеваем в ту жи
                        answer.setComments(answer.getComments());
                        //если не было автоматического значения
                        if (answer.getComments() != null && !answer.getComments().isEmpty()) {//не очистили ошибочный коммент / тогда комментарии не нужно запоминать, иначе создаются пустые записи в базе
                            holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                            holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);
                        }
                        holder.answer.setText(answer.getAnswer());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //достаем данные // показываем ячейки
                holder.answer.setEnabled(true);
                holder.q_last_answer.setEnabled(true);
                holder.q_aim_header_last.setEnabled(true);
                holder.quest_indicator.setEnabled(true);
                holder.quest_indicator_comment.setEnabled(true);
                //раскрашиваем назад
                holder.answer.setTextColor(Color.parseColor("#90000000"));
                holder.qname.setTextColor(Color.parseColor("#90000000"));
                holder.q_last_answer.setTextColor(Color.parseColor("#90000000"));
                holder.q_aim_header_last.setTextColor(Color.parseColor("#90000000"));
                holder.aim.setTextColor(Color.parseColor("#90000000"));//aim_last
                // The recommendation colors are applied last, so they override the neutral colors
                // just set.
                setColorsByQI(holder, answer, item);
            }
        }
    }

    /**
     * Called where an answer shows red against its aim. It registers the item only under the same
     * settings gate as updateQIbyMasterSlave and only when StepsByGoodsLogicCreator reports an
     * original master, and it does not update any slaves.
     */
    private void firstStartMaster(QuestItems item) { //запоминаем мастер вопрос с невыполненной целью
        try {
            if (LocalSettings.isDisableObligatorySteps() && isQHbyGoods) {
                if (StepsByGoodsLogicCreator.isOriginalMaster(item)) {
                    if (!questionsMasterNotAimQuest.contains(item)) {
                        questionsMasterNotAimQuest.add(item);//добавляем мастер вопросы
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //мастер слейв
    public void updateQIbyMasterSlave(QuestItems item, int answer) {
        // answer is 1 when the master's aim is met and 0 when it is not. A met answer removes the
        // master from the unmet list and updates the slaves only when no remaining unmet master
        // shares its original master and its category. An unmet answer updates the slaves only the
        // first time the master enters the list.
        try {
            if (LocalSettings.isDisableObligatorySteps() && isQHbyGoods) {
                if (StepsByGoodsLogicCreator.isOriginalMaster(item)) {
                    if (answer == 1) { //ДА
                        questionsMasterNotAimQuest.remove(item);//уберем мастера вопроса
                        //переберем оставшиеся мастера с невыполненной целью

                        if (questionsMasterNotAimQuest.isEmpty()) {
                            // Each slave update sets isNeedBindRefresh and calls
                            // notifyDataSetChanged, so bound rows rerun setColorsByEnabled against
                            // the changed items.
                            StepsByGoodsLogicCreator.updateQIbyMaster(item, answer, questions);//можно чистить, так как не осталось невыполненных
                            isNeedBindRefresh = true; //направляем на обновление View
                            notifyDataSetChanged();
                        } else {//если остались невыполненные, то проверим, есть ли для уже найденных мастеров категории
                            boolean isHasOtherNoMaster = false;//нет других невыполненных
                            boolean isHasSameCategory = false;
                            // Example: masters M1 and M2 in category C both come from original
                            // master O and are both unmet. Answering M1 correctly removes it, but
                            // M2 still matches O and C, so nothing is updated. Only once M2 is
                            // also met does the list empty and the update run.
                            for (int i = 0; i < questionsMasterNotAimQuest.size(); i++) {
                                QuestItems b = questionsMasterNotAimQuest.get(i);
                                if (StepsByGoodsLogicCreator.getOriginalMaster(item.getiD()).equals(StepsByGoodsLogicCreator.getOriginalMaster(b.getiD()))
                                        && b.questCategoryID.equals(item.questCategoryID)) {
                                    isHasOtherNoMaster = true;
                                    isHasSameCategory = true;
                                }
                            }

                            // Both flags are set together, so this branch runs exactly when no
                            // remaining unmet master matched.
                            if ((!isHasOtherNoMaster) || (!isHasSameCategory)) {//из группы мастеров, ни чего не выставили как не выполнено.
                                StepsByGoodsLogicCreator.updateQIbyMaster(item, answer, questions);
                                isNeedBindRefresh = true; //направляем на обновление View Когда изменение завершено
                                notifyDataSetChanged();
                            }//else нет возможности отключить слейв
                        }
                    } else { //изменяем состояние
                        if (!questionsMasterNotAimQuest.contains(item)) {
                            questionsMasterNotAimQuest.add(item);//добавляем мастер вопросы
                            StepsByGoodsLogicCreator.updateQIbyMaster(item, answer, questions);
                            isNeedBindRefresh = true; //направляем на обновление View
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBindViewHolder(QuestViewHolder holder, int position) {

        // Binding only paints the selection highlight; content and listeners were set once, when
        // the holder for this position was created.
        if (clickPosition == position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FDFFBC"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        if (isNeedBindRefresh) { //если требуется обновить вид
            // The answer is taken from the holder, which keeps the one set in onCreateViewHolder.
            setColorsByEnabled(holder, questions.get(position), holder.chart);
            // The flag is cleared only when the last position is bound, so every bind before that
            // in the pass also reruns setColorsByEnabled.
            if (position == questions.size() - 1)
                isNeedBindRefresh = false;
        }

    }

    /**
     * Recomputes the row's icons and colors in a fixed order in which later steps override earlier
     * ones: photo icon, comment obligation, existing comment, yes/no color, numeric color,
     * obligatory name color, grade color and range color. The answer and comments of chart are
     * read without null checks.
     */
    private void setColorsByQI(@NonNull QuestViewHolder holder, QuestAnswers chart, QuestItems item) {
        //---------------------------------------------------------------------------
        // the correctness of the responses by quality indicator Logic! ///
        //---------------------------------------------------------------------------
        //проверка на наличие изображения
        if (item.getPhotoReport()) {//камера
            holder.quest_indicator.setVisibility(View.VISIBLE);
            holder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_black_24dp);
            int isHave_image = 0;
            // The photo icon switches to the "have photo" variant once any file is recorded for
            // this question in the current visit.
            if (Files.getFilesUrlByVisitQuestionID(item.getiD(), RenbevioContext.getInstance().getCurrentVisit().getId(), false).size() > 0)
                isHave_image = 1;
            if (isHave_image != 0) {//изменяем цвет фотографии
                holder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);//изменяем изображение
            }
            // Yes/no questions get their photo and comment icons from yesNoCommentsLogic. Other
            // obligatory photo questions show the "need photo" icon, hide the comment icon and
            // switch to "have photo" once a file exists.
            if (item.getAnswerFormatID().equals("1")) { //(da, net, фото) logic (yes, no, photo)
                yesNoCommentsLogic(holder, item, chart);
            } //обязательное фото для вопроса
            else if (item.getPhotoReport() && item.obligatoryFlag == 1) {
                holder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_need_24dp);//notFoundPhotos  Set Need Picture color icon
                holder.quest_indicator.setVisibility(View.VISIBLE);
                holder.quest_indicator_comment.setVisibility(View.INVISIBLE);//for all mandatory - foto - "need" messages, there comment - must be hidden
                if (isHave_image != 0) {//изменяем цвет фотографии
                    holder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);//изменяем изображение
                }
            }
            // A photo question of format 10 with no stored file shows the black icon when it has
            // an answer, and the "need" icon when it has none and is obligatory.
            if (item.getAnswerFormatID().equals("10") && isHave_image == 0 && !chart.getAnswer().isEmpty()) {//type 10: ответ есть, фото нет - черная иконка
                holder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_black_24dp);
            }
            if (item.getAnswerFormatID().equals("10") && isHave_image == 0 && chart.getAnswer().isEmpty() && item.obligatoryFlag == 1) {
                holder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_need_24dp);
            }
        } else {
            yesNoCommentsLogic(holder, item, chart);
        }

        //logika for comments Obligation
        if (!chart.getAnswer().isEmpty() && (item.getAnswerFormatID().equals("3") || item.getAnswerFormatID().equals("5") || item.getAnswerFormatID().equals("6") || item.getAnswerFormatID().equals("9"))) {
            if (LocalSettings.getMinInputInteger() >= 0 || item.ObligatoryCommentId > 0) {
                double dAnswer = 0;
                double toValue = 0;

                try {
                    dAnswer = Double.parseDouble(chart.getAnswer().replace("%", ""));
                } catch (Exception e) {
                    // не число
                }
                if (item.getAnswerFormatID().equals("9") && item.ObligatoryCommentId == 2) {
                    try {
                        for (String v : item.answerRecommend.split(";")) {
                            try {
                                if (v.startsWith("*") && v.endsWith("*")) {
                                    v = v.substring(1, v.length() - 1);
                                    toValue = Double.parseDouble(v);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (
                        ((dAnswer <= LocalSettings.getMinInputInteger()) && (item.getAnswerFormatID().equals("6")))
                                ||
                                ((item.ObligatoryCommentId == 1) && (dAnswer < item.ObligatoryCommentValue))
                                ||
                                ((item.ObligatoryCommentId == 2) && (dAnswer < toValue))

                ) {//ответ не пустой и меньше порога
                    if (chart.getComments().isEmpty()) {//нет комментариев
                        holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                        holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);//добавьте комментарии
                    } else {//есть комментарии
                        holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                        holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);//комментарии добавлены
                    }
                }
            }
        }
        //logika for comments Obligation

        //добавление комментариев в visit_answ table(если таковые имеются)
        if (!chart.getComments().isEmpty()) {
            holder.quest_indicator_comment.setVisibility(View.VISIBLE);
            holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);//set Mess
        }
        //в случае да/нет производится раскраска согласно логике (red, green color)
        String aimValue2 = item.getAnswerRecommend();
        if ((item.getAnswerFormatID().equals("1")) && (!aimValue2.trim().equals("")) && (!chart.getAnswer().isEmpty())) { //коррктность ответов билогика
            // convertRecommendValueToYesNo returns two flags. The first says whether the
            // recommendation yields a rule and the second whether the answer breaks it; a broken
            // rule shows red and registers the master as unmet.
            boolean[] isRedGreen = Convert.convertRecommendValueToYesNo(item.getAnswerRecommend(), chart.getAnswer());//собираем все что есть
            if (isRedGreen[0]) { //There are rules to calculate
                //раскрашиваем ячейку в соответствующий цвет
                if (isRedGreen[1]) {
                    holder.answer.setBackgroundColor(Color.parseColor("#EF5350"));//red
                    holder.answer.setTextColor(Color.parseColor("#ffffff"));
                    firstStartMaster(item);
                } else {
                    holder.answer.setBackgroundColor(Color.parseColor("#00E676"));//green
                    holder.answer.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        }
        //----------------------------------------------------------------------------------------
        //(если не "да/нет") производится раскраска согласно логике ввода = цели (red, green)
        try {

            if (!item.answerRecommend.equals("") && !chart.getAnswer().equals("")) {//regulation
                // For formats 3, 5 and 6 the recommendation acts as a minimum. Example:
                // recommendation "80" with answer "75%" gives 80 > 75, so red, while "80" or more
                // is green. A non-numeric format ID or recommendation throws and keeps the earlier
                // colors.
                int recomendKey = Integer.parseInt(item.getAnswerFormatID());

                switch (recomendKey) {
                    case 1:// "yes/no" no logic
                    case 2:
                    case 4:
                    case 7:
                        break;
                    case 3:
                    case 5:
                    case 6:
                        if (!item.answerRecommend.equals("")) {
                            double qustLogicVal = Float.parseFloat(item.getAnswerRecommend());
                            double qValx = 0;
                            try {
                                qValx = Double.parseDouble(chart.getAnswer().replace("%", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (qustLogicVal > qValx) {//Красим в красное
                                holder.answer.setBackgroundColor(Color.parseColor("#EF5350"));//red #EF5350
                                holder.answer.setTextColor(Color.parseColor("#ffffff"));
                                // Registers the question as a master with an unmet aim, so
                                // updateQIbyMasterSlave can tell which masters are still open.
                                firstStartMaster(item);
                            } else {//Красим в зеленый цвет
                                holder.answer.setBackgroundColor(Color.parseColor("#00E676"));
                                holder.answer.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                        break;
                    case 8:
                        break;
                }

            } //not recomendation - need not color questions
        } catch (Exception ex) {
            ex.printStackTrace();
        }//if absent in table the Format of answer
        //для обязательных вопросов меняем цвет на красный, если ответ на него отсутствует
        if (item.obligatoryFlag == 1) {
            // The name of an obligatory question stays red until an answer exists.
            if (!chart.getAnswer().isEmpty()) {
                holder.qname.setTextColor(Color.parseColor("#90000000"));
            } else {
                holder.qname.setTextColor(Color.parseColor("#EF5350"));
            }
        }
        //----------------------------------------------------------------------------------------
        //for changes Grade
        try {
            // Repeats the grade coloring from row creation, comparing the answer with the aim text
            // that holds the starred option.
            if (item.getAnswerFormatID().equals("8") && !chart.getAnswer().isEmpty() && !item.answerRecommend.isEmpty() && item.answerRecommend.contains("*")) {
                if (!holder.aim.getText().equals(chart.getAnswer())) {//красим по результату ответа и мастер значения
                    holder.answer.setBackgroundColor(Color.parseColor("#EF5350"));//red
                    holder.answer.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    holder.answer.setBackgroundColor(Color.parseColor("#00E676"));//green
                    holder.answer.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //for changes // Range
        if (item.getAnswerFormatID().equals("9") && !chart.getAnswer().isEmpty() && !item.answerRecommend.isEmpty() && item.answerRecommend.contains("*")) {
            // For a range answer that differs from the whole recommendation string, the aim text
            // shown in the row acts as the lower limit: below it is red, at or above it is green.
            // An aim of 0 or a non-numeric aim leaves only the neutral text color, and an answer
            // that does not parse counts as 0.
            if (!item.answerRecommend.equals(chart.getAnswer())) {//красим по результату ответа и мастер значения
                holder.answer.setTextColor(Color.parseColor("#90000000"));

                try {
                    float aim = Float.parseFloat(holder.aim.getText().toString());
                    if (aim != 0) {
                        double answer;
                        try {
                            answer = Double.parseDouble(chart.getAnswer());
                        } catch (Exception e) {
                            e.printStackTrace();
                            answer = 0;
                        }
                        if (aim > answer) { //Красим в красное
                            holder.answer.setBackgroundColor(Color.parseColor("#EF5350"));//red #EF5350
                            holder.answer.setTextColor(Color.parseColor("#ffffff"));
                        } else {//Красим в зеленый цвет
                            holder.answer.setBackgroundColor(Color.parseColor("#00E676"));
                            holder.answer.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // An "NA" range answer is shown neutral, overriding any color set above.
            if (chart.getAnswer().equals("NA")) {
                holder.answer.setTextColor(Color.parseColor("#90000000"));
                holder.answer.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Sets the next value in the yes/no cycle and saves it at once, then colors it against the
     * recommendation and reports the master as met or unmet. A cleared answer (count 2) removes
     * the background and is reported as met, so clearing a master lifts its unmet state.
     */
    private void callYesNoClick(@NonNull QuestViewHolder holder, QuestItems item, QuestAnswers chart, int _count) {
        String value = "";
        if (_count == 2) {//null
            value = "";
            holder.answer.setBackground(null);
            updateQIbyMasterSlave(item, 1);
        } else if (chart.getAnswer().isEmpty()) {//empty
            value = RenbevioContext.YES;
        } else if (chart.getAnswer().equals(RenbevioContext.YES)) {//yes
            value = RenbevioContext.NO;
        } else {
            value = RenbevioContext.YES;
        }
        holder.answer.setText(value);//обновили поле
        chart.setAnswer(value);//добавили ответ
        chart.updateAnswerInDb(value);//записали в базу

        // Colors and master updates apply only when there is a recommendation and the new value is
        // not empty.
        if ((!(item.getAnswerRecommend().trim().equals(""))) && (!value.isEmpty())) { //коррктность ответов билогика
            //если есть логика
            boolean[] isRedGreen = Convert.convertRecommendValueToYesNo(item.getAnswerRecommend(), value);
            if (isRedGreen[0]) { //There are rules to calculate
                if (isRedGreen[1]) {
                    holder.answer.setBackgroundColor(Color.parseColor("#EF5350"));//red
                    holder.answer.setTextColor(Color.parseColor("#ffffff"));
                    updateQIbyMasterSlave(item, 0);
                } else {
                    holder.answer.setBackgroundColor(Color.parseColor("#00E676"));//green
                    holder.answer.setTextColor(Color.parseColor("#ffffff"));
                    updateQIbyMasterSlave(item, 1);
                }
            }
        }
        yesNoCommentsLogic(holder, item, chart); //"да" / "нет"
    }

    /**
     * Static and working only on the holder, item and record it is given. It sets the comment icon
     * from the stored comment or, when there is none, from the numeric comment thresholds. For
     * obligatory questions it then sets the name color and, on yes/no rows, which of the photo and
     * comment icons shows.
     */
    public static void yesNoCommentsLogic(@NonNull QuestViewHolder holder, QuestItems item, QuestAnswers chart) {//add comments in the Table if have any
        if (!chart.getComments().isEmpty()) {
            holder.quest_indicator_comment.setVisibility(View.VISIBLE);
            holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);//commented
        } else {
            // Without a comment the icon is hidden first; the threshold check and the obligatory
            // yes/no branches below may show it again.
            holder.quest_indicator_comment.setVisibility(View.INVISIBLE);
            //logika for comments Obligation
            if (!chart.getAnswer().isEmpty() && (item.getAnswerFormatID().equals("3") || item.getAnswerFormatID().equals("5") || item.getAnswerFormatID().equals("6") || item.getAnswerFormatID().equals("9"))) {
                if (LocalSettings.getMinInputInteger() >= 0 || item.ObligatoryCommentId > 0) {
                    double dAnswer1 = 0;

                    try {
                        dAnswer1 = Double.parseDouble(chart.getAnswer().replace("%", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Unlike setColorsByQI, this check also takes the whole recommendation as the
                    // threshold for formats other than 9 when ObligatoryCommentId is 2.
                    double toValue = 0;
                    try {
                        if (item.ObligatoryCommentId == 2) {
                            if (item.getAnswerFormatID().equals("9")) {
                                try {
                                    for (String v : item.answerRecommend.split(";")) {
                                        try {
                                            if (v.startsWith("*") && v.endsWith("*")) {
                                                v = v.substring(1, v.length() - 1);
                                                toValue = Double.parseDouble(v);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else
                                toValue = Double.valueOf(TextUtils.isEmpty(item.answerRecommend) ? "0" : item.answerRecommend);
                        }
                    } catch (Exception e) {

                    }

                    if (
                            ((dAnswer1 <= LocalSettings.getMinInputInteger()) && (item.getAnswerFormatID().equals("6")))
                                    ||
                                    ((item.ObligatoryCommentId == 1) && (dAnswer1 < item.ObligatoryCommentValue))
                                    ||
                                    ((item.ObligatoryCommentId == 2) && (dAnswer1 < toValue))

                    ) {//ответ не пустой и меньше порога
                        if (chart.getComments().isEmpty()) {//нет комментариев
                            holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                            holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);//добавьте комментарии
                        } else {//есть комментарии
                            holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                            holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);//комментарии добавлены
                        }
                    }
                }
            }
        }
        //делаем так, чтобы для да так же было необходимо добавлять фото.
        if ((item.obligatoryFlag == 1) && (item.getAnswerFormatID().equals("1")) && (item.getPhotoReport())) { // ONLY "yes" / "no" - style for photo
            if (!chart.getAnswer().isEmpty()) {
                holder.qname.setTextColor(Color.parseColor("#90000000"));
            } else {
                holder.qname.setTextColor(Color.parseColor("#EF5350"));
            }
            if (item.answerRecommend.equals("1")) { //close the photo, if the answer is correct and the choice "yes" / "no"
                if (chart.getAnswer().equals(RenbevioContext.NO)) {//close the photo, if the answer is correct and the choice "yes" / "no"
                    if (chart.getComments().isEmpty()) {
                        holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);//add
                        holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                        holder.quest_indicator.setVisibility(View.INVISIBLE);//close the icon of photos
                    } else {//add comments
                        holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);//added
                        holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                        holder.quest_indicator.setVisibility(View.INVISIBLE);//close the icon of photos
                    }
                } else { // "yes" in answerReccomend, answer is not "no"
                    holder.quest_indicator.setVisibility(View.VISIBLE);
                    if (chart.getComments().isEmpty())
                        holder.quest_indicator_comment.setVisibility(View.INVISIBLE);//close the icon of comments
                    if (Files.getFilesUrlByVisitQuestionID(item.getiD(), RenbevioContext.getInstance().getCurrentVisit().getId(), false).size() > 0) {//examine the presence of the photo
                        holder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);//Set Add_Have_Picture color icon (photo add, if it is not empty)
                    } else {
                        holder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_need_24dp);//notFoundPhotos  Set Need Picture color icon
                    }
                }
            } else if ((!item.answerRecommend.isEmpty()) && (chart.getAnswer().equals(RenbevioContext.YES))) { //close comments if they are empty && yes/no format
                if (chart.getComments().isEmpty()) {
                    holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);
                    holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                    holder.quest_indicator.setVisibility(View.INVISIBLE);
                } else {//add
                    holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);//added
                    holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                    holder.quest_indicator.setVisibility(View.INVISIBLE);//close the icon of photos
                }
            } else { // "no" in answRecommend (yes and no), except "yes" in answerReccomend
                holder.quest_indicator.setVisibility(View.VISIBLE);//open if empty (answRecomm == "")
                if (chart.getComments().isEmpty())
                    holder.quest_indicator_comment.setVisibility(View.INVISIBLE);
                if (Files.getFilesUrlByVisitQuestionID(item.getiD(), RenbevioContext.getInstance().getCurrentVisit().getId(), false).size() > 0) {
                    holder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);//Set Add_Have_Picture color icon (photo add, if it is not empty)
                } else {
                    holder.quest_indicator.setImageResource(R.drawable.ic_add_a_photo_need_24dp);//notFoundPhotos  Set Need Picture color icon
                }
            }
        } else if ((item.obligatoryFlag == 1)) { // обязательный вопрос без фотоотчета по да/нет
            if (!chart.getAnswer().isEmpty()) {
                holder.qname.setTextColor(Color.parseColor("#90000000"));
            } else {
                holder.qname.setTextColor(Color.parseColor("#EF5350"));
            }
            if (item.getAnswerFormatID().equals("1")) {
                if (!TextUtils.isEmpty(chart.getComments())) {//add comments in the list of good answers
                    holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_added_24dp);//commented
                    holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                    holder.quest_indicator.setVisibility(View.INVISIBLE);
                } else {
                    if (item.answerRecommend.equals("1")) { // no? comments for answer = No
                        if (chart.getAnswer().equals(RenbevioContext.NO)) {
                            holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);//add
                            holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                            holder.quest_indicator.setVisibility(View.INVISIBLE);//close the icon of photos
                        } else {
                            holder.quest_indicator_comment.setVisibility(View.INVISIBLE);
                            holder.quest_indicator.setVisibility(View.INVISIBLE);
                        }
                    } else { // yes? comments for answer = Yes
                        if ((chart.getAnswer().equals(RenbevioContext.YES)) && (!item.answerRecommend.isEmpty())) {
                            holder.quest_indicator_comment.setImageResource(R.drawable.ic_comment_need_24dp);//add
                            holder.quest_indicator_comment.setVisibility(View.VISIBLE);
                            holder.quest_indicator.setVisibility(View.INVISIBLE);//close the icon of photos
                        } else {
                            holder.quest_indicator_comment.setVisibility(View.INVISIBLE);
                            holder.quest_indicator.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }   //if "yes" / "no"
        }//in other cases - don't change a yes / no
        //---------------------------------------------------------------------------
        // the correctness of the responses by quality indicator Logic!
        //---------------------------------------------------------------------------
    }

    /**
     * Formats the picked date with FORMAT_ANSWER_DATE in Locale.US, so stored dates do not depend
     * on the device language. No red or green coloring is applied; only the obligatory name color
     * is reset.
     */
    private void updateLabel(Calendar myCalendar, QuestAnswers chart, @NonNull QuestViewHolder holder, QuestItems item) {
        String answerNew;
        DateFormat dateformat = new SimpleDateFormat(Convert.FORMAT_ANSWER_DATE, Locale.US);
        answerNew = dateformat.format(myCalendar.getTime());
        holder.answer.setText(answerNew);//обновили поле
        chart.setAnswer(answerNew);//добавили ответ
        chart.updateAnswerInDb(answerNew);//записали в базу
        if (item.obligatoryFlag == 1) {
            holder.qname.setTextColor(Color.parseColor("#90000000"));
        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public long getItemId(int position) {
        // The item's hashCode is used as the row ID.
        return questions.get(position).hashCode();
    }

    /**
     * Returns -1 until a row has been selected.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    /**
     * Walks the chain of ContextWrapper base contexts, because a view's context may wrap the
     * activity. Returns null when the chain ends without an Activity.
     */
    private Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * One holder class serves all three row layouts. aim is not final because question rows may
     * point it at q_aim_header_last, and chart keeps the row's answer record for refresh passes.
     */
    public static class QuestViewHolder extends RecyclerView.ViewHolder {
        public TextView aim;
        public final TextView qname;
        public final TableRow tableRowQuest;
        public final ImageView quest_indicator;
        public final ImageView quest_indicator_comment;
        public final EditText answer;
        final TextView q_last_answer;
        final View last_answer_line;
        final View aim_line;
        public final TextView q_aim_header_last;
        View aim_last_line;
        public final ImageView buttonRemoveGroup;
        public final ImageView buttonCopyGroup;
        QuestAnswers chart;

        public QuestViewHolder(View v) {
            super(v);
            qname = v.findViewById(R.id.q_name);
            aim = v.findViewById(R.id.q_aim);
            tableRowQuest = v.findViewById(R.id.tableRowQuest);
            quest_indicator = v.findViewById(R.id.quest_indicator);//added column field image "photo"
            quest_indicator_comment = v.findViewById(R.id.quest_indicator_comment);
            answer = v.findViewById(R.id.answer);
            q_last_answer = v.findViewById(R.id.q_last_answer);
            last_answer_line = v.findViewById(R.id.last_answer_line);
            aim_line = v.findViewById(R.id.aim_line);
            q_aim_header_last = v.findViewById(R.id.q_aim_header_last);
            aim_last_line = v.findViewById(R.id.aim_last);
            buttonRemoveGroup = v.findViewById(R.id.buttonRemoveGroup);
            buttonCopyGroup = v.findViewById(R.id.buttonCopyGroup);
        }

    }

    /**
     * Callbacks into the host screen. Every call made in this adapter passes the row's position as
     * the position argument.
     */
    public interface QuestClickListener {
        void onQuestClickListener(QuestViewHolder holder, int position, QuestItems item, QuestAnswers chart);

        void onShowCameraActivity(int position, QuestItems item, String appIDquest);

        void onShowItemDetail(int position, QuestItems item, QuestAnswers answ, ViewGroup parent, QuestViewHolder holderQuest);

        void onCopyCategory(int position, QuestItems item);

        void onRemoveCategory(int position, QuestItems item);
    }

    /**
     * Returns the adapter's own list, which slave updates also change.
     */
    public List<QuestItems> getQuestions() {
        return questions;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. A holder is then recycled only
        // for its own position, which lets onCreateViewHolder use the view type as the index into
        // questions.
        return position;
    }
}

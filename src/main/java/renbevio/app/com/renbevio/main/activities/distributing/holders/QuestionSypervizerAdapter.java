/*
 * Shows the current visit's questions as rows in a RecyclerView. Each row shows the question name,
 * its aim, the last answer, a percent badge comparing the answer with the aim, and icons for
 * adding a photo and a linked task. Because getItemViewType returns the position,
 * onCreateViewHolder builds each row once, filling in its text and wiring its listeners, while
 * onBindViewHolder only paints the selection highlight. The selected row lives in clickPosition: a
 * row click stores it, then posts the listener callback and notifyDataSetChanged so every row
 * repaints. Camera capture stores the target file path through setPhotoURI, and getPhotoURI
 * exposes it after the activity gets the capture result.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.Manifest;
import android.app.Activity;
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
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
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

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.TaskCreateActivity;
import renbevio.app.com.renbevio.main.activities.TaskEditActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.LastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QItemPA;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Адаптер для списка вопросов.
 */
public class QuestionSypervizerAdapter extends RecyclerView.Adapter<QuestionSypervizerAdapter.QuestSupViewHolder> {
    /**
     * The caller's list, indexed directly by position, which is also the view type, so each holder
     * is tied to the item at its index when the holder is created.
     */
    private final List<QuestItems> questions;
    /**
     * The selected position, or -1 when nothing is selected; -1 matches no position, so every row
     * starts unhighlighted.
     */
    private int clickPosition = -1;
    private QuestClickListener questClickListener;
    /**
     * Taken once from the current visit in the constructor; all answer, file and task lookups
     * below use this ID.
     */
    private String visitID;
    /**
     * When true and lastAnswTime is nonzero, each row replaces its last answer text with the
     * answer that LastAnswers gives for that time.
     */
    private boolean gridCheckBoxLastByVisit;
    private double lastAnswTime;
    /**
     * Turns on the photo indicator, its click handling and the category-based name coloring.
     */
    private boolean ispg;

    /**
     * Absolute path of the file the external camera was told to write into; it is set just before
     * launching and read back through getPhotoURI.
     */
    private String photoURI;

    public QuestionSypervizerAdapter(List<QuestItems> questions, QuestClickListener questClickListener,
                                     boolean gridCheckBoxLastByVisit, double lastAnswTime, boolean ispg) {
        this.questions = questions;
        this.questClickListener = questClickListener;
        // The current visit must already be set when the adapter is built, because its ID is read
        // here.
        this.visitID = RenbevioContext.getInstance().getCurrentVisit().getId();
        this.gridCheckBoxLastByVisit = gridCheckBoxLastByVisit;
        this.lastAnswTime = lastAnswTime;
        this.ispg = ispg;
    }

    /**
     * viewType равен позиции элемента (см. getItemViewType), поэтому вьюха собирается сразу под конкретный вопрос.
     */
    @NonNull
    @Override
    public QuestionSypervizerAdapter.QuestSupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final QuestItems questionCurrent = questions.get(viewType);
        View v;
        // Header items use the category layout and get only a name and a row click handler in the
        // else branch; every other view is used only for normal questions.
        if (!questionCurrent.isHeader) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_grid_item_supervizer, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_grid_item_category, parent, false);
        }
        final QuestSupViewHolder holder = new QuestSupViewHolder(v);
        if (!questionCurrent.isHeader) {
            holder.qname.setText(questionCurrent.name);
            checkQuestionName(holder.qname, questionCurrent);
            holder.aim.setText(questionCurrent.answerRecommend);
            // This is the first answer text shown; the last-answer override and the yes/no
            // translation further down may replace it.
            holder.answer.setText(questionCurrent.last_answerText);

            if (ispg) {
                holder.quest_indicatorPhoto.setVisibility(View.VISIBLE);
                holder.quest_indicatorPhotoLine.setVisibility(View.VISIBLE);

                // Questions in categories "1" and "2" get the photo-needed icon. Their name is
                // colored by the saved answer for this question: one color when its text is
                // non-empty, and a second color when the answer is missing, null or empty.
                // checkQuestionName may recolor the name later from its background thread.
                if ((questionCurrent.questCategoryID.equals("1")) || (questionCurrent.questCategoryID.equals("2"))) {
                    holder.quest_indicatorPhoto.setImageResource(R.drawable.ic_add_a_photo_need_24dp);

                    QuestAnswers answer = QuestAnswers.findAnswerByVisitAndQuest(questionCurrent.getiD());
                    if (answer != null) {
                        if (answer.getAnswer() != null) {
                            if (!TextUtils.isEmpty(answer.getAnswer())) {
                                holder.qname.setTextColor(Color.parseColor("#5359b7"));
                            } else {
                                holder.qname.setTextColor(Color.parseColor("#EF5350"));
                            }
                        } else {
                            holder.qname.setTextColor(Color.parseColor("#EF5350"));
                        }
                    } else {
                        holder.qname.setTextColor(Color.parseColor("#EF5350"));
                    }
                }

                // Any file saved for this question in this visit switches the icon to the variant
                // that marks a photo as taken, overriding the photo-needed icon. With no file, the
                // black icon is used only when the point of sale's customer ISIS matches the
                // constant in QuestionEditViewHolder; otherwise the icon keeps its earlier image.
                boolean hasPhotoByThisVisitAndQuestionID = Files.getFilesUrlByVisitQuestionID(questionCurrent.getiD(),
                        visitID, false).size() > 0;
                if (hasPhotoByThisVisitAndQuestionID) {
                    holder.quest_indicatorPhoto.setImageResource(R.drawable.ic_add_a_photo_accc_24dp);
                } else {
                    if (RenbevioContext.getInstance().getCurrentPointOfSale().getCustomer_ISIS().equals(QuestionEditViewHolder.ATB_PG_NUMBER)) {
                        holder.quest_indicatorPhoto.setImageResource(R.drawable.ic_add_a_photo_black_24dp);
                    }
                }

                holder.quest_indicatorPhoto.setOnClickListener(v1 -> {

                    // Simulating a row click first selects this row and tells the listener which
                    // question the photo belongs to, before any camera opens.
                    holder.tableRowQuest.callOnClick();

                    Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // If no app can handle the capture intent, the tap does nothing.
                    if (takePicture.resolveActivity(v1.getContext().getPackageManager()) != null) {
                        // Without camera permission the tap only requests it (request code 1338)
                        // and returns, so the user must tap again after granting.
                        if (ActivityCompat.checkSelfPermission(v1.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) v1.getContext(),
                                    new String[]{Manifest.permission.CAMERA}, 1338);
                            return;
                        }

                        // The file name is generated before the camera path is chosen, because
                        // both the built-in intent path and the listener path need it.
                        final String filename = FileUtils.getFileName();
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext());
                        // The preference is stored as a string. If the preferences are null or the
                        // value fails to parse, cameraId stays 1.
                        int cameraId = 1;
                        if (sharedPref != null) {
                            try {
                                cameraId = Integer.parseInt(sharedPref.getString(RenbevioContext.getInstance().getContext().getString(R.string.preference_key_camera), "1"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A true LocalSettings.cefen() forces value 2, overriding the preference,
                        // so capture goes through the listener.
                        if (LocalSettings.cefen()) {
                            cameraId = 2;
                        }
                        if (cameraId == 1) {
                            System.gc();
                            Runtime.getRuntime().gc();
                            if (Build.VERSION.SDK_INT >= 24) {
                                try {
                                    File file = FileUtils.createImageForQuestion(filename);
                                    Uri uri = FileProvider.getUriForFile(v1.getContext(), v1.getContext().getPackageName() + ".fileProv",
                                            file);
                                    // The path is stored before launch so it can still be read
                                    // through getPhotoURI when the result arrives.
                                    setPhotoURI(file.getAbsolutePath());
                                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                                    Activity currentActivity = getActivity(v1);
                                    if (null != currentActivity) {
                                        // The result goes to the activity's onActivityResult under
                                        // request code 3391, not to the adapter.
                                        currentActivity.startActivityForResult(takePicture, 3391);
                                    }

                                } catch (Exception iox) {
                                    // Error occurred while creating the File
                                    iox.printStackTrace();
                                }
                            } else {
                                // Below API 24 a plain file URI is accepted, so no FileProvider is
                                // needed.
                                File file = FileUtils.createImageForQuestion(filename);
                                setPhotoURI(file.getAbsolutePath());
                                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

                                Activity currentActivity = getActivity(v1);
                                if (null != currentActivity) {
                                    currentActivity.startActivityForResult(takePicture, 3391);
                                }
                            }
                        } else {
                            // Any camera setting other than 1 hands capture to the listener with
                            // the position, the item and the file name; photoURI is not set on
                            // this path.
                            questClickListener.onShowCameraActivity(viewType, questionCurrent, filename);
                        }
                    }
                });
            }
            // A one-element array lets the click lambda below update the captured value. It holds
            // the ID of the task linked to this question in this visit, or null.
            final String[] assPATitle = {QItemPA.getPAIdByQiAndVi(visitID, questionCurrent.iD)};

            // The blue plus icon marks a question that already had a linked task when the row was
            // built.
            if (assPATitle[0] != null) {
                holder.quest_indicator_add_pa.setImageResource(R.drawable.ic_plus_blue);
            }
            holder.quest_indicator_add_pa.setOnClickListener(view -> {
                // Looking the ID up again on each click means a task created after the row was
                // built is opened instead of a second one being created.
                assPATitle[0] = QItemPA.getPAIdByQiAndVi(visitID, questionCurrent.iD);
                holder.tableRowQuest.callOnClick();

                // With no linked task, a new one is created from the visit.
                // Otherwise the existing assignment is opened.
                if (assPATitle[0] == null) {
                    Activity currentActivity = getActivity(view);
                    Intent intent = new Intent(currentActivity, TaskCreateActivity.class);
                    intent.putExtra("CreateNew", true);
                    intent.putExtra("qitemID", questionCurrent.iD);
                    intent.putExtra("CreateFromVisit", true);
                    intent.putExtra("ItemNameHeader", questionCurrent.name);
                    if (null != currentActivity) {
                        // The two request codes let the activity tell a newly created task from an
                        // update to an existing one.
                        currentActivity.startActivityForResult(intent, TaskEditActivity.REQUEST_CODE_CREATE_NEW_ASGN);
                    }
                } else {
                    Activity currentActivity = getActivity(view);
                    Intent intent = new Intent(currentActivity, TaskCreateActivity.class);
                    intent.putExtra("qitemID", questionCurrent.iD);
                    intent.putExtra("assignmentID", assPATitle[0]);
                    if (null != currentActivity) {
                        currentActivity.startActivityForResult(intent, TaskEditActivity.REQUEST_CODE_UPDATE_OK);
                    }
                }
            });
            // Tapping the row that is already selected does nothing. Posting to the main looper
            // runs the callback and notifyDataSetChanged after the current click is handled.
            // notifyDataSetChanged rebinds every row, so onBindViewHolder moves the highlight.
            holder.tableRowQuest.setOnClickListener(view -> {
                if (clickPosition != viewType) {

                    clickPosition = viewType;
                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        questClickListener.onQuestClickListener(holder, viewType, questionCurrent);
                        notifyDataSetChanged();
                    });
                }
            });
            // The answer field is display-only: no cursor or background, and a null key listener
            // blocks typing, though the view stays enabled.
            holder.answer.setCursorVisible(false);
            holder.answer.setBackground(null);
            holder.answer.setEnabled(true);
            holder.answer.setKeyListener(null);

            // This writes into the shared QuestItems object, so the replaced text, possibly null,
            // stays in the list after this row is built.
            if (gridCheckBoxLastByVisit && lastAnswTime != 0) {
                questionCurrent.last_answerText = LastAnswers.getQHLastVisitAnswer(lastAnswTime, questionCurrent.iD);
            }
            if (questionCurrent.last_answerText != null) {
                // Format "1" is yes/no: a stored "1" becomes YES and "0" becomes NO, and any other
                // value is kept. Because the item is changed in place, a later pass sees the
                // YES/NO text rather than the digits.
                if (questionCurrent.getAnswerFormatID().equals("1")) {
                    if (questionCurrent.last_answerText.equals("1")) {
                        questionCurrent.last_answerText = RenbevioContext.YES;
                    }
                    if (questionCurrent.last_answerText.equals("0")) {
                        questionCurrent.last_answerText = RenbevioContext.NO;
                    }
                }
                // An empty answer is shown as a single space. A null answer leaves the field with
                // the text set earlier.
                holder.answer.setText(questionCurrent.last_answerText.isEmpty() ? " " : questionCurrent.last_answerText);
            }
            // Returning false leaves the long press unconsumed, so releasing it also fires the row
            // click and selects the row.
            holder.tableRowQuest.setOnLongClickListener(view -> {
                questClickListener.onLongClickListener(holder, viewType, questionCurrent);
                return false;
            });

            // For yes/no questions a non-empty aim is shown as YES when Convert.isAimPositive
            // accepts it, and as NO otherwise. Any exception, such as a null aim, is logged and
            // the raw aim text stays.
            try {
                if (questionCurrent.getAnswerFormatID().equals("1")) {
                    if (!questionCurrent.answerRecommend.isEmpty()) {
                        if (Convert.isAimPositive(questionCurrent.answerRecommend)) {
                            holder.aim.setText(RenbevioContext.YES);
                        } else {
                            holder.aim.setText(RenbevioContext.NO);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This needs both a non-blank aim and a non-empty answer. Convert returns two flags:
            // when the first is false the badge is left as is; otherwise a true second flag shows
            // 0% and a false one shows 100%.
            if (questionCurrent.getAnswerFormatID().equals("1")) {
                if (questionCurrent.last_answerText != null && !questionCurrent.getAnswerRecommend().trim().equals("") && !questionCurrent.last_answerText.isEmpty()) {
                    boolean[] convAnswer = Convert.convertRecommendValueToYesNo(questionCurrent.getAnswerRecommend(), questionCurrent.last_answerText);
                    if (convAnswer[0]) {
                        if (convAnswer[1]) {
                            holder.aim_percent.setBackgroundColor(Color.parseColor("#EF5350"));
                            holder.aim_percent.setTextColor(Color.parseColor("#ffffff"));
                            holder.aim_percent.setText("0%");
                        } else {
                            holder.aim_percent.setBackgroundColor(Color.parseColor("#00E676"));
                            holder.aim_percent.setTextColor(Color.parseColor("#ffffff"));
                            holder.aim_percent.setText("100%");
                        }
                    }
                }
            }
            try {
                if (questionCurrent.last_answerText != null
                        && !questionCurrent.answerRecommend.equals("")
                        && !questionCurrent.last_answerText.equals("")) {
                    // A non-numeric format ID throws here and is caught below, leaving the badge
                    // unchanged.
                    int qtype = Integer.parseInt(questionCurrent.getAnswerFormatID());
                    //численное от 0 до 100%
                    if (qtype == 3 || qtype == 5 || qtype == 6) {
                        if (!questionCurrent.answerRecommend.equals("")) //рекомендация не пустая
                        {
                            // Both values are parsed as float and then widened, so only float
                            // precision applies. Non-numeric text throws NumberFormatException,
                            // which is caught below.
                            double recommendAnswer = Float.valueOf(questionCurrent.getAnswerRecommend());
                            double lastAnswerFloat = Float.valueOf(questionCurrent.last_answerText.replace("%", ""));

                            // A zero aim leaves the badge untouched, so there is no division by
                            // zero.
                            if (recommendAnswer != 0) {
                                if (recommendAnswer > lastAnswerFloat) {
                                    double percent = (lastAnswerFloat / recommendAnswer) * 100;
                                    percent = (int) percent;
                                    holder.aim_percent.setBackgroundColor(Color.parseColor("#EF5350"));
                                    holder.aim_percent.setTextColor(Color.parseColor("#ffffff"));
                                    holder.aim_percent.setText(String.format("%s%%", String.valueOf((int) percent)));
                                } else {
                                    double percent = (lastAnswerFloat / recommendAnswer) * 100;
                                    percent = (int) percent;
                                    holder.aim_percent.setBackgroundColor(Color.parseColor("#00E676"));
                                    holder.aim_percent.setTextColor(Color.parseColor("#ffffff"));
                                    holder.aim_percent.setText(String.format("%s%%", String.valueOf((int) percent)));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (questionCurrent.last_answerText != null && questionCurrent.getAnswerFormatID().equals("8")) {
                    // For format "8" the aim is a ";"-separated list in which the target is
                    // wrapped in asterisks. For "a;*b*;c" the aim shows "b". If several entries
                    // are starred, the last one is the aim text.
                    String[] recommendArr = questionCurrent.answerRecommend.split(";");
                    int index = 0;
                    boolean sucessFind = false;
                    for (String antoherAim : recommendArr) {
                        // An entry of a single "*" passes both checks, then makes substring throw;
                        // this is caught below, and the remaining entries are skipped.
                        if (antoherAim.startsWith("*") && antoherAim.endsWith("*")) {
                            //удаляем крестики из рекомендации, на ее показ не влияют
                            String aimWithoutStars = antoherAim.substring(1, antoherAim.length() - 1);
                            //todo создать переменную с крестиками, чтобы показывать юзеру, но использовать сравнение и отметку процента строго без
                            holder.aim.setText(aimWithoutStars);

                            recommendArr[index] = aimWithoutStars;
                            sucessFind = true;
                        }
                        index++;
                    }
                    // The badge is set only when a starred target exists and the answer is
                    // non-empty. An exact, case-sensitive match with the shown aim gives 100%, and
                    // anything else gives 0%.
                    if (sucessFind && !questionCurrent.last_answerText.isEmpty()) {
                        //отмеченная звёздочками рекомендация найдена - сравниваем её с ответом
                        if (!holder.aim.getText().equals(questionCurrent.last_answerText)) {
                            holder.aim_percent.setBackgroundColor(Color.parseColor("#EF5350"));
                            holder.aim_percent.setTextColor(Color.parseColor("#ffffff"));
                            holder.aim_percent.setText("0%");
                        } else {
                            holder.aim_percent.setBackgroundColor(Color.parseColor("#00E676"));
                            holder.aim_percent.setTextColor(Color.parseColor("#ffffff"));
                            holder.aim_percent.setText("100%");
                        }
                    }
                }
                // Format "9" only swaps the aim text for the starred option and never sets a
                // percent badge.
                if (questionCurrent.getAnswerFormatID().equals("9")) {
                    String[] recommendArr = questionCurrent.answerRecommend.split(";");
                    for (String antoherAim : recommendArr) {
                        if (antoherAim.startsWith("*") && antoherAim.endsWith("*")) {
                            //удаляем крестики из рекомендации, на ее показ не влияют
                            String aimWithoutStars = antoherAim.substring(1, antoherAim.length() - 1);
                            //todo создать переменную с крестиками, чтобы показывать юзеру, но использовать сравнение и отметку процента строго без
                            holder.aim.setText(aimWithoutStars);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Header rows get only the name styling and the same selection click as question rows.
            holder.qname.setText(questionCurrent.name);
            checkQuestionName(holder.qname, questionCurrent);
            holder.tableRowQuest.setOnClickListener(view -> {
                if (clickPosition != viewType) {

                    clickPosition = viewType;
                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        questClickListener.onQuestClickListener(holder, viewType, questionCurrent);
                        notifyDataSetChanged();
                    });
                }
            });
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(QuestSupViewHolder holder, final int position) {
        // This is the only place the row background is set. Every notifyDataSetChanged reruns it
        // for all rows, so only the selected position keeps the highlight.
        if (clickPosition == position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FDFFBC"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A unique view type per position means a pooled holder can only come back for its own
        // position, which is why its content and listeners, fixed at creation, stay valid.
        return position;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public long getItemId(int position) {
        // The item's hashCode serves as its ID; RecyclerView uses it only when stable IDs are
        // enabled.
        return questions.get(position).hashCode();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Callbacks to the host: row selection, long press, and camera capture when the built-in
     * camera intent is not used.
     */
    public interface QuestClickListener {
        void onQuestClickListener(QuestionSypervizerAdapter.QuestSupViewHolder holder, int position, QuestItems questItems);

        void onLongClickListener(QuestionSypervizerAdapter.QuestSupViewHolder holder, int position, QuestItems questItems);

        void onShowCameraActivity(int position, QuestItems questItems, String fileName);
    }

    public static class QuestSupViewHolder extends RecyclerView.ViewHolder {
        public final TextView qname;
        public final TextView aim;
        public final TextView aim_percent;
        public final TableRow tableRowQuest;
        public final ImageView quest_indicator_add_pa;
        public final EditText answer;
        public final ImageView quest_indicatorPhoto;
        public final View quest_indicatorPhotoLine;


        /**
         * Views are looked up by ID. In the category layout the question-only views may be absent,
         * which is why header rows touch only qname and tableRowQuest.
         */
        QuestSupViewHolder(View itemView) {
            super(itemView);
            qname = (TextView) itemView.findViewById(R.id.q_name);
            aim = (TextView) itemView.findViewById(R.id.q_aim);
            tableRowQuest = (TableRow) itemView.findViewById(R.id.tableRowQuest);
            aim_percent = (TextView) itemView.findViewById(R.id.aim_percent);
            quest_indicator_add_pa = (ImageView) itemView.findViewById(R.id.quest_indicator_add_pa);
            answer = (EditText) itemView.findViewById(R.id.answer);
            quest_indicatorPhoto = (ImageView) itemView.findViewById(R.id.quest_indicatorPhoto);
            quest_indicatorPhotoLine = itemView.findViewById(R.id.quest_indicatorPhotoLine);
        }
    }

    /**
     * Runs the answer and file lookups on a new thread and posts the styling back through
     * qName.post, so the UI thread never waits on them. It acts only when an answer exists and has
     * answer text, comments, or at least one file. The name then gets a "*" prefix. When ispg is
     * set with category "1", or the category is "2" whatever ispg is, the color follows whether
     * answer text exists. In all other cases only the red star is added and the name's color
     * stays. The posted result can arrive after the coloring done in onCreateViewHolder and
     * replaces it.
     */
    private void checkQuestionName(TextView qName, QuestItems questionCurrent) {
        Thread thr = new Thread(() -> {
            QuestAnswers answer = QuestAnswers.findAnswerByVisitAndQuest(questionCurrent.getiD());
            if (answer != null) {
                ArrayList<String> filesUrlByVisitQuestionID = Files.getFilesUrlByVisitQuestionID(
                        questionCurrent.getiD(), visitID, true);
                if (!TextUtils.isEmpty(answer.getAnswer()) || !TextUtils.isEmpty(answer.getComments()) || filesUrlByVisitQuestionID.size() > 0) {
                    qName.post(() -> {
                        if (((ispg && questionCurrent.questCategoryID.equals("1")) || (questionCurrent.questCategoryID.equals("2")))) {
                            if (!TextUtils.isEmpty(answer.getAnswer())) {
                                qName.setTextColor(Color.parseColor("#5359b7"));
                                SpannableStringBuilder sb = new SpannableStringBuilder();
                                SpannableString c = new SpannableString("*");
                                c.setSpan(new ForegroundColorSpan(Color.parseColor("#5359b7")), 0, 1, 0);
                                sb.append(c);
                                SpannableString p = new SpannableString(questionCurrent.name);
                                sb.append(p);
                                qName.setText(sb, TextView.BufferType.SPANNABLE);
                            } else {
                                qName.setTextColor(Color.parseColor("#EF5350"));
                                SpannableStringBuilder sb = new SpannableStringBuilder();
                                SpannableString c = new SpannableString("*");
                                c.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, 0);
                                sb.append(c);
                                SpannableString p = new SpannableString(questionCurrent.name);
                                sb.append(p);
                                qName.setText(sb, TextView.BufferType.SPANNABLE);
                            }
                        } else {
                            SpannableStringBuilder sb = new SpannableStringBuilder();
                            SpannableString c = new SpannableString("*");
                            c.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, 0);
                            sb.append(c);
                            SpannableString p = new SpannableString(questionCurrent.name);
                            sb.append(p);
                            qName.setText(sb, TextView.BufferType.SPANNABLE);
                        }
                    });
                }
            }
        });
        thr.start();
    }

    /**
     * Returns -1 while no row has been selected.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    // ищет Activity по цепочке ContextWrapper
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
     * Returns the adapter's own list, so changes made through it need the usual RecyclerView
     * notify calls to show.
     */
    public List<QuestItems> getQuestions() {
        return questions;
    }

    public String getPhotoURI() {
        return photoURI;
    }

    public void setPhotoURI(String photoURI) {
        this.photoURI = photoURI;
    }
}

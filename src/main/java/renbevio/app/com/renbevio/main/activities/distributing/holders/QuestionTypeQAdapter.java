/*
 * Lists questions and category headers in a RecyclerView. Because getItemViewType returns the
 * position, onCreateViewHolder runs once per row and does all the text, visibility and listener
 * setup there. onBindViewHolder only paints the selection highlight. Tapping a row stores its
 * position in clickPosition, then posts the listener callback and a full refresh to the main
 * looper so the highlight moves. A long press opens a read-only dialog with the question, its
 * previous answer, its recommendation and any goods photos. For format "1", the previous-answer
 * text is rewritten inside the shared QuestItems object.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.ImageListAdapterForGoods;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.LastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.List;

public class QuestionTypeQAdapter extends RecyclerView.Adapter<QuestionTypeQAdapter.QuestTaskViewHolder> {

    /**
     * Indexed by adapter position; the adapter keeps the caller's list reference, and every
     * position-based method reads it directly.
     */
    private final List<QuestItems> questions;

    private QuestClickListener questClickListener;
    /**
     * Shows or hides the recommendation ("aim") column and its divider in every question row.
     */
    private boolean gridCheckBoxAim;
    /**
     * Shows or hides the previous-answer column and its divider.
     */
    private boolean gridCheckBoxLastAnswer;
    /**
     * When true and lastAnswTime is non-zero, each row's previous answer is looked up again by
     * that time.
     */
    private boolean gridCheckBoxLastByVisit;
    /**
     * A value of 0 turns off the per-visit lookup even if gridCheckBoxLastByVisit is set.
     */
    private double lastAnswTime;
    /**
     * Holds the selected row's position; -1 means no selection, since positions start at 0.
     */
    private int clickPosition = -1;

    public interface QuestClickListener {
        void onQuestClickListener(QuestTaskViewHolder holder, final int mPosition, QuestItems answer);
    }

    public QuestionTypeQAdapter(List<QuestItems> questions, QuestClickListener questClickListener, boolean gridCheckBoxAim, boolean gridCheckBoxLastAnswer, boolean gridCheckBoxLastByVisit, double lastAnswTime) {
        this.questions = questions;
        this.questClickListener = questClickListener;
        this.gridCheckBoxAim = gridCheckBoxAim;
        this.gridCheckBoxLastAnswer = gridCheckBoxLastAnswer;
        this.gridCheckBoxLastByVisit = gridCheckBoxLastByVisit;
        this.lastAnswTime = lastAnswTime;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public QuestTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // Each item has its own view type equal to its position
        final QuestItems items = questions.get(viewType);
        View v;
        // Question rows and category headers use different layouts, so the holder's views differ
        // by branch.
        if (!items.isHeader) {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_grid_item_task_onvisit, parent, false);

        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quest_grid_item_category, parent, false);
        }

        final QuestTaskViewHolder holder = new QuestTaskViewHolder(v);
        if (!items.isHeader) {
            holder.qname.setText(items.name);
            holder.aim.setText(items.answerRecommend);
            holder.answer.setText(items.last_answerText);

            // Tapping the row that is already selected does nothing. Otherwise the new position is
            // stored first, so onBindViewHolder sees it when the refresh runs.
            holder.tableRowQuest.setOnClickListener(v1 -> {
                if (clickPosition != viewType) {
                    clickPosition = viewType;
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The callback and notifyDataSetChanged run on a later main-thread pass rather
                    // than inside the touch handling. The refresh rebinds the rows so the
                    // highlight leaves the old row and lands on this one.
                    handler.post(() -> {
                        questClickListener.onQuestClickListener(holder, viewType, items);
                        notifyDataSetChanged();
                    });
                }
            });

            // Turns the previous-answer field into a display-only label: no cursor, no background
            // and no key input.
            holder.answer.setCursorVisible(false);
            holder.answer.setBackground(null);
            holder.answer.setEnabled(true);
            holder.answer.setKeyListener(null);

            // For format "1" with a non-empty recommendation, the aim shows YES or NO according to
            // Convert.isAimPositive. If anything throws, the error is printed and the raw
            // recommendation set above stays.
            try {
                if (items.getAnswerFormatID().equals("1") && !items.answerRecommend.isEmpty()) {

                    if (Convert.isAimPositive(items.answerRecommend))
                        holder.aim.setText(RenbevioContext.YES);
                    else holder.aim.setText(RenbevioContext.NO);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For formats "8" and "9", the recommendation is a ";"-separated list, and the segment
            // wrapped in asterisks is shown without them. For example, "a;*b*;c" shows "b"; if
            // several segments are starred, the last one wins. A lone "*" passes both checks, but
            // substring(1, 0) throws, and that exception is ignored.
            if (items.getAnswerFormatID().equals("9") || items.getAnswerFormatID().equals("8")) {
                String[] recommends = items.answerRecommend.split(";");

                // A recommendation wrapped in asterisks is the one to show
                for (String currentRecommend : recommends) {

                    try {
                        if (currentRecommend.startsWith("*") && currentRecommend.endsWith("*")) {
                            currentRecommend = currentRecommend.substring(1, currentRecommend.length() - 1);
                            holder.aim.setText(currentRecommend);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (gridCheckBoxLastAnswer) {
                // The lookup overwrites last_answerText in the shared item, so the long-press
                // dialog later sees the same value.
                if (gridCheckBoxLastByVisit && lastAnswTime != 0)
                    items.last_answerText = LastAnswers.getQHLastVisitAnswer(lastAnswTime, items.iD);

                // A null previous answer leaves the text that was set from the item earlier.
                if (items.last_answerText != null) {
                    // For format "1", the stored "1"/"0" is replaced in the item itself by YES/NO,
                    // so the conversion happens only once.
                    if (items.getAnswerFormatID().equals("1")) {
                        if (items.last_answerText.equals("1"))
                            items.last_answerText = RenbevioContext.YES;
                        if (items.last_answerText.equals("0"))
                            items.last_answerText = RenbevioContext.NO;
                    }
                    holder.answer.setText(items.last_answerText.isEmpty() ? " " : items.last_answerText);
                }

                holder.answer.setVisibility(View.VISIBLE);
                holder.last_answer_line.setVisibility(View.VISIBLE);
            } else {

                holder.answer.setVisibility(View.GONE);
                holder.last_answer_line.setVisibility(View.GONE);
            }
            if (gridCheckBoxAim) {
                holder.aim.setVisibility(View.VISIBLE);
                holder.aim_line.setVisibility(View.VISIBLE);
            } else {
                holder.aim.setVisibility(View.GONE);
                holder.aim_line.setVisibility(View.GONE);
            }

            // The dialog has only a positive button and cannot be dismissed by touching outside it
            // or by pressing back.
            holder.tableRowQuest.setOnLongClickListener(v12 -> {
                final Context ctx = parent.getContext();
                MaterialDialog materialDialog = new MaterialDialog.Builder(ctx)
                        .customView(R.layout.layout_dialog_quest_grid, true)
                        .positiveText(parent.getContext().getString(R.string.ok))
                        .canceledOnTouchOutside(false)
                        .cancelable(false)
                        .onNegative((dialog, which) -> {
                        }).show();
                View rootView = materialDialog.getCustomView();
                // Everything below depends on the custom layout; if getCustomView returns null,
                // only the empty dialog is shown.
                if (rootView != null) {
                    ((TextView) rootView.findViewById(R.id.textQuest)).setText(items.name);
                    // Applies the same format "1" YES/NO rewrite as the row does, and also stores
                    // it in the item.
                    if (items.last_answerText != null) {
                        if (items.getAnswerFormatID().equals("1")) {
                            if (items.last_answerText.equals("1"))
                                items.last_answerText = RenbevioContext.YES;
                            if (items.last_answerText.equals("0"))
                                items.last_answerText = RenbevioContext.NO;
                        }
                        ((AutoCompleteTextView) rootView.findViewById(R.id.textPrevVis)).setText(items.last_answerText.isEmpty() ? " " : items.last_answerText);
                    }

                    final AutoCompleteTextView recommendAutoComplete = rootView.findViewById(R.id.textRecommend);

                    ((AutoCompleteTextView) rootView.findViewById(R.id.input_comments)).setVisibility(View.GONE);
                    // An empty recommendation is shown as the no_data string; the format-specific
                    // steps below may then replace the text.
                    recommendAutoComplete.setText(items.answerRecommend.isEmpty() ? parent.getContext().getString(R.string.no_data) : items.answerRecommend);
                    ((AutoCompleteTextView) rootView.findViewById(R.id.input_answer)).setVisibility(View.GONE);

                    // The starred-segment rule from the row also applies here, but a lone "*" is
                    // printed as an error instead of being ignored.
                    if (items.getAnswerFormatID().equals("8") || items.getAnswerFormatID().equals("9")) {
                        String[] recommends2split = items.answerRecommend.split(";");
                        for (String currentRecommend : recommends2split) {
                            if (currentRecommend.startsWith("*") && currentRecommend.endsWith("*")) {
                                try {
                                    currentRecommend = currentRecommend.substring(1, currentRecommend.length() - 1);
                                    recommendAutoComplete.setText(currentRecommend);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Runs after the starred-segment step, so for format "1" the YES/NO result is
                    // what the field finally shows.
                    try {
                        if (items.getAnswerFormatID().equals("1") && !items.answerRecommend.isEmpty()) {
                            if (Convert.isAimPositive(items.answerRecommend))
                                recommendAutoComplete.setText(RenbevioContext.YES);
                            else recommendAutoComplete.setText(RenbevioContext.NO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    RecyclerView lv = (RecyclerView) rootView.findViewById(R.id.photo_listView);
                    lv.setVisibility(View.GONE);

                    rootView.findViewById(R.id.input_answer_title).setVisibility(View.GONE);
                    rootView.findViewById(R.id.input_comments_title).setVisibility(View.GONE);
                    // The goods photos for this question's id appear in a horizontal strip only
                    // when at least one path exists; otherwise their container stays as the layout
                    // defines it.
                    ArrayList<String> pathPhotosGoods = QuestItems.getPhotoGoods(items.getiD());
                    if (pathPhotosGoods.size() > 0) {
                        // Если фото товаров не нулевые. То выводим их.
                        rootView.findViewById(R.id.photo_container_goods).setVisibility(View.VISIBLE);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false);

                        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.photo_listView_goods);
                        listView.setLayoutManager(layoutManager);
                        ImageListAdapterForGoods imageListAdapter = new ImageListAdapterForGoods(ctx, pathPhotosGoods);
                        imageListAdapter.setSizePhoto(ctx.getResources().getDimension(R.dimen.size_icon_image));
                        listView.setAdapter(imageListAdapter);
                    }
                }
                // Returning false leaves the long press unconsumed, so the row's click listener
                // can still run when the touch ends, selecting the row as well.
                return false;
            });
        } else {
            holder.qname.setText(items.name);
            // Header rows only get a name and the same select-and-refresh click behaviour; they
            // have no answer, aim or long-press dialog.
            holder.tableRowQuest.setOnClickListener(v12 -> {
                if (clickPosition != viewType) {
                    clickPosition = viewType;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        questClickListener.onQuestClickListener(holder, viewType, items);
                        notifyDataSetChanged();
                    });
                }

            });

        }


        return holder;
    }

    @Override
    public void onBindViewHolder(QuestTaskViewHolder holder, int position) {
        // The row at clickPosition gets the highlight colour and every other row gets the plain
        // colour. Rows must be reset explicitly because the refresh rebinds them all.
        if (clickPosition == position)
            holder.itemView.setBackgroundColor(Color.parseColor("#FDFFBC"));
        else holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are derived from each item's hashCode, so two items with equal hashes get the same
        // id.
        return questions.get(position).hashCode();
    }
    /**
     * Returns -1 until the first row is tapped.
     */
    public int getClickPosition ()
    {
        return clickPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, which is why content is filled in at creation
        // and binding only handles the highlight.
        return position;
    }

    public static class QuestTaskViewHolder extends RecyclerView.ViewHolder {
        public final TextView qname;
        public final TextView answer;
        public final TextView aim;
        public final TableRow tableRowQuest;
        public final View last_answer_line;
        public final View aim_line;


        /**
         * Header layouts may lack some of these ids, and the header branch reads only qname and
         * tableRowQuest.
         */
        QuestTaskViewHolder(View view) {
            super(view);
            qname = view.findViewById(R.id.q_name);
            aim = view.findViewById(R.id.q_aim);
            tableRowQuest = view.findViewById(R.id.tableRowQuest);
            answer = view.findViewById(R.id.q_last_answer);
            last_answer_line = view.findViewById(R.id.last_answer_line);
            aim_line = view.findViewById(R.id.aim_line);
        }
    }
}

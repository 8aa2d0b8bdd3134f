/*
 * Puts a date-entry panel under a question: a clear button, plus a calendar button that opens a
 * DatePickerDialog and stores the picked date as the answer. loadInfoPanel must run first, because
 * it stores the holder, question and answer that the clear handler and updateLabel read later. For
 * answer format 12 the picker is limited to a window around a base date taken from the recommended
 * answer; other formats allow any date. Each change goes to the row's answer view, the
 * QuestAnswers object and its database copy, and recolors the question name when it is obligatory.
 */
package renbevio.app.com.renbevio.main.controlls.keyboards;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

public class CalendarKey {

    private View infoPanel;
    private AutoCompleteTextView commentsTextView;
    private QuestAnswers answe;
    private QuestItems questElement;
    private QuestionAdapter.QuestViewHolder questViewHolder;


    /**
     * The handler reads the fields only when clicked, so commentsTextView may be assigned after
     * this method runs.
     */
    private void loadClickers() {
        // InfoPanel.
        infoPanel.findViewById(R.id.buttonC).setOnClickListener(v -> {
            // For answer.
            questViewHolder.answer.setText("");
            // Answer and comment are both emptied in memory and in the database, the comment
            // indicator is hidden, and an obligatory question's name turns red again.
            answe.setAnswer("");
            answe.updateAnswerInDb("");

            // For comment
            answe.setComments("");
            answe.updateCommentInDb("");
            commentsTextView.setText("");
            questViewHolder.quest_indicator_comment.setVisibility(View.INVISIBLE);

            // For Notification TextView
            questViewHolder.answer.setBackgroundColor(Color.TRANSPARENT);

            // For Questionary States
            if (questElement.obligatoryFlag == 1)
                questViewHolder.qname.setTextColor(Color.parseColor("#EF5350"));
        });
    }


    public void loadInfoPanel(ReportingActivityGrid reportingActivityGrid, QuestionAdapter.QuestViewHolder questViewHolder, LinearLayout infoPanel, QuestItems questElement, QuestAnswers answer) {


        /*** Init ***/
        this.questViewHolder = questViewHolder;
        this.questElement = questElement;
        this.answe = answer;

        LayoutInflater layoutInflater = reportingActivityGrid.getLayoutInflater();
        // Inflated without a parent so that the layout params passed to addView below are the ones
        // applied.
        this.infoPanel = layoutInflater.inflate(R.layout.quest_key_calendar, null);
        infoPanel.addView(this.infoPanel, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        loadClickers();

        commentsTextView = reportingActivityGrid.getCommentsTextView();

        ImageView calendarButton = (ImageView) this.infoPanel.findViewById(R.id.buttonCalendar);
        calendarButton.setOnClickListener(v -> {

            if (Integer.parseInt(questElement.getAnswerFormatID()) == 12) {
                try {


                    String minimum = "0";           // minimum
                    String maximum = "0";           // maximum
                    String date = "today";          // base date

                    // Recommended answer is "minimum;date;maximum"
                    if (questElement.answerRecommend.length() > 0) {
                        // From "-3;today;5": indexOf(';') is 2, so minimum is "-3";
                        // lastIndexOf(';') is 8, so maximum is "5"; the date is the text between,
                        // "today". A value without ';' throws here, and the catch below means no
                        // dialog is shown.
                        minimum = questElement.answerRecommend.substring(0, questElement.answerRecommend.indexOf(';'));
                        maximum = questElement.answerRecommend.substring(questElement.answerRecommend.lastIndexOf(';') + 1);
                        date = questElement.answerRecommend.substring(questElement.answerRecommend.indexOf(';') + 1, questElement.answerRecommend.lastIndexOf(';'));
                    }



                    int minim = Integer.valueOf(minimum);
                    int maxim = Integer.valueOf(maximum);
                    int tmp;

                    // Swapping lets the bounds come in either order: "5;today;-3" gives the same
                    // window as "-3;today;5".
                    if (minim > maxim) {
                        tmp = minim;
                        minim = maxim;
                        maxim = tmp;
                    }



                    // Any date text other than "today" is parsed by Convert.stringToDate, and the
                    // picker opens on this base date.
                    Date dateOfOrder = new Date();
                    if (!date.equals("today"))
                        dateOfOrder = Convert.stringToDate(date);

                    final Calendar calendar = Calendar.getInstance();

                    calendar.setTime(dateOfOrder);
                    DateTime deadLine = new DateTime(dateOfOrder);
                    // minusDays(-minim) moves the base by minim days, so with minimum -3 and
                    // maximum 5 the picker runs from three days before to five days after the base
                    // date.
                    Date minimum_date = deadLine.minusDays(-minim).toDate();
                    Date maximum_date = deadLine.plusDays(maxim).toDate();

                    final DatePickerDialog.OnDateSetListener datePickerListener = (view, year, monthOfYear, dayOfMonth) -> {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel(calendar, answer);
                    };

                    // The month is passed zero-based as Calendar holds it, and the listener writes
                    // the pick back into the same calendar before formatting.
                    DatePickerDialog dialog = new DatePickerDialog(reportingActivityGrid, datePickerListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dialog.getDatePicker().setMinDate(minimum_date.getTime());
                    dialog.getDatePicker().setMaxDate(maximum_date.getTime());
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Other formats open on the current date with no limits.
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabel(calendar, answer);
                };

                new DatePickerDialog(reportingActivityGrid, date, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void updateLabel(Calendar calendar, QuestAnswers answer) {

        String myFormat = Convert.FORMAT_ANSWER_DATE;


        // Locale.US keeps the formatted text independent of the device language, so stored answers
        // stay in one shape.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String s = sdf.format(calendar.getTime());
        questViewHolder.answer.setText(s);
        answer.setAnswer(s);
        // Storing a date switches an obligatory question's name from the red set by the clear
        // button to the answered color.
        answer.updateAnswerInDb(s);
        // For Questionary States
        if (questElement.obligatoryFlag == 1)
            questViewHolder.qname.setTextColor(Color.parseColor("#90000000"));
    }
}

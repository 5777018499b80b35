/*
 * Shows question and answer pairs from an order: the question text with a colon appended, and the
 * answer. Answers to time-picker questions are parsed as HH:mm in UTC and reformatted, and
 * date-picker answers are parsed as yyyy-MM-dd and shown in a Persian or Gregorian format
 * depending on the language read at construction. The two calendar objects are created once and
 * reused on every bind. addItems appends to the caller's list and rebinds all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calendar.PersianCalendar;
import app.common.AppConstants;
import app.common.FormFieldType;
import app.model.OrderInfo;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {

    private Context context;
    ArrayList<OrderInfo.Question> questions;
    /**
     * Reused across binds. Every use calls setTimeInMillis first, so nothing from an earlier row
     * carries over.
     */
    private PersianCalendar persianCalendar;
    private GregorianCalendar gregorianCalendar;
    String language;
    public QuestionAdapter(Context context,ArrayList<OrderInfo.Question> questions) {
        this.context = context;
        this.questions =questions;
        persianCalendar = new PersianCalendar();
        gregorianCalendar = new GregorianCalendar();
        // Read once from AppConstants.theme. A later change there has no effect on an adapter that
        // already exists.
        language = AppConstants.theme;
    }

    public void addItems(ArrayList<OrderInfo.Question> items){
        questions.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(QuestionHolder questionHolder,int inPos) {
        OrderInfo.Question questionItem = questions.get(inPos);
        questionHolder.questionView.setText(questionItem.text+":");

        // The type string must equal the enum constant's name exactly and must not be null, since
        // equals is called on it.
        if(questionItem.type.equals(FormFieldType.TIME_PICKER.name())){
            TimeZone.getDefault();
            TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
            // Parse using UTC first
            Date date = AppUtils.parseDateInZone(questionItem.answer,utcTimeZone,"HH:mm");
            String formatted = AppUtils.formatDateWithPattern(date, "HH:mm");

            questionHolder.answerView.setText(formatted);
        }else{
            // All other types show the raw answer. Date pickers overwrite it in the step below.
            questionHolder.answerView.setText(questionItem.answer);
        }

        // Runs after the text is set above, so for date pickers this replaces the raw answer. The
        // answer must parse as yyyy-MM-dd, because the resulting date is dereferenced.
        if(questionItem.type.equals(FormFieldType.DATE_PICKER.name())){
            Date date = AppUtils.parseDate(questionItem.answer,"yyyy-MM-dd");
            // Only the exact value "fa" picks the Persian calendar; any other language uses the
            // Gregorian formatter.
            if(language.equals("fa")){

                persianCalendar.setTimeInMillis(date.getTime());
                questionHolder.answerView.setText(persianCalendar.getFormattedDate());
            }else{
                gregorianCalendar.setTimeInMillis(date.getTime());
                questionHolder.answerView.setText(AppUtils.formatCalendarDate(gregorianCalendar));
            }
        }

    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup viewGrouper, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inView = layoutInflater.inflate(R.layout.adaptor_item_question_in_details, viewGrouper ,false);
        return new QuestionHolder(inView);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }


    /**
     * Holds the question and answer text views, found once when the row is inflated.
     */
    class QuestionHolder extends RecyclerView.ViewHolder {
        TextView questionView;
        TextView answerView;

        QuestionHolder(View v) {
            super(v);

            questionView = v.findViewById(R.id.diqia_tv_question);
            answerView = v.findViewById(R.id.diqia_tv_answer);

        }
    }
}

/*
 * Lists messages with their text, time of day, date and an optional link button. A tap on the
 * button opens the message's link through AppUtils.navigate with the WebView target, looking the
 * message up by the row's current position. replaceItems swaps the contents of the list the
 * adapter holds, which is the caller's list from the constructor, and redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import app.common.AppConstants;
import app.model.MessagesResponse;
import calendar.PersianCalendar;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private Context context;

    ArrayList<MessagesResponse.Message> messages;

    MessageListener listener;
    private GregorianCalendar gregorianCalendar;

    private PersianCalendar persianCalendar;

    public MessageAdapter(Context context, ArrayList<MessagesResponse.Message> messages, MessageListener listener) {
        this.context = context;
        this.listener = listener;
        this.messages = messages;

        gregorianCalendar = new GregorianCalendar();
        persianCalendar = new PersianCalendar();
    }

    public interface MessageListener {

    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView messageText, timeText, dateText, viewLinkButton;

        MessageViewHolder(View itemView) {
            super(itemView);

            messageText = itemView.findViewById(R.id.msia_tv_message);
            viewLinkButton = itemView.findViewById(R.id.msia_btn_view_link);
            dateText = itemView.findViewById(R.id.msia_tv_date);
            timeText = itemView.findViewById(R.id.msia_tv_time);

            viewLinkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.navigate(context, getOuter().messages.get(getAdapterPosition()).link, AppUtils.ActivityTarget.WebView, null, null);
                }
            });
        }

        final MessageAdapter getOuter() {
            return MessageAdapter.this;
        }
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        MessagesResponse.Message message = messages.get(position);

        holder.messageText.setText(message.text);
        try {
            // The time reads as the R.string.hour text, a space and the formatted time. On
            // ParseException the time view is not set, so a recycled row keeps the time it showed
            // before.
            holder.timeText.setText(context.getString(R.string.hour) + " " + AppUtils.formatTimeOfDay(message.created));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The theme is read on each bind: "fa" selects the Persian date and any other value the
        // Gregorian one. The same calendar object is reset for every row.
        if (AppConstants.theme.equals("fa")) {
            persianCalendar.setTimeInMillis(message.created.getTime());
            holder.dateText.setText(persianCalendar.getDateText());
        } else {
            gregorianCalendar.setTimeInMillis(message.created.getTime());
            holder.dateText.setText(AppUtils.formatCalendarDate(gregorianCalendar));
        }

        // The button is hidden when the link is blank, so a tap can reach navigate only for
        // messages that have a link.
        if (AppUtils.isNotBlank(message.link)) {
            holder.viewLinkButton.setVisibility(View.VISIBLE);
        } else {
            holder.viewLinkButton.setVisibility(View.GONE);
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View generetedAppView = LayoutInflater.from(context)
                .inflate(R.layout.adaptor_item_message, parent, false);

        return new MessageViewHolder(generetedAppView);
    }

    /**
     * The list is cleared before adding, so passing the held list itself would leave it empty.
     */
    public void replaceItems(ArrayList<MessagesResponse.Message> items){
        messages.clear();
        this.messages.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}

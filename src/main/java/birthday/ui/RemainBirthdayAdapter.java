/*
 * Shows upcoming birthday rows: a name, the days left or a today marker, a Gregorian or lunar
 * month-day date, and a portrait image or a drawn initial. One row can be highlighted with an
 * icon. A birthday remain event sets the highlighted record id, and a page change away from the
 * birthday page clears it; attached holders receive both events through EventBus and redraw the
 * list. Holders read the adapter's shared items, calendar, initial and selectedId fields while
 * binding. Clicks pass the row's record to the item click listener, if one is set.
 */
package birthday.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.util.RoundedCorners;

import birthday.bean.BirthdayRecord;

import com.mimelor.calendarview.util.LunarUtil;
import com.norlaro.calendar.application.MainApplication;
import com.norlaro.calendar.ui.birthday.utils.ContactPortraitTool;
import event.BirthdayRemainEvent;
import com.lucky.calendar.R;

import event.ChangePagerEvent;
import analytics.appsflyer.AppsFlyerTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

public class RemainBirthdayAdapter extends RecyclerView.Adapter<RemainBirthdayAdapter.RemindViewHolder> {
    private List<BirthdayRecord> items = new ArrayList<>();
    private ItemClickListener listener = null;
    /**
     * Shared by all rows; each bind sets its time before reading the year, month and day.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Scratch value written by updateInitial and read right after it in bindView.
     */
    private String initial;
    public static final int DEFAULT_POSITION= 0;
    /**
     * Id of the highlighted record, held as text and compared with each record's auto id; empty
     * means no row is highlighted.
     */
    private String selectedId = "";


    /**
     * Tests the inclusive range 0x4E00 to 0x9FA5 of CJK unified ideographs; characters outside it
     * return false.
     */
    private boolean isChineseChar(char c) {
        return c >= 0x4e00 && c <= 0x9fa5;
    }

    /**
     * Null gives false; otherwise the scan returns true at the first character in the range.
     */
    private boolean containsChinese(String str) {
        if (str == null) {
            return false;
        }
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (isChineseChar(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Names containing such a character use their last character; other names use their first
     * character in upper case. Examples: a three-character Chinese name gives its third character,
     * alice gives A, and an empty name gives an empty initial.
     */
    private void updateInitial(String name){
        if(containsChinese(name)){
            if(name.length()>1){
                initial=name.substring(name.length()-1,name.length());
            }else {
                initial=name;
            }
        }else {
            if(name.length()>1){
                initial=name.substring(0,1);
                initial=initial.toUpperCase();
            }else {
                initial=name.toUpperCase();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Null input is ignored; otherwise the new contents replace the current items and the whole
     * list redraws.
     */
    public void setItems(List<BirthdayRecord> newItems){
        if(items==null||newItems==null){
            return;
        }
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(@NonNull RemindViewHolder holder, int position) {
        holder.bindView(position);
    }


    @Override
    @NonNull
    public RemindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView adds the row to the parent itself.
        return new RemindViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_birthday_remind ,parent,false));
    }

    /**
     * Inner class so binding and the event handlers can read and write the adapter's fields; a
     * selectedId set through one holder affects every row on the next redraw.
     */
    public class RemindViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        TextView nameText,lunarText,numberText,dayText,remainText;
        ImageView portrait,dueIcon,capIcon;


        public RemindViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_main);
            nameText = itemView.findViewById(R.id.tv_name);
            lunarText = itemView.findViewById(R.id.birth_lunar_date);
            numberText = itemView.findViewById(R.id.tv_number);
            dayText = itemView.findViewById(R.id.tvDay);
            remainText = itemView.findViewById(R.id.tv_remain);
            portrait = itemView.findViewById(R.id.iv_portrait);
            dueIcon=itemView.findViewById(R.id.iv_due_to_remain);
            capIcon=itemView.findViewById(R.id.ivCap);
            // Each holder subscribes while its row is in a window, so that highlight and page events
            // redraw the whole list, and lets go when the row leaves it. The guard prevents double
            // registration.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if(!EventBus.getDefault().isRegistered(RemindViewHolder.this)){
                        EventBus.getDefault().register(RemindViewHolder.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    EventBus.getDefault().unregister(RemindViewHolder.this);
                }
            });

        }

        public void bindView( int position) {
            nameText.setText(items.get(position).getName());
            // A nonzero day count shows the number and the days label; zero means the birthday is
            // today, so the today text and cap icon show instead.
            if(items.get(position).getDistanceBirthdayDays()!=0){
                numberText.setVisibility(View.VISIBLE);
                dayText.setVisibility(View.VISIBLE);
                numberText.setText(items.get(position).getDistanceBirthdayDays()+"");
                remainText.setText(String.format(MainApplication.getAppContext().getString(R.string.distance_from_their_birthday)));
                remainText.setTextColor(ContextCompat.getColor(MainApplication.getAppContext(),R.color.birthday_remain_tv_color));
                // Both branches set 12 sp and a normal typeface, so a recycled row keeps no
                // earlier style.
                remainText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                remainText.setTypeface(null,Typeface.NORMAL);
                capIcon.setVisibility(View.GONE);
            }else {
                numberText.setVisibility(View.GONE);
                dayText.setVisibility(View.GONE);
                remainText.setText(R.string.today_birthday);
                remainText.setTextColor(ContextCompat.getColor(MainApplication.getAppContext(),R.color.birthday_remain_today_tv_color));
                remainText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                remainText.setTypeface(null,Typeface.NORMAL);
                capIcon.setVisibility(View.VISIBLE);
            }
            try {
                // On a parse failure the exception is printed and the shared calendar keeps
                // whatever time it last held.
                calendar.setTimeInMillis(Long.parseLong(items.get(position).getBirthdayTimestamp()));
            }catch (Exception e){
                e.printStackTrace();
            }

            if(items.get(position).isGregorian()){
                // MONTH is zero-based; a March 4 date has MONTH 2 and prints 3-4.
                lunarText.setText(calendar.get(Calendar.MONTH)+1 +"-"+calendar.get(Calendar.DATE)+"");
            }else {
                // The Gregorian date goes in with a one-based month, and elements 1 and 2 of the
                // result are shown joined by a dash.
                int[] dates = LunarUtil.INSTANCE.solarToLunar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE));
                lunarText.setText((dates[1])+"-"+(dates[2])+"");
            }
            // Paths longer than four characters are loaded as images; shorter ones, including an
            // empty path, get a drawable built from the name's initial.
            if(items.get(position).getPortraitPath().length()>4){
                Glide.with(MainApplication.getAppContext())
                        .load(items.get(position).getPortraitPath())
                        .transform(new RoundedCorners(10))
                        .into(portrait);
            }else {
                // updateInitial must run first, because it sets the initial field that the
                // portrait tool reads next.
                updateInitial(items.get(position).getName());
                ContactPortraitTool contactPortraitTool=new ContactPortraitTool(rootLayout.getContext());
                Drawable drawable= contactPortraitTool.createPortraitDrawable(initial);

                Glide.with(MainApplication.getAppContext())
                        .load(drawable)
                        .transform(new RoundedCorners(10))
                        .into(portrait);
            }
            // The icon shows only for the record whose auto id, as text, equals selectedId.
            if(selectedId.equals(String.valueOf(items.get(position).getAutoId()))){
                dueIcon.setVisibility(View.VISIBLE);
            }else{
                dueIcon.setVisibility(View.GONE);
            }

            // Reset on each bind, so a recycled row reports its current position.
            rootLayout.setOnClickListener((view) -> onItemClick(position, view));
        }

        /**
         * With no listener set, clicks are ignored.
         */
        private void onItemClick( int position, View view) {
            if (listener != null) {
                listener.onItemClick(items.get(position));
            }
        }
        @Subscribe
        public void changePager(ChangePagerEvent event){
            // Any page other than the birthday page (2, or 4 in full mode) clears the highlight. The
            // list redraws either way.
            if(event.position!=(AppsFlyerTracker.INSTANCE.isFullMode() ? 4 : 2)){
                selectedId="";
            }
            // Every attached holder handles the same event, so the adapter redraws once per
            // attached row.
            notifyDataSetChanged();
        }
        @Subscribe
        public void remainBirthday(BirthdayRemainEvent event){
            // The event's id becomes the highlighted record; the icon appears on the redraw for
            // the row whose auto id matches.
            selectedId=event.id;
            notifyDataSetChanged();
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null disables click callbacks.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(BirthdayRecord birthdayRecord);
    }

}

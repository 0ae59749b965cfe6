/*
 * Shows star birthday records as rows with a name, a month-day date and a portrait, and lets the
 * user toggle each record's add state. A row click first checks read and write calendar
 * permissions: when both are held the toggle happens at once, otherwise the permission builder is
 * asked and its result either toggles the row or shows a toast. Each toggle flips the record's
 * flag, redraws that row and hands the record to the item click listener, if one is set. One
 * Calendar is reused for every row's date.
 */
package birthday.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.util.RoundedCorners;

import kotlin.Unit;

import birthday.bean.BirthdayRecord;

import com.norlaro.calendar.application.MainApplication;
import com.lucky.calendar.R;

import logging.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import permission.PermissionChecker;
import permission.PermissionRequestScope;

public class BirthdayStarAdapter extends RecyclerView.Adapter<BirthdayStarAdapter.StarViewHolder> {
    public final static String TAG = "c";
    /**
     * The list object itself is never reassigned; setItems only swaps its contents.
     */
    private List<BirthdayRecord> items = new ArrayList<>();
    private ItemClickListener listener = null;
    /**
     * Must be a FragmentActivity for the permission request, which casts it; it also hosts the
     * denial toast.
     */
    private Activity activity;
    private String source;
    /**
     * Shared by all rows; bindView overwrites its time for each row before reading month and day.
     */
    private Calendar calendar=Calendar.getInstance();

    public BirthdayStarAdapter(Activity activity,String source) {
        this.activity = activity;
        this.source= source;
    }

    /**
     * Both READ_CALENDAR and WRITE_CALENDAR must already be granted for the immediate toggle; if
     * either is missing, both are requested together.
     */
    private void requestCalendarPermission(int position){
        PermissionChecker permissionChecker=PermissionChecker.INSTANCE;
        boolean isReadPermissionGranted =permissionChecker.hasPermission(MainApplication.getAppContext(), Manifest.permission.READ_CALENDAR);
        boolean isWritePermissionGranted =permissionChecker.hasPermission(MainApplication.getAppContext(), Manifest.permission.WRITE_CALENDAR);
        if(isReadPermissionGranted&&isWritePermissionGranted){
            toggleAdded(position);
        }else {
            // The clicked position is captured in the result lambda, so the toggle applies to that
            // row once the user answers.
            permissionChecker.with((FragmentActivity)activity)
                    .permissions(Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR)
                    .rationale((PermissionRequestScope scope, List<String> list) -> onRationale(scope,list))
                    .result((isGranted, granted, denied) -> onPermissionResult(position,isGranted,granted,denied));
        }
    }

    /**
     * Flip first, then redraw, then notify, so the listener sees the new flag. Example: a record
     * with whetherToAdd false becomes true, its row redraws as added, and the listener receives
     * that record.
     */
    private void toggleAdded(int position){
        items.get(position).setWhetherToAdd(!items.get(position).isWhetherToAdd());
        notifyItemChanged(position);
        if(listener!=null){
            listener.onItemClick(items.get(position));
        }
    }

    /**
     * The rationale step does nothing here; the method returns Unit to fit the builder's lambda
     * shape.
     */
    private static Unit onRationale(PermissionRequestScope scope, List<String> list){

        return null;
    }

    /**
     * Granted toggles the clicked row; otherwise the calendar permission toast is shown and the
     * flag stays as it was.
     */
    private Unit onPermissionResult(int position,Boolean isGranted, List<String> granted, List<String> denied){

        if(isGranted){
           toggleAdded(position);
        }else {
           Toast.makeText(activity,R.string.permission_toast_rw_calendar, Toast.LENGTH_SHORT).show();
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<BirthdayRecord> newItems) {
        // A null list is ignored. Otherwise the contents are copied, so later changes to newItems
        // do not reach the adapter.
        if(items==null||newItems==null){
            return;
        }
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull StarViewHolder holder, int position) {
        // The holder reads the record at this position straight from items.
        holder.bindView(position);
    }


    @Override
    @NonNull
    public StarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView adds the row to the parent itself.
        return new StarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stars_birthday ,parent,false));
    }

    /**
     * Inner class so binding can read items and calendar and call requestCalendarPermission.
     */
    public class StarViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout rootLayout;
        TextView nameText,dateText,addButton;
        ImageView portrait;


        public StarViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_main);
            nameText = itemView.findViewById(R.id.tv_name);
            dateText = itemView.findViewById(R.id.tv_date);
            addButton = itemView.findViewById(R.id.tv_add_birthday);
            portrait = itemView.findViewById(R.id.iv_portrait);
        }

        @SuppressLint("SetTextI18n")
        public void bindView( int position) {
            nameText.setText(items.get(position).getName());
            try {
                // The timestamp is epoch milliseconds stored as a string; a parse failure is
                // printed and binding carries on.
                calendar.setTimeInMillis(Long.parseLong(items.get(position).getBirthdayTimestamp()));
                LogUtil.debug(TAG,items.get(position).getBirthdayTimestamp());
            }catch (Exception e){
                e.printStackTrace();
            }
            // MONTH is zero-based and the +1 is added before concatenation; a June 9 timestamp
            // gives MONTH 5 and shows 6-9.
            dateText.setText(calendar.get(Calendar.MONTH)+1 +"-"+calendar.get(Calendar.DATE)+"");
            // Each state sets text, background and text color, so a recycled view keeps nothing of
            // the other state's look.
            if(items.get(position).isWhetherToAdd()){
                addButton.setText(MainApplication.getAppContext().getText(R.string.added));
                addButton.setBackgroundResource(R.drawable.add_birthday_selected_btn);
                addButton.setTextColor(ContextCompat.getColor(MainApplication.getAppContext(), R.color.add_starts_birthday_btn_selected_color));
            }else {
                addButton.setText(MainApplication.getAppContext().getText(R.string.add_birthday));
                addButton.setBackgroundResource(R.drawable.add_birthday_unselect_btn);
                addButton.setTextColor(ContextCompat.getColor(MainApplication.getAppContext(), R.color.white));
            }


            // Reset on every bind with the current position, so recycled views act on the row they
            // now show.
            rootLayout.setOnClickListener((view) -> onItemClick(position, view));
          Glide.with(MainApplication.getAppContext())
                    .load(items.get(position).getPortraitPath())
                  .transform(new RoundedCorners(10))
                    .into(portrait);

        }

        /**
         * Every click goes through the permission check before anything is toggled.
         */
        private void onItemClick( int position, View view) {
            requestCalendarPermission(position);
        }

    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops the notifications.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called after the record's add flag has been flipped.
     */
    public interface ItemClickListener {
        void onItemClick(BirthdayRecord birthdayRecord);
    }

}

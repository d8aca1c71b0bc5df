/*
 * Shows one row per day of a fasting schedule, backed by a map from date-only keys to
 * SchedulePlanModel. The constructor sorts the keys by date to find where today falls. Each bind
 * works out its row's date from the start date plus the row position, then looks that key up in
 * the map. One Calendar is shared by all binds and is reset on every bind. Tapping a row's edit
 * icon passes that row's key to the listener from setEditFastingListener, which must be set before
 * the icon is tapped.
 */
package com.jalrorex.fasting.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.plans.SchedulePlanModel
import com.jalrorex.fasting.ui.utils.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

class SchedulePlanInfoRecyclerViewAdapter(private val mContext: Context,
                                          private val map: HashMap<String, SchedulePlanModel>,
                                          startDate: Date,
                                          val isHighlight: Boolean
                                          ) :
    RecyclerView.Adapter<SchedulePlanInfoRecyclerViewAdapter.SchedulePlanInfoView>() {

    private var mDaysList: ArrayList<String>
    /**
     * Holds -1 when today's key is absent from the map, so no position matches and no row is
     * highlighted.
     */
    private var currentDayIndex = -1
    private val startFastingDate: Date
    private val calendar: Calendar
    private var index = 0
    private var mEditFastingListener: EditFastingListener? = null

    init {
        val arrayList = ArrayList(map.keys)
        // Sorting parses every key, so a key that does not fit the comparator's pattern makes
        // construction throw.
        mDaysList = sortDates(arrayList);
        currentDayIndex =
            mDaysList.indexOf(DateUtils.convertDateIntoFormattedDateOnly(Date()))
        startFastingDate = startDate
        calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = startDate
    }

    fun setEditFastingListener(editFastingListener: EditFastingListener?) {
        this.mEditFastingListener = editFastingListener
    }

    inner class SchedulePlanInfoView(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mDay: TextView = itemView.findViewById(R.id.day)
        var mStartDateTimeTextView: TextView = itemView.findViewById(R.id.start_date_time)
        var mEndDateTimeTextView: TextView = itemView.findViewById(R.id.end_date_time)
        var mFastingHoursTextView: TextView = itemView.findViewById(R.id.fasting_hours)
        var mEditFasting: ImageView = itemView.findViewById(R.id.edit_fasting)
        var mOneDayFasting: TextView = itemView.findViewById(R.id.one_day_break_fasting)
        var mFastingView : LinearLayout = itemView.findViewById(R.id.fasting_view)
    }

     interface EditFastingListener {
        fun editFasting(day : String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchedulePlanInfoView {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.schedule_plan_info_item, parent, false)
        return SchedulePlanInfoView(view)
    }

    override fun onBindViewHolder(holder: SchedulePlanInfoView, position: Int) {
        // The row's day is the plan start plus its position, independent of bind order
        calendar.time = startFastingDate
        calendar.add(Calendar.DAY_OF_YEAR, position)

        // Highlighting compares the position with today's index in the sorted keys; this matches
        // the shown day only when the keys are consecutive days beginning at startDate.
        if(isHighlight && currentDayIndex == position) {
            holder.mFastingView.setBackgroundColor(mContext.resources.getColor(R.color.new_bg_light))
        } else {
            holder.mFastingView.setBackgroundColor(mContext.resources.getColor(R.color.white))
        }

        val currentDate = calendar.time
        val dateForMap = DateUtils.convertDateIntoFormattedDateOnly(currentDate)
        val model = map[dateForMap]
        // Example: position 2 shows the "day" string, a newline and 3, and reads the key for
        // startDate plus two days.
        holder.mDay.text =
            mContext.resources.getString(R.string.day) + "\n" + (position + 1)
        if (model != null) {
            holder.mStartDateTimeTextView.text = DateUtils.convertDateIntoDayAndMonthFormatWithTime(
                mContext,
                model.getStartDate()
            )
            holder.mEndDateTimeTextView.text =
                DateUtils.convertDateIntoDayAndMonthFormatWithTime(mContext, model.getEndDate())
        }
        // The edit icon appears only for days whose start is still in the future, so past or
        // running fasts cannot be edited from this row.
        if (model!!.getStartDate() != null && model.getStartDate().after(Date())) {
            holder.mEditFasting.visibility = View.VISIBLE
        } else {
            holder.mEditFasting.visibility = View.GONE
        }
        if (model.isOneDayBreak) {
            holder.mOneDayFasting.visibility = View.VISIBLE
        } else {
            holder.mOneDayFasting.visibility = View.GONE
        }
        // The click passes dateForMap, the same key used for the map lookup, so the listener
        // receives the key of this row's model.
        holder.mEditFasting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mEditFastingListener!!.editFasting(dateForMap)
            }

        })
    }

    override fun getItemCount(): Int {
        return (map.size)-1
    }

    /**
     * Sorts the list in place by parsed date rather than by text and returns that same list. As
     * text, day 05 of a later month would sort before day 20 of an earlier month. A key that fails
     * to parse turns the ParseException into an IllegalArgumentException.
     */
    private fun sortDates(listOfDays : ArrayList<String>) : ArrayList<String>{
        Collections.sort(listOfDays,object : Comparator<String> {

            // Parses with the device's default locale, so the month abbreviations in the keys must
            // match that locale.
            var f = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

            override fun compare(o1: String, o2: String): Int {
                try {
                    return f.parse(o1).compareTo(f.parse(o2))
                } catch (e: ParseException) {
                    throw IllegalArgumentException(e)
                }
            }


        })
        return listOfDays
    }
}

/*
 * Robolectric tests for two list adapters, each on a RecyclerView placed in a live activity.
 * XRvSingleAdapter is checked for its loading, empty and error status rows (texts, progress-bar
 * visibility, which click callback fires), for its grid span sizes, and for the switch from status
 * rows to data rows. XRvCodePurePureDataAdapter is checked for insertion and removal at given
 * positions and for the positions its clicks and change events report. Each test builds its list
 * through list(), makes changes, then reads children through rows(), which waits for any pending
 * layout.
 */
package com.melnodex.meiju

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalriren.libx.adapter.R as XR
import com.jalriren.libx.adapter.XRvSingleAdapter
import com.jalriren.libx.adapter.code.XRvCodeHolder
import com.jalriren.libx.adapter.code.XRvCodePurePureDataAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XRvAdapterTest {
    /**
     * setup() drives the activity to the resumed, visible state, so content views set on it are
     * measured and laid out.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun list(manager: (Context) -> RecyclerView.LayoutManager) = RecyclerView(activity).also {
        it.layoutManager = manager(activity)
        // With no animator, removed rows leave at once rather than staying as disappearing
        // children that childCount would still count.
        it.itemAnimator = null
        activity.setContentView(it)
    }

    /** Lays the list out and gives its rows. */
    private fun rows(rv: RecyclerView): List<View> {
        // Children reflect only the last layout pass, so reading them while a layout is still
        // requested would give the rows from before the latest change.
        waitUntil { !rv.isLayoutRequested }
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun singleAdapterShowsEachStatusRowAndItsClickThenTheItem() {
        val clicks = mutableListOf<String>()
        val rv = list(::LinearLayoutManager)
        val adapter = XRvSingleAdapter<String>(rv, R.layout.item_filter) { holder, position, data ->
            holder.setText(R.id.filter_text, "$position:$data")
        }
        adapter.setOnStatusItemClickListener(object : XRvSingleAdapter.OnStatusItemClickListener() {
            override fun onStatusErrorClick(statusTip: String, statusSubTip: String) {
                clicks += "error $statusTip/$statusSubTip"
            }
            override fun onStatusLoadingClick() { clicks += "loading" }
            override fun onStatusEmptyClick() { clicks += "empty" }
        })
        adapter.setOnItemClickListener { _, position -> clicks += "item $position" }

        // Shows one status, expects it as the only row, checks its title, subtitle and
        // progress-bar visibility, then taps it so the matching listener records the tap.
        fun status(show: () -> Unit, title: String, sub: String, progress: Int) {
            show()
            val row = rows(rv).single()
            assertEquals(title, row.text(XR.id.ie_title))
            assertEquals(sub, row.text(XR.id.ie_sub_title))
            // Only loading shows the spinner; empty and error keep the bar INVISIBLE rather than
            // GONE.
            assertEquals(progress, row.findViewById<ProgressBar>(XR.id.ie_progressBar).visibility)
            row.performClick()
        }
        status({ adapter.showLoading(true) }, "加载中...", "", View.VISIBLE)
        status({ adapter.showEmpty(true) }, "暂无数据...", "", View.INVISIBLE)
        status({ adapter.showError(true, "断网", "重试") }, "断网", "重试", View.INVISIBLE)
        // Each tap reached only its own callback, in call order, and the error callback got back
        // the two strings passed to showError.
        assertEquals(listOf("loading", "empty", "error 断网/重试"), clicks)

        // The data row replaces the status row and is bound as "position:data", so "a" at index 0
        // reads "0:a".
        adapter.setData("a")
        val row = rows(rv).single()
        assertEquals("0:a", row.text(R.id.filter_text))
        row.performClick()
        assertEquals("item 0", clicks.last())
        // After data rows, showError(false) leaves the list with no rows at all.
        adapter.showError(false)
        assertEquals(0, rows(rv).size)
        // The default row has no data to hand the typed listener.
        adapter.showDefault()
        // The binder receives position 0 with null data, so the text reads "0:null".
        assertEquals("0:null", rows(rv).single().text(R.id.filter_text))
    }

    @Test
    fun statusRowSpansTheWholeGridRow() {
        val rv = list { GridLayoutManager(it, 3) }
        val adapter = XRvSingleAdapter<String>(rv, R.layout.item_filter)
        val spans = (rv.layoutManager as GridLayoutManager).spanSizeLookup
        adapter.showLoading(true)
        // On a three-span grid, a status row takes span 3, the full width.
        assertEquals(3, spans.getSpanSize(0))
        val row = rows(rv).single()
        assertEquals(rv.width, row.width)
        adapter.setData("a")
        // Once data is set, position 0 is an ordinary item taking one span of three.
        assertEquals(1, spans.getSpanSize(0))
    }

    @Test
    fun dataAdapterAddAndRemoveKeepRowsAndPositions() {
        // Each row is a bare TextView holding its item, so shown() can read the text straight from
        // the child.
        val adapter = object : XRvCodePurePureDataAdapter<String, XRvCodeHolder>() {
            override fun getViewHolder(context: Context, viewType: Int) = XRvCodeHolder(TextView(context))
            override fun onBindViewHolder(holder: XRvCodeHolder, position: Int) {
                (holder.itemView as TextView).text = getItem(position)
            }
        }
        val clicked = mutableListOf<Int>()
        adapter.onItemClickListener = object : XRvCodePurePureDataAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) { clicked += position }
        }
        val rv = list(::LinearLayoutManager)
        rv.adapter = adapter
        // Sorting by top edge gives screen order whatever order the children are held in.
        fun shown() = rows(rv).sortedBy { it.top }.map { (it as TextView).text.toString() }

        adapter.addData("a")
        adapter.addData("d")
        assertEquals(listOf("a", "d"), shown())
        // Inserting at an index puts the item before the one there: [a,d] → c at 1 → [a,c,d] → b
        // at 1 → [a,b,c,d] → z at 0 → [z,a,b,c,d].
        adapter.addData(1, "c")
        adapter.addData(1, "b")
        adapter.addData(0, "z")
        assertEquals(listOf("z", "a", "b", "c", "d"), shown())
        // Both removeData forms report whether anything went: "z" leaves [a,b,c,d]; index 2 drops
        // c to give [a,b,d]; absent "x" and index 3 (size is 3) give false without throwing.
        assertEquals(true, adapter.removeData("z"))
        assertEquals(true, adapter.removeData(2))
        assertEquals(false, adapter.removeData("x"))
        assertEquals(false, adapter.removeData(3))
        assertEquals(listOf("a", "b", "d"), adapter.listData)
        assertEquals(adapter.listData, shown())
        // The tap on "d" reports 2, its position after the removals, not the 4 it held before
        // them.
        rows(rv).first { (it as TextView).text == "d" }.performClick()
        assertEquals(listOf(2), clicked)
        val inserted = mutableListOf<Pair<Int, Int>>()
        // Registered only now, the observer sees just the bulk insert below.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        adapter.addDatas(1, listOf("x", "y"))
        // Two items added at 1 arrive as one range event (start 1, count 2), not as two single
        // inserts.
        assertEquals(listOf(1 to 2), inserted)
        assertEquals(listOf("a", "x", "y", "b", "d"), shown())
    }
}

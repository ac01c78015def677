package app

import android.view.LayoutInflater
import android.view.View
import app.binding.CoordinatorListBinding
import app.binding.LoadingScrollBinding
import app.navigation.RailItemView
import com.blacksquircle.ui.editorkit.widget.TextProcessor
import com.belvetec.v2m.R
import editor.tasks.SpanRefreshTask
import editor.tasks.SpanRefreshTaskWithSize
import listeners.ProcessorListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsAndViewsTest {
    private val context = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()

    @Test
    fun bindingsInflateTheirLayoutsAndFindTheirViews() {
        val loading = LoadingScrollBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.pb_waiting, loading.loadingBar.id)
        assertEquals(R.id.sv_logcat, loading.contentScroll.id)
        assertEquals(R.id.tv_logcat, loading.messageText.id)
        assertEquals(R.id.recycler_view, CoordinatorListBinding.inflate(LayoutInflater.from(context)).recyclerView.id)
    }

    @Test
    fun spanRefreshTasksRunOverTheRegisteredListeners() {
        val processor = TextProcessor(context, null)
        processor.I.add(object : ProcessorListener {})
        SpanRefreshTask(processor, 1f).run()
        SpanRefreshTaskWithSize(processor, 10, 10).run()
        processor.I.add(null)
        try {
            SpanRefreshTask(processor, 1f).run()
            throw AssertionError("a null listener must fail")
        } catch (expected: NullPointerException) {
        }
    }

    @Test
    fun railItemGrowsToAnUnspecifiedHeight() {
        val item = RailItemView(context)
        item.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.UNSPECIFIED))
        assertEquals(500, item.measuredHeight)
        item.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST))
        assert(item.measuredHeight < 500)
    }
}

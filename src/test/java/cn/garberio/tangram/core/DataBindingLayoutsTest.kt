/*
 * Inflates the tangram and foundation data binding layouts in a context themed with the app theme
 * and checks what their generated mappers produce. A table of layout ids and binding classes
 * drives one test: for each layout it checks the binding class, that every view field is set, and
 * that the root leads back to the binding. The other tests check two layouts that cast to the
 * bindings their dialogs use, the two-way form rows with a shared item handler, how the mappers
 * accept or reject root tags and look up layout ids, and the names that variable ids convert to.
 */
package cn.garberio.tangram.core

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.robolectric.RuntimeEnvironment
import app.binding.ConstraintOnlyBinding
import app.binding.DetailFormBinding
import app.binding.DialogBottomSheetBinding
import app.binding.DialogUpdateApkBinding
import app.binding.EditFieldBinding
import app.binding.GridBinding
import app.binding.ImageBinding
import app.binding.ImageTextItemBinding
import app.binding.ItemContentEditBinding
import app.binding.ItemNineGridBinding
import app.binding.ListScreenBinding
import app.binding.LoadingBinding
import app.binding.MainPageBinding
import app.binding.ObservableImageTextBinding
import app.binding.ProgressTextBinding
import app.binding.RecyclerListBinding
import app.binding.SearchFieldDetailBinding
import app.binding.SimpleLinearBinding
import app.binding.SwitchRowBinding
import app.binding.TextPairBinding
import app.binding.TitleBarContentBinding
import app.binding.ToolbarBinding
import bindings.DialogUpdateApkNewBinding
import handlers.EditHandler
import handlers.ItemHandler
import handlers.ListHandler
import state.FieldState
import layouts.LayoutIds as FoundationLayouts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import res.LayoutIds
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class DataBindingLayoutsTest {

    /**
     * Layouts are inflated under Theme_App, so theme attributes they refer to can resolve.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        cn.garberio.remote.keyboard.R.style.Theme_App
    )
    private val inflater = LayoutInflater.from(context)

    /** Every layout the tangram and foundation mappers list, with the binding each returns. */
    private val mapped = linkedMapOf<Int, Class<out ViewDataBinding>>(
        LayoutIds.dialog_bottom_sheet to DialogBottomSheetBinding::class.java,
        LayoutIds.dialog_loading_progress to LoadingBinding::class.java,
        LayoutIds.dialog_update_apk to DialogUpdateApkBinding::class.java,
        LayoutIds.fragment_web to TitleBarContentBinding::class.java,
        LayoutIds.item_avatar_title to ImageTextItemBinding::class.java,
        LayoutIds.item_avatar_value to ObservableImageTextBinding::class.java,
        LayoutIds.item_choose_media to RecyclerListBinding::class.java,
        LayoutIds.item_code_title_edit to EditFieldBinding::class.java,
        LayoutIds.item_content_edit to ItemContentEditBinding::class.java,
        LayoutIds.item_image to ImageBinding::class.java,
        LayoutIds.item_image_picker to GridBinding::class.java,
        LayoutIds.item_media to ToolbarBinding::class.java,
        LayoutIds.item_nine_grid to ItemNineGridBinding::class.java,
        LayoutIds.item_section to SimpleLinearBinding::class.java,
        LayoutIds.item_section_title to TextPairBinding::class.java,
        LayoutIds.item_text_dialog to ConstraintOnlyBinding::class.java,
        LayoutIds.item_title_edit to SearchFieldDetailBinding::class.java,
        LayoutIds.item_title_switch to SwitchRowBinding::class.java,
        LayoutIds.item_title_value to DetailFormBinding::class.java,
        LayoutIds.layout_nine_grid_view to ListScreenBinding::class.java,
        FoundationLayouts.DIALOG_UPDATE_APK_NEW to DialogUpdateApkNewBinding::class.java,
    )

    @Test
    fun `each mapped layout inflates through DataBindingUtil into its binding with every view set`() {
        for ((layout, type) in mapped) {
            // The resource entry name labels every assertion, so a failure names its layout.
            val name = context.resources.getResourceEntryName(layout)
            // DataBindingUtil picks the binding class through the registered mappers from the
            // layout id. The view is inflated with no parent and not attached.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            assertEquals(name, type, binding.javaClass)
            // Running the pending bindings evaluates every binding expression once while no
            // variable has been set.
            binding.executePendingBindings()
            var c: Class<*> = type
            // The walk covers view fields declared on the binding class and on each superclass
            // below ViewDataBinding.
            while (c != ViewDataBinding::class.java) {
                for (f in c.declaredFields) {
                    // Static fields and fields that are not views are skipped. Every View field
                    // must hold a view after inflation.
                    if (!Modifier.isStatic(f.modifiers) && View::class.java.isAssignableFrom(f.type)) {
                        // Generated fields need not be public, so access is opened before each one
                        // is read.
                        f.isAccessible = true
                        assertNotNull("$name.${f.name}", f.get(binding))
                    }
                }
                c = c.superclass
            }
            // DataBindingUtil.getBinding on the root must return this very binding object.
            assertEquals(name, binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        }
    }

    @Test
    fun `the update and loading layouts cast to the bindings their dialogs use`() {
        // dialog_update_apk is listed by the keyboard and tangram mappers: both return one class.
        assertTrue(MainPageBinding.inflate(inflater, null, false) is DialogUpdateApkBinding)
        val loading = ProgressTextBinding.inflate(inflater, null, false)
        // Changes reach the views only when pending bindings run, so each set is followed by
        // executePendingBindings. An empty text must hide the title, and a non-empty one must be
        // shown as given.
        loading.setText("")
        loading.executePendingBindings()
        assertEquals(View.GONE, loading.titleText.visibility)
        loading.setText("上传中")
        loading.executePendingBindings()
        assertEquals("上传中", loading.titleText.text.toString())
    }

    /** One handler for the three form rows that take their values from the `item` variable. */
    private class Row(override val value: FieldState) : ItemHandler, EditHandler, ListHandler {
        /**
         * Every value is fixed, so what the rows show comes from these constants and from the
         * shared FieldState.
         */
        override val icon: Any? = null
        override val iconVisible = true
        override val arrowVisible = true
        override val separatorVisible = true
        override val titleVisible = true
        override val hintVisible = true
        override val subtitle = "副标题"
        override val hint = "请输入"
        override val counter = "0/20"
        override val title = "头像"
    }

    @Test
    fun `the form rows show their item handler's values and write typed text back into its state`() {
        // One FieldState backs all three bindings, so text typed into one row reaches the others
        // once their bindings run.
        val state = FieldState().apply { text = "张三" }
        val row = Row(state)
        val detail = DataBindingUtil.inflate<DetailFormBinding>(inflater, LayoutIds.item_title_value, null, false)
        val edit = DataBindingUtil.inflate<EditFieldBinding>(inflater, LayoutIds.item_code_title_edit, null, false)
        val avatar = DataBindingUtil.inflate<ObservableImageTextBinding>(inflater, LayoutIds.item_avatar_value, null, false)
        for (b in listOf(detail, edit, avatar)) {
            // setVariable returns true only when the layout declares that variable, so each of the
            // three layouts must declare item.
            assertTrue(b.setVariable(res.BR.item, row))
            b.executePendingBindings()
        }
        assertEquals("副标题", detail.subtitleText.text.toString())
        assertEquals("请输入", detail.footerText.hint)
        assertEquals("张三", detail.footerText.text.toString())
        assertEquals(View.VISIBLE, detail.rightImage.visibility)
        assertEquals("0/20", edit.counterText.text.toString())
        assertEquals("张三", edit.inputEdit.text.toString())
        assertEquals("头像", avatar.titleText.text.toString())

        // Setting a view's text writes into state.text at once, with no executePendingBindings.
        // This is the view-to-state direction.
        detail.footerText.text = "李四"
        assertEquals("李四", state.text)
        edit.inputEdit.setText("王五")
        assertEquals("王五", state.text)
        val drawable = ColorDrawable()
        state.image = drawable
        // After the bindings run, the detail row shows the text last typed into the edit row
        // instead of its own earlier text, and the avatar shows the new drawable.
        for (b in listOf(detail, edit, avatar)) b.executePendingBindings()
        assertEquals("王五", detail.footerText.text.toString())
        assertEquals(drawable, avatar.leftImage.drawable)
    }

    @Test
    fun `the mappers accept only their layout's root tag`() {
        // This is the mapper of this package, the tangram one. The foundation mapper below is
        // named by its full package.
        val tangram = DataBinderMapperImpl()
        val view = FrameLayout(context)
        // A view with no tag makes the mapper throw a RuntimeException. A tag naming another
        // layout's root throws IllegalArgumentException.
        assertThrows(RuntimeException::class.java) { tangram.getDataBinder(null, view, LayoutIds.item_image) }
        view.tag = "layout/item_media_0"
        assertThrows(IllegalArgumentException::class.java) { tangram.getDataBinder(null, view, LayoutIds.item_image) }
        // A layout id this mapper does not list gives null rather than an error, even with a
        // mismatched tag.
        assertNull(tangram.getDataBinder(null, view, FoundationLayouts.DIALOG_UPDATE_APK_NEW))
        // getLayoutId maps a root tag string back to its layout id. An unknown tag or null gives
        // 0.
        assertEquals(LayoutIds.item_media, tangram.getLayoutId("layout/item_media_0"))
        assertEquals(0, tangram.getLayoutId("layout/item_unknown_0"))
        assertEquals(0, tangram.getLayoutId(null))

        // The foundation mapper acts the same way: it rejects the item_media tag for its own
        // layout and returns null for tangram's layout id.
        val foundation = cn.garberio.app.foundation.DataBinderMapperImpl()
        assertThrows(IllegalArgumentException::class.java) {
            foundation.getDataBinder(null, view, FoundationLayouts.DIALOG_UPDATE_APK_NEW)
        }
        assertNull(foundation.getDataBinder(null, view, LayoutIds.item_media))
        assertEquals(FoundationLayouts.DIALOG_UPDATE_APK_NEW, foundation.getLayoutId("layout/dialog_update_apk_new_0"))
    }

    @Test
    fun `binding variable ids name the same variables in every module`() {
        // The tangram mapper and DataBindingUtil must agree on variable names: id 2 names item in
        // the tangram mapper, res.BR.item resolves to the same name, and id 0 is _all.
        assertEquals("item", DataBinderMapperImpl().convertBrIdToString(2))
        assertEquals("item", DataBindingUtil.convertBrIdToString(res.BR.item))
        assertEquals("_all", DataBindingUtil.convertBrIdToString(0))
        assertEquals("subtitle", DataBindingUtil.convertBrIdToString(res.BR.subtitle))
    }
}

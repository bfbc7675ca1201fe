/*
 * Holds either HTTP request data or integer id tables in the same loosely typed fields, and maps
 * drawable ids to tint colour lists. The four-argument constructor stores method, URL and
 * parameters, then builds a RequestContext, a lazily computed response and an empty header list,
 * while the no-argument constructor leaves every field null. getColorStateListForId expects three
 * of those fields to hold IntArray values, and its casts throw ClassCastException otherwise. The
 * companion helpers build a four-state button colour list, a three-layer tiled drawable for
 * progress-style views, and a mutated colour filter.
 */
package ads.mediation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.appcompat.widget.A1_2
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.appcompat.widget.y_2
import androidx.core.graphics.ColorUtils
import androidx.appcompat.content.res.AppCompatResources
import headers.HeaderList
import http.HttpMethod
import http.HttpResponse
import http.RequestContext
import tasks.RequestTask
import java.io.Serializable

class ResourceColorProvider {
    // The same fields back the request data and the id tables used by the tint lookup.
    @JvmField
    var methodOrIds: Serializable? = null

    @JvmField
    var url: Serializable? = null

    @JvmField
    var parametersOrIds: Any? = null

    @JvmField
    var stateOrIds: Serializable? = null

    @JvmField
    var response: Serializable? = null

    @JvmField
    var headers: Any? = null

    constructor(httpMethod: HttpMethod, urlString: String, extra: String, parameters: List<*>) {
        methodOrIds = httpMethod
        url = urlString
        parametersOrIds = parameters
        // RequestContext receives this while response and headers are still null, so it sees a
        // partly built object.
        stateOrIds = RequestContext(this)
        // The task does not run here; it runs on the first resolveResponse call, and later calls
        // reuse that result.
        response = lazy(RequestTask(this, 2)) as Serializable
        headers = HeaderList.of(listOf<Pair<String, String>>())
    }

    constructor()

    companion object {
        @JvmStatic
        fun containsInt(target: Int, data: IntArray) =
            target in data

        @JvmStatic
        fun createButtonColorStateList(context: Context, color: Int): ColorStateList {
            val colors = IntArray(4)
            val highlight = A1_2.c(context, 2130968850)
            colors[0] = A1_2.b(context, 2130968848)
            // With color 0, which is fully transparent, compositing leaves only the highlight, so
            // slots 1 and 2 equal the highlight itself.
            colors[1] = ColorUtils.compositeColors(highlight, color)
            colors[2] = ColorUtils.compositeColors(highlight, color)
            colors[3] = color
            val states = arrayOf(A1_2.b, A1_2.d_4, A1_2.c, A1_2.f)
            return ColorStateList(states, colors)
        }

        @JvmStatic
        fun createTiledLayerDrawable(manager: ResourceManagerInternal, context: Context, sizeRes: Int): LayerDrawable {
            val dimensionPixelSize = context.resources.getDimensionPixelSize(sizeRes)
            val drawable = manager.getDrawable(context, 2131230789)
            val secondaryDrawable = manager.getDrawable(context, 2131230790)
            val background: BitmapDrawable
            val progress: BitmapDrawable
            // A bitmap already exactly the target size is reused as is; any other drawable is
            // drawn into a new square ARGB bitmap, and createBitmap throws if the size is zero.
            if (drawable is BitmapDrawable && drawable.intrinsicWidth == dimensionPixelSize
                && drawable.intrinsicHeight == dimensionPixelSize
            ) {
                background = drawable
                // A separate drawable over the same bitmap, so the repeat tile mode set below
                // affects only the progress layer.
                progress = BitmapDrawable(drawable.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                drawable.draw(canvas)
                background = BitmapDrawable(bitmap)
                progress = BitmapDrawable(bitmap)
            }
            // Only the progress layer repeats horizontally; the secondary layer keeps the default
            // tile mode.
            progress.setTileModeX(Shader.TileMode.REPEAT)
            val secondaryProgress: BitmapDrawable
            if (secondaryDrawable is BitmapDrawable && secondaryDrawable.intrinsicWidth == dimensionPixelSize
                && secondaryDrawable.intrinsicHeight == dimensionPixelSize
            ) {
                secondaryProgress = secondaryDrawable
            } else {
                val bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                secondaryDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize)
                secondaryDrawable.draw(canvas)
                secondaryProgress = BitmapDrawable(bitmap)
            }
            // Layers stack bottom to top in this order, and the standard ids let a consumer find
            // each layer by android.R.id.
            val layers = LayerDrawable(arrayOf<Drawable>(background, secondaryProgress, progress))
            layers.setId(0, android.R.id.background)
            layers.setId(1, android.R.id.secondaryProgress)
            layers.setId(2, android.R.id.progress)
            return layers
        }

        @JvmStatic
        fun setTintFilter(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            // mutate keeps the filter off other drawables that share the same constant state; a
            // null mode falls back to y_2.b.
            drawable.mutate()
                .setColorFilter(y_2.c(color, mode ?: y_2.b))
        }
    }

    fun resolveResponse(): HttpResponse =
        (response as Lazy<*>).value as HttpResponse

    fun getColorStateListForId(context: Context, id: Int): ColorStateList? = when (id) {
        2131230746 -> AppCompatResources.getColorStateList(context, 2131099669)

        2131230792 -> AppCompatResources.getColorStateList(context, 2131099672)

        2131230791 -> {
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)

            // A null result or a list that is not stateful takes the fallback branch, which reads
            // each colour as a single value.
            val colorAttr = A1_2.d(context, 2130968867)

            if (colorAttr != null && colorAttr.isStateful) {
                states[0] = A1_2.b
                // Reads the colour the list gives for this state, or 0 if no state matches.
                colors[0] = colorAttr.getColorForState(states[0], 0)
                states[1] = A1_2.e
                colors[1] = A1_2.c(context, 2130968849)
                states[2] = A1_2.f
                colors[2] = colorAttr.defaultColor
            } else {
                states[0] = A1_2.b
                colors[0] = A1_2.b(context, 2130968867)
                states[1] = A1_2.e
                colors[1] = A1_2.c(context, 2130968849)
                states[2] = A1_2.f
                colors[2] = A1_2.c(context, 2130968867)
            }

            ColorStateList(states, colors)
        }

        2131230734 -> createButtonColorStateList(context, A1_2.c(context, 2130968848))

        2131230728 -> createButtonColorStateList(context, 0)

        2131230733 -> createButtonColorStateList(context, A1_2.c(context, 2130968846))

        2131230787, 2131230788 -> AppCompatResources.getColorStateList(context, 2131099671)

        else -> when {
            containsInt(id, stateOrIds as IntArray) -> A1_2.d(context, 2130968851)

            containsInt(id, methodOrIds as IntArray) -> AppCompatResources.getColorStateList(context, 2131099668)

            containsInt(id, parametersOrIds as IntArray) -> AppCompatResources.getColorStateList(context, 2131099667)

            id == 2131230784 -> AppCompatResources.getColorStateList(context, 2131099670)

            else -> null
        }
    }
}

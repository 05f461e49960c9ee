/*
 * Provides a base fragment that shows a Compose widget fed either from XML attributes or from
 * chained setters. Each setter stores its value in a LiveData field, and the ComposeView made in
 * onCreateView observes them all, calling the subclass's RenderWidget again with the latest values
 * whenever any of them changes. Nothing renders until a product name is set, and nothing renders
 * after remove(). Because LiveData keeps the last value, setters may run before or after the view
 * exists.
 */
package com.evrazo.media.fan_engagement_widgets.widgets

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.evrazo.media.fan_engagement_widgets.R
import com.evrazo.media.fan_engagement_widgets.theme.Theme
import com.evrazo.media.shared.models.parameters.FixtureParameter

const val DEFAULT_SLIDE_WIDTH_FACTOR = 0.9f
const val MIN_SLIDE_WIDTH_FACTOR = 0.7f

abstract class WidgetFragment: Fragment() {

    // Data
    private val themeData = MutableLiveData<Theme>()
    /**
     * Rendering waits for this to be non-null, so the widget stays blank until a product name
     * comes from XML or setProductName.
     */
    private val productNameData = MutableLiveData<String>()
    private val routingKeyData = MutableLiveData<String?>()
    private val fixtureIdData = MutableLiveData<FixtureParameter?>()
    private val competitionIdsData: MutableLiveData<List<String>> = MutableLiveData<List<String>>()
    private val fixtureSourceData = MutableLiveData<String?>()
    private val destroyData = MutableLiveData<Boolean>()

    // Render
    @Composable
    abstract fun RenderWidget(
        productName: String,
        fixtureId: FixtureParameter?,
        competitionIds: List<String>,
        fixtureSource: String?,
        theme: Theme,
        modifier: Modifier,
        routingKey: String?
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The LiveData fields belong to the fragment, so a view recreated for the same instance
        // shows the values set earlier.
        return ComposeView(requireContext()).apply {
            setContent {
                // Observe data
                val productName = productNameData.observeAsState().value
                // Falls back to Theme() and, below, to an empty id list until the matching setter
                // runs; the other inputs stay null.
                val theme = themeData.observeAsState(Theme()).value
                val routingKey = routingKeyData.observeAsState().value
                val fixtureId = fixtureIdData.observeAsState().value
                val competitionIds = competitionIdsData.observeAsState(emptyList()).value
                val fixtureSource = fixtureSourceData.observeAsState().value
                val destroy = destroyData.observeAsState(false).value

                // Render widget
                if (!destroy && productName != null) {
                    RenderWidget(
                        productName = productName,
                        fixtureId = fixtureId,
                        competitionIds = competitionIds,
                        fixtureSource = fixtureSource,
                        theme = theme,
                        modifier = Modifier,
                        routingKey = routingKey
                    )
                }
            }
        }
    }

    /**
     * Runs when the fragment is declared in a layout; blank or missing attributes are skipped,
     * leaving those inputs unset.
     */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)

        // ProductName and RoutingKey
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.WidgetFragment)
        val productName = typedArray.getText(R.styleable.WidgetFragment_productName)
        val routingKey = typedArray.getText(R.styleable.WidgetFragment_routingKey)

        if (!TextUtils.isEmpty(productName)) {
            setProductName(productName.toString())
        }
        if (!TextUtils.isEmpty(routingKey)) {
            setRoutingKey(routingKey.toString())
        }

        // The TypedArray must not be read after recycle, so both values are converted to strings
        // above first.
        typedArray.recycle();
    }

    // Fluent interface. All methods and "builders"
    fun setTheme(theme: Theme): WidgetFragment {
        // LiveData.value may only be assigned on the main thread, so each setter must be called
        // there.
        themeData.value = theme
        return this
    }

    fun setProductName(productName: String): WidgetFragment {
        productNameData.value = productName
        return this
    }

    fun setCompetitionIds(competitionIds: List<String>): WidgetFragment {
        competitionIdsData.value = competitionIds
        return this
    }

    fun setRoutingKey(routingKey: String?): WidgetFragment {
        routingKeyData.value = routingKey
        return this
    }

    fun setFixtureId(fixtureId: FixtureParameter?): WidgetFragment {
        fixtureIdData.value = fixtureId
        return this
    }

    /**
     * Takes a non-null String, so unlike setFixtureId it cannot clear the source back to null.
     */
    fun setFixtureSource(fixtureSource: String): WidgetFragment {
        fixtureSourceData.value = fixtureSource
        return this
    }

    fun remove(): WidgetFragment {
        // No setter resets this to false, so this instance never renders again; the fragment
        // itself is not detached here.
        destroyData.value = true
        return this
    }
}

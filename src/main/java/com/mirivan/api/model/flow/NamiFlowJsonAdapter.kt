/*
 * Reads and writes NamiFlow objects as JSON objects through Moshi, delegating each field to a
 * Moshi adapter obtained once in the constructor. fromJson matches keys against a fixed options
 * table and gathers values in locals. It builds the instance from the five constructor fields,
 * then assigns the remaining mutable properties only for keys that were present. A bitmask records
 * which constructor fields arrived, which decides between the plain constructor and the
 * default-filling one found by reflection and cached in constructorRef. toJson writes all thirteen
 * keys back under the same names the reader accepts.
 */
package com.mirivan.api.model.flow

import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.paywall.model.PaywallLaunchContext
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NamiFlowJsonAdapter(moshi: Moshi) : JsonAdapter<NamiFlow>() {
    /**
     * Key order matters: selectName returns the index of the matched name, and those indexes are
     * the case numbers in fromJson, so inserting or reordering a key here shifts every case below
     * it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "steps",
            "screens",
            "resume_from_bookmark",
            "campaign",
            "currentComponent",
            "context",
            "flowId",
            "objectId",
            "isPaused",
            "pausedStepId",
            "activeFlowHandoffSequence",
        )

    /**
     * Serves both the required id and name strings; the caller rejects a null result for either
     * with unexpectedNull.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val stepsAdapter: JsonAdapter<List<NamiFlowStep>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NamiFlowStep::class.java),
            emptySet(),
            "steps",
        )

    private val screensAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "screens",
        )

    /**
     * Shared by resume_from_bookmark and isPaused.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "resumeFromBookmark")

    private val campaignRuleAdapter: JsonAdapter<CampaignRule?> =
        moshi.adapter(
            CampaignRule::class.java,
            emptySet(),
            "campaign",
        )

    private val currentComponentAdapter: JsonAdapter<BasePaywallComponent?> =
        moshi.adapter(
            BasePaywallComponent::class.java,
            emptySet(),
            "currentComponent",
        )

    private val contextAdapter: JsonAdapter<PaywallLaunchContext?> =
        moshi.adapter(
            PaywallLaunchContext::class.java,
            emptySet(),
            "context",
        )

    /**
     * Shared by flowId, objectId and pausedStepId; unlike idAdapter, its null results are kept
     * rather than rejected.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "flowId")

    private val handoffSequenceAdapter: JsonAdapter<NamiFlowHandOffSequence?> =
        moshi.adapter(
            NamiFlowHandOffSequence::class.java,
            emptySet(),
            "activeFlowHandoffSequence",
        )

    /**
     * Lazily cached reflective constructor; concurrent first calls may each look it up, and the
     * last write wins, since every lookup targets the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NamiFlow>? = null

    override fun fromJson(reader: JsonReader): NamiFlow {
        var id: String? = null
        var name: String? = null
        var steps: List<NamiFlowStep>? = null
        var screens: List<String>? = null
        var resumeFromBookmark: Boolean? = false
        var campaign: CampaignRule? = null
        var currentComponent: BasePaywallComponent? = null
        var context: PaywallLaunchContext? = null
        var flowId: String? = null
        var objectId: String? = null
        var isPaused: Boolean? = null
        var pausedStepId: String? = null
        var activeFlowHandoffSequence: NamiFlowHandOffSequence? = null

        // These flags tell an absent key from one present with a JSON null, so an explicit null
        // clears the property while an absent key leaves whatever value NamiFlow initialises it
        // with.
        var campaignSet = false
        var currentComponentSet = false
        var contextSet = false
        var flowIdSet = false
        var objectIdSet = false
        var pausedStepIdSet = false
        var activeFlowHandoffSequenceSet = false

        // All bits start set; each of the first five keys clears its own bit, so any bit still set
        // afterwards marks a constructor parameter whose Kotlin default must be used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    steps = stepsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps", "steps", reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    screens = screensAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screens", "screens", reader)
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    resumeFromBookmark =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("resumeFromBookmark", "resume_from_bookmark", reader)
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    campaign = campaignRuleAdapter.fromJson(reader)
                    campaignSet = true
                }

                6 -> {
                    currentComponent = currentComponentAdapter.fromJson(reader)
                    currentComponentSet = true
                }

                7 -> {
                    context = contextAdapter.fromJson(reader)
                    contextSet = true
                }

                8 -> {
                    flowId = stringAdapter.fromJson(reader)
                    flowIdSet = true
                }

                9 -> {
                    objectId = stringAdapter.fromJson(reader)
                    objectIdSet = true
                }

                // isPaused has no mask bit or set flag: a null value is rejected, and an absent
                // key is handled after construction by keeping the instance's own paused value.
                10 -> {
                    isPaused = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPaused", "isPaused", reader)
                }

                11 -> {
                    pausedStepId = stringAdapter.fromJson(reader)
                    pausedStepIdSet = true
                }

                12 -> {
                    activeFlowHandoffSequence = handoffSequenceAdapter.fromJson(reader)
                    activeFlowHandoffSequenceSet = true
                }

                -1 -> {
                    // Unknown keys are consumed, name then value, so the reader stays positioned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFE0 is -1 with bits 0 to 4 cleared, meaning all five constructor keys were read
        // and the plain constructor can take them directly. If screens were missing, only bits 0,
        // 1, 2 and 4 are cleared, giving 0xFFFFFFE8, so bit 3 stays set and the reflective path
        // runs.
        val instance = if (mask == 0xFFFFFFE0.toInt()) {
            NamiFlow(
                id as String,
                name as String,
                steps as List<NamiFlowStep>,
                screens as List<String>,
                resumeFromBookmark as Boolean,
            )
        } else {
            // This constructor takes the five values plus the mask and a marker; for each set bit
            // it ignores the passed argument and uses that parameter's default, which is why null
            // locals may be passed to it.
            val localConstructor = constructorRef ?: NamiFlow::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            localConstructor.newInstance(id, name, steps, screens, resumeFromBookmark, mask, null)
        }

        // Properties outside the constructor are set after construction
        if (campaignSet) instance.campaignRule = campaign
        if (currentComponentSet) instance.component = currentComponent
        if (contextSet) instance.launchContext = context
        if (flowIdSet) instance.flowId = flowId
        if (objectIdSet) instance.objectId = objectId
        // Keeps the value set during construction when isPaused was absent, because the local is
        // still null only in that case.
        instance.paused = isPaused ?: instance.paused
        if (pausedStepIdSet) instance.resumeStepId = pausedStepId
        if (activeFlowHandoffSequenceSet) instance.handOffSequence = activeFlowHandoffSequence

        return instance
    }

    /**
     * Writes every key unconditionally; whether null-valued ones such as campaign appear in the
     * output depends on the writer's serializeNulls setting. The keys match the options table, so
     * output read back by fromJson repopulates the same properties.
     */
    override fun toJson(writer: JsonWriter, value: NamiFlow?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("steps")
        stepsAdapter.toJson(writer, value.steps)
        writer.name("screens")
        screensAdapter.toJson(writer, value.screens)
        writer.name("resume_from_bookmark")
        booleanAdapter.toJson(writer, value.resumeFromBookmark)
        writer.name("campaign")
        campaignRuleAdapter.toJson(writer, value.campaignRule)
        writer.name("currentComponent")
        currentComponentAdapter.toJson(writer, value.component)
        writer.name("context")
        contextAdapter.toJson(writer, value.launchContext)
        writer.name("flowId")
        stringAdapter.toJson(writer, value.flowId)
        writer.name("objectId")
        stringAdapter.toJson(writer, value.objectId)
        writer.name("isPaused")
        booleanAdapter.toJson(writer, value.paused)
        writer.name("pausedStepId")
        stringAdapter.toJson(writer, value.resumeStepId)
        writer.name("activeFlowHandoffSequence")
        handoffSequenceAdapter.toJson(writer, value.handOffSequence)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NamiFlow)"
}
